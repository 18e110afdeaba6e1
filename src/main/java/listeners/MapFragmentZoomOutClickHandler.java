/*
 * Click listener that routes each click to MapFragment.onZoomOutClick, passing along the fragment
 * stored at construction and the clicked view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentZoomOutClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentZoomOutClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onZoomOutClick(this.fragment, view);
    }
}
