/*
 * Stateless dialog click listener that forwards the dialog and the clicked button index to the
 * static PlaceListActivity.onDismissClick handler.
 */
package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListActivity.onDismissClick(dialogInterface, i);
    }
}
