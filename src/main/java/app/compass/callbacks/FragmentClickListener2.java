/*
 * Click listener that forwards the clicked view and the stored fragment to
 * CompassFragment.onTrackingButtonClicked; it shares the view type of FragmentClickListener but
 * calls a different handler.
 */
package app.compass.callbacks;

import android.view.View;

import fr.brirorio.compass.CompassFragment;

public final class FragmentClickListener2 implements View.OnClickListener {
     public final CompassFragment fragment;
 
     public FragmentClickListener2(final CompassFragment fragment) {
         this.fragment = fragment;
     }
 
     @Override
     public final void onClick(final View rootView) {
         CompassFragment.onTrackingButtonClicked(fragment, rootView);
     }
 }
