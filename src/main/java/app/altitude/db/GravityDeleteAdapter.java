/*
 * Deletes one row from the gravity table by binding a Gravity's acme into a fixed DELETE
 * statement.
 */
package app.altitude.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.i_2;

import model.Gravity;

public final class GravityDeleteAdapter extends i_2 {
    public GravityDeleteAdapter(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM `gravity` WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement stmt, Object value) {
        // The value must be a Gravity, or the cast throws ClassCastException.
        stmt.bindLong(1, ((Gravity) value).acme);
    }
}
