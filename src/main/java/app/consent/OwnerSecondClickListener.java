/*
 * View click handler that sends each click to UpgradeDialog.onBuyClick with the captured dialog
 * and the clicked view.
 */
package app.consent;

import android.view.View;

public final class OwnerSecondClickListener implements View.OnClickListener {
    public final UpgradeDialog owner;

    public OwnerSecondClickListener(UpgradeDialog upgradeDialog) {
        this.owner = upgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        UpgradeDialog.onBuyClick(this.owner, view);
    }
}
