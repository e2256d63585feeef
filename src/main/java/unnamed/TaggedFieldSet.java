/*
 * An ordered list of raw tagged fields that can be sized, written, compared and hashed. Each field
 * is a tag plus a value whose type follows the tag's wire type. Tags and values sit in parallel
 * arrays, of which the first count entries are live, and addField appends only while the set is
 * mutable. getSerializedSize and writeTo walk the same entries and handle a nested group by
 * recursing into another set.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class TaggedFieldSet {
    /**
     * A shared empty instance with zero-length arrays and mutable false, so addField never appends
     * to it.
     */
    public static final TaggedFieldSet DEFAULT_INSTANCE = new TaggedFieldSet(0, new int[0], new Object[0], false);

    /**
     * -1 means the size is not yet computed. getSerializedSize stores its total here and returns
     * it on later calls.
     */
    public int memoizedSerializedSize = -1;
    public int count;
    public boolean mutable;
    public int[] tags;
    public Object[] objects;

    public TaggedFieldSet(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.objects = objArr;
        this.mutable = z;
    }

    public static TaggedFieldSet newEmptyInstance() {
        // Starts with room for 8 fields and accepts appends.
        return new TaggedFieldSet(0, new int[8], new Object[8], true);
    }

    public final int getSerializedSize() {
        int computeLongSize;
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.count; i3++) {
            // A tag holds the field number above its three low wire-type bits.
            int i4 = this.tags[i3];
            // For example, tag 8 gives field 1 with wire type 0. A varint of 150 then costs
            // varint32Size(8) = 1 plus varint64Size(150) = 2, so three bytes.
            int i5 = i4 >>> 3;
            int i6 = i4 & 7;
            if (i6 != 0) {
                if (i6 == 1) {
                    ((Long) this.objects[i3]).getClass();
                    // Wire type 1 is a fixed 64-bit value, so a width of 8 goes to sizeWithTag
                    // along with the running total. Wire type 5 below uses 4.
                    i2 = StringTemplates.sizeWithTag(i5 << 3, 8, i2);
                    continue;
                } else if (i6 != 2) {
                    if (i6 == 3) {
                        // A group costs its nested size plus the field's tag twice, once for the
                        // start tag and once for the end tag.
                        computeLongSize = ((TaggedFieldSet) this.objects[i3]).getSerializedSize() + (CodedWriter.tagSize(i5) << 1);
                    } else if (i6 != 5) {
                        // Wire types 4, 6 and 7 are rejected here. 0 is returned in place of a
                        // size and is not memoized.
                        Guard.raise(InvalidProtocolException.invalidWireType());
                        return 0;
                    } else {
                        ((Integer) this.objects[i3]).getClass();
                        i2 = StringTemplates.sizeWithTag(i5 << 3, 4, i2);
                        continue;
                    }
                } else {
                    // Wire type 2 carries a ByteSequence, and bytesFieldSize gives that field's
                    // full size.
                    i2 = CodedWriter.bytesFieldSize(i5, (ByteSequence) this.objects[i3]) + i2;
                    continue;
                }
            } else {
                long longValue = ((Long) this.objects[i3]).longValue();
                computeLongSize = CodedWriter.varint64Size(longValue) + CodedWriter.varint32Size(i5 << 3);
            }
            i2 += computeLongSize;
        }
        this.memoizedSerializedSize = i2;
        return i2;
    }

    public final void ensureCapacity(int i) {
        // Grows only when the request exceeds the current arrays. The new size is the largest of
        // 1.5 times count, the requested size and 8; for example, count 8 with a request of 9
        // gives 12. Both arrays are copied to the same length, so indices stay paired.
        if (i > this.tags.length) {
            int i2 = this.count;
            int i3 = (i2 / 2) + i2;
            if (i3 < i) {
                i3 = i;
            }
            if (i3 < 8) {
                i3 = 8;
            }
            this.tags = Arrays.copyOf(this.tags, i3);
            this.objects = Arrays.copyOf(this.objects, i3);
        }
    }

    public final void addField(int i, Object obj) {
        if (this.mutable) {
            // Grows the arrays first so that the write at index count never runs past their end.
            ensureCapacity(this.count + 1);
            int[] iArr = this.tags;
            int i2 = this.count;
            iArr[i2] = i;
            this.objects[i2] = obj;
            this.count = i2 + 1;
            return;
        }
        // When the set is not mutable, nothing is appended and Guard.rejectModification handles
        // the attempt.
        Guard.rejectModification();
    }

    public final void writeTo(ConnectionCallback connectionCallback) throws IOException {
        // An empty set writes nothing.
        if (this.count == 0) {
            return;
        }
        for (int i = 0; i < this.count; i++) {
            int i2 = this.tags[i];
            Object obj = this.objects[i];
            // Values are cast by wire type, as in getSerializedSize: Long for 0 and 1,
            // ByteSequence for 2, a nested set for 3 and Integer for 5.
            CodedWriter codedWriter = (CodedWriter) connectionCallback.writer;
            int i3 = i2 >>> 3;
            int i4 = i2 & 7;
            if (i4 != 0) {
                if (i4 != 1) {
                    if (i4 == 2) {
                        codedWriter.writeBytes(i3, (ByteSequence) obj);
                    } else if (i4 != 3) {
                        if (i4 != 5) {
                            // On an unknown wire type, the fields before it are already written
                            // and the rest are skipped.
                            ErrorReporter.raise(InvalidProtocolException.invalidWireType());
                            return;
                        } else {
                            codedWriter.writeFixed32(i3, (Integer) obj);
                        }
                    } else {
                        // A group is framed by a start tag of wire type 3 and an end tag of wire
                        // type 4, around the nested set's own fields.
                        codedWriter.writeTag(i3, 3);
                        ((TaggedFieldSet) obj).writeTo(connectionCallback);
                        codedWriter.writeTag(i3, 4);
                    }
                } else {
                    codedWriter.writeFixed64(i3, (Long) obj);
                }
            } else {
                codedWriter.writeUInt64(i3, (Long) obj);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof TaggedFieldSet)) {
            return false;
        }
        TaggedFieldSet taggedFieldSet = (TaggedFieldSet) obj;
        int i = this.count;
        // Order matters: two sets with the same fields in a different order are not equal. Only
        // the first count entries are compared, so spare capacity is ignored.
        if (i != taggedFieldSet.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = taggedFieldSet.tags;
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        Object[] objArr = this.objects;
        Object[] objArr2 = taggedFieldSet.objects;
        int i3 = this.count;
        for (int i4 = 0; i4 < i3; i4++) {
            if (!objArr[i4].equals(objArr2[i4])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.count;
        // Uses only the first count entries, like equals. For example, an empty set gives (0 +
        // 527) * 31 = 16337, then (16337 + 17) * 31 + 17 = 506991.
        int i2 = (i + 527) * 31;
        int[] iArr = this.tags;
        int i3 = 17;
        for (int i4 = 0; i4 < i; i4++) {
            i3 = (i3 * 31) + iArr[i4];
        }
        int i5 = (i2 + i3) * 31;
        int i6 = 17;
        Object[] objArr = this.objects;
        int i7 = this.count;
        for (int i8 = 0; i8 < i7; i8++) {
            i6 = (i6 * 31) + objArr[i8].hashCode();
        }
        return i5 + i6;
    }
}
