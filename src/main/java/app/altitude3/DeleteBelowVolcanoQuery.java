package app.altitude3;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteBelowVolcanoQuery extends j2.x_2 {
    public DeleteBelowVolcanoQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // The comparison is strict, so rows with active_volcano equal to the argument survive.
        return "DELETE FROM base WHERE active_volcano < ?";
    }
}
