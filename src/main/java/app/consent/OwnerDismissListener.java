/*
 * Dialog button click handler, an OnClickListener rather than a dismiss callback, that passes the
 * captured fragment, the dialog and the button index to
 * LocationPermissionDialogFragment.onDismissClick.
 */
package app.consent;

import android.content.DialogInterface;

public final class OwnerDismissListener implements DialogInterface.OnClickListener {
    public final LocationPermissionDialogFragment owner;

    public OwnerDismissListener(LocationPermissionDialogFragment locationPermissionDialogFragment) {
        this.owner = locationPermissionDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationPermissionDialogFragment.onDismissClick(this.owner, dialogInterface, which);
    }
}
