/*
 * Gets a TD-SCDMA cell's MCC as a string by passing the identity and MccStringFunction to
 * callIfApi28.
 */
package app.cell

import android.telephony.CellIdentityTdscdma
import cellinfo.callIfApi28

/**
 * Device-side MCC lookup for TD-SCDMA cells.
 */
class TdscdmaMccLookup(
    private val cellIdentity: CellIdentityTdscdma,
) : Function1<CellIdentityTdscdma, String?> {
    override fun invoke(identity: CellIdentityTdscdma): String? {
        // MccStringFunction takes Any? and converts it through CellIdentityTdscdmaHelper before
        // reading mccString.
        return callIfApi28(
            identity,
            MccStringFunction
        )
    }
}
