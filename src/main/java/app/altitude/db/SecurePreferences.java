package app.altitude.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;

import app.fair.db.PreferenceKeyCipher;

public abstract class SecurePreferences {
    public static final LinkedHashMap preferencesCache = new LinkedHashMap();
    public static final Object cacheLock = new Object();

    /* Returns the cached encrypted preferences for the given name, creating them once if needed. */
    public static SharedPreferences open(Context context, String prefName) {
        // The first lookup takes cacheLock only for the read. On a miss the lookup is repeated under
        // cacheLock, so two callers racing on the same name do not each build and cache their own
        // CryptedPreferences.
        SharedPreferences cached;
        synchronized (cacheLock) {
            cached = (SharedPreferences) preferencesCache.get(prefName);
        }
        if (cached != null) {
            return cached;
        }
        synchronized (cacheLock) {
            SharedPreferences preferences = (SharedPreferences) preferencesCache.get(prefName);
            if (preferences == null) {
                String pass = PreferenceKeyCipher.keyFor(context, prefName);
                // Mode 0 is Context.MODE_PRIVATE. The pass for each name comes from
                // PreferenceKeyCipher.keyFor.
                CryptedPreferences cryptedPreferences = new CryptedPreferences(context.getSharedPreferences(prefName, 0), pass, context);
                preferencesCache.put(prefName, cryptedPreferences);
                preferences = cryptedPreferences;
            }
            return preferences;
        }
    }
}
