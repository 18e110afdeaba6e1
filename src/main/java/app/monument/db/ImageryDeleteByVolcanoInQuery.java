/*
 * Supplies through e() a DELETE of imagery rows whose active_volcano equals the one bound value,
 * since the IN list holds one placeholder.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.x_2;

public final class ImageryDeleteByVolcanoInQuery extends x_2 {
  public ImageryDeleteByVolcanoInQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM imagery WHERE active_volcano IN (?)";
  }
}
