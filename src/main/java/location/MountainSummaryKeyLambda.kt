/*
 * Looks up the "mountain_summary" constant in ConstantsProvider each time it is invoked.
 */
package location

import app.courier.ConstantsProvider

object MountainSummaryKeyLambda : () -> Any? {
    override fun invoke(): Any? {
        return ConstantsProvider.getConstant("mountain_summary")
    }
}
