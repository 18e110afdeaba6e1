/*
 * Supplies SQL deleting gravity rows whose active_volcano is strictly below the value bound at
 * position 1; binding 100 removes a row at 99 but keeps one at 100.
 */
package app.altitude.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteBelowVolcanoStatement extends j2.x_2 {

    public DeleteBelowVolcanoStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM gravity WHERE active_volcano < ?";
    }
}
