/*
 * Click listener that routes each click to MapFragment.onLayersClick, passing along the fragment
 * stored at construction and the clicked view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentLayersClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentLayersClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onLayersClick(this.fragment, view);
    }
}
