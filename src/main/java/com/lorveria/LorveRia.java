package com.lorveria;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.toolbox.SPTExtraIds;
import com.lorveria.toolbox.contracts.ILocDialog;
import com.lorveria.toolbox.contracts.IabConsents;
import com.lorveria.toolbox.impl.IabConsentsImpl;
import com.lorveria.toolbox.impl.LocDialogImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public entry point of the SDK. Every method here delegates to LocalChannelsHelper, so behaviour
 * and threading rules come from there; the init overloads are synchronized on this class, so two
 * of them never run at the same time.
 */
public class LorveRia  {

    /**
     * Kept by the shrinker so integrators can reach the IAB consent accessors by this field name;
     * the deprecated IAB methods below point to it.
     */
    @Keep
    public static IabConsents iabConsents =  new IabConsentsImpl();
    /**
     * Kept for the same reason as iabConsents. This field is public and not final, so callers can
     * replace the instance.
     */
    @Keep
    public static ILocDialog locDialog = new LocDialogImpl();

    /**
     * Initializes the SDK.
     *
     * @param context     The context. Usually the application context.
     */
    @Deprecated
    public synchronized static void init(Context context) {
        // Deprecated form without keys; use an overload that takes apiKey and sdkKey.
        LocalChannelsHelper.init(context);
    }

    @Deprecated
    public synchronized static void init(Context context, LocationRequestMode locationRequestMode, CmpMode cmpMode) {
        LocalChannelsHelper.init(context, locationRequestMode, cmpMode);
    }

    /**
     * @param context           The context. Usually the application context.
     * @param locationRequestMode LocationRequestMode
     * @param cmpMode CmpMode
     * @param cmpEventsHandler CMPEventsHandler
     */
    @Deprecated
    public synchronized static void init(Context context, LocationRequestMode locationRequestMode, CmpMode cmpMode, CMPEventsHandler cmpEventsHandler) {
        LocalChannelsHelper.init(context, locationRequestMode, cmpMode, cmpEventsHandler);
    }

    /**
     * Same as {@link #init(Context, LocationRequestMode, CmpMode, CMPEventsHandler)}
     * but with previous interface vendors / purposes for migration.
     *
     * @param previousVendorsInterface {@link JSONObject} The previous interface vendor settings, may be {@code null}
     * @param previousPurposesInterface {@link JSONObject} The previous interface purpose settings, may be {@code null}
     */
    @Deprecated
    public synchronized static void initWithMigration(Context context,
                                                      LocationRequestMode locationRequestMode,
                                                      CmpMode cmpMode,
                                                      CMPEventsHandler cmpEventsHandler,
                                                      JSONObject previousVendorsInterface,
                                                      JSONObject previousPurposesInterface ) {
        // The deprecated migration entry point passes null for both apiKey and sdkKey.
        LocalChannelsHelper.initWithMigration(context, locationRequestMode, cmpMode, null,null,
                cmpEventsHandler, previousVendorsInterface,  previousPurposesInterface);
    }

    /**
     * Preferred initialisation. The location and CMP modes are left to LocalChannelsHelper.
     */
    public synchronized static void init(Context context, String apiKey, String sdkKey) {
        LocalChannelsHelper.init(context, apiKey, sdkKey);
    }

    public synchronized static void init(Context context,
                            LocationRequestMode locationRequestMode,
                            CmpMode cmpMode, String apiKey, String sdkKey) {
        LocalChannelsHelper.init(context, locationRequestMode, cmpMode,  apiKey, sdkKey);
    }

    public static synchronized void init(Context context, LocationRequestMode locationRequestMode,
                                            CmpMode cmpMode, String apiKey, String sdkKey,
                                            CMPEventsHandler cmpEventsHandler) {
        LocalChannelsHelper.init(context, locationRequestMode, cmpMode, apiKey, sdkKey, cmpEventsHandler);
    }

    /**
     * Same as {@link #init(Context, LocationRequestMode, CmpMode, String, String, CMPEventsHandler)}
     * but with previous interface vendors / purposes for migration.
     *
     * @param context           The context. Usually the application context.
     * @param locationRequestMode LocationRequestMode
     * @param cmpMode CmpMode
     * @param apiKey               Information for Api to access server
     * @param sdkKey               Information for Api to access server
     * @param previousVendorsInterface {@link JSONObject} The previous interface vendor settings, may be {@code null}
     * @param previousPurposesInterface {@link JSONObject} The previous interface purpose settings, may be {@code null}
     */
    public synchronized static void initWithMigration(Context context,
                                                LocationRequestMode locationRequestMode,
                                                CmpMode cmpMode, String apiKey, String sdkKey,
                                                CMPEventsHandler cmpEventsHandler,
                                                JSONObject previousVendorsInterface,
                                                JSONObject previousPurposesInterface ) {
        // Same as the keyed init, and also hands the previous vendor and purpose objects to the
        // migration. Either object may be null.
        LocalChannelsHelper.initWithMigration(context, locationRequestMode, cmpMode, apiKey, sdkKey, cmpEventsHandler, previousVendorsInterface, previousPurposesInterface);
    }

