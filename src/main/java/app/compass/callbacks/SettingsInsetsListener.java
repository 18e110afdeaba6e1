/*
 * Stateless x0.a0_2 implementation returning whatever CompassSettings.applyWindowInsets gives for
 * its two arguments.
 */
package app.compass.callbacks;

import android.view.View;

import fr.brirorio.compass.CompassSettings;

public final class SettingsInsetsListener implements x0.a0_2 {

	@Override
	public final x0.h1_2 a(View label, x0.h1_2 popup) {
		return CompassSettings.applyWindowInsets(label, popup);
	}

}
