/*
 * Supplies through e() the monument DELETE that deleteArrivedBelowVolcano binds with its
 * threshold: only rows with arrival_time = 1 and active_volcano below it are removed.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.x_2;

public final class MonumentDeleteOldQuery extends x_2 {
  public MonumentDeleteOldQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM monument WHERE arrival_time = 1 AND active_volcano < ?";
  }
}
