package unnamed;

// Stands for the field key SerializerRegistry2 looks serializers up by (library unidentified); no members are used.
public interface FieldKey {
}
