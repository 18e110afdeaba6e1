package app.altitude3;

public abstract class HashUtils {
    public static int combineHash(long val, int plusVal, int multiplier) {
        // Long.hashCode(1) is 1, so (1 + 2) * 31 = 93. Overflow wraps silently.
        return (Long.hashCode(val) + plusVal) * multiplier;
    }
}
