/*
 * Gives three process-wide CoroutineScopeHolder instances, each created by its initializer on
 * first access through a synchronized Kotlin lazy; getMain and getIo cast the stored value.
 */
package app.coroutine;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ScopeHolder {
    public static final Lazy mainHolder = LazyKt.lazy(MainHolderInitializer.instance);
    public static final Lazy defaultHolder = LazyKt.lazy(DefaultHolderInitializer.instance);
    public static final Lazy ioHolder = LazyKt.lazy(IoHolderInitializer.instance);

    public static final CoroutineScopeHolder getMain() {
        return (CoroutineScopeHolder) mainHolder.getValue();
    }
    public static final CoroutineScopeHolder getIo() {
        return (CoroutineScopeHolder) ioHolder.getValue();
    }
}
