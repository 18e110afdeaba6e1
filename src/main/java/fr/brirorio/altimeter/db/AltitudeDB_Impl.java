/*
 * Room database implementation for fourteen tables. It builds the SQLite open helper from the
 * supplied configuration, tracks changes on all fourteen tables, and declares which type
 * converters each DAO needs. Each DAO accessor creates its instance once, on first call, under
 * double-checked locking, and keeps it in a volatile field. The static helpers give outside code
 * access to the inherited fields h and a and to the inherited method s.
 */
package fr.brirorio.altimeter.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import core.CacheDaoImpl;

import e1.o_2;
import e1.p0_2;

import gps.GpsDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import place.PlaceDaoImpl;

import settings.SettingsDaoImpl;

import stats.StatsDaoImpl;

import sync.TrackPointDaoImpl;

import tracking.ElevationDaoImpl;
import tracking.RouteDaoImpl;
import tracking.SessionDaoImpl;

import waypoint.ProfileDaoImpl;

@SuppressWarnings("unchecked")
public final class AltitudeDB_Impl extends AltitudeDB {
    /**
     * Each DAO field starts null and is set once by its accessor. volatile makes a thread that
     * reads a non-null value outside the lock see a fully built instance. Field names do not match
     * the DAO types: for example, bugsDao holds the RouteDaoImpl that routeDao() returns.
     */
    public volatile ElevationDaoImpl altitudeDao;

    public volatile GpsDaoImpl mountainDao;

    public volatile SessionDaoImpl gravityDao;

    public volatile barometer.BarometerDaoImpl trailDao;

    public volatile CacheDaoImpl compassDao;

    public volatile waypoint.WaypointDaoImpl stepsDao;

    public volatile ProfileDaoImpl couriersDao;

    public volatile sync.SyncDaoImpl imageryDao;

    public volatile PlaceDaoImpl accuracyDao;

    public volatile sync.AltitudeRecordDaoImpl backtrackingDao;

    public volatile TrackPointDaoImpl monumentDao;

    public volatile StatsDaoImpl nationwideDao;

    public volatile SettingsDaoImpl attributeDao;

    public volatile RouteDaoImpl bugsDao;

    // Static accessors to the inherited callbacks list and database state
    public static List getCallbacks(AltitudeDB_Impl impl) {
        // This method and the eight list helpers like it all return the same inherited field h by
        // reference and differ only in name. A change made through the returned list is a change
        // to the database's own list.
        return impl.h;
    }

    public static List getCallbackList(AltitudeDB_Impl impl) {
        return impl.h;
    }

    public static List getRegisteredCallbacks(AltitudeDB_Impl impl) {
        return impl.h;
    }

    public static List getDatabaseCallbacks(AltitudeDB_Impl impl) {
        return impl.h;
    }

    public static List readCallbacks(AltitudeDB_Impl impl) {
        return impl.h;
    }

    public static void initInvalidationTracker(AltitudeDB_Impl impl, SupportSQLiteDatabase database) {
        // Only forwards the database to the inherited method s; it adds no logic of its own.
        impl.s(database);
    }

    public static List fetchCallbacks(AltitudeDB_Impl impl) {
        return impl.h;
    }

    public static List loadCallbacks(AltitudeDB_Impl impl) {
        return impl.h;
    }

    public static SupportSQLiteDatabase setDatabase(AltitudeDB_Impl impl, SupportSQLiteDatabase database) {
        // Overwrites the inherited field a and returns the same database so the call can be used
        // inline.
        impl.a = database;
        return database;
    }

    public static List obtainCallbacks(AltitudeDB_Impl impl) {
        return impl.h;
    }

