package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * Dialog click listener that captures an activity and a list id at creation. On click it passes
 * both, with the dialog and the pressed button index, to PlaceListsActivity.onDeleteListConfirm.
 */
public final class PlaceListsDeleteListener implements DialogInterface.OnClickListener {
    public final PlaceListsActivity activity;
    public final long listId;

    public PlaceListsDeleteListener(PlaceListsActivity activity, long listId) {
        this.activity = activity;
        this.listId = listId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListsActivity.onDeleteListConfirm(this.activity, this.listId, dialogInterface, i);
    }
}
