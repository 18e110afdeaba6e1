package lanremex

import android.telephony.CellIdentityNr
import cell.info.callIfApi29

class NrOperatorLookup(private val cell: CellIdentityNr) : Function1<CellIdentityNr, String?> {
    override fun invoke(p1: CellIdentityNr): String? {
        // Uses the cell given at construction; the p1 argument is never read.
        return callIfApi29(cell, NrMncMapper)
    }

}
