/*
 * Holds the fixed SQL that deletes gravity rows whose acme equals one bound value.
 */
package app.altitude.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class GravityDeleteQuery extends x_2 {
    public GravityDeleteQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM gravity WHERE acme = ?";
    }
}
