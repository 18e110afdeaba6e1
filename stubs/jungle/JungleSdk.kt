// Stand-in for the Jungle location-data SDK (not served): records its state (type 2 = on, 1 = off), sends nothing.
package jungle

import android.content.Context

object JungleSdk {

    const val STATUS_STOPPED = 3
    const val STATUS_STARTED = 5

    var enabled = false
        private set

    fun start(context: Context, type: Int, flags: List<Int>, callback: (Int) -> Unit) = Request(type, callback)

    /** One start request; k() runs it and reports the resulting status to the callback. */
    class Request(private val type: Int, private val callback: (Int) -> Unit) {
        fun k() {
            enabled = type == 2
            callback(if (enabled) STATUS_STARTED else STATUS_STOPPED)
        }
    }
}
