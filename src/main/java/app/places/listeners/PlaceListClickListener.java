package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListActivity;

/**
 * Dialog click listener holding one PlaceListActivity. Each click forwards that activity, the
 * dialog and the pressed button index to the static PlaceListActivity.onDialogClick handler.
 */
public final class PlaceListClickListener implements DialogInterface.OnClickListener {
    public final PlaceListActivity activity;

    public PlaceListClickListener(PlaceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListActivity.onDialogClick(this.activity, dialogInterface, i);
    }
}
