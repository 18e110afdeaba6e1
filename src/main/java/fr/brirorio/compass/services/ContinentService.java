/*
 * Android service that cannot be bound: onBind delegates to bindNotImplemented, which always
 * throws NotImplementedError, while onUnbind keeps the base Service behaviour.
 */
package fr.brirorio.compass.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.NotImplementedError;

public final class ContinentService extends Service {
    public final IBinder bindNotImplemented(Intent intent) {
        throw new NotImplementedError(null, 1, null);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return bindNotImplemented(intent);
    }

    @Override // android.app.Service
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
