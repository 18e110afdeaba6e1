package app.cell

import android.os.Build.VERSION_CODES
import android.telephony.CellIdentityWcdma
import androidx.annotation.RequiresApi

/**
 * Extracts the string MCC from a WCDMA cell identity (API 28+).
 */
object WcdmaMccStringFunction : Function1<CellIdentityWcdma, String?> {
    /**
     * Only call on API 28 or later, where mccString exists; the result may be null.
     */
    @RequiresApi(VERSION_CODES.P)
    override fun invoke(identity: CellIdentityWcdma): String? = identity.mccString
}
