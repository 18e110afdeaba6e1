/*
 * Click listener that routes every click, with the clicked view, to
 * CompassActivity.onOtherViewClick for the activity held since construction.
 */
package app.compass.callbacks;

import android.view.View;

import fr.brirorio.compass.CompassActivity;

public final class ActivityOtherClickListener implements View.OnClickListener {

    public final CompassActivity activity;

    public ActivityOtherClickListener(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void onClick(View view) {
        CompassActivity.onOtherViewClick(activity, view);
    }
}
