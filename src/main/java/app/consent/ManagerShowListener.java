/*
 * Show handler that calls ConsentOrUpgradeDialogFragment.onDialogShow with the captured fragment,
 * the captured dialog spec and the dialog being shown.
 */
package app.consent;

import android.content.DialogInterface;

public final class ManagerShowListener implements DialogInterface.OnShowListener {
    /**
     * Kept as given at construction and passed on unchanged at show time.
     */
    public final androidx.appcompat.app.a_2.a_3 dialogSpec;
    public final ConsentOrUpgradeDialogFragment manager;

    public ManagerShowListener(ConsentOrUpgradeDialogFragment consentOrUpgradeDialogFragment, androidx.appcompat.app.a_2.a_3 spec) {
        this.manager = consentOrUpgradeDialogFragment;
        this.dialogSpec = spec;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ConsentOrUpgradeDialogFragment.onDialogShow(this.manager, this.dialogSpec, dialogInterface);
    }
}
