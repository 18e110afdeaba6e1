/*
 * Stateless ka.f_2 implementation that forwards each event it receives to
 * CompassApplication.handleEvent.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

public final class ApplicationEventListener implements ka.f_2 {

    @Override
    public final void a(ka.d_2.a_2 event) {
        CompassApplication.handleEvent(event);
    }
}
