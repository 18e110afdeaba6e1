/*
 * Looks up the "map_id" constant in ConstantsProvider each time it is invoked.
 */
package location

import app.courier.ConstantsProvider

object MapIdKeyLambda : () -> Any? {
    override fun invoke(): Any? {
        return ConstantsProvider.getConstant("map_id")
    }
}
