package app.altitude3;

public abstract class MathUtils {
    /**
     * Adds before multiplying: (2 + 3) * 4 = 20. Overflow wraps silently.
     */
    public static int multiplySum(int val, int plusVal, int multiplier) {
        return (val + plusVal) * multiplier;
    }
}
