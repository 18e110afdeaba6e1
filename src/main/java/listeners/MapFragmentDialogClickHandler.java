/*
 * Dialog click listener that passes the dialog, plus the item index or button code Android
 * reports, to MapFragment.onLayerChosen for the fragment it holds.
 */
package listeners;

import android.content.DialogInterface;

import fr.brirorio.compass.fragment.MapFragment;

public final class MapFragmentDialogClickHandler implements DialogInterface.OnClickListener {
    public final MapFragment fragment;

    public MapFragmentDialogClickHandler(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MapFragment.onLayerChosen(this.fragment, dialogInterface, i);
    }
}
