/*
 * Robolectric tests of the rating and feedback dialogs on a bare AppCompatActivity, reading the
 * results from the dialogs' own preferences file. Submitted feedback is stored and its dialog
 * closes. A five-star rating is stored with status "rated", opens the store page and closes the
 * dialog. A two-star rating followed by the rate button swaps to the feedback dialog and starts no
 * activity.
 */
package app.ratedialog

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import fr.brirorio.compass.R
import fr.brirorio.compass.init.CompassConfigInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SupportDialogsTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val prefs get() = activity.getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE)

    @Before
    fun defaults() {
        CompassConfigInitializer().create(activity)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog(tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    private fun rate(stars: Float): AlertDialog {
        // Shows the dialog under RATING_TAG so that dialog() can find it. The test then idles so
        // the dialog exists before the stars are set.
        RatingDialogFragment.create(false, true).show(activity.supportFragmentManager, SupportDialogs.RATING_TAG)
        idle()
        val rating = dialog(SupportDialogs.RATING_TAG)!!
        // In the top-rating test nothing else is clicked, so setting five stars alone stores the
        // rating, opens the store and closes the dialog.
        rating.findViewById<RatingBar>(R.id.ratingBar)!!.rating = stars
        return rating
    }

    /**
     * A narrow 320×640 dp screen checks that the feedback layout still fits its texts.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun feedbackIsRecorded() {
        SupportDialogs.showFeedbackDialog(activity)
        idle()
        val feedback = dialog(SupportDialogs.FEEDBACK_TAG)!!
        // on a narrow screen the field's hint and both buttons' labels show whole, each on one line
        val field = feedback.findViewById<EditText>(R.id.feedback)!!
        // The width left inside the field's compound paddings must hold the whole hint as drawn,
        // so the hint is not cut off.
        assertTrue(field.width - field.compoundPaddingLeft - field.compoundPaddingRight >= field.paint.measureText(field.hint.toString()))
        // Each button's label fits on one line and the button keeps at least its minimum height.
        assertTrue(listOf(R.id.cancel, R.id.submit).map { feedback.findViewById<Button>(it)!! }.all { it.layout.lineCount == 1 && it.height >= it.minimumHeight })
        feedback.findViewById<EditText>(R.id.feedback)!!.setText("Show the altitude")
        feedback.findViewById<Button>(R.id.submit)!!.performClick()
        idle()
        // The text entered is saved under ard_feedback, and submitting dismisses the dialog.
        assertEquals("Show the altitude", prefs.getString("ard_feedback", null))
        assertNull(activity.supportFragmentManager.findFragmentByTag(SupportDialogs.FEEDBACK_TAG))
    }

    @Test
    fun topRatingIsRecordedAndOpensTheStorePage() {
        rate(5f)
        idle()
        assertEquals(5, prefs.getInt("ard_rating", 0))
        assertEquals("rated", prefs.getString("ard_status", null))
        // nextStartedActivity removes the intent it returns; in the low-rating test, null means
        // that nothing was started at all.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertNull(activity.supportFragmentManager.findFragmentByTag(SupportDialogs.RATING_TAG))
    }

    @Test
    fun lowRatingAsksForFeedbackInstead() {
        // Unlike five stars, two stars need the rate button, and the click leads to feedback
        // rather than to the store.
        rate(2f).findViewById<Button>(R.id.rate)!!.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(SupportDialogs.RATING_TAG))
        assertNotNull(dialog(SupportDialogs.FEEDBACK_TAG))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
