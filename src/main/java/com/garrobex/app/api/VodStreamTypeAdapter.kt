/*
 * Converts VodStream objects to and from JSON for Gson. read() collects known keys into locals,
 * coercing stream_id to an Int and added from seconds to milliseconds. It hands the string fields
 * to the readNullableString extension. write() emits the id, name, icon, category, container
 * extension and duration.
 */
package com.garrobex.app.api

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.garrobex.app.models.VodStream
import unnamed.readNullableString

class VodStreamTypeAdapter : TypeAdapter<VodStream>() {

    override fun write(out: JsonWriter, value: VodStream?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("stream_id").value(value.stream_id)
        out.name("name").value(value.name)
        out.name("stream_icon").value(value.stream_icon)
        out.name("category_id").value(value.category_id)
        out.name("container_extension").value(value.container_extension)
        out.name("duration").value(value.duration)
        out.endObject()
    }

    @Throws(java.io.IOException::class)
    override fun read(reader: JsonReader): VodStream? {
        // A JSON null element becomes a null VodStream instead of an exception.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        var streamId: Int? = null
        var name: String? = null
        var streamIcon: String? = null
        var categoryId: String? = null
        var containerExtension: String? = null
        var duration: String? = null
        var added: Long = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "stream_id" -> {
                    // Uses the same stream_id coercion as the channel adapter: "7" gives 7, "x" or
                    // null gives -1, [7] gives 7 and [] gives -1. Other tokens go through nextInt.
                    streamId = when (reader.peek()) {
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
                "added" -> {
                    // The returned text is parsed as seconds, so "90" becomes 90000 milliseconds.
                    // A null or non-numeric value keeps added at 0.
                    val week = reader.readNullableString()
                    val timestamp = week?.toLongOrNull()
                    added = if (timestamp != null) timestamp * 1000 else 0L
                }
                "name" -> name = reader.readNullableString()
                "stream_icon" -> streamIcon = reader.readNullableString()
                "category_id" -> categoryId = reader.readNullableString()
                "container_extension" -> containerExtension = reader.readNullableString()
                "duration" -> duration = reader.readNullableString()
                // Inne pola ignorujemy
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Only an absent stream_id key fails the item; any present value was already mapped to an
        // Int.
        if (streamId == null) {
            throw JsonSyntaxException("stream_id is missing for VOD")
        }

        // name and category_id are passed through as read, without the empty-string defaults the
        // channel and series adapters apply, so absent keys stay null here.
        return VodStream(
            streamId,
            name,
            streamIcon,
            categoryId,
            containerExtension,
            duration,
            added_at = added
        )
    }
}
