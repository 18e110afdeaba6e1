package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * Dialog click listener holding one PlaceListFragment. Each click forwards that fragment, the
 * dialog and the pressed button index to the static PlaceListFragment.onApplyChangesConfirmed
 * handler.
 */
public final class PlaceListFragmentPositiveListener implements DialogInterface.OnClickListener {
    public final PlaceListFragment fragment;

    public PlaceListFragmentPositiveListener(PlaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListFragment.onApplyChangesConfirmed(this.fragment, dialogInterface, i);
    }
}
