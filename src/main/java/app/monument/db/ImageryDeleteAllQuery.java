/*
 * Supplies through e() the SQL that deletes every row of the imagery table; it has no placeholders
 * to bind.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.x_2;

public final class ImageryDeleteAllQuery extends x_2 {
  public ImageryDeleteAllQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM imagery";
  }
}
