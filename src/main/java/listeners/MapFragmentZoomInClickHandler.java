/*
 * Click listener that sends each click to MapFragment.onZoomInClick, together with the fragment it
 * was created for and the view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentZoomInClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentZoomInClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onZoomInClick(this.fragment, view);
    }
}
