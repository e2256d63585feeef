package unnamed

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

/**
 * The next value as text (a JSON number is read as its text), or null for a JSON null, which is
 * consumed.
 */
fun JsonReader.readNullableString(): String? =
    if (peek() == JsonToken.NULL) { nextNull(); null } else nextString()
