package fr.brirorio.altimeter;

import android.content.Context;

import core.BaseContentProvider;

import androidx.startup.AppInitializer;

import fr.brirorio.compass.init.CompassConfigInitializer;
import fr.brirorio.compass.init.CompassSettingsInitializer;

public final class OrganizeContentProvider extends BaseContentProvider {
    /**
     * Same call as BearingsContentProvider, so the app initializers can be reached from either
     * provider.
     */
    @Override public void onCreate(Context context) {
        AppInitializer.getInstance(context).initializeComponent(CompassConfigInitializer.class);
        AppInitializer.getInstance(context).initializeComponent(CompassSettingsInitializer.class);
    }
}
