package app.places.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.brirorio.compass.R;

/**
 * RecyclerView row holder that looks up the name and coordinates TextViews once, when it is
 * created, and exposes them through getters. It also attaches the given click and long-click
 * listeners to the whole row. If the layout lacks either id, findViewById returns null and so does
 * the matching getter.
 */
public final class PlaceSimpleViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView coordinatesView;

    public PlaceSimpleViewHolder(View itemView, View.OnClickListener callBack, View.OnLongClickListener onLongClickListener) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.place_name);
        this.coordinatesView = (TextView) itemView.findViewById(R.id.place_coordinates);


        // Tagging the row with its holder lets a listener that receives only the View get the
        // holder back through getTag.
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
}
