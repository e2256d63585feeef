/*
 * Models one XMLTV programme listing, with a shared formatter for XMLTV timestamps.
 */
package com.garrobex.app.models

import java.time.format.DateTimeFormatter
import java.util.Locale

data class XmltvProgramme(
    val startMillis: Long,
    val stopMillis: Long,
    val channelId: String,
    val title: String,
    val desc: String?
) {
    companion object {
        /**
         * Expects fourteen date-time digits, a space, then a numeric zone offset.
         */
        val xmltvFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.US)
    }
}
