package app.cell

import android.os.Build.VERSION_CODES
import android.telephony.CellIdentityNr
import androidx.annotation.RequiresApi

/**
 * Extracts the string MCC from a NR cell identity (API 29+).
 */
object NrMccStringFunction : Function1<CellIdentityNr, String?> {
    /**
     * Only call on API 29 or later, where CellIdentityNr exists; the result may be null.
     */
    @RequiresApi(VERSION_CODES.Q)
    override fun invoke(identity: CellIdentityNr): String? = identity.mccString
}
