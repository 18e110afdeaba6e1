/*
 * Hands the argument cell to callIfApi29 together with NrMncMapper and returns whatever that call
 * yields.
 */
package lanremex

import android.telephony.CellIdentityNr
import cell.info.callIfApi29

class NrOperatorLookup(private val cell: CellIdentityNr) : Function1<CellIdentityNr, String?> {
    override fun invoke(p1: CellIdentityNr): String? {
        return callIfApi29(p1, NrMncMapper)
    }

}
