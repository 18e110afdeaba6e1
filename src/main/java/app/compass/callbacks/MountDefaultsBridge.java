/*
 * Applies default arguments before calling mountAconcagua on the given MountDelegate: bits of n
 * choose which optional parameters become null, and a non-null o is rejected.
 */
package app.compass.callbacks;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class MountDefaultsBridge {

	public static Object mountWithDefaults(final MountDelegate mountD2, final Context context, final int engine, final List routes, final String map, final IntValueCallback listener, final Continuation continuation, final int n, final Object o) {
		// A non-null o throws UnsupportedOperationException before any delegate call.
		if (o != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append("Super calls with default arguments not supported in this target, function: mountAconcagua");
			throw new UnsupportedOperationException(sb.toString());
		}
		// Bit 0x8 nulls map and bit 0x10 nulls listener; e.g. n = 0x18 nulls both, n = 0x8 keeps
		// listener.
		return mountD2.mountAconcagua(
			context,
			engine,
			routes,
			((n & 0x8) != 0x0) ? null : map,
			((n & 0x10) != 0x0) ? null : listener,
			continuation
		);
	}

}
