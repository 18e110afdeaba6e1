/*
 * Implements the same callback type as AppCallbackAdapter but routes each error to
 * CompassApplication.BaseCompassActivity.dispatchConsentUpdate for the stored activity.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

public final  class AppCallbackAdapter2 implements ac.b_2.a_2 {
     public final CompassApplication.BaseCompassActivity label;
 
     public AppCallbackAdapter2(final CompassApplication.BaseCompassActivity label) {
         this.label = label;
     }
 
     @Override
     public final void a(final ac.e_2 error) {
         CompassApplication.BaseCompassActivity.dispatchConsentUpdate(label, error);
     }
     
 }
