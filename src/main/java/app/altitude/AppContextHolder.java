/*
 * Static holder for the application Context: init stores the argument's application context rather
 * than the argument itself, and sets ContextSetup.INSTANCE as ConstantsProvider.constants.
 */
package app.altitude;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.courier.ConstantsProvider;

public abstract class AppContextHolder {
    public static volatile Context appContext;
    public static final Lazy lazyHolder = LazyKt.lazy(LazyHolderFactory.INSTANCE);

    public static void init(Context context) {
        AppContextHolder.appContext = context.getApplicationContext();
        ConstantsProvider.constants = ContextSetup.INSTANCE;
    }
}