    /**
     * Starts the CMP from the given activity.
     */
    public static boolean startCmp(Activity context) {
        // The boolean result comes straight from LocalChannelsHelper.
        return LocalChannelsHelper.startCmp(context);
    }

    /**
     * Opens the CMP settings from the given activity.
     */
    public static boolean openCMPSettings(Activity activity) {
        return LocalChannelsHelper.openCMPSettings(activity);
    }


    /**
     * getSinglespotConsent : returns the Singlespot consent
     */
    public static boolean getSinglespotConsent(Context context) {
        return LocalChannelsHelper.getSinglespotConsent(context);
    }

    /**
     * setSinglespotConsent : set whether Singlespot features are activated or not
     *
     * @param consentGiven true if you want to activate Singlespot features, false otherwise.
     */
    public static boolean setSinglespotConsent(Context context, boolean consentGiven) {
        // Returns the helper's result, not the stored consent; use getSinglespotConsent to read
        // the stored value back.
        return LocalChannelsHelper.setSinglespotConsent(context, consentGiven);
    }

    /**
     * activate : notify SDK needs to be activated
     *
     */
    public static void activate(Context context) {
        LocalChannelsHelper.activate(context);
    }


    /**
     * deactivate : notify SDK needs to be deactivated
     *
     */
    public static void deactivate(Context context) {
        LocalChannelsHelper.deactivate(context);
    }

    /**
     *  Check if LorveRia is activated
     */
    public static boolean isActivated(Context context) {
        return LocalChannelsHelper.isActivated(context);
    }

