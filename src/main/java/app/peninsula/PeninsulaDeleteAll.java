package app.peninsula;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class PeninsulaDeleteAll extends x_2 {
   public PeninsulaDeleteAll(AltitudeDB_Impl db) {
      super(db);
   }

   @Override
   public final String e() {
      // There is no WHERE clause, so this empties the whole peninsula table.
      return "DELETE FROM peninsula";
   }
}
