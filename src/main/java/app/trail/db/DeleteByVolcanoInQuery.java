/*
 * Returns from e() SQL deleting trail rows whose active_volcano equals the value bound to its one
 * placeholder, the only entry in the IN list.
 */
package app.trail.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteByVolcanoInQuery extends x_2 {
    public DeleteByVolcanoInQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM trail WHERE active_volcano IN (?)";
    }
}
