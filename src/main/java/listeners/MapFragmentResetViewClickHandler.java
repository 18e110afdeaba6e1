/*
 * Click listener that passes each click to MapFragment.onResetViewClick, along with the fragment
 * it was built with and the view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentResetViewClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentResetViewClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onResetViewClick(this.fragment, view);
    }
}
