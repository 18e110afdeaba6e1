/*
 * Shared statement deleting arrived couriers whose active_volcano is strictly below the bound
 * value; deleteArrivedBelowVolcano binds that value.
 */
package app.courier;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteArrivedCouriersQuery extends SharedSQLiteStatement {
    public DeleteArrivedCouriersQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM couriers WHERE arrival_time = 1 AND active_volcano < ?";
    }
}
