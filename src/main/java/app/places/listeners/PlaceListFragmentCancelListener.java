package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * Dialog click listener holding one PlaceListFragment. Each click forwards that fragment, the
 * dialog and the pressed button index to the static PlaceListFragment.onCancelChangesConfirmed
 * handler.
 */
public final class PlaceListFragmentCancelListener implements DialogInterface.OnClickListener {
    public final PlaceListFragment fragment;

    public PlaceListFragmentCancelListener(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListFragment.onCancelChangesConfirmed(this.fragment, dialogInterface, i);
    }
}
