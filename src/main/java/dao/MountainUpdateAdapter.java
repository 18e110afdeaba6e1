/*
 * Rewrites the mountain row that shares a MountainEntity's acme, using all fourteen of the
 * entity's fields. bind fills placeholders 1 to 14 for the SET list in column order and
 * placeholder 15 for the WHERE clause. Adding a column to the query therefore shifts the WHERE
 * index, and bind must get the same change.
 */
package dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.EntityDeletionOrUpdateAdapter;

import mg.MountainEntity;

public final class MountainUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public MountainUpdateAdapter(AltitudeDB_Impl mountainEntity_Dao_Impl) {
        super(mountainEntity_Dao_Impl);
    }

    @Override // j2.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The object is cast unchecked, so a non-MountainEntity argument throws
        // ClassCastException.
        MountainEntity mountainEntity = (MountainEntity) obj;
        // Index 1 sets acme to the same value that index 15 matches on, so the key itself never
        // changes.
        supportSQLiteStatement.bindLong(1, mountainEntity.acme);
        String str = mountainEntity.mountainSummary;
        // A null field is bound as SQL NULL; this check repeats for each String column.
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
        // The boolean fields are stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(11, mountainEntity.meters ? 1 : 0);
        supportSQLiteStatement.bindLong(12, mountainEntity.mountainName ? 1 : 0);
        supportSQLiteStatement.bindLong(13, mountainEntity.activeVolcano);
        String str9 = mountainEntity.slide;
        if (str9 == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, str9);
        }
        // The WHERE key comes from the same entity, so an entity whose acme matches no row updates
        // nothing.
        supportSQLiteStatement.bindLong(15, mountainEntity.acme);
    }

    @Override // j2.SharedSQLiteStatement
    public final String createQuery() {
        // With OR ABORT, a constraint conflict stops the statement, undoes its changes and reports
        // an error to the caller.
        return "UPDATE OR ABORT `mountain` SET `acme` = ?,`mountain_summary` = ?,`biking` = ?,`peaks` = ?,`needs_permit` = ?,`animals` = ?,`apex` = ?,`summit_elevation` = ?,`campsites` = ?,`is_14er` = ?,`meters` = ?,`mountain_name` = ?,`active_volcano` = ?,`slide` = ? WHERE `acme` = ?";
    }
}
