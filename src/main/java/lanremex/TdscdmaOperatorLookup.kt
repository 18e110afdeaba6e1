package lanremex

import android.telephony.CellIdentityTdscdma
import cell.info.callIfApi28

class TdscdmaOperatorLookup(private val cell: CellIdentityTdscdma) : Function1<Any?, String?> {
    override fun invoke(p1: Any?): String? {
        CellIdentityTdscdmaHelper.asTdscdma(p1)
        // The code comes from the cell given at construction, not from p1.
        return callIfApi28(cell, CdmaMncMapper)
    }

}
