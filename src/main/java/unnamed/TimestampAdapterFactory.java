package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements AdapterFactory {

	/**
	 * Creates type adapter for Timestamp by delegating to Date adapter.
	 */
	@Override
	public final ValueAdapter create(JsonMapper gson, TypeRef type) {
		if (type.rawType == Timestamp.class) {
			ValueAdapter dateAdapter = gson.adapterFor(new TypeRef(Date.class));
			return new TimestampAdapter(dateAdapter);
		}
		return null;
	}
}
