// Stands for Gson's TypeAdapter as the copied Gson adapters extend it.
package unnamed;

import com.google.gson.TypeAdapter;

public abstract class ValueAdapter extends TypeAdapter<Object> {
}
