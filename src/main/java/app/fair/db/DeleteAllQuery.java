/*
 * Holds a parameterless DELETE that removes every fair row; FairDao_Impl.deleteAll runs it.
 */
package app.fair.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteAllQuery extends x_2 {
  public DeleteAllQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM fair";
  }
}
