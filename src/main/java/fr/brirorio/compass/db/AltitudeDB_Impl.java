/*
 * Concrete Room database for the application's tables. createOpenHelper connects a RoomOpenHelper,
 * which uses AltitudeSchemaCallback, to the configured SQLite open-helper factory.
 * createInvalidationTracker names the tables that are watched for changes. The auto-migration and
 * type-converter methods report no auto-migrations and no converters. The static helpers give
 * outside code access to the protected callback list and database field and to
 * invalidation-tracker setup. The volatile fields are per-instance slots, one for each DAO type.
 */
package fr.brirorio.compass.db;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.fair.db.AltitudeDao;
import app.altitude.db.RoomGravityDao;
import altitude.ScanCompletionListener;
import app.compass.callbacks.AltitudeSchemaCallback;
import app.courier.CourierDaoImpl;
import app.courier.StepDaoImpl;
import dao.WorkSpecDao;
import app.database.AccuracyDao;
import elevation.ElevationDao;
import fair.FairAltitudeDaoImpl;
import mapdb.MapDao;
import migration.Migration;
import app.monument.db.ImageryDaoImpl;
import app.monument.db.MonumentDao;
import app.monument.db.MonumentDaoImpl;
import altitude.dao.NationwideDaoImpl;
import app.peninsula.PeninsulaDao;
import room.DatabaseConfiguration;
import room.RoomOpenHelper;
import app.altitude3.AltitudeDaoImpl;
import app.trail.db.TrailDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AltitudeDB_Impl extends AltitudeDB {
    /**
     * Volatile so that a DAO reference written by one thread is seen by any other thread reading
     * the field.
     */
    public volatile AltitudeDao altitudeDao;
    public volatile WorkSpecDao workSpecDao;
    public volatile RoomGravityDao roomGravityDao;
    public volatile TrailDao trailDao;
    public volatile StepDaoImpl stepDao;
    public volatile CourierDaoImpl courierDao;
    public volatile ImageryDaoImpl imageryDao;
    public volatile AccuracyDao accuracyDao;
    public volatile MonumentDao monumentDao;
    public volatile MonumentDaoImpl monumentDaoImpl;
    public volatile NationwideDaoImpl nationwideDao;
    public volatile ElevationDao elevationDao;
    public volatile ScanCompletionListener scanCompletionListener;
    public volatile FairAltitudeDaoImpl fairAltitudeDao;
    public volatile MapDao mapDao;
    public volatile AltitudeDaoImpl altitudeDaoImpl;
    public volatile PeninsulaDao peninsulaDao;

    // Accessors used by the open-helper callback, which lives outside this class.
    public static List getCallbacks(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Every one of these list accessors reads the same mCallbacks field, so they all return one
     * and the same list.
     */
    public static List getCallbackList(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksOf(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List readCallbacks(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List currentCallbacks(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Passes the opened database to internalInitInvalidationTracker on the given instance.
     */
    public static void initInvalidationTracker(AltitudeDB_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List registeredCallbacks(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbackList(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List databaseCallbacks(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Writes the opened database straight into the instance's mDatabase field.
     */
    public static void setDatabase(AltitudeDB_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List roomCallbacks(AltitudeDB_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty, so no table aliases or view-to-table links are registered; only
        // the tables named below are tracked.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // These 17 table names are tracked; changes to a table left out here would not reach
        // invalidation observers.
        return new InvalidationTracker(this, hashMap, hashMap2, "altitude", "mountain", "gravity", "trail", "steps", "couriers", "imagery", "accuracy", "backtracking", "monument", "nationwide", "attribute", "bugs", "fair", "map", "base", "peninsula");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper receives the configuration, the schema callback and two hash strings,
        // which it passes on as its identity and legacy identity hash arguments.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new AltitudeSchemaCallback(this), "a2c1a28d7a2dec17b44ce2b4b55681b3", "fc4273cffde446fe08a05fc1561ee7b5");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        // Registering openHelper as the callback routes the framework's create, open and upgrade
        // events through RoomOpenHelper and so to the schema callback.
        builder.callback(openHelper);
        // The configured factory builds the real helper, so the SQLite implementation in use
        // depends on the configuration.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // Returns an empty list whatever map is passed in, so no auto-migrations run.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Returns a new empty set on each call, so no auto-migration spec classes are required.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // All 17 DAO types map to the same shared empty list, so none of them declares a required
        // type converter.
        List list = Collections.EMPTY_LIST;
        map.put(AltitudeDao.class, list);
        map.put(WorkSpecDao.class, list);
        map.put(RoomGravityDao.class, list);
        map.put(TrailDao.class, list);
        map.put(StepDaoImpl.class, list);
        map.put(CourierDaoImpl.class, list);
        map.put(ImageryDaoImpl.class, list);
        map.put(AccuracyDao.class, list);
        map.put(MonumentDao.class, list);
        map.put(MonumentDaoImpl.class, list);
        map.put(NationwideDaoImpl.class, list);
        map.put(ElevationDao.class, list);
        map.put(ScanCompletionListener.class, list);
        map.put(FairAltitudeDaoImpl.class, list);
        map.put(MapDao.class, list);
        map.put(AltitudeDaoImpl.class, list);
        map.put(PeninsulaDao.class, list);
        return map;
    }
}
