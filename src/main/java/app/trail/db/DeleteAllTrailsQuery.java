/*
 * Returns from e() the SQL that deletes every row of the trail table, with no parameters to bind.
 */
package app.trail.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteAllTrailsQuery extends x_2 {
    public DeleteAllTrailsQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM trail";
    }
}
