/*
 * Tests of ConsentHelper, which turns consent answers stored in the default SharedPreferences into
 * a stored consent flag and switches the location data SDKs on or off. freshConsentHelper, also
 * used by CompassSettingsTest, installs a helper bound to the current test's application and
 * clears the UMP consent information. The tests write preference keys and assert right after
 * apply, which the helper meets by reacting to each write. The one SDK switched on a background
 * dispatcher is the exception, and dataSdksOn polls for it.
 */
package fr.brirorio.compass

import android.Manifest
import android.os.Looper
import androidx.preference.PreferenceManager
import com.cuebiq.cuebiqsdk.CuebiqSDK
import com.google.android.ump.UserMessagingPlatform
import com.umlaut.crowd.InsightCore
import com.zalrobex.weplansdk.WeplanSdk
import fr.brirorio.compass.init.CompassConfigInitializer
import io.huq.sourcekit.HISourceKit
import jungle.JungleSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.SingletonHolder

/**
 * The consent helper and the UMP stand-in are one per process; a test's fresh application gets
 * its own, as a fresh process would.
 */
fun freshConsentHelper(app: CompassApplication): ConsentHelper {
    // The context is read from app.settings; a helper whose context is a different application was
    // left over from an earlier test.
    val context = ConsentHelper::class.java.getDeclaredField("context").apply { isAccessible = true }
    if (context.get(app.settings) !== app) {
        // Clearing the instance held by ConsentHelper's companion SingletonHolder makes
        // getInstance build a new helper for app.
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(ConsentHelper, null)
        app.settings = ConsentHelper.getInstance(app)
    }
    // The static consentInformation is cleared on every call, even when the existing helper is
    // kept.
    UserMessagingPlatform::class.java.getDeclaredField("consentInformation").apply { isAccessible = true }.set(null, null)
    return app.settings
}

@RunWith(RobolectricTestRunner::class)
class ConsentHelperTest {

    private val app get() = RuntimeEnvironment.getApplication() as CompassApplication
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun defaults() {
        // Runs the config initializer on the test's application before each test.
        CompassConfigInitializer().create(app)
    }

    private fun dataSdksOn(): List<Boolean> {
        val on = CuebiqSDK.collecting
        // Jungle is switched on a background dispatcher
        repeat(250) { if (JungleSdk.enabled != on) Thread.sleep(20) }
        return listOf(on, WeplanSdk.enabled, HISourceKit.getInstance().recording, InsightCore.consentGiven, InsightCore.crowdDataCollectionEnabled, JungleSdk.enabled)
    }

    @Test
    fun noticeAnswerSwitchesTheDataSdks() {
        freshConsentHelper(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // true, false, true checks both directions, including switching the SDKs back off after
        // they were on.
        for (rejected in listOf(true, false, true)) {
            prefs.edit().putBoolean("ConsentDialogFragment.REJECTED", rejected).apply()
            // The default passed is the wrong answer, so a missing write to the consent key fails
            // the check.
            assertEquals(!rejected, prefs.getBoolean("fr.pixelprose.CONSENT", rejected))
            // All six flags must equal !rejected.
            assertEquals(List(6) { !rejected }, dataSdksOn())
        }
    }

    @Test
    fun underTcfConsentNeedsPreciseLocationAndStoragePurpose() {
        val helper = freshConsentHelper(app)
        // gdprApplies set to 1 makes the TCF answers below decide consent.
        prefs.edit().putInt("IABTCF_gdprApplies", 1).apply()
        Robolectric.buildActivity(CompassActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(helper.isConsentRequired())

        // Each string holds one digit per purpose or feature, starting at the first. Here special
        // feature one is opted in and all ten purposes are consented to, which yields consent and
        // starts collection.
        prefs.edit().putString("IABTCF_SpecialFeaturesOptIns", "1").putString("IABTCF_PurposeConsents", "1111111111").apply()
        assertTrue(prefs.getBoolean("fr.pixelprose.CONSENT", false))
        assertTrue(CuebiqSDK.collecting)
        // A 0 as the first digit, purpose one, is enough to withdraw consent and stop collection.
        prefs.edit().putString("IABTCF_PurposeConsents", "0111111111").apply()
        assertFalse(prefs.getBoolean("fr.pixelprose.CONSENT", true))
        assertFalse(CuebiqSDK.collecting)
        // purpose nine alone does not decide
        prefs.edit().putString("IABTCF_PurposeConsents", "1111111101").apply()
        // The ninth digit is 0 and every other digit is 1, and consent stays true.
        assertTrue(prefs.getBoolean("fr.pixelprose.CONSENT", false))
        // a rejected notice does not count once the TCF answers decide
        prefs.edit().putString("IABTCF_PurposeConsents", "1111111111").putBoolean("ConsentDialogFragment.REJECTED", true).apply()
        assertTrue(prefs.getBoolean("fr.pixelprose.CONSENT", false))
    }
}
