package app.peninsula;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class PeninsulaDeleteBelowVolcano extends x_2 {
   public PeninsulaDeleteBelowVolcano(AltitudeDB_Impl db) {
      super(db);
   }

   @Override
   public final String e() {
      // The comparison is strict, so rows equal to the bound value are kept.
      return "DELETE FROM peninsula WHERE active_volcano < ?";
   }
}
