/*
 * Supplies ScanAction.INSTANCE as the default MountDelegate.
 */
package app.compass.callbacks;

import app.jobs.ScanAction;

public abstract class MountDelegateProvider {

	public static final MountDelegate defaultMounter() {
		return ScanAction.INSTANCE;
	}

}
