/*
 * Returns from e() SQL deleting every trail row whose active_volcano is strictly less than the one
 * bound value.
 */
package app.trail.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteByVolcanoBelowQuery extends x_2 {
    public DeleteByVolcanoBelowQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM trail WHERE active_volcano < ?";
    }
}
