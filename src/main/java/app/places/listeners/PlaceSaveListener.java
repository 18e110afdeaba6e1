package app.places.listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.place.PlaceListFragment;

/**
 * Dialog click listener that snapshots a place's id, name, latitude, longitude and radius together
 * with its fragment. On click it forwards all of them, plus the dialog and button index, to
 * PlaceListFragment.onPlaceMenuClick.
 */
public final class PlaceSaveListener implements DialogInterface.OnClickListener {
    public final PlaceListFragment fragment;
    public final long placeId;
    public final String placeName;
    public final double latitude;
    public final double longitude;
    public final int radius;

    public PlaceSaveListener(PlaceListFragment fragment, long placeId, String placeName, double latitude, double longitude, int radius) {
        this.fragment = fragment;
        this.placeId = placeId;
        this.placeName = placeName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // These values are fixed when the listener is built, so changes to the place made after
        // that are not seen here.
        PlaceListFragment.onPlaceMenuClick(this.fragment, this.placeId, this.placeName, this.latitude, this.longitude, radius, dialogInterface, i);
    }
}
