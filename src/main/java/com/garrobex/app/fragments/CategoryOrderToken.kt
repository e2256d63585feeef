/*
 * Gives Gson the List<String> type for reading back saved category ids.
 */
package com.garrobex.app.fragments

import com.google.gson.reflect.TypeToken

class CategoryOrderToken : TypeToken<List<String>>()
