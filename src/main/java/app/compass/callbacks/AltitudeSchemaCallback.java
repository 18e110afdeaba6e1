/*
 * Defines the SQLite layout of a Room database and keeps the file in step with it. Room's open
 * helper calls createAllTables on a fresh file, dropAllTables before a destructive rebuild,
 * onCreate and onOpen around those events, and onValidateSchema after migrations to compare the
 * live tables with the expected ones. The DDL in createAllTables and the expectations in
 * onValidateSchema describe the same seventeen tables, column by column and index by index, so a
 * change to one must be mirrored in the other or validation fails. The database object given to
 * the constructor is shared by every lifecycle method: its callback lists receive forwarded
 * create, open and destructive-migration events, and onOpen hands it the opened connection.
 */
package app.compass.callbacks;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Room's open helper, not app code, decides when each override runs; the class and every override
 * are final, so the lifecycle behaviour for this database is fixed here and cannot be altered by a
 * subclass.
 */
public final class AltitudeSchemaCallback extends RoomOpenHelper.Delegate {

    /**
     * The database this delegate serves. dropAllTables, onCreate and onOpen read its callback
     * lists through static accessors, and onOpen passes it the connection. It is assigned once in
     * the constructor and never reassigned.
     */
    public final AltitudeDB_Impl altitudeDB;

