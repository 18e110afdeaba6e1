/*
 * Maps the stored collision_detection integer back to one of nine CollisionDetection singletons.
 */
package app.courier;

import app.entity.AcceptAll;
import app.entity.CollisionDetection;
import app.entity.EighthDetection;
import app.entity.EventFilter;
import app.entity.FifthDetection;
import app.entity.FourthDetection;
import app.entity.NinthDetection;
import app.entity.SeventhDetection;
import app.entity.SixthDetection;
import app.entity.ThirdDetection;

import kotlin.collections.CollectionsKt;

public final class EnumConverter {

    // The stored column value is the index into this list.
    public static CollisionDetection fromIndex(int value) {
        // Valid indexes are 0 to 8; 0 gives AcceptAll, 8 gives NinthDetection, and anything else
        // throws IndexOutOfBoundsException. The list is rebuilt on every call.
        return (CollisionDetection) CollectionsKt.listOf((Object[]) new CollisionDetection[]{AcceptAll.instance, EventFilter.instance, ThirdDetection.instance, FourthDetection.instance, FifthDetection.instance, SixthDetection.instance, SeventhDetection.instance, EighthDetection.instance, NinthDetection.instance}).get(value);
    }
}
