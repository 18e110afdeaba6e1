/*
 * Deletes one bugs row per entity, matching its acme column to the acme field of the
 * AltitudeEntity passed in.
 */
package app.altitude.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import app.scan.AltitudeEntity;

public final class GravityDeleteAdapter2 extends j2.i_2 {

    public GravityDeleteAdapter2(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM `bugs` WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object anyEntity) {
        // Any other entity type fails this cast with ClassCastException.
        AltitudeEntity altitudeEntity = (AltitudeEntity) anyEntity;
        supportSQLiteStatement.bindLong(1, altitudeEntity.acme);
    }
}
