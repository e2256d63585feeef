/*
 * Reads and writes Series objects for Gson, using the same key-by-key strategy as the channel
 * adapter. Only series_id, name, cover, category_id and added are recognised, and write() emits
 * series_id, name, cover and category_id.
 */
package com.garrobex.app.api

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.garrobex.app.models.Series

class SeriesTypeAdapter : TypeAdapter<Series>() {

    override fun write(out: JsonWriter, value: Series?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("series_id").value(value.series_id)
        out.name("name").value(value.name)
        out.name("cover").value(value.cover)
        out.name("category_id").value(value.category_id)
        out.endObject()
    }

    @Throws(java.io.IOException::class)
    override fun read(reader: JsonReader): Series? {
        // A JSON null yields a null Series after the token is consumed.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        var seriesId: Int? = null
        var name: String? = null
        var cover: String? = null
        var categoryId: String? = null

        var added: Long = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "series_id" -> {
                    // A numeric string parses to its value, while a non-numeric string or null
                    // gives -1. An array contributes its first element, or -1 when empty. Any
                    // other token goes through nextInt and throws if it is not numeric.
                    seriesId = when (reader.peek()) {
                        JsonToken.STRING -> reader.nextString().toIntOrNull() ?: -1
                        JsonToken.BEGIN_ARRAY -> {
                            reader.beginArray()
                            val id = if (reader.peek() != JsonToken.END_ARRAY) reader.nextInt() else -1
                            reader.endArray()
                            id
                        }
                        JsonToken.NULL -> { reader.nextNull(); -1 }
                        else -> reader.nextInt()
                    }
                }
                "name" -> name = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "cover" -> cover = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "category_id" -> categoryId = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "added" -> {
                    // added is read as text, so "25" and 25 both become 25000 milliseconds. Null
                    // or non-numeric text gives 0.
                    val week = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                    val timestamp = week?.toLongOrNull()
                    added = if (timestamp != null) timestamp * 1000 else 0L
                }
                // Ignoruj inne pola
                else -> reader.skipValue()
            }
        }
        // endObject must follow the loop so the reader is positioned after this object, ready for
        // the next list element.
        reader.endObject()

        // Only a missing series_id key throws, since every value that is present was mapped to an
        // Int above.
        if (seriesId == null) {
            throw JsonSyntaxException("series_id is missing for Series")
        }

        // Zwróć obiekt Series
        return Series(
            seriesId,
            name ?: "",
            cover,
            categoryId ?: "",
            added_at = added
        )
    }
}
