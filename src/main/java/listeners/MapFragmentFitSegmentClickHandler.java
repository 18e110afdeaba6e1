/*
 * Click listener that hands every click to MapFragment.onFitSegmentClick, passing the fragment
 * given at construction and the clicked view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentFitSegmentClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentFitSegmentClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onFitSegmentClick(this.fragment, view);
    }
}
