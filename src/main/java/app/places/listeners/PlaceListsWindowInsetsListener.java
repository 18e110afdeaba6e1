package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListsActivity;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Stateless androidx OnApplyWindowInsetsListener that returns whatever WindowInsetsCompat
 * PlaceListsActivity.onApplyWindowInsets produces for the view and incoming insets.
 */
public final class PlaceListsWindowInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return PlaceListsActivity.onApplyWindowInsets(view, insets);
    }
}
