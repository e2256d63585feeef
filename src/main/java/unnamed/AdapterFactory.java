// Stands for Gson's TypeAdapterFactory as the copied Gson factories implement it.
package unnamed;

public interface AdapterFactory {
    ValueAdapter create(JsonMapper gson, TypeRef type);
}
