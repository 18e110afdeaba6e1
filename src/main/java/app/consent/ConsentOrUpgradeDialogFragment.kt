/*
 * Shows a dialog that cannot be cancelled and offers two paths, upgrading or enabling ads through
 * consent. Either choice is handed to the hosting activity, and then this dialog dismisses itself.
 * As in the consent dialog, buttons are wired in a show listener once the layout's views exist.
 * The host activity must be a CompassApplication.BaseCompassActivity, since both buttons cast to
 * it.
 */
package app.consent

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.logging.Logger
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.R

class ConsentOrUpgradeDialogFragment : DialogFragment() {

    companion object

    /**
     * Assigned in onCreateDialog; because it is lateinit, reading it before then throws.
     */
    private lateinit var dialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.CompassDialogAlert_Translucent_Wide)
        dialog = builder.setView(layoutInflater.inflate(R.layout.dialog_consent_or_upgrade, null)).create()
        dialog.setOnShowListener(ManagerShowListener(this, builder))
        dialog.show()
        return dialog
    }

    private class ManagerClickListener(private val owner: ConsentOrUpgradeDialogFragment) : View.OnClickListener {
        /**
         * Asks the host activity to post its upgrade dialog, then closes this one.
         */
        override fun onClick(v: View) {
            (owner.requireActivity() as CompassApplication.BaseCompassActivity).postUpgradeDialog()
            owner.dismiss()
        }
    }

    private class ManagerShowListener constructor(private val owner: ConsentOrUpgradeDialogFragment, private val builder: AlertDialog.Builder) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            // Wiring is skipped when the fragment is no longer attached, since the click handlers
            // call requireActivity.
            if (owner.isAdded && owner.getContext() != null) {
                Logger.get().logEvent("consent_or_upgrade_dialog_shown")
                val posButton = (dialog as AlertDialog).findViewById<Button>(R.id.cou_upgrade_btn)
                posButton?.setOnClickListener(ManagerClickListener(owner))
                dialog.findViewById<Button>(R.id.cou_enable_ads_btn)
                    ?.setOnClickListener {
                    // Enabling ads opens the consent dialog through the activity, then this dialog
                    // is dismissed.
                    val activity = owner.requireActivity() as CompassApplication.BaseCompassActivity
                    activity.showConsentDialog()
                    owner.dismiss()
                }
                builder.setCancelable(false)
            }
        }
    }

}
