/*
 * Click handler that forwards a stored launcher, intent, fragment manager and owning fragment,
 * plus the dialog and button index, to LocationPermissionDialogFragment.onSettingsClick.
 */
package app.consent;

import android.content.DialogInterface;
import android.content.Intent;

import launch.ActivityLauncher;

public final class IntentDialogListener implements DialogInterface.OnClickListener {
    public final ActivityLauncher launcher;
    public final Intent intent;
    public final androidx.fragment.app.k_2 fragmentManager;
    public final LocationPermissionDialogFragment owner;

    /**
     * Takes its values in the same order onSettingsClick expects them, ahead of the dialog and
     * button index.
     */
    public IntentDialogListener(ActivityLauncher launcher, Intent intent, androidx.fragment.app.k_2 fragmentManager, LocationPermissionDialogFragment locationPermissionDialogFragment) {
        this.launcher = launcher;
        this.intent = intent;
        this.fragmentManager = fragmentManager;
        this.owner = locationPermissionDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationPermissionDialogFragment.onSettingsClick(this.launcher, this.intent, this.fragmentManager, this.owner, dialogInterface, which);
    }
}
