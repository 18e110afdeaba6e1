package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * Dialog click listener that captures an activity, a list id and a list name at creation. It
 * forwards them to PlaceListsActivity.onListOptionClick with the int Android reports for the
 * pressed button or chosen item.
 */
public final class PlaceListsRenameListener implements DialogInterface.OnClickListener {
    public final PlaceListsActivity activity;
    public final long listId;
    public final String listName;

    public PlaceListsRenameListener(PlaceListsActivity activity, long listId, String listName) {
        this.activity = activity;
        this.listId = listId;
        this.listName = listName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListsActivity.onListOptionClick(this.activity, this.listId, this.listName, dialogInterface, i);
    }
}
