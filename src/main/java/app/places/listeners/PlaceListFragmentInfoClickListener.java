package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * View click listener bound to one PlaceListFragment that forwards the fragment and the clicked
 * view to the static PlaceListFragment.onFabClick handler.
 */
public final class PlaceListFragmentInfoClickListener implements View.OnClickListener {
    public final PlaceListFragment fragment;

    public PlaceListFragmentInfoClickListener(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PlaceListFragment.onFabClick(this.fragment, view);
    }
}
