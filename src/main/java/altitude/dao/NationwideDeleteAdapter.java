/*
 * Supplies SQL that deletes the nationwide row matching a record's acme, and binds that acme to
 * the single placeholder.
 */
package altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import app.jobs.AltitudeRecord;

public final class NationwideDeleteAdapter extends j2.i_2 {
    public NationwideDeleteAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM `nationwide` WHERE `acme` = ?";
    }

    /**
     * Only acme is read, and the entity is cast first, so other entity types throw
     * ClassCastException.
     */
    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        supportSQLiteStatement.bindLong(1, ((AltitudeRecord) entity).acme);
    }
}
