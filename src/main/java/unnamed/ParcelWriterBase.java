package unnamed;

// Stands for androidx.versionedparcelable's VersionedParcel as the shrunk ParcelFieldWriter (VersionedParcelParcel)
// extends it: the three reflection caches and the sub-parcel/field operations R8 kept (createSubParcel, readField,
// setOutputField under the names copy, seekToField, beginField). The real class can't serve: its other abstract
// reads/writes were shrunk away from the copy.
public abstract class ParcelWriterBase {
    public final ParcelHandler primaryHandler;
    public final ParcelHandler secondaryHandler;
    public final ParcelHandler tertiaryHandler;

    protected ParcelWriterBase(ParcelHandler primaryHandler, ParcelHandler secondaryHandler, ParcelHandler tertiaryHandler) {
        this.primaryHandler = primaryHandler;
        this.secondaryHandler = secondaryHandler;
        this.tertiaryHandler = tertiaryHandler;
    }

    public abstract ParcelWriterBase copy();

    public abstract boolean seekToField(int field);

    public abstract void beginField(int field);
}
