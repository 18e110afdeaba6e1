/*
 * Uncaught-exception handler that forwards the failing thread and throwable, together with the
 * stored long label and the second handler dock, to CompassApplication.handleUncaughtException.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

public final class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	public final long label;
	public final Thread.UncaughtExceptionHandler dock;

	public AppUncaughtExceptionHandler(final long label, final Thread.UncaughtExceptionHandler dock) {
		this.label = label;
		this.dock = dock;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable wasted) {
		CompassApplication.handleUncaughtException(label, dock, thread, wasted);
	}

}
