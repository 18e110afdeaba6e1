/*
 * Holds a DELETE whose IN list has a single placeholder, so it matches rows equal to that one
 * value.
 */
package app.fair.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteVolcanoInQuery extends x_2 {
  public DeleteVolcanoInQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM fair WHERE active_volcano IN (?)";
  }
}
