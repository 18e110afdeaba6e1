/*
 * Click listener that forwards each click to MapFragment.onTiltResetClick, passing the fragment
 * held since construction and the clicked view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentTiltResetClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentTiltResetClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onTiltResetClick(this.fragment, view);
    }
}
