package app.altitude3;

public abstract class DatabaseConfig {
    /**
     * Returns the same constant on every call; nothing is computed here.
     */
    public static String getDatabaseName() {
        return DatabaseConstants.name;
    }
}
