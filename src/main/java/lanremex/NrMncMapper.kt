/*
 * Returns the mncString of a 5G NR cell identity unchanged. It may be null.
 */
package lanremex

import android.telephony.CellIdentityNr

object NrMncMapper : Function1<CellIdentityNr, String?> {
    override fun invoke(p1: CellIdentityNr): String? {
        val cell = p1
        return cell.mncString
    }

}
