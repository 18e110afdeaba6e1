package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * Stateless dialog click listener that forwards the dialog and the pressed button index to the
 * static PlaceListFragment.onNegativeClick handler.
 */
public final class PlaceListFragmentDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListFragment.onNegativeClick(dialogInterface, i);
    }
}
