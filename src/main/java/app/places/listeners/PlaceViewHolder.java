package app.places.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.brirorio.compass.R;

/**
 * RecyclerView row holder that caches the name, distance, bearing, coordinates and icon views of
 * one place row, so binding a row does not repeat findViewById. It attaches the given click and
 * long-click listeners to the whole row.
 */
public final class PlaceViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView coordinatesView;
    public final TextView distanceView;
    public final TextView bearingView;
    public final ImageView iconView;

    public PlaceViewHolder(View itemView, View.OnClickListener callBack, View.OnLongClickListener onLongClickListener) {
        super(itemView);

        // Each lookup runs once per holder. If the inflated layout lacks one of these ids, the
        // field stays null and its getter returns null.
        nameView = (TextView) itemView.findViewById(R.id.place_name);
        distanceView = (TextView) itemView.findViewById(R.id.place_distance);
        bearingView = (TextView) itemView.findViewById(R.id.place_bearing);
        coordinatesView = (TextView) itemView.findViewById(R.id.place_coordinates);
        iconView = (ImageView) itemView.findViewById(R.id.place_icon);
        // Storing the holder as the row's tag lets click, long-click and touch handlers that
        // receive only the View recover this holder and its cached views.
        itemView.setTag(this);
        itemView.setOnClickListener(callBack);
        itemView.setOnLongClickListener(onLongClickListener);
    }

    public final TextView getNameView() {
        return this.nameView;
    }

    public final TextView getCoordinatesView() {
        return this.coordinatesView;
    }

    public final TextView getDistanceView() {
        return this.distanceView;
    }

    public final TextView getBearingView() {
        return this.bearingView;
    }

    public final ImageView getIconView() {
        return this.iconView;
    }
}
