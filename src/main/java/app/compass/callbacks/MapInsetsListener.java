package app.compass.callbacks;

import android.view.View;

import fr.brirorio.compass.CompassMapSettings;

public final class MapInsetsListener implements x0.a0_2 {
    /**
     * Stateless; returns whatever insets CompassMapSettings.applyWindowInsets returns for the
     * view.
     */
    @Override
    public final x0.h1_2 a(final View label, final x0.h1_2 popup) {
        return CompassMapSettings.applyWindowInsets(label, popup);
    }

}
