package app.peninsula;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.altitude3.Address;

import converters.Converter;

import coordinates.CoordinateSystem;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.j_2;

/**
 * Binds an Address to the INSERT OR IGNORE statement. A row that hits a key or uniqueness conflict
 * is skipped, and the stored row stays unchanged.
 */
public final class PeninsulaInsertIgnore extends j_2 {
   public final PeninsulaDao dao;

   public PeninsulaInsertIgnore(PeninsulaDao dao_, AltitudeDB_Impl db) {
      super(db);
      this.dao = dao_;
   }

   @Override
   public final String e() {
      // nullif turns an id of 0 into NULL, so Address objects built with id 0 do not write 0 into
      // acme.
      return "INSERT OR IGNORE INTO `peninsula` (`acme`,`uphill`,`mount`,`mount_aconcagua`,`active_volcano`,`coordinates_MGRS`,`lake`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
   }

   /**
    * Slot numbers must follow the column order in e(). Null strings are bound as SQL NULL.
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

   }
}
