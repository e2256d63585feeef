package com.garrobex.app.db

import unnamed.JsonMapper

class MapTypeConverter {
    private val gson = JsonMapper()

    /**
     * Null maps to null in both directions, and the mapper never sees null.
     */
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