    public AltitudeSchemaCallback(AltitudeDB_Impl altitudeDB) {
        // 62 is the schema version given to the base Delegate; Room compares it with the version
        // stored in the file to choose between creating, migrating and opening as is, so it has to
        // rise whenever a table, column or index below changes.
        super(62);

        // Assigned after super because the base constructor takes only the version; Room does not
        // call any override until it opens the file, by which time this field is set.
        this.altitudeDB = altitudeDB;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // acme is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and AUTOINCREMENT keeps
        // new keys above every key ever issued: after rows 1 to 5 exist and row 5 is deleted, the
        // next insert gets 6, not 5. elevation, elevation_patterns, height, id and incline lack
        // NOT NULL and may hold NULL; every other column must be given a value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `altitude` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity` INTEGER NOT NULL, `AMSL` INTEGER NOT NULL, `UTM` REAL NOT NULL, `above_sea` REAL NOT NULL, `atmosphere` TEXT NOT NULL, `elevation` REAL, `elevation_patterns` REAL, `height` REAL, `id` REAL, `incline` REAL, `arrival_time` INTEGER NOT NULL)");
        // Every table except peninsula gets a plain index on acme next to its primary key;
        // onValidateSchema lists each of these indexes too, so dropping or altering one here
        // without changing the matching entry there makes validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_altitude_acme` ON `altitude` (`acme`)");
        // Unique over AMSL, UTM and above_sea, all three NOT NULL, so the rule covers every row: a
        // second row with the same three values is rejected with a constraint error unless the
        // inserting statement picks another conflict action.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_altitude_AMSL_UTM_above_sea` ON `altitude` (`AMSL`, `UTM`, `above_sea`)");
        // Non-unique and led by AMSL, so SQLite can use it for filters on AMSL alone, on AMSL plus
        // atmosphere, or on all three columns, but not for atmosphere or arrival_time without
        // AMSL.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_altitude_AMSL_atmosphere_arrival_time` ON `altitude` (`AMSL`, `atmosphere`, `arrival_time`)");
        // Every mountain column is NOT NULL, so an insert with a null in any of the fourteen
        // fails; mountain_name is declared INTEGER here and validated as INTEGER below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mountain` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mountain_summary` TEXT NOT NULL, `biking` TEXT NOT NULL, `peaks` TEXT NOT NULL, `needs_permit` TEXT NOT NULL, `animals` TEXT NOT NULL, `apex` TEXT NOT NULL, `summit_elevation` TEXT NOT NULL, `campsites` INTEGER NOT NULL, `is_14er` TEXT NOT NULL, `meters` INTEGER NOT NULL, `mountain_name` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `slide` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mountain_acme` ON `mountain` (`acme`)");
        // Unique over six NOT NULL columns in the listed order. onValidateSchema compares each
        // index's column list in order, so reordering the columns here without reordering them
        // there fails validation even though the set of rows allowed would be the same.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mountain_active_volcano_summit_elevation_animals_apex_campsites_slide` ON `mountain` (`active_volcano`, `summit_elevation`, `animals`, `apex`, `campsites`, `slide`)");
        // altitude_id is a plain INTEGER with no FOREIGN KEY clause, matching the empty
        // foreign-key set expected in onValidateSchema; SQLite therefore neither checks that it
        // names an existing altitude row nor removes gravity rows when one is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gravity` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EGM96` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `altitude_id` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_gravity_acme` ON `gravity` (`acme`)");
        // In trail, difficulty, elevation_gain, is_open, trail_range and trailhead may be NULL;
        // mountain_id is a plain NOT NULL integer with no foreign key, so SQLite does not check it
        // against the mountain table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trail` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active_volcano` INTEGER NOT NULL, `difficulty` TEXT, `elevation_gain` TEXT, `is_open` INTEGER, `kilometers` TEXT NOT NULL, `trail_range` INTEGER, `trailend` INTEGER NOT NULL, `mountain_id` INTEGER NOT NULL, `trail_distance` INTEGER NOT NULL, `trailhead` TEXT, `arrival_time` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_trail_acme` ON `trail` (`acme`)");
        // Lets SQLite find the trails with a given mountain_id without scanning the whole table;
        // the index is non-unique, so any number of trails may share a mountain_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_trail_mountain_id` ON `trail` (`mountain_id`)");
        // difficulty, elevation_gain and is_open are nullable, and SQLite treats NULLs as distinct
        // in a unique index, so two rows with equal kilometers, mountain_id and trailend and a
        // NULL difficulty never conflict; the constraint only bites when all six values are
        // non-null and equal.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trail_kilometers_mountain_id_trailend_difficulty_elevation_gain_is_open` ON `trail` (`kilometers`, `mountain_id`, `trailend`, `difficulty`, `elevation_gain`, `is_open`)");
        // steps, couriers, imagery, accuracy, backtracking, monument, attribute and fair all carry
        // accident, aerial, active_volcano, arrival_time and collision_detection, plus an index on
        // active_volcano and a table-specific unique key; steps adds edge, weight_station and
        // outpost.
        db.execSQL("CREATE TABLE IF NOT EXISTS `steps` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `edge` TEXT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL, `weight_station` INTEGER NOT NULL, `outpost` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_steps_acme` ON `steps` (`acme`)");
        // Non-unique, so many steps rows may share one active_volcano value; the index lets SQLite
        // locate them without a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_steps_active_volcano` ON `steps` (`active_volcano`)");
        // All three key columns are NOT NULL, so the rule holds for every row: inserting a second
        // row with the same aerial, edge and accident fails unless the statement chooses another
        // conflict action.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_steps_aerial_edge_accident` ON `steps` (`aerial`, `edge`, `accident`)");
        // couriers makes circle and bus_route nullable, and both are part of the unique key
        // created below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `couriers` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `circle` TEXT, `bus_route` TEXT, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_couriers_acme` ON `couriers` (`acme`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_couriers_active_volcano` ON `couriers` (`active_volcano`)");
        // Since bus_route and circle may be NULL and NULLs never compare equal in a SQLite unique
        // index, a row such as (7, 'a', NULL, 'c') for aerial, accident, bus_route and circle can
        // be stored twice without a conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_couriers_aerial_accident_bus_route_circle` ON `couriers` (`aerial`, `accident`, `bus_route`, `circle`)");
        // In imagery, cargo, details and meet_up_location are nullable integers and
        // phone_available and water_source nullable text; the remaining columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `imagery` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `backpacking` TEXT NOT NULL, `cargo` INTEGER, `details` INTEGER, `meet_up_location` INTEGER, `phone_available` TEXT, `water_source` TEXT, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_imagery_acme` ON `imagery` (`acme`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_imagery_active_volcano` ON `imagery` (`active_volcano`)");
        // Four of the six key columns may be NULL, so rows with a NULL in any of them never
        // collide; meet_up_location is outside the key, so two rows that differ only there still
        // collide when all six key values are non-null and equal.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_imagery_aerial_backpacking_details_cargo_phone_available_water_source` ON `imagery` (`aerial`, `backpacking`, `details`, `cargo`, `phone_available`, `water_source`)");
        // accuracy adds one NOT NULL integer, unit_foot, which is part of its unique key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accuracy` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `unit_foot` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_accuracy_acme` ON `accuracy` (`acme`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_accuracy_active_volcano` ON `accuracy` (`active_volcano`)");
        // Every key column is NOT NULL, so at most one accuracy row exists per combination of
        // aerial, accident and unit_foot.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accuracy_aerial_accident_unit_foot` ON `accuracy` (`aerial`, `accident`, `unit_foot`)");
        // backtracking adds NOT NULL estuary and schedule and a nullable x, all of which enter its
        // unique key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `backtracking` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `estuary` TEXT NOT NULL, `schedule` TEXT NOT NULL, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL, `x` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backtracking_acme` ON `backtracking` (`acme`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_backtracking_active_volcano` ON `backtracking` (`active_volcano`)");
        // x is the only nullable key column; rows whose x is NULL never conflict with one another
        // under this index, even when the other four values match.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_backtracking_aerial_accident_estuary_schedule_x` ON `backtracking` (`aerial`, `accident`, `estuary`, `schedule`, `x`)");
        // monument holds only the columns shared with the other event-style tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `monument` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_monument_acme` ON `monument` (`acme`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_monument_active_volcano` ON `monument` (`active_volcano`)");
        // Both key columns are NOT NULL, so at most one monument row exists per pair of aerial and
        // accident values.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_monument_aerial_accident` ON `monument` (`aerial`, `accident`)");
        // nationwide lacks the shared accident and aerial columns; summit_elevation and thematic
        // are nullable, the rest NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `nationwide` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `offshore` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `linguistic` INTEGER NOT NULL, `summit_elevation` TEXT, `thematic` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_nationwide_acme` ON `nationwide` (`acme`)");
        // thematic may be NULL, so several rows may share an active_volcano value when their
        // thematic is NULL; among non-null thematic values each pair occurs once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_nationwide_active_volcano_thematic` ON `nationwide` (`active_volcano`, `thematic`)");
        // attribute adds a NOT NULL integer, valley, which sits in the middle of its unique key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `attribute` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `valley` INTEGER NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attribute_acme` ON `attribute` (`acme`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_attribute_active_volcano` ON `attribute` (`active_volcano`)");
        // The key order is aerial, valley, accident; the same order must appear in the expected
        // index in onValidateSchema.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attribute_aerial_valley_accident` ON `attribute` (`aerial`, `valley`, `accident`)");
        // bugs is a single wide table of 111 columns whose names fall into prefix groups such as
        // feedback, address, app_version, settings, legend and nationwide. Eight columns are
        // nullable (habitatationdetailed, addressmap_ids, addressscore, the four smoke columns and
        // unsafecrest); all others are NOT NULL, so an insert must supply every one of them
        // besides acme.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bugs` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active_volcano` INTEGER NOT NULL, `internet_infoinflight_mode` TEXT NOT NULL, `internet_infooffline` TEXT NOT NULL, `altitudessea` INTEGER NOT NULL, `habitatationsea` INTEGER NOT NULL, `habitatationarea` INTEGER NOT NULL, `habitatationdetailed` TEXT, `habitatationoutside` INTEGER NOT NULL, `feedbacksea` INTEGER NOT NULL, `feedbackrating` INTEGER NOT NULL, `feedbackshare_time` INTEGER NOT NULL, `feedbacktext` INTEGER NOT NULL, `feedbacklane_assistance` INTEGER NOT NULL, `feedbackresource` INTEGER NOT NULL, `feedbackrestaurant_currency` INTEGER NOT NULL, `feedbackscooters` INTEGER NOT NULL, `feedbackweather` INTEGER NOT NULL, `feedbackvoice_command` TEXT NOT NULL, `feedbackappId` TEXT NOT NULL, `addresssea` INTEGER NOT NULL, `addressoutside` INTEGER NOT NULL, `addressraster` INTEGER NOT NULL, `addressaddress_at` INTEGER NOT NULL, `addressaddress_name` INTEGER NOT NULL, `addressalt_id` INTEGER NOT NULL, `addresscity` REAL NOT NULL, `addresscountry` INTEGER NOT NULL, `addressis_trail` INTEGER NOT NULL, `addresslast_visited_time` INTEGER NOT NULL, `addressmap_ids` INTEGER, `addressscore` INTEGER, `addresstimestamp` INTEGER NOT NULL, `addresszip` REAL NOT NULL, `addressaffect_description` INTEGER NOT NULL, `addressdetector` REAL NOT NULL, `addresshourly` INTEGER NOT NULL, `addressmoon` INTEGER NOT NULL, `addresssweat` INTEGER NOT NULL, `addressballoon` INTEGER NOT NULL, `addressknots` INTEGER NOT NULL, `addressundercoat` INTEGER NOT NULL, `addressweather_flag` INTEGER NOT NULL, `addressgps` INTEGER NOT NULL, `app_versionsea` INTEGER NOT NULL, `app_versionamount` INTEGER NOT NULL, `app_versiondirection_east` INTEGER NOT NULL, `app_versionbus_stop` INTEGER NOT NULL, `app_versionfree` INTEGER NOT NULL, `app_versionmarkers` INTEGER NOT NULL, `app_versionlang` INTEGER NOT NULL, `app_versionlast_login` INTEGER NOT NULL, `app_versionno_ads` INTEGER NOT NULL, `app_versionpaid` INTEGER NOT NULL, `app_versionpro` REAL NOT NULL, `app_versionpro_creation_time` INTEGER NOT NULL, `app_versionpublic_transport` TEXT NOT NULL, `app_versionflu` INTEGER NOT NULL, `settingssea` INTEGER NOT NULL, `settingsc_size` INTEGER NOT NULL, `settingsdelivery_routes` INTEGER NOT NULL, `settingscache_date` INTEGER NOT NULL, `settingsmeasurement_unit` INTEGER NOT NULL, `settingsride_details` INTEGER NOT NULL, `settingsinteger` INTEGER NOT NULL, `altimetersea` INTEGER NOT NULL, `altimetercarpool` INTEGER NOT NULL, `altimeterrecord` INTEGER NOT NULL, `legendsea` INTEGER NOT NULL, `legendsquare` INTEGER NOT NULL, `legendtapped` INTEGER NOT NULL, `legendairport` INTEGER NOT NULL, `legendatlas` INTEGER NOT NULL, `legendellipsoid` INTEGER NOT NULL, `legendfood_delivery` INTEGER NOT NULL, `legendformation` INTEGER NOT NULL, `legendfour_wheel_drive` INTEGER NOT NULL, `legendoffline_navigation` INTEGER NOT NULL, `legendsafety_centre` INTEGER NOT NULL, `legendsatellite` INTEGER NOT NULL, `legendscale` INTEGER NOT NULL, `legendtide` INTEGER NOT NULL, `legendtropic` INTEGER NOT NULL, `legendzoom_level` INTEGER NOT NULL, `legendski_conditions` INTEGER NOT NULL, `legendoutpost` TEXT NOT NULL, `smokesea` INTEGER, `smokecollected` TEXT, `smokefatigue` TEXT, `smokeforecasts` TEXT, `nationwidesea` INTEGER NOT NULL, `nationwideUTM` INTEGER NOT NULL, `nationwideabove_sea` INTEGER NOT NULL, `nationwideatmosphere` INTEGER NOT NULL, `nationwideelevation` INTEGER NOT NULL, `nationwideid` REAL NOT NULL, `nationwidemax_altitude` INTEGER NOT NULL, `nationwideelevation_patterns` INTEGER NOT NULL, `nationwideheight` REAL NOT NULL, `nationwidewindchill` INTEGER NOT NULL, `nationwideincline` INTEGER NOT NULL, `nationwidesatellite_measurement` REAL NOT NULL, `nationwidey` REAL NOT NULL, `nationwidealt_id` INTEGER NOT NULL, `unsafesea` INTEGER NOT NULL, `unsafedirection_info` INTEGER NOT NULL, `unsafecrest` INTEGER, `unsafesummit_elevation` INTEGER NOT NULL, `unsafeweather` INTEGER NOT NULL, `unsafevalley` REAL NOT NULL, `unsafeweather_flag` INTEGER NOT NULL)");
        // The only index on bugs; with no unique key, rows identical in every column but acme may
        // be stored any number of times.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bugs_acme` ON `bugs` (`acme`)");
        // fair adds a NOT NULL text column, environment_news, which is not part of its unique key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fair` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accident` TEXT NOT NULL, `aerial` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `arrival_time` INTEGER NOT NULL, `collision_detection` INTEGER NOT NULL, `environment_news` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_fair_acme` ON `fair` (`acme`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_fair_active_volcano` ON `fair` (`active_volcano`)");
        // Because environment_news is outside the key, two fair rows with equal aerial and
        // accident conflict even when their environment_news differs.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fair_aerial_accident` ON `fair` (`aerial`, `accident`)");
        // Every map column is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `map` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `globe` INTEGER NOT NULL, `authentication_failed` TEXT NOT NULL, `global` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_map_acme` ON `map` (`acme`)");
        // Unique on active_volcano alone, so map holds at most one row per active_volcano value,
        // whereas most other tables index that column without uniqueness.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_map_active_volcano` ON `map` (`active_volcano`)");
        // Every base column is NOT NULL; UTM, above_sea, id, incline, coordinates and height are
        // REAL, the rest INTEGER or TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `base` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `edge` TEXT NOT NULL, `UTM` REAL NOT NULL, `above_sea` REAL NOT NULL, `id` REAL NOT NULL, `AMSL` INTEGER NOT NULL, `active_volcano` INTEGER NOT NULL, `public_transit` INTEGER NOT NULL, `overlays` INTEGER NOT NULL, `routing` INTEGER NOT NULL, `incline` REAL NOT NULL, `coordinates` REAL NOT NULL, `height` REAL NOT NULL, `radius` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_base_acme` ON `base` (`acme`)");
        // Unique on edge alone: two base rows can never share an edge value, whatever their other
        // columns hold.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_base_edge` ON `base` (`edge`)");
        // peninsula is the only table here with no separate index on acme; mount, active_volcano
        // and coordinates_MGRS are NOT NULL, while uphill, mount_aconcagua and lake may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `peninsula` (`acme` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uphill` TEXT, `mount` TEXT NOT NULL, `mount_aconcagua` TEXT, `active_volcano` INTEGER NOT NULL, `coordinates_MGRS` INTEGER NOT NULL, `lake` TEXT)");
        // Both key columns are NOT NULL, so each mount value occurs at most once per
        // coordinates_MGRS value.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_peninsula_mount_coordinates_MGRS` ON `peninsula` (`mount`, `coordinates_MGRS`)");
        // Non-unique and led by coordinates_MGRS, so it serves filters on coordinates_MGRS alone
        // or together with active_volcano.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_peninsula_coordinates_MGRS_active_volcano` ON `peninsula` (`coordinates_MGRS`, `active_volcano`)");
        // Also led by coordinates_MGRS; its second column lets a filter on coordinates_MGRS plus
        // lake be answered from the index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_peninsula_coordinates_MGRS_lake` ON `peninsula` (`coordinates_MGRS`, `lake`)");
        // Room's bookkeeping table for the identity hash; it is not in dropAllTables, so a
        // destructive rebuild keeps it and only its row is rewritten below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under the fixed id and overwrites its hash on each
        // rebuild instead of failing on the primary key. Room compares the stored hash with its
        // own on later opens, so the value must stay consistent with the schema described in this
        // class.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2c1a28d7a2dec17b44ce2b4b55681b3')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // DROP TABLE also removes the table's indexes, freeing their names for createAllTables; IF
        // EXISTS lets the drop succeed on a file where a table was never created. No table
        // declares a foreign key, so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS `altitude`");
        db.execSQL("DROP TABLE IF EXISTS `mountain`");
        db.execSQL("DROP TABLE IF EXISTS `gravity`");
        db.execSQL("DROP TABLE IF EXISTS `trail`");
        db.execSQL("DROP TABLE IF EXISTS `steps`");
        db.execSQL("DROP TABLE IF EXISTS `couriers`");
        db.execSQL("DROP TABLE IF EXISTS `imagery`");
        db.execSQL("DROP TABLE IF EXISTS `accuracy`");
        db.execSQL("DROP TABLE IF EXISTS `backtracking`");
        db.execSQL("DROP TABLE IF EXISTS `monument`");
        db.execSQL("DROP TABLE IF EXISTS `nationwide`");
        db.execSQL("DROP TABLE IF EXISTS `attribute`");
        db.execSQL("DROP TABLE IF EXISTS `bugs`");
        db.execSQL("DROP TABLE IF EXISTS `fair`");
        db.execSQL("DROP TABLE IF EXISTS `map`");
        db.execSQL("DROP TABLE IF EXISTS `base`");
        db.execSQL("DROP TABLE IF EXISTS `peninsula`");
        // Once the tables are gone, callbacks are told of the destructive migration with the same
        // connection; nothing is forwarded when this accessor returns null.
        final var list = AltitudeDB_Impl.getOpenedCallbacks(altitudeDB);
        if (list != null) {
            // The loop bound is the size of the list from getCreateCallbacks; each index below it
            // is read from the list returned by getMigrationCallbacks, so that list must hold at
            // least that many elements, each a RoomDatabase.Callback, or get and the cast throw.
            int n = AltitudeDB_Impl.getCreateCallbacks(altitudeDB).size();
            // Callbacks run in list order and each receives the connection that now has no
            // application tables; a callback that throws stops the loop and leaves later callbacks
            // unnotified.
            for (int i = 0; i < n; ++i) {
                ((RoomDatabase.Callback) AltitudeDB_Impl.getMigrationCallbacks(altitudeDB).get(i)).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables has built the schema on a new file; callbacks receive
        // onCreate only when this accessor returns non-null.
        final var list = AltitudeDB_Impl.getDowngradeCallbacks(altitudeDB);
        if (list != null) {
            // The loop bound comes from the size of this list, while the elements are read from
            // getCallbacks by index, so that list must be at least as long and hold
            // RoomDatabase.Callback instances.
            final var list2 = AltitudeDB_Impl.getOpenCallbacks(altitudeDB);
            final var size = list2.size();
            // Callbacks are invoked in index order with the freshly created database; an exception
            // from one ends the loop.
            for (int i = 0; i < size; i = i + 1) {
                ((RoomDatabase.Callback) AltitudeDB_Impl.getCallbacks(altitudeDB).get(i)).onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // The connection is handed to the database object and createSchema is called before the
        // callback loop, so both are done before any callback's onOpen runs.
        AltitudeDB_Impl.setDatabase(altitudeDB, db);
        AltitudeDB_Impl.createSchema(altitudeDB, db);
        // Callbacks receive onOpen only when this accessor returns non-null; the call happens on
        // every open, not just the first.
        final var list = AltitudeDB_Impl.getUpgradeCallbacks(altitudeDB);
        if (list != null) {
            // The bound is the size of the list from getCloseCallbacks and the elements come from
            // getInvalidCallbacks by index, so the second list must hold at least that many
            // RoomDatabase.Callback entries.
            int n = AltitudeDB_Impl.getCloseCallbacks(altitudeDB).size();
            for (int i = 0; i < n; ++i) {
                ((RoomDatabase.Callback) AltitudeDB_Impl.getInvalidCallbacks(altitudeDB).get(i)).onOpen(db);
            }
        }
    }

    /**
     * Leaves the database untouched before migration steps run.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
        // Runs after migrations have been applied and drops Room's FTS content-sync triggers from
        // the file; no table created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    // Compares the expected layout of every table with the one read from the database.
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected altitude columns. Each Column takes the name, the declared SQL type, whether it
        // is NOT NULL, its position in the primary key (1 for acme, the only key column; 0 for the
        // rest) and a null default meaning none is declared. Room compares the type affinity
        // derived from the type string, so INTEGER and INT would match.
        Map<String, TableInfo.Column> map = new HashMap<String, TableInfo.Column>(12);
        map.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        map.put("activity", new TableInfo.Column("activity", "INTEGER", true, 0, null, 1));
        map.put("AMSL", new TableInfo.Column("AMSL", "INTEGER", true, 0, null, 1));
        map.put("UTM", new TableInfo.Column("UTM", "REAL", true, 0, null, 1));
        map.put("above_sea", new TableInfo.Column("above_sea", "REAL", true, 0, null, 1));
        map.put("atmosphere", new TableInfo.Column("atmosphere", "TEXT", true, 0, null, 1));
        map.put("elevation", new TableInfo.Column("elevation", "REAL", false, 0, null, 1));
        map.put("elevation_patterns", new TableInfo.Column("elevation_patterns", "REAL", false, 0, null, 1));
        map.put("height", new TableInfo.Column("height", "REAL", false, 0, null, 1));
        map.put("id", new TableInfo.Column("id", "REAL", false, 0, null, 1));
        map.put("incline", new TableInfo.Column("incline", "REAL", false, 0, null, 1));
        map.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        // The expected foreign-key set is empty because the CREATE statement declares none; adding
        // a FOREIGN KEY clause there means adding a matching entry here.
        Set<TableInfo.ForeignKey> set = new HashSet<>(0);
        // Expected indexes, each with its unique flag, ordered column list and per-column ASC
        // order; the set makes insertion order irrelevant, but the column order inside each index
        // is compared.
        Set<TableInfo.Index> set2 = new HashSet<>(3);
        set2.add(new TableInfo.Index("index_altitude_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        set2.add(new TableInfo.Index("index_altitude_AMSL_UTM_above_sea", true, Arrays.asList("AMSL", "UTM", "above_sea"), Arrays.asList("ASC", "ASC", "ASC")));
        set2.add(new TableInfo.Index("index_altitude_AMSL_atmosphere_arrival_time", false, Arrays.asList("AMSL", "atmosphere", "arrival_time"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo = new TableInfo("altitude", map, set, set2);
        // TableInfo.read queries SQLite for the live columns, foreign keys and indexes of the
        // named table; when the table is missing it reports no columns, so the comparison fails
        // and names this table.
        TableInfo tableInfo2 = TableInfo.read(db, "altitude");
        // Validation stops at the first table that differs; later tables are not checked, so a
        // failure message names only the earliest mismatch in this sequence.
        if (!tableInfo.equals(tableInfo2)) {
            // A false result carries the expected and found layouts as text; Room's open helper
            // throws with this message, so the database is not used with a mismatched layout.
            return new RoomOpenHelper.ValidationResult(false, "altitude(fr.brirorio.altimeter.Altitude).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        // Fourteen mountain columns, all NOT NULL, with acme again at primary-key position 1.
        Map<String, TableInfo.Column> mountainColumns = new HashMap<String, TableInfo.Column>(14);
        mountainColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        mountainColumns.put("mountain_summary", new TableInfo.Column("mountain_summary", "TEXT", true, 0, null, 1));
        mountainColumns.put("biking", new TableInfo.Column("biking", "TEXT", true, 0, null, 1));
        mountainColumns.put("peaks", new TableInfo.Column("peaks", "TEXT", true, 0, null, 1));
        mountainColumns.put("needs_permit", new TableInfo.Column("needs_permit", "TEXT", true, 0, null, 1));
        mountainColumns.put("animals", new TableInfo.Column("animals", "TEXT", true, 0, null, 1));
        mountainColumns.put("apex", new TableInfo.Column("apex", "TEXT", true, 0, null, 1));
        mountainColumns.put("summit_elevation", new TableInfo.Column("summit_elevation", "TEXT", true, 0, null, 1));
        mountainColumns.put("campsites", new TableInfo.Column("campsites", "INTEGER", true, 0, null, 1));
        mountainColumns.put("is_14er", new TableInfo.Column("is_14er", "TEXT", true, 0, null, 1));
        mountainColumns.put("meters", new TableInfo.Column("meters", "INTEGER", true, 0, null, 1));
        mountainColumns.put("mountain_name", new TableInfo.Column("mountain_name", "INTEGER", true, 0, null, 1));
        mountainColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        mountainColumns.put("slide", new TableInfo.Column("slide", "TEXT", true, 0, null, 1));
        Set<TableInfo.ForeignKey> mountainForeignKeys = new HashSet<>(0);
        // Two indexes expected: the plain acme index and the six-column unique key, whose column
        // list must match the CREATE INDEX order exactly.
        Set<TableInfo.Index> mountainIndices = new HashSet<>(2);
        mountainIndices.add(new TableInfo.Index("index_mountain_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        mountainIndices.add(new TableInfo.Index("index_mountain_active_volcano_summit_elevation_animals_apex_campsites_slide", true, Arrays.asList("active_volcano", "summit_elevation", "animals", "apex", "campsites", "slide"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo mountainTableInfo = new TableInfo("mountain", mountainColumns, mountainForeignKeys, mountainIndices);
        TableInfo mountainExisting = TableInfo.read(db, "mountain");
        // A mismatch here is reported only if altitude already matched, since the altitude block
        // would have returned first.
        if (!mountainTableInfo.equals(mountainExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "mountain(fr.brirorio.altimeter.Mountain).\n Expected:\n" + mountainTableInfo + "\n Found:\n" + mountainExisting);
        }
        // gravity's four columns, all NOT NULL.
        Map<String, TableInfo.Column> gravityColumns = new HashMap<String, TableInfo.Column>(4);
        gravityColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        gravityColumns.put("EGM96", new TableInfo.Column("EGM96", "INTEGER", true, 0, null, 1));
        gravityColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        gravityColumns.put("altitude_id", new TableInfo.Column("altitude_id", "INTEGER", true, 0, null, 1));
        // Empty, matching the absence of a FOREIGN KEY clause on altitude_id.
        Set<TableInfo.ForeignKey> gravityForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> gravityIndices = new HashSet<TableInfo.Index>(1);
        gravityIndices.add(new TableInfo.Index("index_gravity_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        TableInfo gravityTableInfo = new TableInfo("gravity", gravityColumns, gravityForeignKeys, gravityIndices);
        TableInfo gravityExisting = TableInfo.read(db, "gravity");
        if (!gravityTableInfo.equals(gravityExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "gravity(fr.brirorio.altimeter.Gravity).\n Expected:\n" + gravityTableInfo + "\n Found:\n" + gravityExisting);
        }
        // trail columns; the false flags on difficulty, elevation_gain, is_open, trail_range and
        // trailhead mirror their lack of NOT NULL in the CREATE statement.
        Map<String, TableInfo.Column> trailColumns = new HashMap<String, TableInfo.Column>(12);
        trailColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        trailColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        trailColumns.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0, null, 1));
        trailColumns.put("elevation_gain", new TableInfo.Column("elevation_gain", "TEXT", false, 0, null, 1));
        trailColumns.put("is_open", new TableInfo.Column("is_open", "INTEGER", false, 0, null, 1));
        trailColumns.put("kilometers", new TableInfo.Column("kilometers", "TEXT", true, 0, null, 1));
        trailColumns.put("trail_range", new TableInfo.Column("trail_range", "INTEGER", false, 0, null, 1));
        trailColumns.put("trailend", new TableInfo.Column("trailend", "INTEGER", true, 0, null, 1));
        trailColumns.put("mountain_id", new TableInfo.Column("mountain_id", "INTEGER", true, 0, null, 1));
        trailColumns.put("trail_distance", new TableInfo.Column("trail_distance", "INTEGER", true, 0, null, 1));
        trailColumns.put("trailhead", new TableInfo.Column("trailhead", "TEXT", false, 0, null, 1));
        trailColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> trailForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes: acme, mountain_id and the six-column unique key.
        Set<TableInfo.Index> trailIndices = new HashSet<TableInfo.Index>(3);
        trailIndices.add(new TableInfo.Index("index_trail_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        trailIndices.add(new TableInfo.Index("index_trail_mountain_id", false, Arrays.asList("mountain_id"), Arrays.asList("ASC")));
        trailIndices.add(new TableInfo.Index("index_trail_kilometers_mountain_id_trailend_difficulty_elevation_gain_is_open", true, Arrays.asList("kilometers", "mountain_id", "trailend", "difficulty", "elevation_gain", "is_open"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo trailTableInfo = new TableInfo("trail", trailColumns, trailForeignKeys, trailIndices);
        TableInfo trailExisting = TableInfo.read(db, "trail");
        if (!trailTableInfo.equals(trailExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "trail(fr.brirorio.altimeter.Trail).\n Expected:\n" + trailTableInfo + "\n Found:\n" + trailExisting);
        }
        // steps columns, all NOT NULL.
        Map<String, TableInfo.Column> stepsColumns = new HashMap<String, TableInfo.Column>(9);
        stepsColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        stepsColumns.put("edge", new TableInfo.Column("edge", "TEXT", true, 0, null, 1));
        stepsColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        stepsColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        stepsColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        stepsColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        stepsColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        stepsColumns.put("weight_station", new TableInfo.Column("weight_station", "INTEGER", true, 0, null, 1));
        stepsColumns.put("outpost", new TableInfo.Column("outpost", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> stepsForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        // acme, active_volcano and the unique aerial, edge, accident key; the same three-index
        // pattern recurs for couriers, imagery, accuracy, backtracking, monument, attribute and
        // fair.
        Set<TableInfo.Index> stepsIndices = new HashSet<TableInfo.Index>(3);
        stepsIndices.add(new TableInfo.Index("index_steps_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        stepsIndices.add(new TableInfo.Index("index_steps_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        stepsIndices.add(new TableInfo.Index("index_steps_aerial_edge_accident", true, Arrays.asList("aerial", "edge", "accident"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo stepsTableInfo = new TableInfo("steps", stepsColumns, stepsForeignKeys, stepsIndices);
        TableInfo stepsExisting = TableInfo.read(db, "steps");
        if (!stepsTableInfo.equals(stepsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "steps(fr.brirorio.altimeter.Steps).\n Expected:\n" + stepsTableInfo + "\n Found:\n" + stepsExisting);
        }
        // couriers columns; circle and bus_route carry false for NOT NULL.
        Map<String, TableInfo.Column> couriersColumns = new HashMap<String, TableInfo.Column>(8);
        couriersColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        couriersColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        couriersColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        couriersColumns.put("circle", new TableInfo.Column("circle", "TEXT", false, 0, null, 1));
        couriersColumns.put("bus_route", new TableInfo.Column("bus_route", "TEXT", false, 0, null, 1));
        couriersColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        couriersColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        couriersColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> couriersForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> couriersIndices = new HashSet<TableInfo.Index>(3);
        couriersIndices.add(new TableInfo.Index("index_couriers_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        couriersIndices.add(new TableInfo.Index("index_couriers_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        // The column list here is aerial, accident, bus_route, circle, matching the CREATE INDEX
        // order rather than the order of the columns in the table.
        couriersIndices.add(new TableInfo.Index("index_couriers_aerial_accident_bus_route_circle", true, Arrays.asList("aerial", "accident", "bus_route", "circle"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        TableInfo couriersTableInfo = new TableInfo("couriers", couriersColumns, couriersForeignKeys, couriersIndices);
        TableInfo couriersExisting = TableInfo.read(db, "couriers");
        if (!couriersTableInfo.equals(couriersExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "couriers(fr.brirorio.altimeter.Couriers).\n Expected:\n" + couriersTableInfo + "\n Found:\n" + couriersExisting);
        }
        // imagery columns; the five nullable ones carry false.
        Map<String, TableInfo.Column> imageryColumns = new HashMap<String, TableInfo.Column>(12);
        imageryColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        imageryColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        imageryColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        imageryColumns.put("backpacking", new TableInfo.Column("backpacking", "TEXT", true, 0, null, 1));
        imageryColumns.put("cargo", new TableInfo.Column("cargo", "INTEGER", false, 0, null, 1));
        imageryColumns.put("details", new TableInfo.Column("details", "INTEGER", false, 0, null, 1));
        imageryColumns.put("meet_up_location", new TableInfo.Column("meet_up_location", "INTEGER", false, 0, null, 1));
        imageryColumns.put("phone_available", new TableInfo.Column("phone_available", "TEXT", false, 0, null, 1));
        imageryColumns.put("water_source", new TableInfo.Column("water_source", "TEXT", false, 0, null, 1));
        imageryColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        imageryColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        imageryColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> imageryForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> imageryIndices = new HashSet<TableInfo.Index>(3);
        imageryIndices.add(new TableInfo.Index("index_imagery_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        imageryIndices.add(new TableInfo.Index("index_imagery_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        // The order aerial, backpacking, details, cargo, phone_available, water_source follows the
        // CREATE INDEX statement and differs from the column order in the table.
        imageryIndices.add(new TableInfo.Index("index_imagery_aerial_backpacking_details_cargo_phone_available_water_source", true, Arrays.asList("aerial", "backpacking", "details", "cargo", "phone_available", "water_source"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo imageryTableInfo = new TableInfo("imagery", imageryColumns, imageryForeignKeys, imageryIndices);
        TableInfo imageryExisting = TableInfo.read(db, "imagery");
        if (!imageryTableInfo.equals(imageryExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "imagery(fr.brirorio.altimeter.Imagery).\n Expected:\n" + imageryTableInfo + "\n Found:\n" + imageryExisting);
        }
        // accuracy columns, all NOT NULL.
        Map<String, TableInfo.Column> accuracyColumns = new HashMap<String, TableInfo.Column>(7);
        accuracyColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        accuracyColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        accuracyColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        accuracyColumns.put("unit_foot", new TableInfo.Column("unit_foot", "INTEGER", true, 0, null, 1));
        accuracyColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        accuracyColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        accuracyColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> accuracyForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> accuracyIndices = new HashSet<TableInfo.Index>(3);
        accuracyIndices.add(new TableInfo.Index("index_accuracy_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        accuracyIndices.add(new TableInfo.Index("index_accuracy_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        accuracyIndices.add(new TableInfo.Index("index_accuracy_aerial_accident_unit_foot", true, Arrays.asList("aerial", "accident", "unit_foot"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo accuracyTableInfo = new TableInfo("accuracy", accuracyColumns, accuracyForeignKeys, accuracyIndices);
        TableInfo accuracyExisting = TableInfo.read(db, "accuracy");
        if (!accuracyTableInfo.equals(accuracyExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "accuracy(fr.brirorio.altimeter.Accuracy).\n Expected:\n" + accuracyTableInfo + "\n Found:\n" + accuracyExisting);
        }
        // backtracking columns; only x is nullable.
        Map<String, TableInfo.Column> backtrackingColumns = new HashMap<String, TableInfo.Column>(9);
        backtrackingColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        backtrackingColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        backtrackingColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        backtrackingColumns.put("estuary", new TableInfo.Column("estuary", "TEXT", true, 0, null, 1));
        backtrackingColumns.put("schedule", new TableInfo.Column("schedule", "TEXT", true, 0, null, 1));
        backtrackingColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        backtrackingColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        backtrackingColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        backtrackingColumns.put("x", new TableInfo.Column("x", "TEXT", false, 0, null, 1));
        Set<TableInfo.ForeignKey> backtrackingForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> backtrackingIndices = new HashSet<TableInfo.Index>(3);
        backtrackingIndices.add(new TableInfo.Index("index_backtracking_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        backtrackingIndices.add(new TableInfo.Index("index_backtracking_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        backtrackingIndices.add(new TableInfo.Index("index_backtracking_aerial_accident_estuary_schedule_x", true, Arrays.asList("aerial", "accident", "estuary", "schedule", "x"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo backtrackingTableInfo = new TableInfo("backtracking", backtrackingColumns, backtrackingForeignKeys, backtrackingIndices);
        TableInfo backtrackingExisting = TableInfo.read(db, "backtracking");
        if (!backtrackingTableInfo.equals(backtrackingExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "backtracking(fr.brirorio.altimeter.Backtracking).\n Expected:\n" + backtrackingTableInfo + "\n Found:\n" + backtrackingExisting);
        }
        // monument columns, all NOT NULL.
        Map<String, TableInfo.Column> monumentColumns = new HashMap<String, TableInfo.Column>(6);
        monumentColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        monumentColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        monumentColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        monumentColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        monumentColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        monumentColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> monumentForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> monumentIndices = new HashSet<TableInfo.Index>(3);
        monumentIndices.add(new TableInfo.Index("index_monument_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        monumentIndices.add(new TableInfo.Index("index_monument_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        monumentIndices.add(new TableInfo.Index("index_monument_aerial_accident", true, Arrays.asList("aerial", "accident"), Arrays.asList("ASC", "ASC")));
        TableInfo monumentTableInfo = new TableInfo("monument", monumentColumns, monumentForeignKeys, monumentIndices);
        TableInfo monumentExisting = TableInfo.read(db, "monument");
        if (!monumentTableInfo.equals(monumentExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "monument(fr.brirorio.altimeter.Monument).\n Expected:\n" + monumentTableInfo + "\n Found:\n" + monumentExisting);
        }
        // nationwide columns; summit_elevation and thematic are nullable.
        Map<String, TableInfo.Column> nationwideColumns = new HashMap<String, TableInfo.Column>(6);
        nationwideColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        nationwideColumns.put("offshore", new TableInfo.Column("offshore", "INTEGER", true, 0, null, 1));
        nationwideColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        nationwideColumns.put("linguistic", new TableInfo.Column("linguistic", "INTEGER", true, 0, null, 1));
        nationwideColumns.put("summit_elevation", new TableInfo.Column("summit_elevation", "TEXT", false, 0, null, 1));
        nationwideColumns.put("thematic", new TableInfo.Column("thematic", "TEXT", false, 0, null, 1));
        Set<TableInfo.ForeignKey> nationwideForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> nationwideIndices = new HashSet<TableInfo.Index>(2);
        nationwideIndices.add(new TableInfo.Index("index_nationwide_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        // Unique over active_volcano and thematic, in that order.
        nationwideIndices.add(new TableInfo.Index("index_nationwide_active_volcano_thematic", true, Arrays.asList("active_volcano", "thematic"), Arrays.asList("ASC", "ASC")));
        TableInfo nationwideTableInfo = new TableInfo("nationwide", nationwideColumns, nationwideForeignKeys, nationwideIndices);
        TableInfo nationwideExisting = TableInfo.read(db, "nationwide");
        if (!nationwideTableInfo.equals(nationwideExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "nationwide(fr.brirorio.altimeter.Nationwide).\n Expected:\n" + nationwideTableInfo + "\n Found:\n" + nationwideExisting);
        }
        // attribute columns, all NOT NULL; valley is listed first here, but map entries have no
        // order, so only the name and attributes count.
        Map<String, TableInfo.Column> attributeColumns = new HashMap<String, TableInfo.Column>(7);
        attributeColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        attributeColumns.put("valley", new TableInfo.Column("valley", "INTEGER", true, 0, null, 1));
        attributeColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        attributeColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        attributeColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        attributeColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        attributeColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> attributeForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> attributeIndices = new HashSet<TableInfo.Index>(3);
        attributeIndices.add(new TableInfo.Index("index_attribute_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        attributeIndices.add(new TableInfo.Index("index_attribute_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        attributeIndices.add(new TableInfo.Index("index_attribute_aerial_valley_accident", true, Arrays.asList("aerial", "valley", "accident"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo attributeTableInfo = new TableInfo("attribute", attributeColumns, attributeForeignKeys, attributeIndices);
        TableInfo attributeExisting = TableInfo.read(db, "attribute");
        if (!attributeTableInfo.equals(attributeExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "attribute(fr.brirorio.altimeter.Attribute).\n Expected:\n" + attributeTableInfo + "\n Found:\n" + attributeExisting);
        }
        // Initial capacity 111 matches the 111 columns put below; each flag and type must agree
        // with the bugs CREATE statement, which is the largest place for the two to drift apart.
        Map<String, TableInfo.Column> bugsColumns = new HashMap<String, TableInfo.Column>(111);
        bugsColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        bugsColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        bugsColumns.put("internet_infoinflight_mode", new TableInfo.Column("internet_infoinflight_mode", "TEXT", true, 0, null, 1));
        bugsColumns.put("internet_infooffline", new TableInfo.Column("internet_infooffline", "TEXT", true, 0, null, 1));
        bugsColumns.put("altitudessea", new TableInfo.Column("altitudessea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("habitatationsea", new TableInfo.Column("habitatationsea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("habitatationarea", new TableInfo.Column("habitatationarea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("habitatationdetailed", new TableInfo.Column("habitatationdetailed", "TEXT", false, 0, null, 1));
        bugsColumns.put("habitatationoutside", new TableInfo.Column("habitatationoutside", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbacksea", new TableInfo.Column("feedbacksea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbackrating", new TableInfo.Column("feedbackrating", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbackshare_time", new TableInfo.Column("feedbackshare_time", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbacktext", new TableInfo.Column("feedbacktext", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbacklane_assistance", new TableInfo.Column("feedbacklane_assistance", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbackresource", new TableInfo.Column("feedbackresource", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbackrestaurant_currency", new TableInfo.Column("feedbackrestaurant_currency", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbackscooters", new TableInfo.Column("feedbackscooters", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbackweather", new TableInfo.Column("feedbackweather", "INTEGER", true, 0, null, 1));
        bugsColumns.put("feedbackvoice_command", new TableInfo.Column("feedbackvoice_command", "TEXT", true, 0, null, 1));
        bugsColumns.put("feedbackappId", new TableInfo.Column("feedbackappId", "TEXT", true, 0, null, 1));
        bugsColumns.put("addresssea", new TableInfo.Column("addresssea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressoutside", new TableInfo.Column("addressoutside", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressraster", new TableInfo.Column("addressraster", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressaddress_at", new TableInfo.Column("addressaddress_at", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressaddress_name", new TableInfo.Column("addressaddress_name", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressalt_id", new TableInfo.Column("addressalt_id", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addresscity", new TableInfo.Column("addresscity", "REAL", true, 0, null, 1));
        bugsColumns.put("addresscountry", new TableInfo.Column("addresscountry", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressis_trail", new TableInfo.Column("addressis_trail", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addresslast_visited_time", new TableInfo.Column("addresslast_visited_time", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressmap_ids", new TableInfo.Column("addressmap_ids", "INTEGER", false, 0, null, 1));
        bugsColumns.put("addressscore", new TableInfo.Column("addressscore", "INTEGER", false, 0, null, 1));
        bugsColumns.put("addresstimestamp", new TableInfo.Column("addresstimestamp", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addresszip", new TableInfo.Column("addresszip", "REAL", true, 0, null, 1));
        bugsColumns.put("addressaffect_description", new TableInfo.Column("addressaffect_description", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressdetector", new TableInfo.Column("addressdetector", "REAL", true, 0, null, 1));
        bugsColumns.put("addresshourly", new TableInfo.Column("addresshourly", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressmoon", new TableInfo.Column("addressmoon", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addresssweat", new TableInfo.Column("addresssweat", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressballoon", new TableInfo.Column("addressballoon", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressknots", new TableInfo.Column("addressknots", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressundercoat", new TableInfo.Column("addressundercoat", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressweather_flag", new TableInfo.Column("addressweather_flag", "INTEGER", true, 0, null, 1));
        bugsColumns.put("addressgps", new TableInfo.Column("addressgps", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionsea", new TableInfo.Column("app_versionsea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionamount", new TableInfo.Column("app_versionamount", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versiondirection_east", new TableInfo.Column("app_versiondirection_east", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionbus_stop", new TableInfo.Column("app_versionbus_stop", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionfree", new TableInfo.Column("app_versionfree", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionmarkers", new TableInfo.Column("app_versionmarkers", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionlang", new TableInfo.Column("app_versionlang", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionlast_login", new TableInfo.Column("app_versionlast_login", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionno_ads", new TableInfo.Column("app_versionno_ads", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionpaid", new TableInfo.Column("app_versionpaid", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionpro", new TableInfo.Column("app_versionpro", "REAL", true, 0, null, 1));
        bugsColumns.put("app_versionpro_creation_time", new TableInfo.Column("app_versionpro_creation_time", "INTEGER", true, 0, null, 1));
        bugsColumns.put("app_versionpublic_transport", new TableInfo.Column("app_versionpublic_transport", "TEXT", true, 0, null, 1));
        bugsColumns.put("app_versionflu", new TableInfo.Column("app_versionflu", "INTEGER", true, 0, null, 1));
        bugsColumns.put("settingssea", new TableInfo.Column("settingssea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("settingsc_size", new TableInfo.Column("settingsc_size", "INTEGER", true, 0, null, 1));
        bugsColumns.put("settingsdelivery_routes", new TableInfo.Column("settingsdelivery_routes", "INTEGER", true, 0, null, 1));
        bugsColumns.put("settingscache_date", new TableInfo.Column("settingscache_date", "INTEGER", true, 0, null, 1));
        bugsColumns.put("settingsmeasurement_unit", new TableInfo.Column("settingsmeasurement_unit", "INTEGER", true, 0, null, 1));
        bugsColumns.put("settingsride_details", new TableInfo.Column("settingsride_details", "INTEGER", true, 0, null, 1));
        bugsColumns.put("settingsinteger", new TableInfo.Column("settingsinteger", "INTEGER", true, 0, null, 1));
        bugsColumns.put("altimetersea", new TableInfo.Column("altimetersea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("altimetercarpool", new TableInfo.Column("altimetercarpool", "INTEGER", true, 0, null, 1));
        bugsColumns.put("altimeterrecord", new TableInfo.Column("altimeterrecord", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendsea", new TableInfo.Column("legendsea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendsquare", new TableInfo.Column("legendsquare", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendtapped", new TableInfo.Column("legendtapped", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendairport", new TableInfo.Column("legendairport", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendatlas", new TableInfo.Column("legendatlas", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendellipsoid", new TableInfo.Column("legendellipsoid", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendfood_delivery", new TableInfo.Column("legendfood_delivery", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendformation", new TableInfo.Column("legendformation", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendfour_wheel_drive", new TableInfo.Column("legendfour_wheel_drive", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendoffline_navigation", new TableInfo.Column("legendoffline_navigation", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendsafety_centre", new TableInfo.Column("legendsafety_centre", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendsatellite", new TableInfo.Column("legendsatellite", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendscale", new TableInfo.Column("legendscale", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendtide", new TableInfo.Column("legendtide", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendtropic", new TableInfo.Column("legendtropic", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendzoom_level", new TableInfo.Column("legendzoom_level", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendski_conditions", new TableInfo.Column("legendski_conditions", "INTEGER", true, 0, null, 1));
        bugsColumns.put("legendoutpost", new TableInfo.Column("legendoutpost", "TEXT", true, 0, null, 1));
        bugsColumns.put("smokesea", new TableInfo.Column("smokesea", "INTEGER", false, 0, null, 1));
        bugsColumns.put("smokecollected", new TableInfo.Column("smokecollected", "TEXT", false, 0, null, 1));
        bugsColumns.put("smokefatigue", new TableInfo.Column("smokefatigue", "TEXT", false, 0, null, 1));
        bugsColumns.put("smokeforecasts", new TableInfo.Column("smokeforecasts", "TEXT", false, 0, null, 1));
        bugsColumns.put("nationwidesea", new TableInfo.Column("nationwidesea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideUTM", new TableInfo.Column("nationwideUTM", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideabove_sea", new TableInfo.Column("nationwideabove_sea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideatmosphere", new TableInfo.Column("nationwideatmosphere", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideelevation", new TableInfo.Column("nationwideelevation", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideid", new TableInfo.Column("nationwideid", "REAL", true, 0, null, 1));
        bugsColumns.put("nationwidemax_altitude", new TableInfo.Column("nationwidemax_altitude", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideelevation_patterns", new TableInfo.Column("nationwideelevation_patterns", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideheight", new TableInfo.Column("nationwideheight", "REAL", true, 0, null, 1));
        bugsColumns.put("nationwidewindchill", new TableInfo.Column("nationwidewindchill", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwideincline", new TableInfo.Column("nationwideincline", "INTEGER", true, 0, null, 1));
        bugsColumns.put("nationwidesatellite_measurement", new TableInfo.Column("nationwidesatellite_measurement", "REAL", true, 0, null, 1));
        bugsColumns.put("nationwidey", new TableInfo.Column("nationwidey", "REAL", true, 0, null, 1));
        bugsColumns.put("nationwidealt_id", new TableInfo.Column("nationwidealt_id", "INTEGER", true, 0, null, 1));
        bugsColumns.put("unsafesea", new TableInfo.Column("unsafesea", "INTEGER", true, 0, null, 1));
        bugsColumns.put("unsafedirection_info", new TableInfo.Column("unsafedirection_info", "INTEGER", true, 0, null, 1));
        bugsColumns.put("unsafecrest", new TableInfo.Column("unsafecrest", "INTEGER", false, 0, null, 1));
        bugsColumns.put("unsafesummit_elevation", new TableInfo.Column("unsafesummit_elevation", "INTEGER", true, 0, null, 1));
        bugsColumns.put("unsafeweather", new TableInfo.Column("unsafeweather", "INTEGER", true, 0, null, 1));
        bugsColumns.put("unsafevalley", new TableInfo.Column("unsafevalley", "REAL", true, 0, null, 1));
        bugsColumns.put("unsafeweather_flag", new TableInfo.Column("unsafeweather_flag", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> bugsForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        // Only the acme index is expected, matching the single CREATE INDEX for bugs.
        Set<TableInfo.Index> bugsIndices = new HashSet<TableInfo.Index>(1);
        bugsIndices.add(new TableInfo.Index("index_bugs_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        TableInfo bugsTableInfo = new TableInfo("bugs", bugsColumns, bugsForeignKeys, bugsIndices);
        TableInfo bugsTableInfo2 = TableInfo.read(db, "bugs");
        if (!bugsTableInfo.equals(bugsTableInfo2)) {
            return new RoomOpenHelper.ValidationResult(false, "bugs(fr.brirorio.altimeter.Bugs).\n Expected:\n" + bugsTableInfo + "\n Found:\n" + bugsTableInfo2);
        }
        // fair columns, all NOT NULL.
        Map<String, TableInfo.Column> fairColumns = new HashMap<String, TableInfo.Column>(7);
        fairColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        fairColumns.put("accident", new TableInfo.Column("accident", "TEXT", true, 0, null, 1));
        fairColumns.put("aerial", new TableInfo.Column("aerial", "INTEGER", true, 0, null, 1));
        fairColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        fairColumns.put("arrival_time", new TableInfo.Column("arrival_time", "INTEGER", true, 0, null, 1));
        fairColumns.put("collision_detection", new TableInfo.Column("collision_detection", "INTEGER", true, 0, null, 1));
        fairColumns.put("environment_news", new TableInfo.Column("environment_news", "TEXT", true, 0, null, 1));
        Set<TableInfo.ForeignKey> fairForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> fairIndices = new HashSet<TableInfo.Index>(3);
        fairIndices.add(new TableInfo.Index("index_fair_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        fairIndices.add(new TableInfo.Index("index_fair_active_volcano", false, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        fairIndices.add(new TableInfo.Index("index_fair_aerial_accident", true, Arrays.asList("aerial", "accident"), Arrays.asList("ASC", "ASC")));
        TableInfo fairTableInfo = new TableInfo("fair", fairColumns, fairForeignKeys, fairIndices);
        TableInfo fairExisting = TableInfo.read(db, "fair");
        if (!fairTableInfo.equals(fairExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "fair(fr.brirorio.altimeter.Fair).\n Expected:\n" + fairTableInfo + "\n Found:\n" + fairExisting);
        }
        // map columns, all NOT NULL.
        Map<String, TableInfo.Column> mapColumns = new HashMap<String, TableInfo.Column>(5);
        mapColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        mapColumns.put("globe", new TableInfo.Column("globe", "INTEGER", true, 0, null, 1));
        mapColumns.put("authentication_failed", new TableInfo.Column("authentication_failed", "TEXT", true, 0, null, 1));
        mapColumns.put("global", new TableInfo.Column("global", "INTEGER", true, 0, null, 1));
        mapColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> mapForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> mapIndices = new HashSet<TableInfo.Index>(2);
        mapIndices.add(new TableInfo.Index("index_map_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        // The true flag marks this single-column index on active_volcano as unique, as in its
        // CREATE UNIQUE INDEX.
        mapIndices.add(new TableInfo.Index("index_map_active_volcano", true, Arrays.asList("active_volcano"), Arrays.asList("ASC")));
        TableInfo mapTableInfo = new TableInfo("map", mapColumns, mapForeignKeys, mapIndices);
        TableInfo mapExisting = TableInfo.read(db, "map");
        if (!mapTableInfo.equals(mapExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "map(fr.brirorio.altimeter.Map).\n Expected:\n" + mapTableInfo + "\n Found:\n" + mapExisting);
        }
        // base columns, all NOT NULL.
        Map<String, TableInfo.Column> baseColumns = new HashMap<String, TableInfo.Column>(14);
        baseColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        baseColumns.put("edge", new TableInfo.Column("edge", "TEXT", true, 0, null, 1));
        baseColumns.put("UTM", new TableInfo.Column("UTM", "REAL", true, 0, null, 1));
        baseColumns.put("above_sea", new TableInfo.Column("above_sea", "REAL", true, 0, null, 1));
        baseColumns.put("id", new TableInfo.Column("id", "REAL", true, 0, null, 1));
        baseColumns.put("AMSL", new TableInfo.Column("AMSL", "INTEGER", true, 0, null, 1));
        baseColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        baseColumns.put("public_transit", new TableInfo.Column("public_transit", "INTEGER", true, 0, null, 1));
        baseColumns.put("overlays", new TableInfo.Column("overlays", "INTEGER", true, 0, null, 1));
        baseColumns.put("routing", new TableInfo.Column("routing", "INTEGER", true, 0, null, 1));
        baseColumns.put("incline", new TableInfo.Column("incline", "REAL", true, 0, null, 1));
        baseColumns.put("coordinates", new TableInfo.Column("coordinates", "REAL", true, 0, null, 1));
        baseColumns.put("height", new TableInfo.Column("height", "REAL", true, 0, null, 1));
        baseColumns.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> baseForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        Set<TableInfo.Index> baseIndices = new HashSet<TableInfo.Index>(2);
        baseIndices.add(new TableInfo.Index("index_base_acme", false, Arrays.asList("acme"), Arrays.asList("ASC")));
        // Unique index on edge alone.
        baseIndices.add(new TableInfo.Index("index_base_edge", true, Arrays.asList("edge"), Arrays.asList("ASC")));
        TableInfo baseTableInfo = new TableInfo("base", baseColumns, baseForeignKeys, baseIndices);
        TableInfo baseExisting = TableInfo.read(db, "base");
        if (!baseTableInfo.equals(baseExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "base(fr.brirorio.altimeter.Base).\n Expected:\n" + baseTableInfo + "\n Found:\n" + baseExisting);
        }
        // peninsula columns; uphill, mount_aconcagua and lake carry false for NOT NULL.
        Map<String, TableInfo.Column> peninsulaColumns = new HashMap<String, TableInfo.Column>(7);
        peninsulaColumns.put("acme", new TableInfo.Column("acme", "INTEGER", true, 1, null, 1));
        peninsulaColumns.put("uphill", new TableInfo.Column("uphill", "TEXT", false, 0, null, 1));
        peninsulaColumns.put("mount", new TableInfo.Column("mount", "TEXT", true, 0, null, 1));
        peninsulaColumns.put("mount_aconcagua", new TableInfo.Column("mount_aconcagua", "TEXT", false, 0, null, 1));
        peninsulaColumns.put("active_volcano", new TableInfo.Column("active_volcano", "INTEGER", true, 0, null, 1));
        peninsulaColumns.put("coordinates_MGRS", new TableInfo.Column("coordinates_MGRS", "INTEGER", true, 0, null, 1));
        peninsulaColumns.put("lake", new TableInfo.Column("lake", "TEXT", false, 0, null, 1));
        Set<TableInfo.ForeignKey> peninsulaForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes and no acme index, mirroring the peninsula statements in createAllTables.
        Set<TableInfo.Index> peninsulaIndices = new HashSet<TableInfo.Index>(3);
        peninsulaIndices.add(new TableInfo.Index("index_peninsula_mount_coordinates_MGRS", true, Arrays.asList("mount", "coordinates_MGRS"), Arrays.asList("ASC", "ASC")));
        peninsulaIndices.add(new TableInfo.Index("index_peninsula_coordinates_MGRS_active_volcano", false, Arrays.asList("coordinates_MGRS", "active_volcano"), Arrays.asList("ASC", "ASC")));
        peninsulaIndices.add(new TableInfo.Index("index_peninsula_coordinates_MGRS_lake", false, Arrays.asList("coordinates_MGRS", "lake"), Arrays.asList("ASC", "ASC")));
        TableInfo peninsulaTableInfo = new TableInfo("peninsula", peninsulaColumns, peninsulaForeignKeys, peninsulaIndices);
        TableInfo peninsulaExisting = TableInfo.read(db, "peninsula");
        if (!peninsulaTableInfo.equals(peninsulaExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "peninsula(fr.brirorio.altimeter.Peninsula).\n Expected:\n" + peninsulaTableInfo + "\n Found:\n" + peninsulaExisting);
        }
        // Reached only when all seventeen tables matched; a true result has no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
