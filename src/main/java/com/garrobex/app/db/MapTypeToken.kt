/*
 * Gives Gson the Map<String, Any> type that MapTypeConverter reads into.
 */
package com.garrobex.app.db

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any>>()
