/*
 * View click handler that calls ConsentDialogFragment.onPrivacyClicked with the captured fragment
 * and the clicked view.
 */
package app.consent;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {
    public final ConsentDialogFragment owner;

    public PrimaryClickListener(ConsentDialogFragment consentDialogFragment) {
        this.owner = consentDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ConsentDialogFragment.onPrivacyClicked(this.owner, view);
    }
}
