/*
 * Decides whether the running app is an instant app and caches the answer together with the
 * application context it was computed for. A repeated call with the same application context
 * returns at once without querying again. Because the method is static synchronized, both shared
 * fields are read and written under the class lock.
 */
package app.context;

import android.content.Context;

import w9.n_2;

public abstract class InstantAppChecker {
    public static Boolean cachedInstantApp;
    public static Context cachedAppContext;

    // The result is cached for the last application context that was checked.
    public static synchronized boolean isInstantApp2(Context context) {
        Context appContext = context.getApplicationContext();
        Boolean cached;
        Context cachedContext;
        // The cache hits only when both fields are set and the stored context is the very same
        // object; a different application context forces a fresh check.
        if (cachedAppContext != null && (cached = cachedInstantApp) != null && (cachedContext = cachedAppContext) == appContext) {
            return cached;
        }
        cachedInstantApp = null;
        // When n_2.g() is true the package manager answers directly; otherwise the presence of the
        // instant-apps runtime class on the caller's class loader is taken as the answer.
        if (n_2.g()) {
            cachedInstantApp = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (ClassNotFoundException e) {
                cachedInstantApp = false;
            }
        }
        // The context is stored after the result, so the check above always sees a matching pair.
        InstantAppChecker.cachedAppContext = appContext;
        return cachedInstantApp;
    }
}
