/*
 * Click listener that sends each click to MapFragment.onLocateClick, together with the fragment it
 * was created for and the view.
 */
package listeners;

import android.view.View;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentLocateClickHandler implements View.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentLocateClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapFragment.onLocateClick(this.fragment, view);
    }
}
