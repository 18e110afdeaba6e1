/*
 * Binds an AltitudeRecord to an UPDATE OR ABORT of the nationwide row selected by its acme; on a
 * constraint violation SQLite aborts the statement and undoes its own changes. All six columns are
 * rewritten from the record, and acme fills both the first SET value and the WHERE placeholder.
 */
package altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import category.ElevationCategory;

import converter.CategoryConverter;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import app.jobs.AltitudeRecord;

public final class NationwideUpdateAdapter extends j2.i_2 {
    /**
     * Owning DAO, used only for its shared categoryConverter.
     */
    public final NationwideDaoImpl dao;

    public NationwideUpdateAdapter(NationwideDaoImpl nationwideDaoImpl, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.dao = nationwideDaoImpl;
    }

    @Override
    public final String e() {
        // Seven placeholders: the six SET values in column order, then the WHERE key at position
        // 7.
        return "UPDATE OR ABORT `nationwide` SET `acme` = ?,`offshore` = ?,`active_volcano` = ?,`linguistic` = ?,`summit_elevation` = ?,`thematic` = ? WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        AltitudeRecord altitudeRecord = (AltitudeRecord) entity;
        supportSQLiteStatement.bindLong(1, altitudeRecord.acme);
        supportSQLiteStatement.bindLong(2, altitudeRecord.offshore);
        supportSQLiteStatement.bindLong(3, altitudeRecord.activeVolcano);
        CategoryConverter categoryConverter = this.dao.categoryConverter;
        ElevationCategory category = altitudeRecord.linguistic;
        categoryConverter.getClass();
        // The category goes in as its numeric code, matching what the insert and replace adapters
        // store.
        supportSQLiteStatement.bindLong(4, category.code);
        String summitElevation = altitudeRecord.summitElevation;
        // A null summit elevation or thematic value is written as SQL NULL, clearing the column.
        if (summitElevation == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, summitElevation);
        }
        String thematic = altitudeRecord.thematic;
        if (thematic == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, thematic);
        }
        // The record's acme is both the key and the new value, so this statement cannot move a row
        // to a different acme.
        supportSQLiteStatement.bindLong(7, altitudeRecord.acme);
    }
}
