/*
 * Writes a MountainEntity into the mountain table and replaces any existing row it conflicts with.
 * createQuery supplies a fourteen-column INSERT OR REPLACE, and bind fills placeholders 1 to 14
 * from the entity in the order of the column list. Both must be kept in step whenever a column is
 * added or moved.
 */
package dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.EntityInsertionAdapter;

import mg.MountainEntity;

public final class MountainInsertReplaceAdapter extends EntityInsertionAdapter {
    public MountainInsertReplaceAdapter(AltitudeDB_Impl mountainEntity_Dao_Impl) {
        super(mountainEntity_Dao_Impl);
    }

    @Override // j2.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The object is cast without a check, so any other type throws ClassCastException here.
        MountainEntity mountainEntity = (MountainEntity) obj;
        // Index 1 goes through nullif(?, 0), so an acme of 0 reaches the table as NULL.
        supportSQLiteStatement.bindLong(1, mountainEntity.acme);
        String str = mountainEntity.mountainSummary;
        // A null String field is bound as SQL NULL. The same pattern repeats at indexes 2 to 8, 10
        // and 14.
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        String str2 = mountainEntity.biking;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
        String str3 = mountainEntity.peaks;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str3);
        }
        String str4 = mountainEntity.needsPermit;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str4);
        }
        String str5 = mountainEntity.animals;
        if (str5 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str5);
        }
        String str6 = mountainEntity.apex;
        if (str6 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str6);
        }
        String str7 = mountainEntity.summitElevation;
        if (str7 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, str7);
        }
        supportSQLiteStatement.bindLong(9, mountainEntity.campsites);
        String str8 = mountainEntity.is14er;
        if (str8 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, str8);
        }
        // The two boolean fields are stored as the integers 1 and 0.
        supportSQLiteStatement.bindLong(11, mountainEntity.meters ? 1 : 0);
        supportSQLiteStatement.bindLong(12, mountainEntity.mountainName ? 1 : 0);
        // activeVolcano is bound as a number; the volcano delete statements compare against this
        // column.
        supportSQLiteStatement.bindLong(13, mountainEntity.activeVolcano);
        String str9 = mountainEntity.slide;
        if (str9 == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, str9);
        }
    }

    @Override // j2.SharedSQLiteStatement
    public final String createQuery() {
        // On a uniqueness conflict, SQLite deletes the clashing row and then inserts this one, so
        // the stored row takes every field from the entity.
        return "INSERT OR REPLACE INTO `mountain` (`acme`,`mountain_summary`,`biking`,`peaks`,`needs_permit`,`animals`,`apex`,`summit_elevation`,`campsites`,`is_14er`,`meters`,`mountain_name`,`active_volcano`,`slide`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
