/*
 * Single-method contract for mountAconcagua, which MountDefaultsBridge.mountWithDefaults calls
 * after applying defaults.
 */
package app.compass.callbacks;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MountDelegate {

	Object mountAconcagua(Context context, int engine, List routes, String msg, IntValueCallback listener, Continuation continuation);
}
