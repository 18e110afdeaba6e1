/*
 * Hands out data-access objects for one database, creating each underlying DAO implementation on
 * first request and caching it in a field of the database object, so later requests, and any other
 * provider over the same database, share it. Every getter except getSearchDao wraps that shared
 * implementation in a new wrapper on each call, so the implementation is cached but the wrappers
 * are not. clearAllTables goes through every DAO and deletes its rows. getDaoFor picks a DAO from
 * the runtime type of the object it is given. The database passed in must be an AltitudeDB_Impl,
 * because each lazy getter casts to it and the cast would throw otherwise.
 */
package app.altitude;

import accuracy.Accuracy;
import accuracy.Layer;

import app.altitude3.AltitudeStore;
import altitude.RouteDaoImpl;

import bounds.BoundDaoImpl;

import cache.Cache;

import config.SettingsDaoImpl;
import config.TileDaoImpl;

import app.fair.db.FairDao;
import dao.StatsDaoImpl;
import dao.StatsSource;

import app.network.MountDao;

import mode.level.DefaultFailure;

import fr.brirorio.compass.db.AltitudeDB;
import fr.brirorio.compass.db.AltitudeDB_Impl;

import geometry.Bound;

import history.HistoryDaoImpl;

import java.util.Objects;

import jobs.BleCallback;
import jobs.Marker;
import jobs.Profile;
import jobs.Settings;

import kotlin.NoWhenBranchMatchedException;

import layers.CacheDaoImpl;
import layers.LayerDaoImpl;
import layers.MarkerDaoImpl;

import locations.LocationDaoImpl;

import map.MapDao;
import map.MapSource;

import model.Location;
import model.Mountain;
import model.Record;
import model.ServiceBase;
import model.Unit;

import nationwide.WaypointDaoImpl;

import profiles.ProfileDaoImpl;

import records.RecordDao;

import app.peninsula.BaseDao;
import routes.ElevationDaoImpl;

import routing.Route;

import app.scan.BaseScope;

import storage.DatabaseHandle;
import storage.FailureDao;

import tiles.Tile;

import tracks.MountainDao;
import tracks.RecordDaoImpl;
import tracks.TrackDaoImpl;
import tracks.UnitDaoImpl;

import app.storage.Empty;
import app.trail.db.TrailDao;

import waypoints.NationwideDao;

public final class AltitudeDaoProvider {
    /**
     * Held as the general handle type. Getters cast it to AltitudeDB_Impl to reach the cached DAO
     * fields, and to AltitudeDB to reach mountainDao and trailDao.
     */
    public final DatabaseHandle database;

    /**
     * Only stores the database; no DAO is created until a getter first asks for it.
     */
    public AltitudeDaoProvider(AltitudeDB altitudeDB) {
        this.database = altitudeDB;
    }

