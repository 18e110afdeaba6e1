/*
 * Supplies a DELETE that removes nationwide rows whose active_volcano is strictly less than the
 * single value bound at position 1.
 */
package altitude.dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteBelowVolcanoQuery extends x_2 {
    public DeleteBelowVolcanoQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM nationwide WHERE active_volcano < ?";
    }
}
