/*
 * Gets a WCDMA cell's MCC as a string through callIfApi28 and WcdmaMccStringFunction.
 */
package app.cell

import android.telephony.CellIdentityWcdma
import cellinfo.callIfApi28

/**
 * Device-side MCC lookup for WCDMA cells.
 */
class WcdmaMccLookup(
    private val cellIdentity: CellIdentityWcdma,
) : Function1<CellIdentityWcdma, String?> {
    override fun invoke(identity: CellIdentityWcdma): String? {
        // Reads mccString, not the integer mcc that WcdmaMccFunction converts with toString.
        return callIfApi28(identity, WcdmaMccStringFunction)
    }
}
