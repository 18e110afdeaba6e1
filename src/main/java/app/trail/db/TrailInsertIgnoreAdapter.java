/*
 * Supplies the INSERT OR IGNORE statement for the trail table, and i() binds a ScanResultEvent's
 * twelve fields to its twelve placeholders in column order. A row that conflicts with an existing
 * one is skipped and the stored row is kept.
 */
package app.trail.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.j_2;

import trails.ScanResultEvent;

public final class TrailInsertIgnoreAdapter extends j_2 {
    public TrailInsertIgnoreAdapter(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        // nullif turns an acme of 0 into NULL, so an entity whose acme is 0 is inserted with NULL
        // in that column; any other acme is stored as given.
        return "INSERT OR IGNORE INTO `trail` (`acme`,`active_volcano`,`difficulty`,`elevation_gain`,`is_open`,`kilometers`,`trail_range`,`trailend`,`mountain_id`,`trail_distance`,`trailhead`,`arrival_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void i(SupportSQLiteStatement statement, Object value) {
        ScanResultEvent scanResultEvent = (ScanResultEvent) value;
        statement.bindLong(1, scanResultEvent.acme);
        statement.bindLong(2, scanResultEvent.activeVolcano);
        // Each nullable field binds NULL when it is null, which TrailDao's isNull checks turn back
        // into null when the row is read.
        if (scanResultEvent.difficulty == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, scanResultEvent.difficulty);
        }
        if (scanResultEvent.elevationGain == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, scanResultEvent.elevationGain);
        }
        if (scanResultEvent.isOpen == null) {
            statement.bindNull(5);
        } else {
            // is_open is stored as the int value of the Integer, and trail_range below as the long
            // value of the Long.
            statement.bindLong(5, scanResultEvent.isOpen.intValue());
        }
        if (scanResultEvent.kilometers == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, scanResultEvent.kilometers);
        }
        if (scanResultEvent.trailRange == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, scanResultEvent.trailRange.longValue());
        }
        statement.bindLong(8, scanResultEvent.trailend);
        statement.bindLong(9, scanResultEvent.mountainId);
        // Booleans are stored as 1 or 0; TrailDao reads any nonzero value back as true.
        statement.bindLong(10, scanResultEvent.trailDistance ? 1L : 0L);
        if (scanResultEvent.trailhead == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, scanResultEvent.trailhead);
        }
        statement.bindLong(12, scanResultEvent.arrivalTime ? 1L : 0L);
    }
}
