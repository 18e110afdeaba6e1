/*
 * Dialog click listener that forwards the dialog and the chosen index, with the stored UnitDialog,
 * to CompassSettings.UnitDialog.onChoiceClicked.
 */
package app.compass.callbacks;

import android.content.DialogInterface;

import fr.brirorio.compass.CompassSettings;

public final class SettingsDialogClickListener2 implements DialogInterface.OnClickListener {

	public final CompassSettings.UnitDialog label;

	public SettingsDialogClickListener2(final CompassSettings.UnitDialog label) {
		this.label = label;
	}

	@Override
	public final void onClick(final DialogInterface dialogs, final int which) {
		CompassSettings.UnitDialog.onChoiceClicked(label, dialogs, which);
	}

}
