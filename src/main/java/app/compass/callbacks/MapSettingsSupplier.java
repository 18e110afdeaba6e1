/*
 * Stateless Function0 whose every invocation returns the result of
 * MapPreferenceHandler.newInstance.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassMapSettings;

import kotlin.jvm.functions.Function0;

public final class MapSettingsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return CompassMapSettings.MapPreferenceHandler.newInstance();
    }
}
