/*
 * Wraps the Play Services result-code-0 check in a lambda; exceptions are not caught.
 */
package ads.id

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

internal fun PlayServicesAvailableCheck(context: Context): () -> Boolean =
    { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0 }
