/*
 * Supplies through e() a DELETE on the imagery table whose single placeholder picks the rows by
 * their acme value.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.x_2;

public final class ImageryDeleteByAcmeQuery extends x_2 {
  public ImageryDeleteByAcmeQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM imagery WHERE acme = ?";
  }
}
