/*
 * Holds the DELETE for fair rows whose active_volcano is strictly below the one bound value.
 */
package app.fair.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteBelowVolcanoQuery extends x_2 {
  public DeleteBelowVolcanoQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM fair WHERE active_volcano < ?";
  }
}
