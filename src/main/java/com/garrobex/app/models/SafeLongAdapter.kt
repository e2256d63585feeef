package com.garrobex.app.models

import unnamed.mb2
import unnamed.pg0
import unnamed.q15
import unnamed.ya2

class SafeLongAdapter : q15<Long>() {
    override fun read(reader: ya2): Long {
        // The peeked token comes as an unboxed enum value (0 when absent)
        val token = reader.A0()
        // A zero token maps to -1, which matches no branch and is read as a number.
        val ordinal = if (token == 0) -1 else pg0.B(token)
        return when (ordinal) {
            // null token: consume it and fall back to zero
            8 -> { reader.w0(); 0L }
            // string token: parse it, zero when it is not a number
            5 -> reader.y0().toLongOrNull() ?: 0L
            else -> reader.t0()
        }
    }

    /**
     * A null value is written as 0, so it reads back as 0L, not null.
     */
    override fun write(out: mb2, value: Long?) {
        out.r0(value ?: 0L)
    }
}
