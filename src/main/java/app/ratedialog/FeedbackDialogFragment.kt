package app.ratedialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import fr.brirorio.compass.R

/**
 * Feedback dialog with the same finishActivity and saveStatus flags as the rating dialog, restored
 * from saved state or arguments.
 */
class FeedbackDialogFragment : DialogFragment() {

    companion object Factory {
        fun create(finishActivity: Boolean, saveStatus: Boolean): DialogFragment {
            val ratingDialog = FeedbackDialogFragment()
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

        // A themeResId of 0, when dialogTheme is missing, leaves the builder on the default alert
        // dialog theme.
        dialog = AlertDialog.Builder(requireContext(), typedValue.resourceId)
            .setView(R.layout.feedback)
            .create()
        // Setup waits for show because the dialog's views exist only then.
        dialog?.setOnShowListener(FeedbackShowListener(this, typedValue))
        dialog?.show()
        return dialog!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishActivity = (savedInstanceState ?: arguments)?.getBoolean("finish_activity") == true
        saveStatus = (savedInstanceState ?: arguments)?.getBoolean("save_status") == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("finish_activity", finishActivity)
        outState.putBoolean("save_status", saveStatus)
    }

    /**
     * There is no isAdded check here; requireContext throws if the fragment is detached when show
     * fires.
     */
    private fun setupFeedbackDialog(q: FeedbackDialogFragment, typedValue: TypedValue, di: DialogInterface) {
        di as AlertDialog
        var resId = 0

        // A missing or zero ratingIcon falls back to ScanSettings2.defaultIcon.
        if (q.dialog!!.context.theme.resolveAttribute(R.attr.ratingIcon, typedValue, true)) {
            resId = typedValue.resourceId
        }

        if (resId == 0) {
            resId = ScanSettings2.defaultIcon
        }

        val feedbackTextField: EditText? = di.findViewById(R.id.feedback)
        val cancelButton: Button? = di.findViewById(R.id.cancel)
        cancelButton?.setOnClickListener(CancelClickListener(q))
        di.findViewById<ImageButton>(R.id.close)?.setImageResource(resId)
        di.findViewById<ImageButton>(R.id.close)?.setOnClickListener(SkipClickListener(q))
        val submitButton: Button? = di.findViewById(R.id.submit)
        submitButton?.setOnClickListener {
                submitFeedback(feedbackTextField, q, it)
            }

        // Focuses the text field and toggles the soft keyboard so typing can start immediately.
        feedbackTextField?.requestFocus()
        val imm = q.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * Feedback is always sent before closing. With saveStatus, closing goes through finishFeedback
     * rather than finishDialog.
     */
    private fun submitFeedback(feedbackTextField: EditText?, q: FeedbackDialogFragment, p0: View) {
        val feedback = feedbackTextField?.text.toString()
        SupportDialogs.instance
            .submitFeedback(q.requireActivity(), feedback)
        if (q.saveStatus) {
            SupportDialogs.instance
                .finishFeedback(q, q.finishActivity)
        } else {
            q.dismiss()
        }
    }

    /**
     * Skip and cancel behave identically: finishDialog with saveStatus, otherwise dismiss.
     */
    private class SkipClickListener(private val q: FeedbackDialogFragment) : View.OnClickListener {

        override fun onClick(p0: View) {
            if (q.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(q, q.finishActivity)
            } else {
                q.dismiss()
            }
        }
    }

    private class CancelClickListener(private val q: FeedbackDialogFragment) : View.OnClickListener {

        override fun onClick(p0: View) {
            if (q.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(q, q.finishActivity)
            } else {
                q.dismiss()
            }
        }
    }

    private class FeedbackShowListener(
        private val q: FeedbackDialogFragment,
        private val tv: TypedValue
    ) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            q.setupFeedbackDialog(q, tv, di)
        }
    }
}
