/*
 * Long-click listener that forwards to MapFragment.onCompassLongClick. The boolean that method
 * returns goes back to Android to say whether the long click was consumed.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentCompassLongClickHandler implements View.OnLongClickListener {
    public final MapFragment fragment;

    public MapFragmentCompassLongClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return MapFragment.onCompassLongClick(this.fragment, view);
    }
}
