/*
 * Supplies a DELETE for the nationwide rows whose acme equals the single value bound at position
 * 1.
 */
package altitude.dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteByAcmeQuery extends x_2 {
    public DeleteByAcmeQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM nationwide WHERE acme = ?";
    }
}
