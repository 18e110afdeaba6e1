/*
 * Shows a star-rating dialog and routes the chosen rating through SupportDialogs. The two flags
 * travel through arguments and saved state exactly as in FeedbackDialogFragment. Once the themed
 * AlertDialog is shown, setupDialog finds its views, attaches the listeners, applies the
 * cancelable setting and bumps a persisted shown counter. A rating at or above ratingThreshold is
 * submitted straight from the bar. Lower ratings enable Rate, whose click submits at or above
 * feedbackThreshold and otherwise calls rateApp. Close, cancel and a dialog cancel go through
 * finishDialog when saveStatus is set.
 */
package app.ratedialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import fr.brirorio.compass.R

class RatingDialogFragment : DialogFragment() {

    companion object Factory {
        fun create(finishActivity: Boolean, saveStatus: Boolean): DialogFragment {
            val ratingDialog = RatingDialogFragment()
            val args = Bundle()
            args.putBoolean("finish_activity", finishActivity)
            args.putBoolean("save_status", saveStatus)
            ratingDialog.arguments = args
            return ratingDialog
        }
    }

    private var finishActivity = false
    private var saveStatus = false
    private var dialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val typedValue = android.util.TypedValue()
        requireContext().theme.resolveAttribute(R.attr.dialogTheme, typedValue, true)

        dialog = AlertDialog.Builder(requireContext(), typedValue.resourceId)
            .setView(R.layout.rating)
            .create()
        dialog?.setOnShowListener(RatingShowListener(this, typedValue))
        dialog?.show()
        return dialog!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments; a missing bundle yields false for both flags.
        finishActivity = (savedInstanceState ?: arguments)?.getBoolean("finish_activity") == true
        saveStatus = (savedInstanceState ?: arguments)?.getBoolean("save_status") == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("finish_activity", finishActivity)
        outState.putBoolean("save_status", saveStatus)
    }

    private fun setupDialog(fragment: RatingDialogFragment, typedValue: TypedValue, dialog: DialogInterface) {
        // Skips all setup if the fragment is no longer attached when the dialog shows, since
        // requireContext below would throw.
        if (fragment.isAdded && fragment.context != null) {
            dialog as AlertDialog
            var resId = 0

            if (fragment.dialog!!.context.theme.resolveAttribute(R.attr.ratingIcon, typedValue, true)) {
                resId = typedValue.resourceId
            }

            // A theme with no usable ratingIcon falls back to ScanSettings2.defaultIcon.
            if (resId == 0) {
                resId = ScanSettings2.defaultIcon
            }

            val closeButton = dialog.findViewById<ImageButton?>(R.id.close)
            closeButton?.setImageResource(resId)
            val cancelButton: Button? = dialog.findViewById(R.id.cancel)
            cancelButton?.setOnClickListener(CloseClickListener(fragment))
            val ratingBar: RatingBar? = dialog.findViewById(R.id.ratingBar)
            val rateButton: Button? = fragment.dialog?.findViewById(R.id.rate)
            ratingBar?.setOnRatingBarChangeListener(RatingChangeListener(fragment, rateButton))
            // Rate starts disabled; RatingChangeListener enables it only for a rating below
            // ratingThreshold.
            rateButton?.isEnabled = false
            rateButton?.setOnClickListener(SubmitClickListener(ratingBar, fragment))
            // Whether back or an outside touch may cancel is taken from RatingSettings, not fixed
            // here.
            fragment.isCancelable = RatingSettings.instance.cancelable()

            fragment.dialog?.findViewById<ImageButton>(R.id.close)?.setOnClickListener(DismissClickListener(fragment))
            // Cancels from back or an outside touch are routed to CancelListener.
            fragment.dialog?.setOnCancelListener(CancelListener(fragment))

            // Count how often the dialog has been shown.
            try {
                val supportDialogs = SupportDialogs.instance
                // The count is incremented in SupportDialogs first, then persisted. For example, a
                // stored count of 2 becomes 3 and is written under ard_shown_count.
                supportDialogs.setShownCount(supportDialogs.getShownCount() + 1)
                fragment.requireContext()
                    .getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE)
                    .edit().putInt("ard_shown_count", supportDialogs.getShownCount()).apply()
            } catch (ignored: android.view.WindowManager.BadTokenException) {

            }
        }
    }

    /**
     * With saveStatus, SupportDialogs.finishDialog handles closing; otherwise dismiss runs.
     * DismissClickListener does the same.
     */
    private class CloseClickListener(private val fragment: RatingDialogFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            if (fragment.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(fragment, fragment.finishActivity)
            } else {
                fragment.dismiss()
            }
        }
    }

    private class RatingChangeListener(private val dialogFragment: RatingDialogFragment, private val rateButton: Button?) :
        RatingBar.OnRatingBarChangeListener {

        /**
         * Reads the bar's rating rather than the rating argument. A rating at or above
         * ratingThreshold submits at once without pressing Rate. toInt truncates, so 4.5 is
         * submitted as 4.
         */
        override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
            // Example: with a threshold of 4, a rating of 4.5 is submitted as 4, while a rating of
            // 2 only enables Rate.
            if (ratingBar!!.rating >= RatingSettings.instance.ratingThreshold()) {
                SupportDialogs.instance
                    .submitRating(dialogFragment, ratingBar.rating.toInt(), dialogFragment.finishActivity)
            } else {
                rateButton?.isEnabled = true
            }
        }
    }

    private class SubmitClickListener(private val ratingBar: RatingBar?, private val fragment: RatingDialogFragment) :
        View.OnClickListener {

        override fun onClick(view: View) {
            // Example: with a feedbackThreshold of 3, a rating of 3 is submitted as a rating,
            // while 2 calls rateApp with true as the third argument.
            if (ratingBar!!.rating >= RatingSettings.instance.feedbackThreshold()) {
                SupportDialogs.instance
                    .submitRating(fragment, ratingBar.rating.toInt(), fragment.finishActivity)
            } else {
                SupportDialogs.instance
                    .rateApp(fragment.requireActivity(), fragment.finishActivity, true)
            }
        }
    }

    private class DismissClickListener(private val dialogFragment: RatingDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Behaves like the cancel button: finishDialog with saveStatus, otherwise dismiss.
            if (dialogFragment.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(dialogFragment, dialogFragment.finishActivity)
            } else {
                dialogFragment.dismiss()
            }
        }
    }

    private class CancelListener(private val dialogFragment: RatingDialogFragment) : DialogInterface.OnCancelListener {

        override fun onCancel(dialog: DialogInterface) {
            // Without saveStatus nothing else runs, since the cancel has already closed the
            // dialog.
            if (dialogFragment.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(dialogFragment, dialogFragment.finishActivity)
            }
        }
    }

    private class RatingShowListener(private val fragment: RatingDialogFragment, private val typedValue: TypedValue) :
        DialogInterface.OnShowListener {
        /**
         * Setup is deferred to this point because the dialog's views only exist once it has been
         * shown.
         */
        override fun onShow(dialog: DialogInterface) {
            fragment.setupDialog(fragment, typedValue, dialog)
        }
    }
}