    public static List callbacksOf(AltitudeDB_Impl impl) {
        return impl.h;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(o_2 configuration) {
        // The open callback wraps the configuration with a schema.OpenHelperDelegate bound to this
        // database. The two hex strings are passed through unchanged.
        final p0_2 _openCallback = new p0_2(configuration, new schema.OpenHelperDelegate(this, 30), "d7e706fd26d3638a93d7f4333779487b", "07f37d8031012b9e9f37a3ce99ff84c8");
        // The helper configuration reuses configuration.b and configuration.c and sets the
        // callback built above, so open events on the database go through the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(configuration.b).c(configuration.c).b(_openCallback).a();
        // The helper itself comes from the factory call on configuration.a. This method only puts
        // its inputs together.
        final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are mapped onto the tracked tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the named tables are observed. A table missing from this list would not raise
        // change notifications, so any new table needs its name added here.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "altitude","mountain","gravity","trail","compass","steps","couriers","imagery","accuracy","backtracking","monument","nationwide","attribute","bugs");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the converter classes it requires. Room checks that these are
        // supplied when the database is built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ElevationDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(GpsDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(SessionDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(barometer.BarometerDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(CacheDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(waypoint.WaypointDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(ProfileDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(sync.SyncDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(PlaceDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(sync.AltitudeRecordDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(TrackPointDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(StatsDaoImpl.class, Collections.emptyList());
        _typeConvertersMap.put(SettingsDaoImpl.class, Collections.emptyList());
        // RouteDaoImpl is the only DAO that needs a converter, waypoint.RouteConverters; every
        // other DAO maps to an empty list.
        _typeConvertersMap.put(RouteDaoImpl.class, Arrays.asList(waypoint.RouteConverters.class));
        return _typeConvertersMap;
    }

    @Override
    public ElevationDaoImpl elevationDao() {
        // Fast path with no lock. After the first successful call, every later call returns here.
        if (altitudeDao != null) {
            return altitudeDao;
        } else {
            synchronized(this) {
                // The value is checked again inside the lock because another thread may have
                // created the DAO while this one waited. For example, if threads A and B both see
                // null, A creates the instance and B then finds it set and reuses it, so only one
                // ElevationDaoImpl exists.
                if(altitudeDao == null) {
                    altitudeDao = new ElevationDaoImpl(this);
                }
                return altitudeDao;
            }
        }
    }

    @Override
    public RouteDaoImpl routeDao() {
        // Same lazy pattern as elevationDao. The RouteDaoImpl is kept in bugsDao.
        if (bugsDao != null) {
            return bugsDao;
        } else {
            synchronized(this) {
                if(bugsDao == null) {
                    bugsDao = new RouteDaoImpl(this);
                }
                return bugsDao;
            }
        }
    }

    @Override
    public waypoint.WaypointDaoImpl waypointDao() {
        // The WaypointDaoImpl is kept in stepsDao.
        if (stepsDao != null) {
            return stepsDao;
        } else {
            synchronized(this) {
                if(stepsDao == null) {
                    stepsDao = new waypoint.WaypointDaoImpl(this);
                }
                return stepsDao;
            }
        }
    }

    @Override
    public SessionDaoImpl sessionDao() {
        // The SessionDaoImpl is kept in gravityDao.
        if (gravityDao != null) {
            return gravityDao;
        } else {
            synchronized(this) {
                if(gravityDao == null) {
                    gravityDao = new SessionDaoImpl(this);
                }
                return gravityDao;
            }
        }
    }

    @Override
    public SettingsDaoImpl settingsDao() {
        // The SettingsDaoImpl is kept in attributeDao.
        if (attributeDao != null) {
            return attributeDao;
        } else {
            synchronized(this) {
                if(attributeDao == null) {
                    attributeDao = new SettingsDaoImpl(this);
                }
                return attributeDao;
            }
        }
    }

    @Override
    public sync.AltitudeRecordDaoImpl altitudeRecordDao() {
        // The AltitudeRecordDaoImpl is kept in backtrackingDao.
        if (backtrackingDao != null) {
            return backtrackingDao;
        } else {
            synchronized(this) {
                if(backtrackingDao == null) {
                    backtrackingDao = new sync.AltitudeRecordDaoImpl(this);
                }
                return backtrackingDao;
            }
        }
    }

    @Override
    public GpsDaoImpl gpsDao() {
        // The GpsDaoImpl is kept in mountainDao.
        if (mountainDao != null) {
            return mountainDao;
        } else {
            synchronized(this) {
                if(mountainDao == null) {
                    mountainDao = new GpsDaoImpl(this);
                }
                return mountainDao;
            }
        }
    }

    @Override
    public TrackPointDaoImpl trackPointDao() {
        // The TrackPointDaoImpl is kept in monumentDao.
        if (monumentDao != null) {
            return monumentDao;
        } else {
            synchronized(this) {
                if(monumentDao == null) {
                    monumentDao = new TrackPointDaoImpl(this);
                }
                return monumentDao;
            }
        }
    }

    @Override
    public StatsDaoImpl statsDao() {
        // The StatsDaoImpl is kept in nationwideDao.
        if (nationwideDao != null) {
            return nationwideDao;
        } else {
            synchronized(this) {
                if(nationwideDao == null) {
                    nationwideDao = new StatsDaoImpl(this);
                }
                return nationwideDao;
            }
        }
    }

    @Override
    public sync.SyncDaoImpl syncDao() {
        // The SyncDaoImpl is kept in imageryDao.
        if (imageryDao != null) {
            return imageryDao;
        } else {
            synchronized(this) {
                if(imageryDao == null) {
                    imageryDao = new sync.SyncDaoImpl(this);
                }
                return imageryDao;
            }
        }
    }

    @Override
    public ProfileDaoImpl profileDao() {
        // The ProfileDaoImpl is kept in couriersDao.
        if (couriersDao != null) {
            return couriersDao;
        } else {
            synchronized(this) {
                if(couriersDao == null) {
                    couriersDao = new ProfileDaoImpl(this);
                }
                return couriersDao;
            }
        }
    }

    @Override
    public CacheDaoImpl cacheDao() {
        // The CacheDaoImpl is kept in compassDao.
        if (compassDao != null) {
            return compassDao;
        } else {
            synchronized(this) {
                if(compassDao == null) {
                    compassDao = new CacheDaoImpl(this);
                }
                return compassDao;
            }
        }
    }

    @Override
    public barometer.BarometerDaoImpl barometerDao() {
        // The BarometerDaoImpl is kept in trailDao.
        if (trailDao != null) {
            return trailDao;
        } else {
            synchronized(this) {
                if(trailDao == null) {
                    trailDao = new barometer.BarometerDaoImpl(this);
                }
                return trailDao;
            }
        }
    }

    @Override
    public PlaceDaoImpl placeDao() {
        // The PlaceDaoImpl is kept in accuracyDao. Like every accessor here, it locks on this
        // database, so first calls to different DAOs also wait on each other.
        if (accuracyDao != null) {
            return accuracyDao;
        } else {
            synchronized(this) {
                if(accuracyDao == null) {
                    accuracyDao = new PlaceDaoImpl(this);
                }
                return accuracyDao;
            }
        }
    }
}
