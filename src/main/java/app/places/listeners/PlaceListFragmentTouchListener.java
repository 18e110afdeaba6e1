package app.places.listeners;

import android.view.MotionEvent;
import android.view.View;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * Touch listener that pairs one PlaceListFragment with one row's PlaceViewHolder. It forwards
 * both, with the view and MotionEvent, to PlaceListFragment.PlaceAdapter.onDragTouch, whose
 * boolean tells Android whether the touch was consumed.
 */
public final class PlaceListFragmentTouchListener implements View.OnTouchListener {
    public final PlaceListFragment fragment;
    /**
     * Fixed at construction, so each row needs its own listener instance to report the right
     * holder.
     */
    public final PlaceViewHolder holder;

    public PlaceListFragmentTouchListener(PlaceListFragment fragment, PlaceViewHolder placeViewHolder) {
        this.fragment = fragment;
        this.holder = placeViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return PlaceListFragment.PlaceAdapter.onDragTouch(this.fragment, this.holder, view, motionEvent);
    }
}
