/*
 * Streams Construction items from ConstructionStore to a client Messenger while the service is
 * bound. Binding starts a coroutine on the IO dispatcher that takes each item from the store's
 * channel, waits briefly for a Messenger through waitForData and sends the item packed in a
 * Bundle. Unbinding cancels that coroutine. Incoming messages go to a MessageHandler on a private
 * HandlerThread, and extractConstruction unpacks the same "construction" Bundle key on the
 * receiving side.
 */
package fr.brirorio.altimeter.services

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import app.logging.Logger
import concurrency.CoroutineOwner
import construction.Construction
import construction.MessageHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import messaging.MessageCallback
import store.ConstructionStore
import java.util.UUID
import java.util.concurrent.Executors

class ContinentService : Service(), CoroutineOwner {

    private val name = UUID.randomUUID().toString()

    /**
     * The thread is started here so its looper exists when the handler below is built; the UUID
     * name only makes each instance's thread distinct.
     */
    private val thread = HandlerThread(name).apply { start() }
    private val handler = MessageHandler(thread.looper, MessageCallback(this))
    private val serviceMessenger = Messenger(handler)

    val scope = CoroutineScope(Dispatchers.IO)
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    @Volatile
    var job: Job? = null

    @Volatile
    var clientMessenger: Messenger? = null

    override fun onBind(intent: Intent?): IBinder? {
        // One sending coroutine is started per bind, and the reference is kept so onUnbind can
        // cancel it.
        job = scope.launch { sendConstructions() }
        return serviceMessenger.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        job?.cancel()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        // quitSafely lets messages that are already due be handled before the looper stops.
        thread.quitSafely()
        super.onDestroy()
    }

    private var items = ConstructionStore.items

    private suspend fun sendConstructions() {
        for (item in items.channel) {
            try {
                // make sure a Messenger is available before processing the next item
                waitForData().send(Message.obtain(handler).apply {
                    data = Bundle().also {
                        it.putParcelable("construction", item)
                    }.apply {
                        replyTo = null
                    }
                })
            } catch (e: Throwable) {
                // A failed or timed-out send drops only that item, and the loop goes on with the
                // next one.
                Logger.get().report(e)
            }
        }
    }

    private suspend fun waitForData(): Messenger {
        // waitForMessage gets 107 ms; on timeout withTimeout throws, and sendConstructions catches
        // and reports it.
        return withTimeout(107) { waitForMessage(this@ContinentService) }
    }

    fun extractConstruction(msg: Message): Construction? = msg.data.run {
        // Without the app class loader the Bundle cannot unmarshal the Construction parcelable; a
        // missing key yields null.
        classLoader = Construction::class.java.classLoader
        getParcelable<Construction>("construction")
    }

}
