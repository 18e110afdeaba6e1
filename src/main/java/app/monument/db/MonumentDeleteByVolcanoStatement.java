/*
 * Supplies a DELETE on monument with active_volcano IN (?), whose one placeholder makes it an
 * equality match on a single bound value.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class MonumentDeleteByVolcanoStatement extends j2.x_2 {

    public MonumentDeleteByVolcanoStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String e() {
        return "DELETE FROM monument WHERE active_volcano IN (?)";
    }
}
