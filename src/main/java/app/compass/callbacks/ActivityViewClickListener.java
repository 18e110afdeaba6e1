/*
 * Click listener that sends every click, with the clicked view, to CompassActivity.onViewClick for
 * the activity held since construction.
 */
package app.compass.callbacks;

import android.view.View;

import fr.brirorio.compass.CompassActivity;

public final class ActivityViewClickListener implements View.OnClickListener {

    public final CompassActivity activity;

    public ActivityViewClickListener(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void onClick(View view) {
        CompassActivity.onViewClick(activity, view);
    }
}
