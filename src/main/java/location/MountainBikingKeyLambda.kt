/*
 * Looks up the "mountain_biking" constant in ConstantsProvider each time it is invoked.
 */
package location

import app.courier.ConstantsProvider

object MountainBikingKeyLambda : () -> Any? {
    override fun invoke(): Any? {
        return ConstantsProvider.getConstant("mountain_biking")
    }
}
