/*
 * Base Room database type that also implements AltitudeAccess and holds gravity and trail store
 * fields alongside the static shared instance and its lock.
 */
package fr.brirorio.compass.db;

import access.AltitudeAccess;
import app.altitude.db.PrefsGravityStore;
import room.RoomDatabase;
import stores.TrailStore;

public abstract class AltitudeDB extends RoomDatabase implements AltitudeAccess {
    // Shared database instance, created under lock.
    public static volatile AltitudeDB instance;
    /**
     * Only used as a monitor object, so its identity matters and its contents do not.
     */
    public static final Object lock = new Object();
    public PrefsGravityStore gravityStore;
    public TrailStore trailStore;
}
