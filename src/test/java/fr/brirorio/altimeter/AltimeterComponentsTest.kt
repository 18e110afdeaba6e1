/*
 * Robolectric tests of the altimeter components. An AltimeterBr broadcast puts its action on the
 * shared ConstructionStore queue, and a HorizonBr broadcast turns AltitudeMonitor back on. Each of
 * the two content providers runs exactly the config and settings initializers. ContinentService
 * forwards a queued item to a client Messenger that registered through its binder. Some results
 * show up on other threads, so tests poll with waitUntil or block with timeouts instead of
 * asserting right after idling.
 */
package fr.brirorio.altimeter

import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.startup.AppInitializer
import construction.Construction
import fr.brirorio.altimeter.services.ContinentService
import fr.brirorio.compass.init.CompassConfigInitializer
import fr.brirorio.compass.init.CompassSettingsInitializer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import monitoring.AltitudeMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.ConstructionStore
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AltimeterComponentsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls every 10 ms for up to 5 seconds, then asserts once more, so a timeout fails the test.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }

    @Test
    fun altimeterReceiverQueuesTheBroadcast() {
        // BroadcastGuard reports altimeter broadcasts as suppressed while monitoring is off, so
        // monitoring is switched on first.
        AltitudeMonitor.enabled = true
        app.sendBroadcast(Intent("altitude.check").setClass(app, AltimeterBr::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // receive suspends until an item arrives; the timeout fails the test after 5 seconds.
        val item = runBlocking { withTimeout(5000) { ConstructionStore.items.channel.receive() } }
        assertEquals("altitude.check", item.action)
    }

    @Test
    fun horizonReceiverTurnsMonitoringBackOn() {
        // Starting from off proves that the broadcast is what turned monitoring on.
        AltitudeMonitor.enabled = false
        app.sendBroadcast(Intent("218").setClass(app, HorizonBr::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { AltitudeMonitor.enabled }
    }

    @Test
    fun providersRunTheInitializers() {
        // Reads AppInitializer's private map of initialized classes by reflection. It is cleared
        // before each provider, so its keys show only what that provider's setup ran.
        @Suppress("UNCHECKED_CAST")
        val initialized = AppInitializer::class.java.getDeclaredField("mInitialized")
            .apply { isAccessible = true }.get(AppInitializer.getInstance(app)) as MutableMap<Class<*>, Any>
        for (provider in listOf(BearingsContentProvider::class.java, OrganizeContentProvider::class.java)) {
            initialized.clear()
            Robolectric.setupContentProvider(provider)
            assertEquals(setOf(CompassConfigInitializer::class.java, CompassSettingsInitializer::class.java), initialized.keys)
        }
    }

    @Test
    fun boundServiceSendsQueuedItemToClient() {
        val controller = Robolectric.buildService(ContinentService::class.java).create()
        val service = controller.get()
        val binder = service.onBind(Intent())!!
        val received = LinkedBlockingQueue<Construction>()
        // The client handler runs on its own HandlerThread, so replies are handled while the test
        // thread blocks in poll.
        val client = Messenger(Handler(HandlerThread("client").apply { start() }.looper) {
            received.add(service.extractConstruction(it)); true
        })
        // A message carrying replyTo registers the client; MessageCallback stores it as the
        // service's clientMessenger.
        Messenger(binder).send(Message.obtain().apply { replyTo = client })
        waitUntil { service.clientMessenger != null }
        val item = Construction("altitude.check", 42L)
        // trySend on the unlimited channel does not wait; the service picks the item up and sends
        // it to the registered client.
        ConstructionStore.items.channel.trySend(item)
        assertEquals(item, received.poll(5, TimeUnit.SECONDS))
        service.onUnbind(Intent())
    }
}
