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

/**
 * Rating dialog whose two flags come from arguments and are written to saved state so they survive
 * recreation.
 */
class RatingDialogFragment : DialogFragment() {

    companion object Factory {
        /**
         * The argument keys must match those read in onCreate and written in onSaveInstanceState.
         */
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
        // If the theme lacks dialogTheme, resourceId stays 0 and the builder falls back to the
        // default alert dialog theme.
        requireContext().theme.resolveAttribute(R.attr.dialogTheme, typedValue, true)

        dialog = AlertDialog.Builder(requireContext(), typedValue.resourceId)
            .setView(R.layout.rating)
            .create()
        // Views are looked up in the show listener because an AlertDialog has no content views
        // until it is shown. The same TypedValue is reused there.
        dialog?.setOnShowListener(RatingShowListener(this, typedValue))
        dialog?.show()
        return dialog!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments; with neither present, both flags are false.
        finishActivity = (savedInstanceState ?: arguments)?.getBoolean("finish_activity") == true
        saveStatus = (savedInstanceState ?: arguments)?.getBoolean("save_status") == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("finish_activity", finishActivity)
        outState.putBoolean("save_status", saveStatus)
    }

    private fun setupDialog(q: RatingDialogFragment, typedValue: TypedValue, di: DialogInterface) {
        // Show can fire after the fragment is detached; setup is then skipped entirely.
        if (q.isAdded && q.context != null) {
            di as AlertDialog
            var resId = 0

            // Falls back to ScanSettings2.defaultIcon when ratingIcon is missing or resolves to
            // resource 0.
            if (q.dialog!!.context.theme.resolveAttribute(R.attr.ratingIcon, typedValue, true)) {
                resId = typedValue.resourceId
            }

            if (resId == 0) {
                resId = ScanSettings2.defaultIcon
            }

            val closeButton = di.findViewById<ImageButton?>(R.id.close)
            closeButton?.setImageResource(resId)
            val cancelButton: Button? = di.findViewById(R.id.cancel)
            cancelButton?.setOnClickListener(CloseClickListener(q))
            val ratingBar: RatingBar? = di.findViewById(R.id.ratingBar)
            val rateButton: Button? = q.dialog?.findViewById(R.id.rate)
            ratingBar?.setOnRatingBarChangeListener(RatingChangeListener(q, rateButton))
            // Rate starts disabled; only a rating below ratingThreshold enables it.
            rateButton?.isEnabled = false
            rateButton?.setOnClickListener(SubmitClickListener(ratingBar, q))
            q.isCancelable = RatingSettings.instance.cancelable()

            q.dialog?.findViewById<ImageButton>(R.id.close)?.setOnClickListener(DismissClickListener(q))
            q.dialog?.setOnCancelListener(CancelListener(q))

            // Count how often the dialog has been shown.
            try {
                // A BadTokenException from the counter update is ignored, so the dialog stays
                // usable.
                val ard = SupportDialogs.instance
                ard.setShownCount(ard.getShownCount() + 1)
                q.requireContext()
                    .getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE)
                    .edit().putInt("ard_shown_count", ard.getShownCount()).apply()
            } catch (ignored: android.view.WindowManager.BadTokenException) {

            }
        }
    }

    /**
     * With saveStatus, SupportDialogs.finishDialog handles closing; otherwise dismiss runs.
     * DismissClickListener does the same.
     */
    private class CloseClickListener(private val q: RatingDialogFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            if (q.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(q, q.finishActivity)
            } else {
                q.dismiss()
            }
        }
    }

    private class RatingChangeListener(private val dialogFragment: RatingDialogFragment, private val rateButton: Button?) :
        RatingBar.OnRatingBarChangeListener {

        /**
         * Reads the bar's rating rather than v. A rating at or above ratingThreshold submits at
         * once without pressing Rate. toInt truncates, so 4.5 is submitted as 4.
         */
        override fun onRatingChanged(p0: RatingBar?, v: Float, fromUser: Boolean) {
            if (p0!!.rating >= RatingSettings.instance.ratingThreshold()) {
                SupportDialogs.instance
                    .submitRating(dialogFragment, p0.rating.toInt(), dialogFragment.finishActivity)
            } else {
                rateButton?.isEnabled = true
            }
        }
    }

    private class SubmitClickListener(private val ratingBar: RatingBar?, private val q: RatingDialogFragment) :
        View.OnClickListener {

        override fun onClick(p0: View) {
            // At or above feedbackThreshold the rating is submitted, truncated to an Int. Below
            // it, rateApp is called instead.
            if (ratingBar!!.rating >= RatingSettings.instance.feedbackThreshold()) {
                SupportDialogs.instance
                    .submitRating(q, ratingBar.rating.toInt(), q.finishActivity)
            } else {
                SupportDialogs.instance
                    .rateApp(q.requireActivity(), q.finishActivity, true)
            }
        }
    }

    private class DismissClickListener(private val dialogFragment: RatingDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            if (dialogFragment.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(dialogFragment, dialogFragment.finishActivity)
            } else {
                dialogFragment.dismiss()
            }
        }
    }

    /**
     * Back or outside-touch cancel only reports through finishDialog when saveStatus is set.
     */
    private class CancelListener(private val dialogFragment: RatingDialogFragment) : DialogInterface.OnCancelListener {

        override fun onCancel(dialog: DialogInterface) {
            if (dialogFragment.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(dialogFragment, dialogFragment.finishActivity)
            }
        }
    }

    private class RatingShowListener(private val q: RatingDialogFragment, private val tv: TypedValue) :
        DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            q.setupDialog(q, tv, di)
        }
    }
}
