/*
 * Supplies the SQL that removes every row of the gravity table; the statement takes no parameters
 * to bind.
 */
package app.altitude.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteAllStatement extends j2.x_2 {

    public DeleteAllStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM gravity";
    }
}
