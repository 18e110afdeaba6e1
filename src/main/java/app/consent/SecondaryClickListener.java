/*
 * View click handler that calls ConsentDialogFragment.onAcceptClicked with the captured fragment
 * and the clicked view.
 */
package app.consent;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final ConsentDialogFragment owner;

    public SecondaryClickListener(ConsentDialogFragment consentDialogFragment) {
        this.owner = consentDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ConsentDialogFragment.onAcceptClicked(this.owner, view);
    }
}
