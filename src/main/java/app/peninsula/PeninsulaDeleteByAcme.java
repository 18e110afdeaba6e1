package app.peninsula;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.altitude3.Address;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.i_2;

/**
 * Deletes the row whose acme equals the Address id. No other field of the Address is read.
 */
public final class PeninsulaDeleteByAcme extends i_2 {
   public PeninsulaDeleteByAcme(AltitudeDB_Impl db) {
      super(db);
   }

   @Override
   public final String e() {
      return "DELETE FROM `peninsula` WHERE `acme` = ?";
   }

   @Override
   public final void i(SupportSQLiteStatement statement, Object o) {
      statement.bindLong(1, ((Address) o).id);
   }
}
