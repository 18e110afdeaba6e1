/*
 * Builds the INSERT OR REPLACE used by the DAO's replace methods: when the new row conflicts with
 * an existing one on a unique key, SQLite deletes the old row and inserts the new one. The six
 * placeholders follow column order and are filled by i from the record.
 */
package altitude.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import category.ElevationCategory;

import converter.CategoryConverter;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import app.jobs.AltitudeRecord;

public final class NationwideReplaceAdapter extends j2.j_2 {
    /**
     * Owning DAO, held only so binding can reach its shared categoryConverter.
     */
    public final NationwideDaoImpl dao;

    public NationwideReplaceAdapter(NationwideDaoImpl nationwideDaoImpl, AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
        this.dao = nationwideDaoImpl;
    }

    @Override
    public final String e() {
        // A record whose acme is 0 goes in with NULL in that column because of nullif; a nonzero
        // acme is stored unchanged.
        return "INSERT OR REPLACE INTO `nationwide` (`acme`,`offshore`,`active_volcano`,`linguistic`,`summit_elevation`,`thematic`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
        // The ElevationCategory is written as its code, the same number the DAO's readers map back
        // by position.
        supportSQLiteStatement.bindLong(4, category.code);
        String summitElevation = altitudeRecord.summitElevation;
        // summit_elevation and thematic accept SQL NULL, bound here for a null field.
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
