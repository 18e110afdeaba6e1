/*
 * Runs a single SDK instance that, on first getInstance, builds its managers in a fixed order,
 * collects device identifiers and then drives location, consent and CMP work. Data collection
 * stays gated until both the GAID and IDFV callbacks have landed: gaidIdfvState moves NEED_BOTH to
 * NEED_GAID or NEED_IDFV, then to ALL_FETCHED, and only then are locations, device data, geo data
 * and errors sent. A successful device-data post feeds the server response into consents, device,
 * CMP, permission, dialog and dispatcher settings before location listening is retried.
 * deviceDataPosting and rateLimiter are shared mutable state across callbacks, and the static
 * accessors near the end let helper callback classes reach private members.
 */
package com.lorveria;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.lorveria.cmp.CmpCallback;
import com.lorveria.cmp.CmpManager;
import com.lorveria.cmp.model.CmpConfig;
import com.lorveria.cmp.model.CmpSettings;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.device.CmpDeviceHelper;
import com.lorveria.device.DeviceInfo;
import com.lorveria.device.DeviceManager;
import com.lorveria.features.channels.LocalDataCleaner;
import com.lorveria.features.locdialog.LocDialog;
import com.lorveria.features.locdialog.LocationPrefs;
import com.lorveria.features.settings.SdkSettings;
import com.lorveria.geo.GeoDataManager;
import com.lorveria.geo.processing.GeoLocationProcessor;
import com.lorveria.geo.processing.WifiScanStore;
import com.lorveria.geo.processing.dispatch.GeoDataDispatcher;
import com.lorveria.geodata.model.GeoLocation;
import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.helper.JsonMerger;
import com.lorveria.helper.LogManager;
import com.lorveria.iab.IabConsentReader;
import com.lorveria.iab.IabConsents2;
import com.lorveria.locServices.LocationListener;
import com.lorveria.locServices.LocationService;
import com.lorveria.metadata.CmpMetadata;
import com.lorveria.metadata.MetadataSender;
import com.lorveria.metadata.config.ConfigProvider;
import com.lorveria.network.ApiClient;
import com.lorveria.network.RateLimiter;
import com.lorveria.network.callbacks.ApiCallback;
import com.lorveria.permissions.LocPermissionManager;
import com.lorveria.permissions.PermissionChecker;
import com.lorveria.permissions.PermissionReader;
import com.lorveria.storage.StorageInitializer;
import com.lorveria.toolbox.SPTExtraIds;

import org.json.JSONObject;

