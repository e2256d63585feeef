package com.garrobex.app.models

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class SafeLongAdapter : TypeAdapter<Long>() {
    override fun read(reader: JsonReader): Long {
        // The peeked token comes as an unboxed enum value (0 when absent)
        val token = reader.peek()
        // A zero token maps to -1, which matches no branch and is read as a number.
        val ordinal = if (token == null) -1 else token.ordinal
        return when (ordinal) {
            // null token: consume it and fall back to zero
            8 -> { reader.nextNull(); 0L }
            // string token: parse it, zero when it is not a number
            5 -> reader.nextString().toLongOrNull() ?: 0L
            else -> reader.nextLong()
        }
    }

    /**
     * A null value is written as 0, so it reads back as 0L, not null.
     */
    override fun write(out: JsonWriter, value: Long?) {
        out.value(value ?: 0L)
    }
}
