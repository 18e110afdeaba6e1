package alarm.factory;

import android.content.Context;

import app.network.WifiInfoProvider;
import lanremex.NetworkFlowManager;
import permissions.PermissionManager;
import storage.MetricsStorage;

public abstract class ServiceFactory {
    /**
     * Each call builds new objects; the same MetricsStorage goes to both PermissionManager and
     * NetworkFlowManager, and batterySaver reaches only PermissionManager.
     */
    public static NetworkFlowManager createService(Context context, boolean batterySaver) {
        MetricsStorage metricsStorage = new MetricsStorage(context);
        WifiInfoProvider deviceInfoProvider = new WifiInfoProvider(context);
        ErrorLogger errorHandler = new ErrorLogger(context);

        PermissionChecker rawPermissionChecker = new PermissionChecker(context);
        FineLocationPermission extraPermissionChecker = new FineLocationPermission(context);

        PermissionManager permissionManager = new PermissionManager(
            rawPermissionChecker,
            extraPermissionChecker,
            metricsStorage,
            deviceInfoProvider,
            batterySaver
        );

        return new NetworkFlowManager(
            errorHandler,
            metricsStorage,
            permissionManager
        );
    }
}
