/*
 * Lets a subclass run setup code with a Context when the system creates the provider, and answers
 * every data call with null or 0.
 */
package core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/** A provider that only runs [onCreate] with its context at process start; it serves no data. */
abstract class BaseContentProvider : ContentProvider() {

    abstract fun onCreate(context: Context)

    /**
     * The framework attaches the context before calling onCreate, so the !! holds; returning true
     * reports a successful start.
     */
    override fun onCreate(): Boolean {
        onCreate(context!!)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
