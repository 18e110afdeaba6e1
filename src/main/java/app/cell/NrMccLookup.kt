/*
 * Gets an NR cell's MCC as a string by passing the identity and NrMccStringFunction, which reads
 * mccString, to callIfApi29.
 */
package app.cell

import android.telephony.CellIdentityNr
import cellinfo.callIfApi29

/**
 * Device-side MCC lookup for NR cells.
 */
class NrMccLookup(
    private val cellIdentity: CellIdentityNr,
) : Function1<CellIdentityNr, String?> {
    override fun invoke(identity: CellIdentityNr): String? {
        return callIfApi29(identity, NrMccStringFunction)
    }
}
