/*
 * Dialog click listener that forwards the dialog and the chosen index, with the stored
 * AngleFormatDialog, to CompassSettings.AngleFormatDialog.onChoiceClicked.
 */
package app.compass.callbacks;

import android.content.DialogInterface;

import fr.brirorio.compass.CompassSettings;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
	public final CompassSettings.AngleFormatDialog label;

	public SettingsDialogClickListener(final CompassSettings.AngleFormatDialog label) {
		this.label = label;
	}

	@Override
	public final void onClick(final DialogInterface dialogs, final int which) {
		CompassSettings.AngleFormatDialog.onChoiceClicked(label, dialogs, which);
	}
}
