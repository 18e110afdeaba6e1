/*
 * Converts the argument with asTdscdma, then reads its MNC through callIfApi28 with CdmaMncMapper,
 * which converts again.
 */
package lanremex

import android.telephony.CellIdentityTdscdma
import cell.info.callIfApi28

class TdscdmaOperatorLookup(private val cell: CellIdentityTdscdma) : Function1<Any?, String?> {
    override fun invoke(p1: Any?): String? {
        val identity = CellIdentityTdscdmaHelper.asTdscdma(p1)
        return callIfApi28(identity, CdmaMncMapper)
    }

}
