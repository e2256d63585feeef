/*
 * Turns a string-keyed map into JSON text and back with Gson; a null map or null string passes
 * through as null.
 */
package com.garrobex.app.db

import com.google.gson.Gson

class MapTypeConverter {
    private val gson = Gson()

    fun fromMap(value: Map<String, Any>?): String? {
        if (value == null) return null
        return gson.toJson(value)
    }

    fun fromString(value: String?): Map<String, Any>? {
        if (value == null) return null
        val type = MapTypeToken().type
        return gson.fromJson(value, type)
    }
}
