package app.peninsula;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class PeninsulaDeleteExceptTop extends x_2 {
   public PeninsulaDeleteExceptTop(AltitudeDB_Impl db) {
      super(db);
   }

   @Override
   public final String e() {
      // Keeps the top ? rows by active_volcano within one coordinate system, and slots 1 and 3
      // must match. With limit 5 and 8 rows, 3 are deleted.
      return "DELETE FROM peninsula WHERE acme NOT IN (SELECT acme FROM peninsula WHERE coordinates_MGRS = ? ORDER BY active_volcano DESC LIMIT ?) AND coordinates_MGRS = ?";
   }
}
