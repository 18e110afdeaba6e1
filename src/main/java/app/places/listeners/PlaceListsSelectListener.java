package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * Dialog click listener holding one PlaceListsActivity. Each click forwards that activity, the
 * dialog and the pressed button index to the static PlaceListsActivity.onStoragePermissionConfirm
 * handler.
 */
public final class PlaceListsSelectListener implements DialogInterface.OnClickListener {
    public final PlaceListsActivity activity;

    public PlaceListsSelectListener(PlaceListsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListsActivity.onStoragePermissionConfirm(this.activity, dialogInterface, i);
    }
}
