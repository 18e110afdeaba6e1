/*
 * Runs for one received broadcast: it wraps the intent's action and the current time in a
 * Construction and queues it on the shared unlimited channel, so the send never waits for room.
 */
package receiver

import android.content.Intent
import construction.Construction
import kotlinx.coroutines.CoroutineScope
import store.ConstructionStore

/** Queues the received broadcast for ContinentService's client. */
class AltimeterIntentTask(private val intent: Intent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConstructionStore.items.channel.send(Construction(intent.action, System.currentTimeMillis()))
    }
}
