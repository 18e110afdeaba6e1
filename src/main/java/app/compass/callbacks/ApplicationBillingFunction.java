/*
 * Stateless Function1 that casts its argument to Application and returns
 * ConsentHelper.Companion.getInstance for it.
 */
package app.compass.callbacks;

import android.app.Application;

import fr.brirorio.compass.ConsentHelper;

import kotlin.jvm.functions.Function1;

public final class ApplicationBillingFunction implements Function1 {
	@Override
	public final Object invoke(final Object obj) {
		return ConsentHelper.Companion.getInstance((Application) obj);
	}
}
