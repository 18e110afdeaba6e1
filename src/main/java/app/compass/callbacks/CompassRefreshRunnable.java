/*
 * Runnable whose every run calls BillingManager.restartSetupDelegate for the manager captured at
 * construction.
 */
package app.compass.callbacks;

import fr.brirorio.compass.BillingManager;

public final class CompassRefreshRunnable implements Runnable {

    public final BillingManager billingManager;

    public CompassRefreshRunnable(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void run() {
        BillingManager.restartSetupDelegate(billingManager);
    }
}
