/*
 * Holds the DELETE for rows with arrival_time 1 and active_volcano below the single bound value;
 * deleteArrivedBelowVolcano runs it.
 */
package app.fair.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteArrivedBelowVolcanoQuery extends x_2 {
  public DeleteArrivedBelowVolcanoQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM fair WHERE arrival_time = 1 AND active_volcano < ?";
  }
}
