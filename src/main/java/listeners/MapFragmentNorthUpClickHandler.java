/*
 * Click listener that forwards each click to MapFragment.onNorthUpClick, passing the fragment held
 * since construction and the clicked view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentNorthUpClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentNorthUpClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onNorthUpClick(this.fragment, view);
    }
}