    /**
     * Returns the location DAO inside a FailureDao. The wrapper is new on every call, but the
     * LocationDaoImpl inside it is made once per database and then shared.
     */
    public final FailureDao getLocationDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        LocationDaoImpl locationDao;
        // Fast path: once the implementation exists, it is returned without taking the lock.
        if (db.locationDao != null) {
            locationDao = db.locationDao;
        } else {
            // Locks the database object itself, which is the same monitor every lazy getter here
            // uses, so creation of any DAO on one database happens one thread at a time.
            synchronized (db) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and getting the lock. Without this check, a second
                // instance would overwrite the first and callers could hold different ones.
                if (db.locationDao == null) {
                    db.locationDao = new LocationDaoImpl(db);
                }
                locationDao = db.locationDao;
            }
        }
        return new FailureDao(locationDao);
    }

    /**
     * Same lazy, shared creation as getLocationDao, returning the TrackDaoImpl inside a new
     * DelegatingDao whose delegate field exposes it.
     */
    public final DelegatingDao getTrackDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        TrackDaoImpl trackDao;
        if (db.trackDao != null) {
            trackDao = db.trackDao;
        } else {
            synchronized (db) {
                if (db.trackDao == null) {
                    db.trackDao = new TrackDaoImpl(db);
                }
                trackDao = db.trackDao;
            }
        }
        return new DelegatingDao(trackDao);
    }

    /**
     * Deletes all rows through each DAO in turn. Getters that have not run yet create their
     * implementations here first, so this also works on a fresh provider. Nothing is caught, so an
     * exception from one deleteAll stops the sequence and leaves the later tables untouched.
     */
    public final void clearAllTables() {
        this.getRecordDao().dao.deleteAll();
        this.getLocationDao().dao.deleteAll();
        this.getUnitDao().delegate.deleteAll();
        this.getBoundDao().delegate.deleteAll();
        this.getSettingsDao().delegate.deleteAll();
        // The tile implementation is fetched with the same lazy, locked creation as getTileDao and
        // is cleared directly rather than through a DelegatingDao.
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        FairDao tileDao;
        if (db.tileDao != null) {
            tileDao = db.tileDao;
        } else {
            synchronized (db) {
                if (db.tileDao == null) {
                    db.tileDao = new TileDaoImpl(db);
                }
                tileDao = db.tileDao;
            }
        }
        tileDao.deleteAll();
        this.getMarkerDao().delegate.deleteAll();
        this.getProfileDao().delegate.deleteAll();
        this.getCacheDao().delegate.deleteAll();
        this.getLayerDao().delegate.deleteAll();
        this.getWaypointDao().dao.deleteAll();
        this.getHistoryDao().delegate.deleteAll();
        this.getTrackDao().delegate.deleteAll();
        this.getStatsDao().delegate.deleteAll();
        this.getSearchDao().deleteAll();
        // mountainDao and trailDao are read straight from AltitudeDB fields with no lazy creation
        // here, so each must already be set when this runs or the deleteAll call fails with a
        // NullPointerException.
        MountainDao mountainDao = ((AltitudeDB) this.database).mountainDao;
        mountainDao.deleteAll();
        TrailDao trailDao = ((AltitudeDB) this.database).trailDao;
        trailDao.deleteAll();
        this.getRouteDao().dao.deleteAll();
        this.getElevationDao().dao.deleteAll();
    }

    /**
     * Lazily creates the shared SettingsDaoImpl and returns it inside a new DelegatingDao.
     */
    public final DelegatingDao getSettingsDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        SettingsDaoImpl settingsDao;
        if (db.settingsDao != null) {
            settingsDao = db.settingsDao;
        } else {
            synchronized (db) {
                if (db.settingsDao == null) {
                    db.settingsDao = new SettingsDaoImpl(db);
                }
                settingsDao = db.settingsDao;
            }
        }
        return new DelegatingDao(settingsDao);
    }

    /**
     * Lazily creates the shared HistoryDaoImpl; getDaoFor repeats this same creation inline for
     * Accuracy.
     */
    public final DelegatingDao getHistoryDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        HistoryDaoImpl historyDao;
        if (db.historyDao != null) {
            historyDao = db.historyDao;
        } else {
            synchronized (db) {
                if (db.historyDao == null) {
                    db.historyDao = new HistoryDaoImpl(db);
                }
                historyDao = db.historyDao;
            }
        }
        return new DelegatingDao(historyDao);
    }

    /**
     * Lazily creates the shared ElevationDaoImpl and returns it inside a new MountDao, whose dao
     * field clearAllTables uses.
     */
    public final MountDao getElevationDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        ElevationDaoImpl elevationDao;
        if (db.elevationDao != null) {
            elevationDao = db.elevationDao;
        } else {
            synchronized (db) {
                if (db.elevationDao == null) {
                    db.elevationDao = new ElevationDaoImpl(db);
                }
                elevationDao = db.elevationDao;
            }
        }
        return new MountDao(elevationDao);
    }

    /**
     * Unlike the other getters, this returns the cached MapDao itself rather than a fresh wrapper,
     * so every call on one database gives back the same object.
     */
    public final MapDao getSearchDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        if (db.searchDao != null) {
            return db.searchDao;
        }
        MapDao searchDao;
        synchronized (db) {
            if (db.searchDao == null) {
                db.searchDao = new MapDao(db);
            }
            searchDao = db.searchDao;
        }
        return searchDao;
    }

    /**
     * Lazily creates the shared RouteDaoImpl and returns it inside a new BaseDao.
     */
    public final BaseDao getRouteDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        RouteDaoImpl routeDao;
        if (db.routeDao != null) {
            routeDao = db.routeDao;
        } else {
            synchronized (db) {
                if (db.routeDao == null) {
                    db.routeDao = new RouteDaoImpl(db);
                }
                routeDao = db.routeDao;
            }
        }
        return new BaseDao(routeDao);
    }

    /**
     * Lazily creates the shared WaypointDaoImpl and returns it inside a new NationwideDao.
     */
    public final NationwideDao getWaypointDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        WaypointDaoImpl waypointDao;
        if (db.waypointDao != null) {
            waypointDao = db.waypointDao;
        } else {
            synchronized (db) {
                if (db.waypointDao == null) {
                    db.waypointDao = new WaypointDaoImpl(db);
                }
                waypointDao = db.waypointDao;
            }
        }
        return new NationwideDao(waypointDao);
    }

    /**
     * Picks a DAO by testing the runtime type in a fixed order, and the first match wins. For
     * example, an object that is both a Location and a Record gets the location DAO, because
     * Location is tested first. A type outside the list throws NoWhenBranchMatchedException rather
     * than returning null.
     */
    public final FairDao getDaoFor(ServiceBase runner) {
        FairDao dao;
        if (runner instanceof DefaultFailure) {
            dao = this.getLocationDao();
        } else if (runner instanceof BleCallback) {
            dao = this.getWaypointDao();
        } else if (runner instanceof MapSource) {
            dao = this.getSearchDao();
        } else if (runner instanceof Mountain) {
            // Mountain and Empty map to DAOs read directly from AltitudeDB fields, with no lazy
            // creation.
            dao = ((AltitudeDB) this.database).mountainDao;
        } else if (runner instanceof Empty) {
            dao = ((AltitudeDB) this.database).trailDao;
        } else if (runner instanceof Location) {
            dao = this.getLocationDao();
        } else if (runner instanceof Record) {
            dao = this.getRecordDao();
        } else if (runner instanceof BaseScope) {
            dao = this.getTrackDao();
        } else if (runner instanceof Unit) {
            dao = this.getUnitDao();
        } else if (runner instanceof Bound) {
            dao = this.getBoundDao();
        } else if (runner instanceof Accuracy) {
            // Builds the history DAO inline, using the same locked creation as getHistoryDao, and
            // wraps it in a DelegatingDao.
            AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
            HistoryDaoImpl historyDao;
            if (db.historyDao != null) {
                historyDao = db.historyDao;
            } else {
                synchronized (db) {
                    if (db.historyDao == null) {
                        db.historyDao = new HistoryDaoImpl(db);
                    }
                    historyDao = db.historyDao;
                }
            }
            dao = new DelegatingDao(historyDao);
        } else if (runner instanceof Marker) {
            dao = this.getMarkerDao();
        } else if (runner instanceof Settings) {
            dao = this.getSettingsDao();
        } else if (runner instanceof Cache) {
            dao = this.getCacheDao();
        } else if (runner instanceof StatsSource) {
            dao = this.getStatsDao();
        } else if (runner instanceof Layer) {
            dao = this.getLayerDao();
        } else if (runner instanceof Profile) {
            dao = this.getProfileDao();
        } else if (runner instanceof Tile) {
            dao = this.getTileDao();
        } else if (runner instanceof Route) {
            dao = this.getRouteDao();
        } else if (runner instanceof AltitudeStore) {
            dao = this.getElevationDao();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Every getter returns a non-null object, so null comes back only when the mountainDao or
        // trailDao field read above is null.
        if (Objects.nonNull(dao)) {
            return dao;
        }
        return null;
    }

    /**
     * Lazily creates the shared MarkerDaoImpl and returns it inside a new DelegatingDao.
     */
    public final DelegatingDao getMarkerDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        MarkerDaoImpl markerDao;
        if (db.markerDao != null) {
            markerDao = db.markerDao;
        } else {
            synchronized (db) {
                if (db.markerDao == null) {
                    db.markerDao = new MarkerDaoImpl(db);
                }
                markerDao = db.markerDao;
            }
        }
        return new DelegatingDao(markerDao);
    }

    /**
     * Lazily creates the shared ProfileDaoImpl and returns it inside a new DelegatingDao.
     */
    public final DelegatingDao getProfileDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        ProfileDaoImpl profileDao;
        if (db.profileDao != null) {
            profileDao = db.profileDao;
        } else {
            synchronized (db) {
                if (db.profileDao == null) {
                    db.profileDao = new ProfileDaoImpl(db);
                }
                profileDao = db.profileDao;
            }
        }
        return new DelegatingDao(profileDao);
    }

    /**
     * Lazily creates the shared UnitDaoImpl and returns it inside a new DelegatingDao.
     */
    public final DelegatingDao getUnitDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        UnitDaoImpl unitDao;
        if (db.unitDao != null) {
            unitDao = db.unitDao;
        } else {
            synchronized (db) {
                if (db.unitDao == null) {
                    db.unitDao = new UnitDaoImpl(db);
                }
                unitDao = db.unitDao;
            }
        }
        return new DelegatingDao(unitDao);
    }

    /**
     * Returns a BoundDaoWrapper, which holds the BoundDaoImpl both as its delegate and in a field
     * typed as BoundDaoImpl.
     */
    public final BoundDaoWrapper getBoundDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        BoundDaoImpl boundDao;
        if (db.boundDao != null) {
            boundDao = db.boundDao;
        } else {
            synchronized (db) {
                if (db.boundDao == null) {
                    db.boundDao = new BoundDaoImpl(db);
                }
                boundDao = db.boundDao;
            }
        }
        return new BoundDaoWrapper(boundDao);
    }

    /**
     * Lazily creates the shared CacheDaoImpl and returns it inside a new DelegatingDao.
     */
    public final DelegatingDao getCacheDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        CacheDaoImpl cacheDao;
        if (db.cacheDao != null) {
            cacheDao = db.cacheDao;
        } else {
            synchronized (db) {
                if (db.cacheDao == null) {
                    db.cacheDao = new CacheDaoImpl(db);
                }
                cacheDao = db.cacheDao;
            }
        }
        return new DelegatingDao(cacheDao);
    }

    /**
     * Shares its TileDaoImpl with clearAllTables, which creates and caches it in the same field.
     */
    public final DelegatingDao getTileDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        TileDaoImpl tileDao;
        if (db.tileDao != null) {
            tileDao = db.tileDao;
        } else {
            synchronized (db) {
                if (db.tileDao == null) {
                    db.tileDao = new TileDaoImpl(db);
                }
                tileDao = db.tileDao;
            }
        }
        return new DelegatingDao(tileDao);
    }

    /**
     * Lazily creates the shared LayerDaoImpl and returns it inside a new DelegatingDao.
     */
    public final DelegatingDao getLayerDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        LayerDaoImpl layerDao;
        if (db.layerDao != null) {
            layerDao = db.layerDao;
        } else {
            synchronized (db) {
                if (db.layerDao == null) {
                    db.layerDao = new LayerDaoImpl(db);
                }
                layerDao = db.layerDao;
            }
        }
        return new DelegatingDao(layerDao);
    }

    /**
     * Lazily creates the shared RecordDaoImpl and returns it inside a new RecordDao, whose dao
     * field clearAllTables uses.
     */
    public final RecordDao getRecordDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        RecordDaoImpl recordDao;
        if (db.recordDao != null) {
            recordDao = db.recordDao;
        } else {
            synchronized (db) {
                if (db.recordDao == null) {
                    db.recordDao = new RecordDaoImpl(db);
                }
                recordDao = db.recordDao;
            }
        }
        return new RecordDao(recordDao);
    }

    /**
     * Lazily creates the shared StatsDaoImpl and returns it inside a new DelegatingDao.
     */
    public final DelegatingDao getStatsDao() {
        AltitudeDB_Impl db = (AltitudeDB_Impl) this.database;
        StatsDaoImpl statsDao;
        if (db.statsDao != null) {
            statsDao = db.statsDao;
        } else {
            synchronized (db) {
                if (db.statsDao == null) {
                    db.statsDao = new StatsDaoImpl(db);
                }
                statsDao = db.statsDao;
            }
        }
        return new DelegatingDao(statsDao);
    }
}
