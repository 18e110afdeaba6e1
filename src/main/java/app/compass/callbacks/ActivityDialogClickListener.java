package app.compass.callbacks;

import android.content.DialogInterface;

import fr.brirorio.compass.CompassActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {

	public ActivityDialogClickListener(final CompassActivity label) {
		this.label = label;
	}

	/**
	 * Forwards the dialog and chosen index unchanged, with the activity captured at construction.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		CompassActivity.onPlaceOptionClick(label, dialog, which);
	}

	public final CompassActivity label;
}
