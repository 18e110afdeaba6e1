/*
 * Shared Room statement that removes every row from couriers; deleteAll runs it inside a
 * transaction.
 */
package app.courier;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteAllCouriersQuery extends SharedSQLiteStatement {
    public DeleteAllCouriersQuery(AltitudeDB_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM couriers";
    }
}
