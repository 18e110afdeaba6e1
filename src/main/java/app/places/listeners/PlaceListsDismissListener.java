package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * Stateless dialog click listener that forwards the dialog and the pressed button index to the
 * static PlaceListsActivity.onNothingClick handler.
 */
public final class PlaceListsDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListsActivity.onNothingClick(dialogInterface, i);
    }
}
