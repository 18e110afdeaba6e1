/*
 * Click listener that forwards each click on its view to MapFragment.onAddMarkerClick, together
 * with the fragment it was built with.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentAddMarkerClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentAddMarkerClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onAddMarkerClick(this.fragment, view);
    }
}
