package com.garrobex.app.db

import unnamed.TypeToken

/**
 * Subclassing keeps Map<String, Any> as a runtime type, which erasure would otherwise drop.
 */
class MapTypeToken : TypeToken<Map<String, Any>>()
