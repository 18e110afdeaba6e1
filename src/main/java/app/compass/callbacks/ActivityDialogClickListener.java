/*
 * Dialog click listener that forwards the dialog and the clicked index to
 * CompassActivity.onPlaceOptionClick, along with the activity stored at construction.
 */
package app.compass.callbacks;

import android.content.DialogInterface;

import fr.brirorio.compass.CompassActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {

	public ActivityDialogClickListener(final CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		CompassActivity.onPlaceOptionClick(activity, dialog, which);
	}

	/**
	 * Set once by the constructor and passed as the target of every click.
	 */
	public final CompassActivity activity;
}
