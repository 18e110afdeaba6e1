/*
 * Cancel handler that forwards the cancelled dialog, with the captured UpgradeDialog, to
 * UpgradeDialog.onDialogCancel.
 */
package app.consent;

import android.content.DialogInterface;

public final class OwnerCancelListener implements DialogInterface.OnCancelListener {
    public final UpgradeDialog owner;

    public OwnerCancelListener(UpgradeDialog upgradeDialog) {
        this.owner = upgradeDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        UpgradeDialog.onDialogCancel(this.owner, dialogInterface);
    }
}
