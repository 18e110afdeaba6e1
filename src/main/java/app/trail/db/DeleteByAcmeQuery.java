/*
 * Returns from e() SQL deleting the trail rows whose acme equals the one bound parameter.
 */
package app.trail.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteByAcmeQuery extends x_2 {
    public DeleteByAcmeQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM trail WHERE acme = ?";
    }
}
