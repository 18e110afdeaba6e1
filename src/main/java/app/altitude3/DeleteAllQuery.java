package app.altitude3;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteAllQuery extends j2.x_2 {
    public DeleteAllQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // There is no WHERE clause and no placeholder, so every row of base is removed.
        return "DELETE FROM base";
    }
}
