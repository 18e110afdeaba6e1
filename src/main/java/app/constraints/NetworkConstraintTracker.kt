/*
 * Tracks network connectivity through the connectivity-change broadcast named by getIntentFilter.
 * On each such broadcast it re-reads the connectivity manager and passes the result to setState.
 */
package app.constraints

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.TaskExecutor

class NetworkConstraintTracker(context: Context, taskExecutor: TaskExecutor) :
    BroadcastConstraintTracker(context, taskExecutor) {

    /**
     * Looked up from the application context once, at construction.
     */
    private val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun getInitialState(): NetworkState {
        return connectivityManager.state()
    }

    override fun getIntentFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    override fun onBroadcastReceived(intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            Logger.get().debug(NetworkStateUtils.tag(), "Network broadcast received")
            // setState drops a non-null value equal to the current one, so broadcasts that bring
            // no change notify no one.
            setState(connectivityManager.state())
        }
    }

}