    /**
     * Registers a receiver for place events. Registration goes through LocalChannelsHelper, not
     * through the caller's context directly.
     */
    public static void registerPlaceBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        LocalChannelsHelper.registerPlaceBroadcastReceiver(context, receiver);
    }

    /**
     * Each place callback setter below takes a SPTPlaceCallbackConfig and only forwards it.
     * disableAllPlaceCallbacks turns all of them off.
     */
    public static void setCustomPlaceCallback(Context context,
                                              SPTPlaceCallbackConfig customPlaceCallbackConfig) {
        LocalChannelsHelper.setCustomPlaceCallback(context, customPlaceCallbackConfig);
    }

    public static void setEnterHomeCallback(Context context, SPTPlaceCallbackConfig enterHomeCallbackConfig) {
        LocalChannelsHelper.setEnterHomeCallback(context, enterHomeCallbackConfig);
    }

    public static void setExitHomeCallback(Context context, SPTPlaceCallbackConfig exitHomeCallbackConfig) {
        LocalChannelsHelper.setExitHomeCallback(context, exitHomeCallbackConfig);
    }

    public static void setEnterWorkCallback(Context context, SPTPlaceCallbackConfig enterWorkCallbackConfig) {
        LocalChannelsHelper.setEnterWorkCallback(context, enterWorkCallbackConfig);
    }

    public static void setExitWorkCallback(Context context, SPTPlaceCallbackConfig exitWorkCallbackConfig) {
        LocalChannelsHelper.setExitWorkCallback(context, exitWorkCallbackConfig);
    }

    public static void setExtraIds(Context context, SPTExtraIds extraIds) {
        LocalChannelsHelper.setExtraIds(context, extraIds);
    }

    public static void disableAllPlaceCallbacks(Context context) {
        LocalChannelsHelper.disableAllPlaceCallbacks(context);
    }

    /**
     * The context argument is not passed on; the answer for HOME comes from state held by
     * LocalChannelsHelper.
     */
    public static boolean isAtHome(Context context) {
        return LocalChannelsHelper.isAtPlace(SPTPlaceCallbackConfig.PlaceType.HOME);
    }

    /**
     * As isAtHome, the context is not used, and the place type is WORK.
     */
    public static boolean isAtWork(Context context) {
        return LocalChannelsHelper.isAtPlace(SPTPlaceCallbackConfig.PlaceType.WORK);
    }

    /**
     * Unlike isAtHome, this one passes the context to the helper along with the place type.
     */
    public static boolean isHomePlaceAvailable(Context context) {
        return LocalChannelsHelper.isPlaceAvailable(context,SPTPlaceCallbackConfig.PlaceType.HOME);
    }

    public static boolean isWorkPlaceAvailable(Context context) {
        return LocalChannelsHelper.isPlaceAvailable(context,SPTPlaceCallbackConfig.PlaceType.WORK);
    }

    /**
     * setGeoDataConsent : sets the user consent related to the receive of geolocation data (locations + visits)
     *
     * @param consentGiven true if you want to grant this consent, false otherwise
     */
    public static boolean setGeoDataConsent(Context context, boolean consentGiven) {
        return LocalChannelsHelper.setGeoDataConsent(context, consentGiven);
    }

    /**
     * getGeoDataConsent : returns the geoData consent
     */
    public static boolean getGeoDataConsent(Context context) {
        return LocalChannelsHelper.getGeoDataConsent(context);
    }

    /**
     * setGeoDataHandlers : sets the callback to receive geolocation data (locations + visits)
     * @param geoDataHandler representing the callback
     */
    public static synchronized void setGeoDataHandlers(GeoDataHandler geoDataHandler) {
        // Synchronized like init, so a handler set here is not swapped while an init call is
        // running.
        LocalChannelsHelper.setGeoDataHandlers(geoDataHandler);
    }

    /**
     * setGeoMediaConsent : sets the user consent related to the reception of media from Singlespot
     *
     * @param consentGiven true if you want to grant this consent, false otherwise
     */
    public static boolean setGeoMediaConsent(Context context, boolean consentGiven) {
        return LocalChannelsHelper.setGeoMediaConsent(context, consentGiven);
    }

    /**
     * getGeoMediaConsent : returns the geoMedia consent
     */
    public static boolean getGeoMediaConsent(Context context) {
        return LocalChannelsHelper.getGeoMediaConsent(context);
    }

    /**
     * requestForegroundLocPermission :
     * Requests the foreground location permission from the user.
     *
     * @param callingActivity The activity context
     */
    public static boolean requestForegroundLocPermission(Activity callingActivity)  {
        return LocalChannelsHelper.requestForegroundLocPermission(callingActivity);
    }


    /**
     * Requests the background location permission from the user.
     *
     * @param callingActivity The activity context
     */
    public static boolean requestBackgroundLocPermission(Activity callingActivity) {
        // Use requestBackgroundLocPermissionNoDialog for the same request without a dialog.
        return LocalChannelsHelper.requestBackgroundLocPermission(callingActivity);
    }

    /**
     * Equivalent to requestBackgroundLocPermission but without opening a dialog.
     *
     * @param callingActivity The activity context
     */
    public static boolean requestBackgroundLocPermissionNoDialog(Activity callingActivity) {
        return LocalChannelsHelper.requestBackgroundLocPermissionNoDialog(callingActivity);
    }

    /**
     * @deprecated use {@link #requestForegroundLocPermission(Activity)} and {@link #requestBackgroundLocPermission(Activity)} instead.
     */
    @Deprecated
    public static boolean requestLocationPermissions(Activity callingActivity) {
        return LocalChannelsHelper.requestLocationPermissions(callingActivity);
    }

    /**
     * Must be called when user accepts permissions updates (foreground or background)
     *
     * @param permissions      The requested permissions.
     * @param callingActivity  The current activity
     */
    public static boolean updatePermission(Activity callingActivity,String[] permissions) {
        // Call this with the permissions the user accepted, so the SDK can update its location
        // state.
        return LocalChannelsHelper.updatePermission(callingActivity, permissions);
    }

    /**
     *  Check if the user is subject to GDPR
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isSubjectToGDPR(Context context) {
        // Deprecated through the Kotlin annotation only, so Java callers get no deprecation
        // warning. The same goes for the other IAB accessors below.
        return LocalChannelsHelper.isSubjectToGDPR(context);
    }

    /**
     *  Check if consent was given for one specific custom purpose
     */
    public static boolean isConsentGivenForCustomPurpose(Context context, String customPurposeId) {
        // Custom purpose and vendor ids are strings, unlike the integer IAB ids below.
        return LocalChannelsHelper.isConsentGivenForCustomPurpose(context, customPurposeId);
    }

    /**
     *  Check if consent was given for one specific custom vendor
     */
    public static boolean isConsentGivenForCustomVendor(Context context, String customVendorId) {
        return LocalChannelsHelper.isConsentGivenForCustomVendor(context, customVendorId);
    }

    /**
     *  Check if consent was given for one specific IAB purpose
     *
     * @param purposeId IAB purpose Id
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isConsentGivenForIABPurpose(Context context, int purposeId) {
        return LocalChannelsHelper.isConsentGivenForIABPurpose(context, purposeId);
    }

    /**
     *  Check if consent was given for one specific IAB vendor
     *
     * @param vendorId IAB vendorId
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isConsentGivenForIABVendor(Context context, int vendorId) {
        return LocalChannelsHelper.isConsentGivenForIABVendor(context, vendorId);
    }

    /**
     *  Check if consent was given for one specific IAB stack
     *
     * @param stackId IAB stackId
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isConsentGivenForIABStack(Context context, int stackId) {
        return LocalChannelsHelper.isConsentGivenForIABStack(context, stackId);
    }

    /**
     * isIABSpecialFeatureOptedIn
     * <p>Check if the user opted in for an IAB special feature
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isIABSpecialFeatureOptedIn(Context context, int specialFeatureId) {
        return LocalChannelsHelper.isIABSpecialFeatureOptedIn(context, specialFeatureId);
    }


    /**
     * isLegitimateInterestGivenForIABPurpose
     * <p>Check if legitimate interest is given for an IAB purpose
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isLegitimateInterestGivenForIABPurpose(Context context, int purposeId) {
        return LocalChannelsHelper.isLegitimateInterestGivenForIABPurpose(context, purposeId);
    }

    /**
     * isLegitimateInterestGivenForIABVendor
     * <p>Check if legitimate interest is given for an IAB vendor
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static boolean isLegitimateInterestGivenForIABVendor(Context context, int vendorId) {
        return LocalChannelsHelper.isLegitimateInterestGivenForIABVendor(context, vendorId);
    }

    /**
     * Retrieves the raw IAB consent string.
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static String getIABConsentString(Context context) {
        return LocalChannelsHelper.getIABConsentString(context);
    }

    /**
     * Retrieves the parsed IAB vendor consents
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static String getIABParsedVendorConsents(Context context) {
        return LocalChannelsHelper.getIABParsedVendorConsents(context);
    }

    /**
     * Retrieves the parsed IAB purpose consents
     */
    @kotlin.Deprecated(message = "You should use the local member LorveRia.iabConsents")
    public static String getIABParsedPurposeConsents(Context context) {
        return LocalChannelsHelper.getIABParsedPurposeConsents(context);
    }


    /**
     * Groups the department calls. Like the outer class, it holds no state and only forwards to
     * LocalChannelsHelper.
     */
    public static class Departments {
       /**
       * Set the current user department
       */
      public static void setDepartmentChangeCallback(Context context, int customerDepartment) {
          LocalChannelsHelper.setDepartmentChangeCallback(context,customerDepartment);
      }

      /**
       * Kept so that integrators' implementations survive shrinking.
       */
      @Keep
      public interface DepartmentCallback {
          /**
           * The department arrives as a boxed Integer, so implementations have to handle null.
           */
          void onDepartmentDetermined(Integer department);
      }

      /**
       * Retrieve current user department, if set.
       */
      public static void getDepartment(Context context, DepartmentCallback callback) {
          // The result is delivered through the callback, not returned.
          LocalChannelsHelper.getDepartment(context, callback);
      }

      public static void registerDepartmentBroadcastReceiver(Context context, BroadcastReceiver departmentReceiver) {
          LocalChannelsHelper.registerDepartmentBroadcastReceiver(context, departmentReceiver);
      }
  }

    /**
     * unknown is a value of its own, beside the three named modes.
     */
    @Keep
    public enum CmpMode {
        notCmp, atLaunch, onDemand, unknown
    }

    /**
     * unknown is a value of its own here too, beside serverBased and onDemand.
     */
    @Keep
    public enum LocationRequestMode {
        serverBased, onDemand, unknown
    }

    /**
     * Callback used by Proximity to provide CMP related events
     */
    @Keep
    public interface CMPEventsHandler {
        /**
         * Called when Proximity CMP is about to be displayed
         */
        void onCMPDisplay();
        /**
         * Called when the Proximity CMP has completed.
         *
         * @param userConfirmed boolean representing whether user has hit confirm button of CMP
         * @param error the error, if any
         */
        void onCMPCompletion(boolean userConfirmed, Error error);
        /**
         * Called as soon as the CMP settings page is displayed
         */
        void onCMPSettingsDisplay();
        /**
         * Called as soon as the CMP settings page gets closed
         */
        void onCMPSettingsClose();
        /**
         * Called when the Proximity consents have potentially been updated
         */
        void onCMPConsentsChanged();
    }


/**
 * Nested in LorveRia like the other callback interfaces, despite its indentation, and kept
 * for integrators.
 */
@Keep
public interface LocationEventsCallback {

    /**
     * Callback method which can be used to get the <code>Location</code> events triggered
     */
    void onTrigger();
}


    /**
     * Interface for notifying the containing application of gathered geolocation data.
     */
    @Keep
    public interface GeoDataHandler {
        /**
         * SPTLocation events have occurred and the SDK wants to notify your app.
         *
         * @param locationsList A list of Locations that have occurred
         */
        void onLocationsGathered(JSONArray locationsList);

        /**
         * SPTVisit events have occurred and the SDK wants to notify your app.
         *
         * @param visitsList A list of Visits that have occurred
         */
        void onVisitsGathered(JSONArray visitsList);

        /**
         * SPTTrace events have occurred and the SDK wants to notify your app.
         *
         * @param tracesList A list of Traces that have occurred
         */
        void onTracesGathered(JSONArray tracesList);
    }


}
