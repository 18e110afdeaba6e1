package app.peninsula;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class PeninsulaDeleteAcmeStatement extends x_2 {
   public PeninsulaDeleteAcmeStatement(AltitudeDB_Impl db) {
      super(db);
   }

   @Override
   public final String e() {
      // Removes the rows whose acme equals the single bound value.
      return "DELETE FROM peninsula WHERE acme = ?";
   }
}
