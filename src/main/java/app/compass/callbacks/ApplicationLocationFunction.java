/*
 * Stateless Function1 that casts its argument to Location and returns whatever
 * CompassApplication.onLocation returns for it.
 */
package app.compass.callbacks;

import android.location.Location;

import fr.brirorio.compass.CompassApplication;

import kotlin.jvm.functions.Function1;

public final class ApplicationLocationFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return CompassApplication.onLocation((Location) obj);
    }
}
