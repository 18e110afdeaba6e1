package app.places.listeners;

import android.view.View;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * Long-click listener bound to one PlaceListFragment that returns the result of
 * PlaceListFragment.onItemLongClick. That boolean tells Android whether the long click was
 * consumed.
 */
public final class PlaceListFragmentLongClickListener implements View.OnLongClickListener {
    public final PlaceListFragment fragment;

    public PlaceListFragmentLongClickListener(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        return PlaceListFragment.onItemLongClick(this.fragment, view);
    }
}
