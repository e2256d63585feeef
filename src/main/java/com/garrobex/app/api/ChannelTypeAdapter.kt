/*
 * Converts Channel objects to and from JSON for Gson, tolerating loosely typed server values.
 * read() walks one object key by key and coerces stream_id from a number, a numeric string, a
 * one-element array or null. It also turns JSON nulls into defaults, scales the added seconds to
 * milliseconds and skips unknown keys. write() emits a flat object whose keys are all ones that
 * read() also recognises.
 */
package com.garrobex.app.api

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.garrobex.app.models.Channel

class ChannelTypeAdapter : TypeAdapter<Channel>() {

    override fun write(out: JsonWriter, value: Channel?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("stream_id").value(value.stream_id)
        out.name("name").value(value.name)
        out.name("stream_icon").value(value.stream_icon)
        out.name("epg_channel_id").value(value.epg_channel_id)
        out.name("category_id").value(value.category_id)
        out.name("stream_type").value(value.stream_type)
        out.name("url").value(value.url)
        out.name("insertionOrder").value(value.insertionOrder)
        out.name("tv_archive").value(value.tv_archive)
        out.name("tv_archive_duration").value(value.tv_archive_duration)
        out.endObject()
    }

    @Throws(java.io.IOException::class)
    override fun read(reader: JsonReader): Channel? {
        // A JSON null in place of the object, such as a list entry, yields null instead of an
        // error. nextNull consumes the token so the outer reader can move on.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        var streamId: Int? = null
        var name: String? = null
        var streamIcon: String? = null
        var epgChannelId: String? = null
        var categoryId: String? = null
        var streamType: String? = null
        var url: String? = null
        var insertionOrder: Int = 0
        var tvArchive: Int = 0
        var tvArchiveDuration: String? = null
        var added: Long = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // Each key must consume exactly its own value. Unknown keys are skipped with
            // skipValue, because leaving a value unread would make the next nextName call fail.
            when (reader.nextName()) {
                "stream_id" -> {
                    // stream_id is coerced to an Int. "42" gives 42, a non-numeric string such as
                    // "abc" gives -1, [42] gives 42 from its first element, and [] or null give
                    // -1. Any other token is read with nextInt, which throws if it is not a
                    // number.
                    streamId = when (reader.peek()) {
                        JsonToken.STRING -> reader.nextString().toIntOrNull() ?: -1
                        JsonToken.BEGIN_ARRAY -> {
                            reader.beginArray()
                            val id = if (reader.peek() != JsonToken.END_ARRAY) reader.nextInt() else -1
                            reader.endArray()
                            id
                        }
                        JsonToken.NULL -> { reader.nextNull(); -1 } // Treat null as -1
                        else -> reader.nextInt()
                    }
                }
                "name" -> name = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "stream_icon" -> streamIcon = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "epg_channel_id" -> epgChannelId = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "category_id" -> categoryId = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "stream_type" -> streamType = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "url" -> url = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "insertionOrder" -> insertionOrder = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); 0 } else reader.nextInt()
                "tv_archive" -> tvArchive = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); 0 } else reader.nextInt()
                "tv_archive_duration" -> tvArchiveDuration = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                "added" -> {
                    // nextString also returns a JSON number as text, so both 1600 and "1600" pass
                    // toLongOrNull and become 1600000. Null, empty or non-numeric text leaves
                    // added at 0.
                    val week = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
                    val timestamp = week?.toLongOrNull()
                    // Konwersja sekund na milisekundy
                    added = if (timestamp != null) timestamp * 1000 else 0L
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // Only an absent stream_id key fails the channel; a present but unusable value has already
        // become -1.
        if (streamId == null) {
            throw JsonSyntaxException("stream_id is missing")
        }

        // Null or absent name and category_id become empty strings, and stream_type defaults to
        // live.
        return Channel(
            streamId,
            name ?: "",
            streamIcon,
            epgChannelId,
            categoryId ?: "",
            streamType ?: "live",
            url,
            insertionOrder,
            tvArchive,
            tvArchiveDuration,
            added_at = added)
    }
}
