/*
 * Looks up the "platform" constant in ConstantsProvider each time it is invoked.
 */
package location

import app.courier.ConstantsProvider

object PlatformKeyLambda : () -> Any? {
    override fun invoke(): Any? {
        return ConstantsProvider.getConstant("platform")
    }
}
