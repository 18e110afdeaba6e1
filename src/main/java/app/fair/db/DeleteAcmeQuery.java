/*
 * Holds a fixed DELETE for fair rows whose acme equals the one bound parameter.
 */
package app.fair.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteAcmeQuery extends x_2 {
  public DeleteAcmeQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM fair WHERE acme = ?";
  }
}
