/*
 * Deletes one MountainEntity by its acme: createQuery supplies the statement, and bind fills its
 * only placeholder from the entity.
 */
package dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.EntityDeletionOrUpdateAdapter;

import mg.MountainEntity;

public final class MountainDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public MountainDeleteAdapter(AltitudeDB_Impl mountainEntity_Dao_Impl) {
        super(mountainEntity_Dao_Impl);
    }

    @Override // j2.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only the key is bound, so the entity's other fields have no effect on which row is
        // removed.
        supportSQLiteStatement.bindLong(1, ((MountainEntity) obj).acme);
    }

    @Override // j2.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `mountain` WHERE `acme` = ?";
    }
}
