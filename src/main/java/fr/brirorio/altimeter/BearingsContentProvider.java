package fr.brirorio.altimeter;

import android.content.Context;

import core.BaseContentProvider;

import startup.AppInitializer;

public final class BearingsContentProvider extends BaseContentProvider {
    /**
     * Its only job is running AppInitializer with this context. OrganizeContentProvider makes the
     * same call.
     */
    @Override public void onCreate(Context context) {
        AppInitializer.INSTANCE.init(context);
    }
}
