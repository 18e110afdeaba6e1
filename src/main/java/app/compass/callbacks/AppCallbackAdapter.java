/*
 * Passes each error given to a(...) to ConsentHelper.handleConsentFormResult, together with the
 * BaseCompassActivity stored at construction.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;
import fr.brirorio.compass.ConsentHelper;

public final class AppCallbackAdapter implements ac.b_2.a_2 {
    public final CompassApplication.BaseCompassActivity label;

    public AppCallbackAdapter(final CompassApplication.BaseCompassActivity label) {
        this.label = label;
    }

    @Override
    public final void a(final ac.e_2 error) {
        ConsentHelper.handleConsentFormResult(label, error);
    }
}
