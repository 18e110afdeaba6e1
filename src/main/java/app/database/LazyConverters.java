/*
 * Holds seven kotlin Lazy values, each built from a singleton initializer's INSTANCE, so no
 * initializer runs until its value is first read. LazyKt.lazy with one argument uses synchronized
 * mode, so each initializer completes at most once, even across threads.
 */
package app.database;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyConverters {

    public final Lazy lazyFirst;
    public final Lazy lazySecond;
    public final Lazy lazyThird;
    public final Lazy lazyFourth;
    public final Lazy lazyFifth;
    public final Lazy lazySixth;
    public final Lazy lazySeventh;

    public LazyConverters() {
        this.lazyFirst = LazyKt.lazy(FirstConverterInitializer.INSTANCE);
        this.lazySecond = LazyKt.lazy(SecondConverterInitializer.INSTANCE);
        this.lazyThird = LazyKt.lazy(ScanSettings2.INSTANCE);
        this.lazyFourth = LazyKt.lazy(FourthConverterInitializer.INSTANCE);
        this.lazyFifth = LazyKt.lazy(FifthConverterInitializer.INSTANCE);
        this.lazySixth = LazyKt.lazy(InterfaceBinder.INSTANCE);
        this.lazySeventh = LazyKt.lazy(SeventhConverterInitializer.INSTANCE);
    }
}
