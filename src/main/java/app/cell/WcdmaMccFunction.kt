package app.cell

import android.telephony.CellIdentityWcdma

/**
 * Extracts the MCC (Mobile Country Code) from a WCDMA cell identity as a string.
 */
object WcdmaMccFunction : Function1<CellIdentityWcdma, String> {
    /**
     * The Int getter is turned into text, so this never returns null, unlike
     * WcdmaMccStringFunction.
     */
    override fun invoke(identity: CellIdentityWcdma): String = identity.mcc.toString()
}
