package app.altitude3;

import android.content.Context;

import app.network.WifiInfoProvider;

import app.monument.db.MonumentDatabase;

import manager.AltitudeManager;

public abstract class RepositoryFactory {

    /**
     * Every call builds a new provider, batch holder, database and wifi provider, so no two
     * managers made here share any of them.
     */
    public static AltitudeManager createAltitudeManager(Context context, boolean log) {
        AltitudeProvider provider = new AltitudeProvider(context);
        EmptyBatchHolder batchHolder = new EmptyBatchHolder(context);
        MonumentDatabase cacheHolder = new MonumentDatabase(context);
        WifiInfoProvider wifiInfoProvider = new WifiInfoProvider(context);
        return new AltitudeManager(provider, batchHolder, cacheHolder, wifiInfoProvider, log);
    }
}
