package app.peninsula;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class PeninsulaDeleteVolcanoIn extends x_2 {
   public PeninsulaDeleteVolcanoIn(AltitudeDB_Impl db) {
      super(db);
   }

   @Override
   public final String e() {
      // There is only one placeholder, so this matches a single value, like equality.
      return "DELETE FROM peninsula WHERE active_volcano IN (?)";
   }
}
