package fr.brirorio.altimeter;

import android.content.Context;

import core.BaseContentProvider;

import startup.AppInitializer;

public final class OrganizeContentProvider extends BaseContentProvider {
    /**
     * Same call as BearingsContentProvider, so AppInitializer.init can be reached from either
     * provider.
     */
    @Override public void onCreate(Context context) {
        AppInitializer.INSTANCE.init(context);
    }
}
