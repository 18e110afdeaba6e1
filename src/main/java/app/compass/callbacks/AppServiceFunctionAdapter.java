/*
 * Stateless Function1 that casts its argument to CompassService.ServiceState and returns the
 * result of CompassApplication.publishServiceState for it.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;
import fr.brirorio.compass.CompassService;

import kotlin.jvm.functions.Function1;

public final class AppServiceFunctionAdapter implements Function1 {
	@Override
	public final Object invoke(final Object obj) {
		return CompassApplication.publishServiceState((CompassService.ServiceState) obj);
	}
}
