/*
 * Deletes imagery rows by key. e() supplies a DELETE matched on acme, and i() binds the entity's
 * acme as its one parameter, so the entity's other fields play no part.
 */
package app.monument.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.jobs.ImageryEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class ImageryDeleteAdapter extends j2.i_2 {

    public ImageryDeleteAdapter(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String e() {
        return "DELETE FROM `imagery` WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object o) {
        supportSQLiteStatement.bindLong(1, ((ImageryEntity) o).acme);
    }
}
