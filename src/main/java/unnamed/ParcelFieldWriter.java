/*
 * Lays out a Parcel as a run of fields, each headed by two ints: the field's total size in bytes,
 * header included, then its id. beginField writes headers and back-patches the previous field's
 * size. seekToField walks existing headers forward from position to reach an id, and copy starts a
 * nested writer at the parcel's current data position, sharing the same parcel and handlers.
 * Seeking keeps its own state in position and currentFieldId, apart from the writing state in
 * currentField and fieldStarts.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelFieldWriter extends ParcelWriterBase {
    public final int end;
    public final SparseIntArray fieldStarts;
    public final Parcel parcel;
    public int position;
    public final String prefix;
    public final int start;
    public int currentField = -1;
    public int currentFieldId = -1;

    public ParcelFieldWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ParcelHandler(0), new ParcelHandler(0), new ParcelHandler(0));
    }

    public ParcelFieldWriter(Parcel parcel, int start, int end, String prefix, ParcelHandler primaryHandler, ParcelHandler secondaryHandler, ParcelHandler tertiaryHandler) {
        super(primaryHandler, secondaryHandler, tertiaryHandler);
        this.fieldStarts = new SparseIntArray();
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override // unnamed.ParcelWriterBase
    public final ParcelFieldWriter copy() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int childEnd = this.position;
        int start = this.start;
        // If no header has been read yet, the child ends where this writer ends; otherwise it ends
        // at the offset of the next unread header.
        if (childEnd == start) {
            childEnd = this.end;
        }
        return new ParcelFieldWriter(parcel, dataPosition, childEnd, StringBuilderUtils.appendSeparated(this.prefix, "  ", new StringBuilder()), this.primaryHandler, this.secondaryHandler, this.tertiaryHandler);
    }

    // Walks the field headers (size, id) until the requested field id is reached.
    @Override // unnamed.ParcelWriterBase
    public final boolean seekToField(int field) {
        while (this.position < this.end && this.currentFieldId != field) {
            // Stops early once the current id's decimal string sorts after the target's, for
            // example current 3 and target 12 give false because "3" > "12"; the initial -1 sorts
            // before any non-negative id.
            if (String.valueOf(this.currentFieldId).compareTo(String.valueOf(field)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            int fieldPosition = this.position;
            parcel.setDataPosition(fieldPosition);
            int fieldSize = parcel.readInt();
            this.currentFieldId = parcel.readInt();
            this.position += fieldSize;
        }
        return this.currentFieldId == field;
    }

    @Override // unnamed.ParcelWriterBase
    public final void beginField(int field) {
        int previousField = this.currentField;
        SparseIntArray sparseIntArray = this.fieldStarts;
        Parcel parcel = this.parcel;
        // With the previous header at 40 and data now at 72, 32 is written over its placeholder;
        // the newest field keeps size 0 until the next call.
        if (previousField >= 0) {
            int fieldStart = sparseIntArray.get(previousField);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            parcel.writeInt(dataPosition - fieldStart);
            parcel.setDataPosition(dataPosition);
        }
        this.currentField = field;
        sparseIntArray.put(field, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(field);
    }
}
