/*
 * Returns the mncString of an LTE cell identity unchanged, which is null when none is reported.
 */
package lanremex

import android.telephony.CellIdentityLte

object LteMncMapper : Function1<CellIdentityLte, String?> {
    override fun invoke(p1: CellIdentityLte): String? {
        val cell = p1
        return cell.mncString
    }
}
