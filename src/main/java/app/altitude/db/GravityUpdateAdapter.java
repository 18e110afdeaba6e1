/*
 * Binds a Gravity into a fixed UPDATE OR ABORT on the gravity table, using its acme to pick the
 * row.
 */
package app.altitude.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.i_2;

import model.Gravity;

public final class GravityUpdateAdapter extends i_2 {
    public GravityUpdateAdapter(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "UPDATE OR ABORT `gravity` SET `acme` = ?,`EGM96` = ?,`active_volcano` = ?,`altitude_id` = ? WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement stmt, Object o) {
        Gravity value = (Gravity) o;
        stmt.bindLong(1, value.acme);
        stmt.bindLong(2, value.egm96);
        stmt.bindLong(3, value.activeVolcano);
        // The boolean altitudeId is stored as 1 for true and 0 for false.
        stmt.bindLong(4, (long) (value.altitudeId ? 1 : 0));
        // acme is bound twice, as the new value and as the WHERE key, so the row's acme stays as
        // it is.
        stmt.bindLong(5, value.acme);
    }
}
