/*
 * Passes any value through CellIdentityTdscdmaHelper.asTdscdma and returns that cell's mncString,
 * which may be null.
 */
package lanremex

object CdmaMncMapper : Function1<Any?, String?> {
    override fun invoke(p1: Any?): String? {
        val cell = CellIdentityTdscdmaHelper.asTdscdma(p1)
        return cell.mncString
    }
}
