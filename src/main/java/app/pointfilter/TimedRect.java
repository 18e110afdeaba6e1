/*
 * Immutable axis-aligned rectangle given by min and max X and Y bounds plus a long timestamp. The
 * constructor takes the max before the min on each axis, which is easy to mix up, and nothing
 * checks that min is not above max.
 */
package app.pointfilter;

public final class TimedRect {
    public final double maxX;
    public final double minX;
    public final double maxY;
    public final double minY;
    public final long timestampMillis;

    public TimedRect(double maxX, double minX, double maxY, double minY, long timestampMillis) {
        this.maxX = maxX;
        this.minX = minX;
        this.maxY = maxY;
        this.minY = minY;
        this.timestampMillis = timestampMillis;
    }

    public final double getMinY() {
        return this.minY;
    }

    public final double getMinX() {
        return this.minX;
    }

    public final double getMaxX() {
        return this.maxX;
    }

    public final double getMaxY() {
        return this.maxY;
    }
}
