package app.peninsula;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.altitude3.Address;

import converters.Converter;

import coordinates.CoordinateSystem;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.i_2;

public final class PeninsulaUpdate extends i_2 {
   public final PeninsulaDao dao;

   public PeninsulaUpdate(PeninsulaDao dao_, AltitudeDB_Impl db) {
      super(db);
      this.dao = dao_;
   }

   @Override
   public final String e() {
      // Rewrites every column of the row whose acme equals the id. OR ABORT makes a constraint
      // violation fail the statement and undo its changes.
      return "UPDATE OR ABORT `peninsula` SET `acme` = ?,`uphill` = ?,`mount` = ?,`mount_aconcagua` = ?,`active_volcano` = ?,`coordinates_MGRS` = ?,`lake` = ? WHERE `acme` = ?";
   }

   /**
    * Slots 1 to 7 follow the SET order in e(). Slot 8 feeds the WHERE clause.
    */
   @Override
   public final void i(SupportSQLiteStatement statement, Object o) {
      Address value = (Address) o;
      statement.bindLong(1, value.id);
      if (value.uphill == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value.uphill);
      }

      if (value.mount == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value.mount);
      }

      if (value.mountAconcagua == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value.mountAconcagua);
      }

      statement.bindLong(5, value.activeVolcano);
      Converter _tmp = this.dao.converter;
      CoordinateSystem _tmp_1 = value.coordinates;
      _tmp.getClass();
      long _tmp_2 = _tmp_1.code;
      statement.bindLong(6, _tmp_2);
      if (value.lake == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, value.lake);
      }

      // The WHERE slot reuses the id bound to slot 1, so acme keeps its value and the row never
      // moves to another key.
      statement.bindLong(8, value.id);
   }
}
