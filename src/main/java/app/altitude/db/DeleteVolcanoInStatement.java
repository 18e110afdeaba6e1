/*
 * Supplies SQL deleting gravity rows whose active_volcano equals the value bound at its single
 * placeholder, since IN (?) lists only one value.
 */
package app.altitude.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteVolcanoInStatement extends j2.x_2 {

    public DeleteVolcanoInStatement(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM gravity WHERE active_volcano IN (?)";
    }
}
