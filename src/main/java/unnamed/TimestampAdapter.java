// Stands for Gson's SqlTimestampTypeAdapter: a java.sql.Timestamp read and written through the Date adapter.
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends ValueAdapter {
    /**
     * Does the JSON reading and writing in both directions; this class only converts the Date it
     * reads.
     */
    public final ValueAdapter dateAdapter;

    public TimestampAdapter(ValueAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A null from the date adapter comes back as null rather than as a Timestamp.
        Date date = (Date) dateAdapter.read(in);
        // The Timestamp gets the Date's milliseconds only.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // A Timestamp is a Date, so the value is handed on unchanged.
        dateAdapter.write(out, value);
    }
}
