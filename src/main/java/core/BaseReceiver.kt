package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A receiver that hands each broadcast to [handleBroadcast]; its tasks launch in [scopeProvider]'s scope. */
abstract class BaseReceiver : BroadcastReceiver() {

    @JvmField
    protected val scopeProvider: () -> CoroutineScope = { scope }

    abstract fun handleBroadcast(context: Context, intent: Intent)

    override fun onReceive(context: Context, intent: Intent) = handleBroadcast(context, intent)

    private companion object {
        /** One scope for every receiver; a failed task does not cancel the others. */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
