/*
 * Forwards callback lists to listener executors. Each dispatch method applies a function built
 * from a numeric constant and an AwaitListenerLambda around one executor. Listeners registered
 * through the add methods go to those same executors.
 */
package location

import app.cells.CellsCallback
import app.pointfilter.FilterResultCallback
import app.text.AwaitListenerLambda
import li.a3_2
import li.x_2

/** Passes result lists to the callbacks registered through the add methods. */
class LocationDispatcher(
    private val primaryExecutor: x_2,
    private val secondaryExecutor: x_2,
) {
        /**
         * Uses secondaryExecutor, the same executor that addSecondaryListener registers
         * CellsCallback listeners on.
         */
        suspend fun dispatchPrimary(items: ArrayList<CellsCallback>) {
            a3_2.c(12226L, AwaitListenerLambda(secondaryExecutor, null))(items)
        }

        /**
         * Uses primaryExecutor, which addPrimaryListener also feeds.
         */
        suspend fun dispatchSecondary(items: List<FilterResultCallback>) {
            a3_2.c(89396L, AwaitListenerLambda(primaryExecutor, null))(items)
        }

        fun addSecondaryListener(listener: CellsCallback) {
            secondaryExecutor.n(listener)
        }

        fun addPrimaryListener(listener: FilterResultCallback) {
            primaryExecutor.n(listener)
        }

}
