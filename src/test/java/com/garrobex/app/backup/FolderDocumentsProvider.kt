package com.garrobex.app.backup

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File
import java.io.FileOutputStream
import org.robolectric.Shadows.shadowOf

/**
 * The folder the user picks for auto backups: answers the documents-contract calls the worker
 * makes (query a document's type and flags, create a document, open it) over one directory.
 * A plain provider, since Robolectric's resolver queries in the form DocumentsProvider refuses.
 */
class FolderDocumentsProvider : ContentProvider() {
    val folder: File by lazy { File(context!!.cacheDir, "picked-folder").apply { mkdirs() } }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val documentId = DocumentsContract.getDocumentId(uri)
        val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS)
        return MatrixCursor(columns).apply {
            addRow(columns.map { column ->
                when (column) {
                    Document.COLUMN_DOCUMENT_ID -> documentId
                    Document.COLUMN_MIME_TYPE -> if (documentId == "root") Document.MIME_TYPE_DIR else "application/json"
                    Document.COLUMN_FLAGS -> if (documentId == "root") Document.FLAG_DIR_SUPPORTS_CREATE else Document.FLAG_SUPPORTS_WRITE
                    else -> null
                }
            }.toTypedArray())
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "android:createDocument") return null
        val parent = extras!!.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!
        val name = extras.getString(Document.COLUMN_DISPLAY_NAME)!!
        val file = File(folder, name).apply { createNewFile() }
        val document = DocumentsContract.buildDocumentUriUsingTree(parent, name)
        // Robolectric opens a provider's file through a file descriptor the JVM keeps closed to
        // it; the document's stream is handed to the resolver directly instead.
        shadowOf(context!!.contentResolver).registerOutputStream(document, FileOutputStream(file))
        return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, document) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(folder, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
