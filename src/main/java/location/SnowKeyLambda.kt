/*
 * Looks up the "snow" constant in ConstantsProvider each time it is invoked.
 */
package location

import app.courier.ConstantsProvider

object SnowKeyLambda : () -> Any? {
    override fun invoke(): Any? {
        return ConstantsProvider.getConstant("snow")
    }
}
