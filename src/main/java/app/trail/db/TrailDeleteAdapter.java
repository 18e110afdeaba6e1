/*
 * Returns from e() SQL deleting one trail row by acme, and i() binds that row's acme from a
 * ScanResultEvent as the only parameter; any other value type throws ClassCastException.
 */
package app.trail.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.i_2;

import trails.ScanResultEvent;

public final class TrailDeleteAdapter extends i_2 {
    public TrailDeleteAdapter(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM `trail` WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement statement, Object value) {
        statement.bindLong(1, ((ScanResultEvent) value).acme);
    }
}
