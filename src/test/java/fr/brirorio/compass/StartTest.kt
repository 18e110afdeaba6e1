/*
 * Robolectric tests of how the app starts: setting up the androidx.startup provider must ready
 * WorkManager, remote-config defaults and the "tracking" notification channel before anything else
 * is built, the consent notice must lead into CompassActivity once and then be skipped, permission
 * results must be cached, and billing must recognise a purchased product.
 * BillingManager.augmentedCache and the startup singletons are static and outlive a test, so every
 * test starts by clearing startup state and ends by resetting the paid flag to false.
 */
package fr.brirorio.compass

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import config.RemoteConfig
import fr.brirorio.compass.services.MeasurementService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * A getter, so each read fetches the current test's application; the cast fails unless the
     * manifest's application class is CompassApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CompassApplication

    /**
     * Runs after every test so that a true value pushed by onlyAPurchasedProProductMakesThePro
     * does not reach the tests that follow.
     */
    @After
    fun unpaid() = BillingManager.augmentedCache.onNext(false)

    /**
     * Runs before every test, so setting up the provider really runs its initializers again
     * instead of finding them done by an earlier test.
     */
    @Before
    fun notStartedYet() = forgetStartup()

    @Test
    fun theStartupProviderReadiesWorkManagerForItsJobService() {
        // The provider has to be set up before the service is built, because creating the service
        // needs WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "fr.brirorio.compass.androidx-startup")
        // without WorkManager, creating the service throws "WorkManager needs to be initialized"
        assertNotNull(Robolectric.buildService(MeasurementService::class.java).create().get())
    }

    @Test
    fun noticeClosesIntoCompassThenLaterStartsGoStraightOn() {
        // Robolectric leaves manifest providers to the test (robolectric#8461): start androidx.startup's as Android does
        Robolectric.setupContentProvider(InitializationProvider::class.java, "fr.brirorio.compass.androidx-startup")
        // Both checks only pass if the provider ran: the config default "pro" for the lifetime
        // product and the channel's default importance are set while starting.
        assertEquals("pro", RemoteConfig.get().getString("billing_lifetime_id"))
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT,
                app.getSystemService(NotificationManager::class.java).getNotificationChannel("tracking").importance)
        // The manifest's launcher intent; the !! makes the test fail at once if the package
        // declares no launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built with the launch intent, as Android would start it; on a first start it shows the
        // notice.
        val notice = Robolectric.buildActivity(CompassConsentActivity::class.java, launch).setup().get()
        assertTrue(notice.findViewById<TextView>(android.R.id.text1).text.isNotEmpty())
        // Closing the notice starts the next screen, and nextStartedActivity takes that intent off
        // the shadow's queue.
        notice.findViewById<Button>(android.R.id.closeButton).performClick()
        val main = shadowOf(notice).nextStartedActivity
        assertEquals(CompassActivity::class.java.name, main.component!!.className)
        // The main screen must also set up from the exact intent the notice sent.
        assertNotNull(Robolectric.buildActivity(CompassActivity::class.java, main).setup().get())

        // Same launch again: the earlier close is remembered, so no notice text view exists and
        // CompassActivity is started straight away.
        val later = Robolectric.buildActivity(CompassConsentActivity::class.java, launch).setup().get()
        assertNull(later.findViewById(android.R.id.text1))
        assertEquals(CompassActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun permissionResultsAreCachedAndOnlyGrantsCallBack() {
        val codes = mutableListOf<Int>()
        // Both entries are denied for request code 1, so the callback must not run and nothing is
        // cached.
        app.onPermissionsResult(1, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)) { codes += it }
        assertTrue(codes.isEmpty())
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // After the coarse grant, checkPermissions calls back with 1, and the grant is saved in
        // the default preferences under the permission's own name.
        app.checkPermissions { codes += it }
        assertEquals(listOf(1), codes)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(android.Manifest.permission.ACCESS_COARSE_LOCATION, false))
    }

    @Test
    fun onlyAPurchasedProProductMakesThePro() {
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Builds a Purchase from its JSON; the billing library reads purchaseState 4 as pending
        // and 0 as purchased, and the signature is left empty.
        fun purchase(id: String, state: Int) = Purchase("""{"productId":"$id","purchaseState":$state,"acknowledged":true,"purchaseToken":"t"}""", "")
        assertFalse(app.subscriptions.isReady())
        // Neither a purchased product of another id nor a pending "pro" purchase is enough, so the
        // manager stays not ready.
        app.subscriptions.onPurchasesUpdated(ok, listOf(purchase("other", 0), purchase("pro", 4)))
        assertFalse(app.subscriptions.isReady())
        // This purchased product makes augmentedCache true; the @After step then puts it back to
        // false.
        app.subscriptions.onPurchasesUpdated(ok, listOf(purchase("pro_subscription_6", 0)))
        assertTrue(BillingManager.augmentedCache.value!!)
    }
}

/** androidx.startup and WorkManager keep their instances in static fields that outlive a Robolectric test: a test that starts them begins without. */
fun forgetStartup() = listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance",
        WorkManagerImpl::class.java to "sDefaultInstance").forEach { (type, field) ->
    type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
}
