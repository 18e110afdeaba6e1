/*
 * An abstract, stateless holder of one static helper for statements that need four placeholders
 * set at once.
 */
package app.altitude.db;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementBinder {
    /**
     * Binds NULL at the four given parameter positions.
     */
    public static void bindNulls(SupportSQLiteStatement statement, int first, int second, int third, int fourth) {
        // Positions are 1-based, and a repeated position is simply bound NULL again.
        statement.bindNull(first);
        statement.bindNull(second);
        statement.bindNull(third);
        statement.bindNull(fourth);
    }
}
