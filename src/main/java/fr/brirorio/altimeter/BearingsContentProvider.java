/*
 * Content provider whose creation hook starts, through AndroidX App Startup, the compass config
 * initializer and then the compass settings initializer, in that order.
 */
package fr.brirorio.altimeter;

import android.content.Context;

import core.BaseContentProvider;

import androidx.startup.AppInitializer;

import fr.brirorio.compass.init.CompassConfigInitializer;
import fr.brirorio.compass.init.CompassSettingsInitializer;

public final class BearingsContentProvider extends BaseContentProvider {
    @Override public void onCreate(Context context) {
        // App Startup runs each initializer once and caches its result, so repeat calls return
        // early.
        AppInitializer.getInstance(context).initializeComponent(CompassConfigInitializer.class);
        AppInitializer.getInstance(context).initializeComponent(CompassSettingsInitializer.class);
    }
}
