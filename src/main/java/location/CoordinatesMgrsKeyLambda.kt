/*
 * Looks up the "coordinates_MGRS" constant in ConstantsProvider each time it is invoked.
 */
package location

import app.courier.ConstantsProvider

object CoordinatesMgrsKeyLambda : () -> Any? {
    override fun invoke(): Any? {
        return ConstantsProvider.getConstant("coordinates_MGRS")
    }
}
