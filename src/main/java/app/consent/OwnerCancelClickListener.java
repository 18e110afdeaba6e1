/*
 * Dialog button handler that forwards the captured LocationPermissionDialogFragment, the dialog
 * and the pressed button's index to LocationPermissionDialogFragment.onCloseClick. It keeps no
 * other state.
 */
package app.consent;

import android.content.DialogInterface;

public final class OwnerCancelClickListener implements DialogInterface.OnClickListener {
    public final LocationPermissionDialogFragment owner;

    public OwnerCancelClickListener(LocationPermissionDialogFragment locationPermissionDialogFragment) {
        this.owner = locationPermissionDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationPermissionDialogFragment.onCloseClick(this.owner, dialogInterface, which);
    }
}
