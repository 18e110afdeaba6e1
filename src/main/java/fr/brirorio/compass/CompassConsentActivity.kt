package fr.brirorio.compass

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

/**
 * Consent gate shown before the compass. Once accepted it is skipped on every later launch.
 */
class CompassConsentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate so the activity is created in it. Tablet
        // layouts stay landscape and phones stay portrait, each following the sensor within that
        // orientation.
        requestedOrientation = if (resources.getBoolean(R.bool.tablet_layout)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The flag is set in proceedToCompass. Once it is stored, this screen never inflates and
        // the compass opens without a transition.
        val consentShown = prefs.getBoolean(CONSENT_SHOWN, false)
        if (consentShown) {
            proceedToCompass(true)
            return
        }

        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.Compass_NoTitleBar)
        setContentView(R.layout.activity_consent)

        findViewById<Button?>(android.R.id.button1)?.setOnClickListener { openPrivacyPolicy(it) }
        // Links in the body text fire only when the finger lifts on the same span it pressed.
        findViewById<TextView?>(android.R.id.text1)?.movementMethod =
            LinkTouchMovementMethod(object : LinkTouchMovementMethod.OnLinkClickListener {
                override fun onLinkClicked(url: String): Boolean {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Accepting keeps the normal transition, unlike the skip path in onCreate.
        findViewById<Button?>(android.R.id.closeButton)?.setOnClickListener { proceedToCompass(false) }
    }

    private fun openPrivacyPolicy(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.consent_privacy_policy_link))))
    }

    private fun proceedToCompass(clearAnimation: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        with(prefs.edit()) {
            putBoolean(CONSENT_SHOWN, true)
            apply()
        }
        val intent = Intent(this, CompassActivity::class.java)
        // NEW_TASK with CLEAR_TASK makes CompassActivity the root of a fresh task, so Back cannot
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (clearAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    /**
     * Each message given to the listener includes the URL associated with this span.
     */
    class LinkTouchMovementMethod(private val listener: OnLinkClickListener?) : LinkMovementMethod() {

        /**
         * Keeps track of the pressed span between the DOWN and UP events of a complete touch gesture.
         * A non-null value implies there is an ongoing touch event.
         */
        private var pressedSpan: URLSpan? = null

        fun interface OnLinkClickListener {
            /**
             * Notify the listener that the link has been clicked.
             */
            fun onLinkClicked(url: String): Boolean
        }

        /**
         * Every event is consumed. DOWN records and highlights the span under the finger, and MOVE
         * off it abandons the press. Any other action ends the gesture: a span still pressed is
         * reported on UP only, then the state and selection are cleared.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressedSpan = findClickedSpan(widget, buffer, event)
                    pressedSpan?.let {
                        Selection.setSelection(buffer, buffer.getSpanStart(it), buffer.getSpanEnd(it))
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val touchedSpan = findClickedSpan(widget, buffer, event)
                    // Identity comparison: moving onto a different span also abandons the press.
                    if (pressedSpan != null && touchedSpan !== pressedSpan) {
                        // The user has moved her finger from the INITIALLY pressed span.
                        pressedSpan = null
                        Selection.removeSelection(buffer)
                    }
                }
                else -> {
                    pressedSpan?.takeIf { event.action == MotionEvent.ACTION_UP }?.let {
                        listener?.onLinkClicked(it.url)
                    }
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            return true
        }

        private fun findClickedSpan(widget: TextView, buffer: Spannable, event: MotionEvent): URLSpan? {
            // Converts the view touch point into layout coordinates. With x = 50, totalPaddingLeft
            // = 16 and scrollX = 0, the layout x is 34.
            var touchX = event.x.toInt()
            var touchY = event.y.toInt()

            // Ignore padding.
            touchX -= widget.totalPaddingLeft
            touchY -= widget.totalPaddingTop

            // Account for scrolling.
            touchX += widget.scrollX
            touchY += widget.scrollY

            if (touchX < 0 || touchX > widget.width || touchY < 0 || touchY > widget.height) {
                // The point is outside the spannable's actual content.
                return null
            }

            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(touchY), touchX.toFloat())

            val spans = buffer.getSpans(offset, offset, URLSpan::class.java)
            // Only the first span at the offset is considered. Its end is inclusive, so a touch
            // just past the last character still counts.
            return if (spans.isEmpty() || !spanContainsOffset(offset, buffer, spans[0])) {
                // There is no span.
                null
            } else spans[0]
        }

        private fun spanContainsOffset(offset: Int, buffer: Spannable, span: Any): Boolean {
            return offset >= buffer.getSpanStart(span) && offset <= buffer.getSpanEnd(span)
        }
    }

    companion object {
        /**
         * Changing this key makes every existing install show the consent screen again.
         */
        private const val CONSENT_SHOWN = "LevelConsentActivity.SHOWN"
    }
}
