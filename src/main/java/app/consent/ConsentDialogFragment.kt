/*
 * Shows a consent dialog that cannot be cancelled and saves the user's choice in default shared
 * preferences as two boolean flags, a shown flag and a rejected flag, which the companion readers
 * expose to other code. onCreateDialog inflates the layout and attaches a show listener. Only once
 * the dialog is on screen does that listener look up the views and wire the buttons and link text
 * to small listener classes that hold the fragment. The close button saves shown=true,
 * rejected=false; the opt-out link saves shown=true, rejected=true; both then dismiss.
 */
package app.consent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.logging.Logger
import fr.brirorio.compass.R

class ConsentDialogFragment : DialogFragment() {

    companion object {

        /**
         * Returns false until a choice has been saved, because false is the default for a missing
         * key; only the opt-out link writes true here.
         */
        fun isRejected(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("ConsentDialogFragment.REJECTED", false)
        }

        /**
         * Both the close button and the opt-out link set this flag to true, so it reports whether
         * any choice was ever saved, whichever it was.
         */
        fun isShown(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("LevelConsentActivity.SHOWN", false)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do not dismiss the dialog, so it closes only through the
        // close button or the opt-out link.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.CompassDialogAlert_Translucent_Wide)
        val dialog = builder.setView(layoutInflater.inflate(R.layout.dialog_consent, null)).create()
        // Views in a layout set on the builder are found only after the dialog is shown, so all
        // wiring is deferred to this listener.
        dialog.setOnShowListener(OwnerShowListener(this, builder))
        dialog.show()
        return dialog
    }

    private class OwnerShowListener(private val owner: ConsentDialogFragment, private val builder: AlertDialog.Builder) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            // Wiring is skipped when the fragment is detached, since the listeners call
            // requireContext, getString and startActivity on the owner.
            if (owner.isAdded && owner.getContext() != null) {
                Logger.get().logEvent("consent_dialog_shown")
                val alertDialog = dialog as AlertDialog
                alertDialog.findViewById<Button>(R.id.consent_privacy)?.setOnClickListener(PrimaryClickListener(owner))
                // Taps on URL spans in this text go to ViewUrlListener, which opens the tapped URL
                // with a view intent.
                alertDialog.findViewById<TextView>(android.R.id.text1)?.movementMethod = LinkClickMovementMethod(ViewUrlListener(owner))
                val optOutView = alertDialog.findViewById<TextView>(R.id.consent_optout)
                if (optOutView != null) {
                    // The opt-out link is only offered where the resources enable it
                    if (owner.resources.getBoolean(R.bool.consent_opt_out)) {
                        optOutView.visibility = View.VISIBLE
                        optOutView.movementMethod = LinkClickMovementMethod(OptOutUrlListener(owner))
                    } else {
                        optOutView.visibility = View.GONE
                    }
                }
                alertDialog.findViewById<Button>(R.id.consent_close)?.setOnClickListener(SecondaryClickListener(owner))
                builder.setCancelable(false)
            }
        }
    }

    private class ViewUrlListener(private val owner: ConsentDialogFragment) : LinkClickMovementMethod.OnUrlClickListener {
        override fun onUrlClick(url: String): Boolean {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            owner.startActivity(intent)
            // True tells the movement method's caller that the tap was handled.
            return true
        }
    }

    private class OptOutUrlListener(private val owner: ConsentDialogFragment) : LinkClickMovementMethod.OnUrlClickListener {
        override fun onUrlClick(url: String): Boolean {
            // Any link in the opt-out text counts as opting out, and the URL itself is not used.
            // apply commits to memory at once and writes to disk in the background, so isRejected
            // sees the new value right away.
            PreferenceManager.getDefaultSharedPreferences(owner.requireContext()).edit().putBoolean("LevelConsentActivity.SHOWN", true).putBoolean("ConsentDialogFragment.REJECTED", true).apply()
            owner.dismiss()
            return true
        }
    }

    /**
     * Handles touches on link text itself and hands the tapped span's URL to the listener. With a
     * null listener, taps only highlight the link.
     */
    class LinkClickMovementMethod(private val listener: OnUrlClickListener?) : LinkMovementMethod() {

        /**
         * Span pressed at ACTION_DOWN. It is cleared if the finger moves off it or lifts, so a
         * click fires only when down and up stay on the same span.
         */
        private var pressedSpan: URLSpan? = null

        interface OnUrlClickListener {
            fun onUrlClick(url: String): Boolean
        }

        /**
         * Both ends are inclusive, so an offset equal to the span end still counts as inside.
         */
        fun isWithinSpan(offset: Int, buffer: Spannable, span: Any): Boolean {
            return offset >= buffer.getSpanStart(span) && offset <= buffer.getSpanEnd(span)
        }

        fun findClickedSpan(widget: TextView, buffer: Spannable, event: MotionEvent): URLSpan? {
            // Maps touch coordinates into text-layout coordinates by removing padding and adding
            // scroll. For example, a touch at x=50 with 16 left padding and no scroll gives x=34.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            // Touches outside the view's bounds never match a span.
            if (x >= 0 && x <= widget.width && y >= 0 && y <= widget.height) {
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                // A zero-length range returns every URL span covering the offset; when spans
                // overlap, the first one returned is used.
                val spans = buffer.getSpans(offset, offset, URLSpan::class.java)
                if (spans.isNotEmpty() && isWithinSpan(offset, buffer, spans[0])) {
                    return spans[0]
                }
            }
            return null
        }

        override fun onTouchEvent(view: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressedSpan = findClickedSpan(view, buffer, event)
                    if (pressedSpan != null) {
                        Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan))
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moving onto a different span or onto plain text cancels the press; moving
                    // within the same span keeps it.
                    val sameSpan = findClickedSpan(view, buffer, event) == pressedSpan
                    if (pressedSpan != null && !sameSpan) {
                        pressedSpan = null
                        Selection.removeSelection(buffer)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Fires only if the press survived ACTION_DOWN and every move.
                    pressedSpan?.let { listener?.onUrlClick(it.url) }
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            // Super is never called and every action reports consumed, so the base class's own
            // link and scroll handling does not run.
            return true
        }

    }

    private class PrimaryClickListener(private val owner: ConsentDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Opens the privacy policy address stored in string resources.
            owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(owner.getString(R.string.consent_privacy_policy_link))))
        }
    }

    private class SecondaryClickListener(private val owner: ConsentDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Counts as accepting: the dialog is recorded as shown and not rejected.
            PreferenceManager.getDefaultSharedPreferences(owner.requireContext()).edit().putBoolean("LevelConsentActivity.SHOWN", true).putBoolean("ConsentDialogFragment.REJECTED", false).apply()
            owner.dismiss()
        }
    }

}
