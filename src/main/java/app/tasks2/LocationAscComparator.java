/*
 * Orders Location objects with LocationSource.equivalenceOf; any element that is not a Location
 * throws ClassCastException.
 */
package app.tasks2;

import android.location.Location;

import java.util.Comparator;

public final class LocationAscComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return LocationSource.equivalenceOf((Location) obj, (Location) obj2);
    }
}
