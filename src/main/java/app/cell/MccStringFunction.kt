package app.cell

import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi
import lanremex.CellIdentityTdscdmaHelper

/**
 * Extracts the string MCC from a TD-SCDMA cell identity (API 28+).
 */
object MccStringFunction : Function1<Any?, String?> {
    /**
     * The identity arrives untyped and goes through asTdscdma; only call this on API 28 or later.
     */
    @RequiresApi(VERSION_CODES.P)
    override fun invoke(identity: Any?): String? =
        CellIdentityTdscdmaHelper.asTdscdma(identity).mccString
}
