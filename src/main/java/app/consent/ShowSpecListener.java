/*
 * Show handler that calls UpgradeDialog.onDialogShown with the captured dialog, the captured spec
 * and the DialogInterface being shown. Both captured values are fixed at construction.
 */
package app.consent;

import android.content.DialogInterface;

public final class ShowSpecListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.a_2.a_3 dialogSpec;
    public final UpgradeDialog owner;

    public ShowSpecListener(UpgradeDialog upgradeDialog, androidx.appcompat.app.a_2.a_3 spec) {
        this.owner = upgradeDialog;
        this.dialogSpec = spec;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        UpgradeDialog.onDialogShown(this.owner, this.dialogSpec, dialogInterface);
    }
}
