/*
 * View click handler that calls UpgradeDialog.onCloseClick with the captured dialog and the
 * clicked view.
 */
package app.consent;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final UpgradeDialog owner;

    public OwnerClickListener(UpgradeDialog upgradeDialog) {
        this.owner = upgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        UpgradeDialog.onCloseClick(this.owner, view);
    }
}
