/*
 * Holds two Kotlin lazy values, each built once by its INSTANCE initializer on first access.
 */
package app.altitude;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyRegistry {
    public static final Lazy firstLazy = LazyKt.lazy(ErrorLogger.INSTANCE);
    public static final Lazy secondLazy = LazyKt.lazy(ScanContinuation.INSTANCE);
}
