/*
 * View click handler that sends every click to ConsentOrUpgradeDialogFragment.onUpgradeButtonClick
 * with the captured fragment and the clicked view.
 */
package app.consent;

import android.view.View;

public final class ManagerClickListener implements View.OnClickListener {
    public final ConsentOrUpgradeDialogFragment manager;

    public ManagerClickListener(ConsentOrUpgradeDialogFragment consentOrUpgradeDialogFragment) {
        this.manager = consentOrUpgradeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ConsentOrUpgradeDialogFragment.onUpgradeButtonClick(this.manager, view);
    }
}
