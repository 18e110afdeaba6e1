/*
 * Pairs a DELETE keyed on acme with a binder that reads acme from a Fair; any other entity type
 * makes i() throw ClassCastException.
 */
package app.fair.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.i_2;

public final class DeleteAcmeAdapter extends i_2 {
  public DeleteAcmeAdapter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM `fair` WHERE `acme` = ?";
  }

  @Override
  public final void i(SupportSQLiteStatement statement, Object entity) {
    statement.bindLong(1, ((Fair) entity).acme);
  }
}
