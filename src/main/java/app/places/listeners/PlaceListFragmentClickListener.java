package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * View click listener bound to one PlaceListFragment that forwards the fragment and the clicked
 * view to the static PlaceListFragment.onItemClick handler.
 */
public final class PlaceListFragmentClickListener implements View.OnClickListener {
    public final PlaceListFragment fragment;

    public PlaceListFragmentClickListener(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PlaceListFragment.onItemClick(this.fragment, view);
    }
}
