/*
 * An exception with a message and an optional cause that defaults to null.
 */
package com.garrobex.app.backup

class InvalidBackupException(message: String, cause: Throwable? = null) : Exception(message, cause)
