package com.garrobex.app.fragments

import unnamed.TypeToken

/**
 * Subclassing keeps List<String> as a runtime type, which erasure would otherwise drop.
 */
class CategoryOrderToken : TypeToken<List<String>>()