public class ProximityManager
        implements LocationListener,
        CmpCallback,
        ConsentsManager.ConsentsListener {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile ProximityManager instance;
    /**
     * Created in finishInit with the identifiers already held by deviceManager; null until startup
     * reaches that step.
     */
    public ApiClient apiManager;
    /**
     * Package-private and null until finishInit, which is why several public methods test it to
     * detect calls made before SDK init.
     */
    GeoDataManager geoDataManager;
    public LocDialog locDialog = new LocDialog();
    public IabConsents2 iab = new IabConsents2();
    private LocationService locationService;
    private ConsentsManager consentsManager;
    private CmpManager cmpManager;
    private LocPermissionManager locPermissionManager;
    private DeviceManager deviceManager;
    private GeoDataDispatcher geoDataDispatcher;
    /**
     * Swapped for a new instance each time the reset runnable runs, so the limiter in use after a
     * reset is never the one that scheduled it.
     */
    private RateLimiter rateLimiter = new RateLimiter(500);
    /**
     * One reader instance is shared by ConsentsManager and LocationService so both see the same
     * consent data.
     */
    private final IabConsentReader iabStorage = new IabConsentReader();
    /**
     * Fed back into StartupTracker.updateBeaconState, which returns the value to keep for the next
     * call.
     */
    private boolean beaconUpdated = false;
    /**
     * Starts at NEED_BOTH; only registerGaidSet and registerIdfvSet advance it, and collection
     * starts only at ALL_FETCHED.
     */
    private StartupTracker.Step gaidIdfvState = StartupTracker.Step.NEED_BOTH;
    /**
     * In-flight guard for postDeviceData; every callback path of the request resets it, otherwise
     * later posts would be dropped.
     */
    private boolean deviceDataPosting = false;

    /**
     * LogManager is initialised before startSdk so the startup steps can already log.
     */
    private ProximityManager(Context context) {
        LogManager.init(context);
        LogManager.log("ProximityManager", "init in: Release", LogManager.Level.DEBUG);
        startSdk(context);
    }

    /**
     * Order matters: ids are initialised and saved before DeviceManager reads them, apiManager
     * needs those ids, and cmpManager needs consentsManager and apiManager to exist. Activity-only
     * steps run only when the caller passed an Activity rather than a plain Context.
     */
    private void finishInit(Context context) {
        Context appContext = context.getApplicationContext();
        LogManager.log("ProximityManager", "finishInit", LogManager.Level.DEBUG);
        DeviceInfo.getInstance(appContext).initIds();
        DeviceInfo.getInstance(appContext).saveIds(appContext);

        // The state callback keeps the original context, which may be an Activity, while the
        // manager itself gets the application context.
        deviceManager = new DeviceManager(appContext, createDeviceStateCallback(context));

        apiManager = new ApiClient(appContext, deviceManager.getIds());

        consentsManager = new ConsentsManager(appContext, iabStorage, this);

        geoDataManager = new GeoDataManager(appContext, apiManager);

        locationService = LocationService.getInstance(appContext, iabStorage, this);

        locPermissionManager = new LocPermissionManager(appContext);
        // Permission status is cleared on every start, before any request is made below.
        locPermissionManager.clearStatus(appContext);

        cmpManager = new CmpManager(new CmpConfig(appContext), new CmpSettings(appContext), consentsManager, apiManager, this);
        cmpManager.checkCmpRetry();

        locDialog.init(appContext);

        geoDataDispatcher = new GeoDataDispatcher(appContext);

        initStorage(appContext);

        // Starts the GAID fetch; its result goes to GaidCallback, which is the route towards the
        // readiness handshake.
        updateDeviceManagerGaid(context);

        if (context instanceof Activity) {
            Activity currentActivity = (Activity) context;
            registerLifecycleCallbacks(currentActivity);

            locPermissionManager.requestLocPermission(currentActivity, consentsManager.isVendorAndPurposeOk(context));

            // The dialog is shown when location permission is already granted, or when the CMP is
            // not configured to show at launch.
            if (LocPermissionManager.Companion.hasLocPermission(appContext) || !CmpDeviceHelper.isCmpAtLaunch(context)) {
                locDialog.show(currentActivity);
            }
        }

        // Catches permission changes made while the SDK was not running, for example from system
        // settings.
        checkAndUpdatePermissions(appContext);
    }

    /**
     * Run at startup and again after every successful device-data post so storage and settings
     * follow the latest server config.
     */
    public void initStorage(Context context) {
        StorageInitializer.init(context);
        SdkSettings.init(context.getApplicationContext());
    }

    /**
     * Failures while registering are logged and swallowed so startup continues without the resume
     * hook.
     */
    private void registerLifecycleCallbacks(Activity currentActivity) {
        try {
            Application application = currentActivity.getApplication();
            // Register the callbacks for when app lifecycle changes state.
            application.registerActivityLifecycleCallbacks(new StartupTracker.ActivityResumeCallback() {

                @Override
                public void onActivityResumed(Activity activity) {
                    // A zero timestamp means no CMP timestamp is recorded yet, so the refresh is
                    // skipped.
                    if (cmpManager.cmpState.getCmpTimestamp() != 0L) {
                        cmpManager.setForceRefresh(activity, false);
                    }
                }
            });
        } catch (Exception e) {
            LogManager.error("ProximityManager", "Couldn't Register Activity Callbacks correctly");
        }
    }

    private void checkAndUpdatePermissions(Context context) {
        LogManager.log("ProximityManager", "checkAndUpdatePermissions", LogManager.Level.DEBUG);
        // A null result means no change was found, so no update work runs.
        String[] permissions = new PermissionReader().getChangedPermissions(context);
        if (permissions != null) {
            onPermissionsUpdated(context, permissions);
        }
    }

    /**
     * The context matters only on the very first call; later calls return the existing instance
     * and ignore their argument.
     */
    public static ProximityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProximityManager.class) {
                if (instance == null) {
                    instance = new ProximityManager(context);
                }
            }
        }
        return instance;
    }

    // region + Device Manager

    private void updateDeviceManagerGaid(Context context) {
        LogManager.log("ProximityManager", "updateDeviceManagerGAID", LogManager.Level.DEBUG);
        deviceManager.fetchGaid(context, new GaidCallback(this, context));
    }

    private DeviceManager.DeviceStateListener createDeviceStateCallback(Context context) {
        return new DeviceStateCallback(this, context);
    }

    private void onIdfvRegistered(Context context) {
        registerIdfvSet(context);
    }

    private void onGaidRegistered(Context context) {
        registerGaidSet(context);
    }

    // endregion

    // region : start SDK

    private void startSdk(Context context) {
        Runnable initSdkRunnable = new StartupRunnable(this, context);
        try {
            initSdkRunnable.run();
        } catch (Exception e) {
            // Send the exception.
            CmpMetadata metadataErrors = new CmpMetadata("Android ProximityManager", "Error while starting the sdk", e.toString(), null);
            MetadataSender metadataSender = new MetadataSender(context);
            metadataSender.send(context, metadataErrors);
        }
    }

    private void startInit(Context context) {
        finishInit(context);
    }

    /**
     * Collection is called from both registration methods, so it runs once each time either is
     * called while the state is ALL_FETCHED.
     */
    private void startCollectingIfReady(Context context) {
        if (gaidIdfvState != StartupTracker.Step.ALL_FETCHED) {
            return;
        }
        LogManager.log("ProximityManager", "startCollectingData", LogManager.Level.DEBUG);
        startListeningForLocations(context.getApplicationContext());
        postDeviceData(context);
        sendGeoData(context);
        postErrors(context);
    }

    // endregion

    // region : location

    private void startListeningForLocations(Context context) {
        LogManager.log("ProximityManager", "************ startListeningForLocations ****************", LogManager.Level.DEBUG);
        if (locationService.isAvailable()) {
            if (isReadyForLocation(context)) {
                locationService.startListening(context);
            }
        }
    }

    /**
     * Always-permission is checked first and in-use permission is accepted as a fallback; all five
     * conditions must hold, and the detailed logs only print when one fails.
     */
    private boolean isReadyForLocation(Context context) {
        boolean hasConsent = consentsManager.isVendorAndPurposeOk(context);
        boolean hasPermissions = new PermissionChecker().hasAlwaysPermission(context);

        if (!hasPermissions) {
            hasPermissions = new PermissionChecker().hasInUsePermission(context);
        }

        boolean isReady = DeviceManager.isActive(context)
                && deviceManager.deviceState != null
                && hasPermissions
                && hasConsent
                && deviceManager.isSdkEnabled();

        if (isReady) {
            LogManager.log("ProximityManager", "=> isReadyForLocation: " + isReady, LogManager.Level.DEBUG);
        } else {
            LogManager.log("ProximityManager", "- DeviceDataManager isActive: " + DeviceManager.isActive(context), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- isActivated: " + DeviceManager.isActive(context), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- mDeviceState != null: " + (deviceManager.deviceState != null), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- loc always || in Use: " + hasPermissions, LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- this.isSdkEnabled(): " + deviceManager.isSdkEnabled(), LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "- consent: " + hasConsent, LogManager.Level.DEBUG);
            LogManager.log("ProximityManager", "=> isReadyForLocation: " + isReady, LogManager.Level.DEBUG);
        }
        return isReady;
    }

    /**
     * Fetches the LocationService singleton again with the given context and stores it back into
     * the field before stopping.
     */
    private void stopListeningForLocation(Context context) {
        LogManager.log("ProximityManager", "stopListeningForLocation", LogManager.Level.DEBUG);
        locationService = LocationService.getInstance(context, iabStorage, this);
        locationService.stopListening(context);
    }

    // endregion

    // region : Internal Callbacks

    private void handleBeaconUpdate(Context context) {
        beaconUpdated = StartupTracker.updateBeaconState(context, deviceManager, beaconUpdated, cmpManager, locPermissionManager);
    }

    /**
     * Gates in order: missing location or places history returns silently; a post that is not
     * needed or a missing GAID starts the CMP at launch instead (Activity only); an in-flight post
     * makes this a no-op.
     */
    private void postDeviceData(Context context) {
        LogManager.log("ProximityManager", "postDeviceDataApi", LogManager.Level.DEBUG);

        // create data to post
        Long lastConsentTimestamp = consentsManager.consentStore.getLastConsentTimestamp();
        int consentErrorCode = cmpManager.cmpState.getErrorCode();
        if (geoDataManager.getLocationHistory() == null || geoDataManager.getPlacesHistory() == null) { return; }
        JSONObject dataToPost = deviceManager.buildDeviceData(context, consentsManager, geoDataManager, lastConsentTimestamp, consentErrorCode);

        if (!deviceManager.shouldPost(context, dataToPost) || deviceManager.getGaid() == null) {
            if (context instanceof Activity) {
                cmpManager.startCmp(
                        (Activity) context,
                        CmpManager.CmpDisplayType.atLaunch
                );
            }
            return;
        }

        if (deviceDataPosting) { return; }
        deviceDataPosting = true;

        // onFailure and onError share the same flow: report a failed CMP completion when a handler
        // is set, refresh beacon state, clear the guard. With a null context they only clear the
        // guard and return.
        apiManager.postDeviceData(context, dataToPost, new ApiCallback() {
            @Override
            public void onFailure(Context context) {
                if (context != null &&
                        cmpManager.cmpEventsHandler != null
                ) {
                    cmpManager.cmpEventsHandler.onCMPCompletion(false,
                            new java.lang.Error("[LorveRia] Can't get Device Configuration"));
                } else if (context == null) {
                    deviceDataPosting = false;
                    return;
                }

                // Reached when the context is non-null, whether or not a CMP events handler is
                // set.
                handleBeaconUpdate(context);

                deviceDataPosting = false;
            }

            @Override
            public void onError(Context context, CmpMetadata configError) {
                // onError differs from onFailure only in recording when the failure happened.
                deviceManager.setLastFailureTime(System.currentTimeMillis());

                if (context != null &&
                        cmpManager.cmpEventsHandler != null
                ) {
                    cmpManager.cmpEventsHandler.onCMPCompletion(false,
                            new java.lang.Error("[LorveRia] Can't get Device Configuration"));
                } else if (context == null) {
                    deviceDataPosting = false;
                    return;
                }

                handleBeaconUpdate(context);

                deviceDataPosting = false;
            }

            @Override
            public void onSuccess(Context context, JSONObject responseJSON) {
                // Captured before updateConfig so a switch from enabled to disabled in the new
                // config can be detected below.
                boolean wasEnabled = deviceManager.isSdkEnabled();
                consentsManager.updateFromConfig(context, responseJSON);
                deviceManager.updateConfig(context, responseJSON);

                applyEnabled(ProximityManager.this, context, deviceManager.isSdkEnabled());
                // Stops location updates explicitly when the response turns the SDK off.
                if (wasEnabled && !deviceManager.isSdkEnabled()) {
                    stopListeningForLocation(context);
                }

                // Records the payload only after it was accepted by the server.
                deviceManager.saveDataPosted(context, dataToPost);

                ConfigProvider.Companion.getInstance(context).update(responseJSON);

                initStorage(context.getApplicationContext());

                locPermissionManager.updateConfig(context, responseJSON);
                locPermissionManager.checkStatus(context);
                cmpManager.fetchCmpConfig(context, apiManager);

                geoDataDispatcher.updateConfig(responseJSON);

                SdkSettings.update(context, responseJSON);

                // True for any CMP mode other than atLaunch; then, for an Activity, a permission
                // request that returns false triggers a beacon refresh.
                boolean hasTriggerModeChanged = (CmpDeviceHelper.getCmpMode(context) != LorveRia.CmpMode.atLaunch);
                if (context instanceof Activity && hasTriggerModeChanged &&
                        !locPermissionManager.requestLocPermission((Activity) context, consentsManager.isVendorAndPurposeOk(context))
                ) {
                    handleBeaconUpdate(context);
                }

                consentsManager.checkConsents(context);

                locDialog.updateConfig(context, responseJSON);

                // Location listening is retried after all config updates so readiness is judged on
                // the new settings; the guard is cleared last.
                startListeningForLocations(context);
                deviceDataPosting = false;
            }
        });
    }

    private void postBeaconEvents(Context context) {
        LogManager.log("ProximityManager", "postBeaconEventsApi", LogManager.Level.DEBUG);
        geoDataManager.postBeaconEvents(
                context,
                deviceManager.getGaid(),
                deviceManager.getIds()
        );
    }

    /**
     * A null or empty GAID triggers a new fetch and returns without sending; sending does not
     * resume from here once the GAID arrives.
     */
    private void sendGeoData(Context context) {
        LogManager.Level infoLevel = LogManager.Level.DEBUG;
        LogManager.log("GeoDataAPI","*********** Send Geo Data ***********", infoLevel);

        String mGAID = deviceManager.getGaid();
        if (mGAID == null || mGAID.isEmpty()) {
            LogManager.log("GeoDataAPI", "- mGAID NULL: -> fetch and return", infoLevel);
            updateDeviceManagerGaid(context);
            return;
        }
        LogManager.log("GeoDataAPI", "- mGAID: " + deviceManager.getGaid(), infoLevel);
        geoDataManager.sendGeoData(context, deviceManager.deviceData);
    }

    /**
     * Example: NEED_BOTH becomes NEED_IDFV on the GAID, then the IDFV turns it into ALL_FETCHED. A
     * repeat GAID while NEED_IDFV changes nothing.
     */
    private void registerGaidSet(Context context) {
        LogManager.log("ProximityManager", "registerGaidSet: "
                + deviceManager.getGaid(), LogManager.Level.DEBUG);
        if (gaidIdfvState == StartupTracker.Step.NEED_GAID) {
            gaidIdfvState = StartupTracker.Step.ALL_FETCHED;
        } else if (gaidIdfvState == StartupTracker.Step.NEED_BOTH) {
            gaidIdfvState = StartupTracker.Step.NEED_IDFV;
        }
        startCollectingIfReady(context);
    }

    /**
     * Mirror of registerGaidSet: NEED_BOTH becomes NEED_GAID, and NEED_IDFV becomes ALL_FETCHED.
     */
    private void registerIdfvSet(Context context) {
        LogManager.log("ProximityManager", "registerIDFVSet: "
                + deviceManager.getIdfv(), LogManager.Level.DEBUG);
        if (gaidIdfvState == StartupTracker.Step.NEED_IDFV) {
            gaidIdfvState = StartupTracker.Step.ALL_FETCHED;
        } else if (gaidIdfvState == StartupTracker.Step.NEED_BOTH) {
            gaidIdfvState = StartupTracker.Step.NEED_GAID;
        }
        startCollectingIfReady(context);
    }

    /**
     * Skipped without an error reporter; the GAID passed may still be null at this point.
     */
    private void postErrors(Context context) {
        if (apiManager.getErrorReporter() == null) {
            return;
        }

        apiManager.getErrorReporter().postErrors(
                context,
                deviceManager.getGaid(),
                deviceManager.getIds(),
                apiManager
        );
        LogManager.log("ProximityManager", "postErrorsApi",
                LogManager.Level.DEBUG);
    }

    /**
     * Returns early when the requested state equals the current isSdkEnabled value.
     */
    private void setEnabled(Context context, boolean isEnabled) {
        LogManager.log("ProximityManager", "setEnabled: " + isEnabled, LogManager.Level.DEBUG);
        if (deviceManager.isSdkEnabled() == isEnabled) { return; }
        if (isEnabled) {
            startListeningForLocations(context);
        } else {
            stopListeningForLocation(context);
        }
    }

    /**
     * With no manager or no location the callback still fires, with null, so the caller always
     * gets an answer.
     */
    private void determineDepartment(Context context, LorveRia.Departments.DepartmentCallback callback,
            GeoLocation location) {
        GeoDataManager manager = geoDataManager;
        if (manager != null && location != null) {
            manager.getDepartment(context, location, callback);
        } else {
            Log.d("ProximityManager", "The device is currently unable to get a location");
            callback.onDepartmentDetermined(null);
        }
    }

    private void handleIpLocation(Context context, GeoLocation ipLocation) {
        onLocationsIpProcessed(context, ipLocation);
    }

    private void handleWifiLocation(Context context, GeoLocation wifiLocation, GeoLocation otherLocation) {
        onLocationWifiScanned(context, wifiLocation);
    }

    public void setExtraIds(Context context, SPTExtraIds extraIds) {
        deviceManager.setExtraIds(context, extraIds);
    }

    public void setConsent(Context context, Boolean consent) {
        consentsManager.setConsent(context, consent);
    }

    public void fetchLocalChannels(Context context, SPTLocalChannels.Callback callback) {
        new LocalDataCleaner().fetchLocalChannels(context, callback, apiManager);
    }

    /**
     * Before init this returns without invoking the callback at all; otherwise the location
     * request feeds DepartmentLocationCallback.
     */
    public void getDepartment(Context context, LorveRia.Departments.DepartmentCallback callback) {
        if (geoDataManager == null) {
            LogManager.warning("ProximityManager", "getDepartment is called before the SDK init");
            return;
        }
        locationService.requestLocation(context, new DepartmentLocationCallback(this, context, callback));
    }

    public void setPlaceCallbackConfig(Context context, SPTPlaceCallbackConfig config) {
        geoDataManager.setPlaceCallbackConfig(context, config);
    }

    public void updateCmpConfig(Context context, JSONObject config, JSONObject app) {
        cmpManager.migrateCmp(context, cmpManager.cmpState, config, app);
    }

    /**
     * This will activate the entire SDK
     */
    public void setActivated(Context context, boolean activate) {
        String loggerTag = "ProximityManager";
        LogManager.log(loggerTag, "************ Set Activate ****************", LogManager.Level.VERBOSE);
        LogManager.log(loggerTag, "- activate: " + activate, LogManager.Level.VERBOSE);
        LogManager.log(loggerTag, "- isActive(): " + DeviceManager.isActive(context), LogManager.Level.VERBOSE);

        if (activate == DeviceManager.isActive(context)) {
            return;
        }
        DeviceManager.setActive(activate, context);
        if (activate) {
            startListeningForLocations(context);
        } else {
            stopListeningForLocation(context);
        }
    }

    /**
     * This will update the permissions
     */
    public void onPermissionsChanged(Context context, String[] permissions) {
        LogManager.log("ProximityManager", "********* Update Android Permissions ********", LogManager.Level.DEBUG);
        onPermissionsUpdated(context, permissions);
        handleBeaconUpdate(context);
    }

    /**
     * A null context is ignored. A fine or coarse location permission stamps the current time,
     * every permission is saved, a detected location permission change schedules a rate-limited
     * reset, and location listening is retried last.
     */
    private void onPermissionsUpdated(Context context, String[] permissions) {
        if (context == null) return;

        LogManager.log("ProximityManager", "********* Update Android Permissions ********", LogManager.Level.DEBUG);
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                LocationPrefs.Companion.setLocPermissionTimestamp(context, System.currentTimeMillis());
            }
            new PermissionReader().savePermission(context, permission);

        }
        if (locPermissionManager.hasPermissionChanged(context)) {
            rateLimiter.execute(createResetRunnable(context));
        }
        startListeningForLocations(context);
    }

    /**
     * Allows to set the handler for CMP events
     *
     * @param cmpEventsHandler the callback to observe events within the CMPManager class
     */
    public void setCmpEventsHandler(LorveRia.CMPEventsHandler cmpEventsHandler) {
        String loggerTag = "ProximityManager";
        LogManager.log(loggerTag, "setCMPEventsHandler", LogManager.Level.DEBUG);
        if (cmpManager != null) {
            cmpManager.cmpEventsHandler = cmpEventsHandler;
        }
    }

    /**
     * Allows to set the handler for geoData events
     *
     * @param geoDataHandler the callback to observe events within the GeoDataManager class
     */
    public void setGeoDataHandler(LorveRia.GeoDataHandler geoDataHandler) {
        String loggerTag = "ProximityManager";
        LogManager.log(loggerTag, "setGeoDataHandler", LogManager.Level.DEBUG);
        if (geoDataManager != null && geoDataHandler != null) {
            geoDataManager.setGeoDataHandler(geoDataHandler);
        }
    }

    /**
     * Returns a checkFlag for an associated geoData flag
     *
     * @param geoDataFlag wanted GeoDataFlag for the flag's checkFlag
     *
     * @return boolean
     */
    public boolean checkFlag(Context context, int geoDataFlag) {
        return JsonMerger.hasFlag(context, String.valueOf(geoDataFlag));
    }

    public void setDepartmentChangeCallback(Context context, int geoDataFlag) {
        if (geoDataManager == null) {
            Log.d("ProximityManager", "Method setDepartmentChangeCallback called before SDK init");
            return;
        }
        geoDataManager.setDepartmentChangeCallback(context, geoDataFlag);
    }

    /**
     * Only always-on location permission counts here; in-use permission alone returns false.
     */
    public boolean isPlaceTypeAllowed(Context context, SPTPlaceCallbackConfig.PlaceType type) {
        boolean hasPermissions = new PermissionChecker().hasAlwaysPermission(context);
        if (!hasPermissions) return false;

        return geoDataManager.isPlaceTypeEnabled(type);
    }

    public boolean checkPlaceType(SPTPlaceCallbackConfig.PlaceType type) {
        return geoDataManager.hasPlaceType(type);
    }


    public void startGeoDataManager(Context context) {
        geoDataManager.start(context);
    }

    /**
     * The runnable replaces the rate limiter, then reposts device data through the static
     * accessor.
     */
    private Runnable createResetRunnable(Context context) {
        return new Runnable() {
            @Override
            public void run() {
                rateLimiter = new RateLimiter(500);

                handleDeviceDataPost(ProximityManager.this, context);
            }
        };
    }

    /**
     * Returns false for a null activity or any CMP mode other than onDemand; otherwise shows the
     * CMP and returns true.
     */
    public boolean startCmp(Activity activity) {
        LogManager.log("ProximityManager", "startCmp", LogManager.Level.DEBUG);
        if (activity == null) return false;
        if (CmpDeviceHelper.getCmpMode(activity) != LorveRia.CmpMode.onDemand) {
            LogManager.error("ProximityManager", "You cannot use startCmp if your CmpMode is not set to onDemand");
            return false;
        }
        cmpManager.startCmp(
                activity,
                CmpManager.CmpDisplayType.onDemand
        );
        return true;
    }

    /**
     * No mode check here; the result is whatever the CMP manager reports.
     */
    public boolean openCmpSettings(Activity activity) {
        LogManager.log("ProximityManager", "openCmpSettings", LogManager.Level.DEBUG);
        return cmpManager.startCmp(
                activity,
                CmpManager.CmpDisplayType.settings
        );
    }

    /**
     * Only acts in onDemand location-request mode; true means the permission flow was started.
     */
    public boolean requestOnDemandLocation(Activity activity) {
        LogManager.log("ProximityManager", "requestOnDemandServerBasedLoc", LogManager.Level.VERBOSE);
        if (CmpDeviceHelper.getLocationRequestMode(activity) != LorveRia.LocationRequestMode.onDemand) {
            return false;
        }
        locPermissionManager.ensureLocPermission(activity);
        return true;
    }

    // endregion

    // region : CMPCallback

    @Override
    public void executeWhenPreferenceHasChanged(final Context context) {
        rateLimiter.execute(createResetRunnable(context));
    }

    @Override
    public void onCompletion(Context context) {
        handleBeaconUpdate(context);
    }

    @Override
    public void onConsentsUpdated(Context context, boolean asSettings) {
        LogManager.log("ProximityManager", "cmpManagerUpdatedConsents " + (asSettings ? "asSettings" : ""),
                LogManager.Level.DEBUG);
        startListeningForLocations(context);
        if (!(context instanceof Activity)) {
            return;
        }
        boolean hasConsent = consentsManager.isVendorAndPurposeOk(context);
        locPermissionManager.requestLocPermission((Activity) context, hasConsent);
    }

    // endregion

    // region : LocationListener

    @Override
    public void onLocationReceived(Context context, Location location) {
        if (location == null) return;
        LogManager.log("ProximityManager", "locationReceivedCallback triggered", LogManager.Level.DEBUG);
        GeoLocation lastSavedLocation = new GeoLocation(context, location);
        GeoLocationProcessor.process(context,
                lastSavedLocation,
                new LocationCallback(this, context)
        );
    }

    /**
     * Only locations accepted by shouldProcess are saved, then geo data and beacon events are
     * sent.
     */
    public void onLocationWifiScanned(Context context, GeoLocation wifiLocation) {
        LogManager.log("ProximityManager", "onLocationWifiScanned", LogManager.Level.DEBUG);
        if (geoDataManager.shouldProcess(context, wifiLocation)) {
            WifiScanStore.save(context, wifiLocation);
            sendGeoData(context);
            postBeaconEvents(context);
        }
    }

    /**
     * IpLocationCallback keeps the IP location so it can be handed on after dispatch.
     */
    public void onLocationsIpProcessed(Context context, GeoLocation ipLocation) {
        LogManager.log("ProximityManager", "onLocationsIpProcessed", LogManager.Level.DEBUG);
        GeoDataDispatcher geoDataDispatcher = new GeoDataDispatcher(context);
        geoDataDispatcher.dispatch(ipLocation, new IpLocationCallback(this, context, ipLocation));
    }

    // endregion

    // region : Location Permission

    public boolean requestForegroundLocPermission(Activity activity) {
        LogManager.log("ProximityManager", "requestBackgroundLocationPermission", LogManager.Level.VERBOSE);
        if (Build.VERSION.SDK_INT < 29) {
            locPermissionManager.requestForegroundIfLegacy(activity);
        }
        return locPermissionManager.requestForegroundPermission(activity);
    }

    public boolean requestBackgroundLocPermission(Activity activity) {
        LogManager.log("ProximityManager", "requestBackgroundLocationPermission", LogManager.Level.VERBOSE);
        if (Build.VERSION.SDK_INT < 29) {
            locPermissionManager.requestForegroundIfLegacy(activity);
        }
        return locPermissionManager.requestLocPermissionQuietly(activity);
    }

    /**
     * Below API 29 the legacy request's result is returned and no background request is made.
     */
    public boolean requestBackgroundLocPermissionNoDialog(Activity activity) {
        if (Build.VERSION.SDK_INT < 29) {
            return locPermissionManager.requestForegroundIfLegacy(activity);
        }
        LogManager.log("ProximityManager", "requestBackgroundLocationPermission", LogManager.Level.VERBOSE);
        return locPermissionManager.requestBackgroundPermission(activity);
    }

    // endregion

    // region : Accessors used by the helper callbacks

    public static CmpManager getCmpManager(ProximityManager manager) {
        return manager.cmpManager;
    }

    /**
     * Returns the limiter it was given, mirroring setDeviceDataPosting.
     */
    public static RateLimiter setRateLimiter(ProximityManager manager, RateLimiter rateLimiter) {
        manager.rateLimiter = rateLimiter;
        return rateLimiter;
    }

    public static void handleDeviceDataPost(ProximityManager manager, Context context) {
        manager.postDeviceData(context);
    }

    public static void dispatchWifiLocation(ProximityManager manager, Context context, GeoLocation wifiLocation,
            GeoLocation otherLocation) {
        manager.handleWifiLocation(context, wifiLocation, otherLocation);
    }

    public static void applyEnabled(ProximityManager manager, Context context, boolean isEnabled) {
        manager.setEnabled(context, isEnabled);
    }

    public static boolean setDeviceDataPosting(ProximityManager manager, boolean posting) {
        manager.deviceDataPosting = posting;
        return posting;
    }

    public static ConsentsManager getConsentsManager(ProximityManager manager) {
        return manager.consentsManager;
    }

    public static void refreshBeaconState(ProximityManager manager, Context context) {
        manager.handleBeaconUpdate(context);
    }

    public static void dispatchIpLocation(ProximityManager manager, Context context, GeoLocation ipLocation) {
        manager.handleIpLocation(context, ipLocation);
    }

    public static DeviceManager getDeviceManager(ProximityManager manager) {
        return manager.deviceManager;
    }

    public static void restartLocations(ProximityManager manager, Context context) {
        manager.startListeningForLocations(context);
    }

    public static void dispatchDepartment(ProximityManager manager, Context context,
            LorveRia.Departments.DepartmentCallback callback, GeoLocation location) {
        manager.determineDepartment(context, callback, location);
    }

    public static LocPermissionManager getLocPermissionManager(ProximityManager manager) {
        return manager.locPermissionManager;
    }

    public static void notifyIdfvSet(ProximityManager manager, Context context) {
        manager.onIdfvRegistered(context);
    }

    public static GeoDataDispatcher getGeoDataDispatcher(ProximityManager manager) {
        return manager.geoDataDispatcher;
    }

    public static void notifyGaidSet(ProximityManager manager, Context context) {
        manager.onGaidRegistered(context);
    }

    public static void runStartup(ProximityManager manager, Context context) {
        manager.startInit(context);
    }

    // endregion

    // region : Tools

    public void clearLocalData(Context context) {
        LocalDataCleaner.clear(context);
    }

    // endregion

}
