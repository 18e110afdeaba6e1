/*
 * Stateless AndroidX insets listener that returns whatever CompassMapSettings.applyWindowInsets
 * produces for the view and insets, so that method decides which insets are handed back.
 */
package app.compass.callbacks;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import fr.brirorio.compass.CompassMapSettings;

public final class MapInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        return CompassMapSettings.applyWindowInsets(view, insets);
    }

}
