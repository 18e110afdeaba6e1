/*
 * Turns a Uri into a string key. Most URIs map to their plain string form. android.resource URIs
 * also get a dash and a keySuffix() of the configuration from the callback's context, so the same
 * URI gives different keys under different configurations.
 */
package app.imagekey

import android.content.ContentResolver
import android.net.Uri
import app.scan.ScanAction
import app.util.keySuffix

internal class UriKeyFactory : EmptyBatchHolder<Uri> {

    override fun key(record: Uri, callback: ScanAction) =
        record.buildKey(callback)

    private fun Uri.buildKey(listener: ScanAction): String {
        // Resource URIs also carry a part derived from the current configuration.
        return if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE)
            "$this-" + listener.context().resources.configuration.keySuffix()
        else
            "$this"
    }
}
