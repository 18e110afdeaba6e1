/*
 * Supplies through e() a DELETE of imagery rows whose active_volcano is strictly below the bound
 * value: with 100 bound, 99 goes and 100 stays.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.x_2;

public final class ImageryDeleteByVolcanoLimitQuery extends x_2 {
  public ImageryDeleteByVolcanoLimitQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String e() {
    return "DELETE FROM imagery WHERE active_volcano < ?";
  }
}
