package app.altitude3;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteVolcanoInQuery extends j2.x_2 {
    public DeleteVolcanoInQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // With a single placeholder, IN (?) matches exactly one value, like an equality test.
        return "DELETE FROM base WHERE active_volcano IN (?)";
    }
}
