/*
 * Robolectric tests of the consent flow shown when CompassActivity starts. Accepting closes the
 * consent dialog without offering the consent-or-upgrade choice. Rejecting records the refusal and
 * offers that choice. Choosing upgrade with no billing shows the unavailable notice, and closing
 * it brings the choice back. Every test builds the activity through startMain and then drains the
 * main looper before checking the dialogs.
 */
package app.consent

import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdView
import config.RemoteConfig
import fr.brirorio.compass.CompassActivity
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.R
import fr.brirorio.compass.freshConsentHelper
import fr.brirorio.compass.init.CompassConfigInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentDialogFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as CompassApplication

    @Before
    fun defaults() {
        // Loads the configuration defaults before each test, so ad-unit values start from the
        // initializer's state.
        CompassConfigInitializer().create(app)
    }

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun startMain(): CompassActivity {
        // Runs before the activity is built; the tests then expect a consent dialog on this start.
        freshConsentHelper(app)
        val main = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        idle()
        return main
    }

    /**
     * Null when no fragment carries the tag or when its dialog does not exist yet.
     */
    private fun CompassActivity.dialog(tag: String) =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    private fun tap(view: TextView) {
        // Taps through the text's movement method, as a down and an up at the same instant at x =
        // 1 and half height, so a link span in the text receives the click; performClick on the
        // view would not reach that span.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.movementMethod.onTouchEvent(view, view.text as Spannable, MotionEvent.obtain(now, now, action, 1f, view.height / 2f, 0))
        }
    }

    @Test
    fun acceptStartsTheAdsAndTheBannerSlotStaysEmpty() {
        // A non-empty banner unit lets the banner slot be created. The finally block resets it to
        // an empty string so later tests see no ad unit.
        RemoteConfig.get().setDefaults(mapOf("ad_unit_banner" to "banner"))
        try {
            val main = startMain()
            main.dialog("ConsentDialogFragment")!!.findViewById<Button>(R.id.consent_close)!!.performClick()
            idle()
            assertNull(main.supportFragmentManager.findFragmentByTag("ConsentDialogFragment"))
            assertNull(main.supportFragmentManager.findFragmentByTag("ConsentOrUpgradeDialogFragment"))
            // The AdView is the slot's first child; a child count of 0 means no ad content was
            // added to it.
            val banner = main.findViewById<ViewGroup>(R.id.ad).getChildAt(0) as AdView
            assertEquals(0, banner.childCount)
        } finally {
            RemoteConfig.get().setDefaults(mapOf("ad_unit_banner" to ""))
        }
    }

    @Test
    fun rejectOffersConsentOrUpgradeInsteadOfAds() {
        val main = startMain()
        tap(main.dialog("ConsentDialogFragment")!!.findViewById(R.id.consent_optout)!!)
        idle()
        // The refusal is stored in the default preferences under this key.
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ConsentDialogFragment.REJECTED", false))
        assertNotNull(main.dialog("ConsentOrUpgradeDialogFragment"))
    }

    @Test
    fun upgradeWithoutStoreOffersNothingAndClosingReturnsToTheChoice() {
        // With the consent screen already marked shown and the refusal already stored, the start
        // goes straight to the consent-or-upgrade dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("LevelConsentActivity.SHOWN", true).putBoolean("ConsentDialogFragment.REJECTED", true).apply()
        val main = startMain()
        main.dialog("ConsentOrUpgradeDialogFragment")!!.findViewById<Button>(R.id.cou_upgrade_btn)!!.performClick()
        idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("ConsentOrUpgradeDialogFragment"))
        val upgrade = main.dialog("UpgradeDialog")!!
        // Posting the upgrade dialog a second time must not stack another one; the count below
        // stays at 1.
        main.postUpgradeDialog()
        idle()
        assertEquals(1, main.supportFragmentManager.fragments.count { it is UpgradeDialog })
        // Robolectric has no billing, so the unavailable message shows and the lifetime purchase
        // button is hidden.
        assertEquals(View.VISIBLE, upgrade.findViewById<View>(R.id.udf_billing_unavailable)!!.visibility)
        assertEquals(View.GONE, upgrade.findViewById<View>(R.id.udf_lifetime_btn)!!.visibility)
        upgrade.findViewById<View>(R.id.udf_close_btn)!!.performClick()
        idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("UpgradeDialog"))
        assertNotNull(main.dialog("ConsentOrUpgradeDialogFragment"))
    }
}
