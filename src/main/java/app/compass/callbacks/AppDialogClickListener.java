/*
 * Stateless dialog click listener; each click goes straight to
 * CompassApplication.DialogHandler.onDismissClicked with the dialog and button index.
 */
package app.compass.callbacks;

import android.content.DialogInterface;

import fr.brirorio.compass.CompassApplication;

public final class AppDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		CompassApplication.DialogHandler.onDismissClicked(dialogInterface, which);
	}
}
