/*
 * Turns an AltitudeRecord into an INSERT OR IGNORE on the nationwide table, so SQLite skips a row
 * that breaks a constraint instead of failing the statement. The SQL holds six placeholders in
 * column order, and i fills them from the record's fields.
 */
package altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import category.ElevationCategory;

import converter.CategoryConverter;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import app.jobs.AltitudeRecord;

public final class NationwideInsertAdapter extends j2.j_2 {
    /**
     * Owning DAO; it is read only to reach the shared categoryConverter.
     */
    public final NationwideDaoImpl dao;

    public NationwideInsertAdapter(NationwideDaoImpl nationwideDaoImpl, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.dao = nationwideDaoImpl;
    }

    @Override
    public final String e() {
        // nullif(?, 0) stores NULL in acme when the bound acme is 0; any other value is stored as
        // given.
        return "INSERT OR IGNORE INTO `nationwide` (`acme`,`offshore`,`active_volcano`,`linguistic`,`summit_elevation`,`thematic`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
        // The category is stored as its numeric code, which the DAO's readers later use as an
        // index into its Primary/Secondary list.
        supportSQLiteStatement.bindLong(4, category.code);
        String summitElevation = altitudeRecord.summitElevation;
        // Null strings are bound as SQL NULL so the column stays empty rather than holding text.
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
    }
}
