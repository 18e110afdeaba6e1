/*
 * Shows a dialog that collects free-text feedback and reports it through SupportDialogs. The
 * factory puts two flags into the arguments; onCreate reads them back, preferring saved state, and
 * onSaveInstanceState writes them out so they survive recreation. onCreateDialog builds and shows
 * a themed AlertDialog, and its show listener then looks up the views and attaches the click
 * handlers. Submit, skip and cancel each end through SupportDialogs when saveStatus is set, and
 * otherwise just dismiss the fragment.
 */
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

class FeedbackDialogFragment : DialogFragment() {

    companion object Factory {
        /**
         * The flags go into arguments rather than fields so the framework can restore them when it
         * re-creates the fragment; onCreate reads them back.
         */
        fun create(finishActivity: Boolean, saveStatus: Boolean): DialogFragment {
            val feedbackDialog = FeedbackDialogFragment()
            val args = Bundle()
            args.putBoolean("finish_activity", finishActivity)
            args.putBoolean("save_status", saveStatus)
            feedbackDialog.arguments = args
            return feedbackDialog
        }
    }

    private var finishActivity = false
    private var saveStatus = false
    /**
     * Holds the AlertDialog built in onCreateDialog; setupFeedbackDialog reads its context to
     * resolve the icon attribute.
     */
    private var dialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val typedValue = android.util.TypedValue()
        // If the theme lacks dialogTheme, resourceId keeps its initial 0. The same TypedValue is
        // reused later for the ratingIcon lookup.
        requireContext().theme.resolveAttribute(R.attr.dialogTheme, typedValue, true)

        dialog = AlertDialog.Builder(requireContext(), typedValue.resourceId)
            .setView(R.layout.feedback)
            .create()
        // Views from setView can only be found once the dialog has been shown, so all wiring waits
        // for the show listener.
        dialog?.setOnShowListener(FeedbackShowListener(this, typedValue))
        dialog?.show()
        return dialog!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments after recreation; comparing with true turns a missing
        // bundle into false.
        finishActivity = (savedInstanceState ?: arguments)?.getBoolean("finish_activity") == true
        saveStatus = (savedInstanceState ?: arguments)?.getBoolean("save_status") == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("finish_activity", finishActivity)
        outState.putBoolean("save_status", saveStatus)
    }

    private fun setupFeedbackDialog(fragment: FeedbackDialogFragment, typedValue: TypedValue, dialog: DialogInterface) {
        dialog as AlertDialog
        var resId = 0

        // Falls back to ScanSettings2.defaultIcon both when the attribute is absent and when it
        // resolves to no resource id (0).
        if (fragment.dialog!!.context.theme.resolveAttribute(R.attr.ratingIcon, typedValue, true)) {
            resId = typedValue.resourceId
        }

        if (resId == 0) {
            resId = ScanSettings2.defaultIcon
        }

        val feedbackTextField: EditText? = dialog.findViewById(R.id.feedback)
        val cancelButton: Button? = dialog.findViewById(R.id.cancel)
        cancelButton?.setOnClickListener(CancelClickListener(fragment))
        // The close button shows the resolved icon and acts as a skip button.
        dialog.findViewById<ImageButton>(R.id.close)?.setImageResource(resId)
        dialog.findViewById<ImageButton>(R.id.close)?.setOnClickListener(SkipClickListener(fragment))
        val submitButton: Button? = dialog.findViewById(R.id.submit)
        submitButton?.setOnClickListener {
                submitFeedback(feedbackTextField, fragment, it)
            }

        // Focuses the text field and asks for the soft keyboard so the user can type at once.
        feedbackTextField?.requestFocus()
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun submitFeedback(feedbackTextField: EditText?, fragment: FeedbackDialogFragment, view: View) {
        val feedback = feedbackTextField?.text.toString()
        SupportDialogs.instance
            .submitFeedback(fragment.requireActivity(), feedback)
        // With saveStatus, finishFeedback closes the dialog and gets finishActivity; otherwise the
        // fragment only dismisses itself.
        if (fragment.saveStatus) {
            SupportDialogs.instance
                .finishFeedback(fragment, fragment.finishActivity)
        } else {
            fragment.dismiss()
        }
    }

    /**
     * Skip and cancel behave identically: finishDialog with saveStatus, otherwise dismiss.
     */
    private class SkipClickListener(private val fragment: FeedbackDialogFragment) : View.OnClickListener {

        override fun onClick(view: View) {
            if (fragment.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(fragment, fragment.finishActivity)
            } else {
                fragment.dismiss()
            }
        }
    }

    private class CancelClickListener(private val fragment: FeedbackDialogFragment) : View.OnClickListener {

        override fun onClick(view: View) {
            if (fragment.saveStatus) {
                SupportDialogs.instance
                    .finishDialog(fragment, fragment.finishActivity)
            } else {
                fragment.dismiss()
            }
        }
    }

    private class FeedbackShowListener(
        private val fragment: FeedbackDialogFragment,
        private val typedValue: TypedValue
    ) : DialogInterface.OnShowListener {
        /**
         * Runs after show, when the dialog's views exist and can be found.
         */
        override fun onShow(dialog: DialogInterface) {
            fragment.setupFeedbackDialog(fragment, typedValue, dialog)
        }
    }
}
