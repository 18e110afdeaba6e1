/*
 * Supplies a DELETE whose IN list holds one placeholder, so it removes rows whose active_volcano
 * equals the single bound value.
 */
package altitude.dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteVolcanoInQuery extends x_2 {
    public DeleteVolcanoInQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM nationwide WHERE active_volcano IN (?)";
    }
}
