/*
 * Dialog click listener that captures a fragment, a place id and a list position when it is
 * created. On click it passes them, together with the dialog and button index, to
 * PlaceListFragment.onRemoveConfirmed, so the handler acts on the values fixed at creation.
 */
package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListFragment;

public final class PlaceDeleteListener implements DialogInterface.OnClickListener {
    public final PlaceListFragment fragment;
    public final long placeId;
    public final int position;

    public PlaceDeleteListener(PlaceListFragment fragment, long placeId, int position) {
        this.fragment = fragment;
        this.placeId = placeId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListFragment.onRemoveConfirmed(this.fragment, this.placeId, this.position, dialogInterface, i);
    }
}
