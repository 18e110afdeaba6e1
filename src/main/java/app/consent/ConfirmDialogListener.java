/*
 * Click handler that captures a fragment's preferences, two flags and a fragment manager when the
 * dialog is built, then hands them, with the clicked dialog and button index, to
 * LocationPermissionDialogFragment.onRequestPermissionsClick.
 */
package app.consent;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * The booleans are copied when the listener is created, so later changes to the values they
     * came from are not seen on click.
     */
    public final boolean checked;
    public final androidx.fragment.app.k_2 fragmentManager;
    public final boolean dontAskAgain;
    public final SharedPreferences preferences;
    public final LocationPermissionDialogFragment owner;

    public ConfirmDialogListener(LocationPermissionDialogFragment locationPermissionDialogFragment, SharedPreferences sharedPreferences, boolean checked, androidx.fragment.app.k_2 fragmentManager, boolean dontAskAgain) {
        this.owner = locationPermissionDialogFragment;
        this.preferences = sharedPreferences;
        this.checked = checked;
        this.fragmentManager = fragmentManager;
        this.dontAskAgain = dontAskAgain;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationPermissionDialogFragment.onRequestPermissionsClick(this.owner, this.preferences, this.checked, this.fragmentManager, this.dontAskAgain, dialogInterface, which);
    }
}
