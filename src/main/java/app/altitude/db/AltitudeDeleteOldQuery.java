/*
 * Supplies the fixed SQL that deletes arrived altitude rows whose activity is below one bound
 * value.
 */
package app.altitude.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class AltitudeDeleteOldQuery extends x_2 {
    public AltitudeDeleteOldQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM altitude WHERE arrival_time = 1 AND activity < ?";
    }
}
