package com.lorveria.cmp;

import static com.lorveria.helper.LogManager.Level.DEBUG;
import static com.lorveria.helper.LogManager.Level.ERROR;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.LorveRia;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.cmp.model.CmpConsentConfig;
import com.lorveria.cmp.model.CmpState;
import com.lorveria.cmp.view.CmpViewManager;
import com.lorveria.device.CmpDeviceHelper;
import com.lorveria.device.DeviceManager;
import com.lorveria.helper.JsonMerger;
import com.lorveria.helper.LogManager;
import com.lorveria.iab.ConsentStorage;
import com.lorveria.metadata.CmpMetadata;
import com.lorveria.network.ApiClient;
import com.lorveria.network.RateLimiter;
import com.lorveria.network.callback.ApiCallback;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CmpManager manages the display of the CMP, stores the consents given by the user
 * and uploads them to the server.
 *
 * @see CmpDisplayType
 * @see CmpState
 * @see CmpConsentConfig
 */
public class CmpManager {

    /**
     * Log tag used for every message in this class.
     */
    private static final String TAG = "CmpManager";
    /**
     * Consent uploads go through this limiter instead of being sent directly; setForceRefresh
     * resets its delay on every call.
     */
    private final RateLimiter taskScheduler;
    /**
     * Stays null until a config is supplied; most paths below check for that case.
     */
    public CmpConsentConfig cmpConfig;
    public LorveRia.CMPEventsHandler cmpEventsHandler;
    public final CmpState cmpState;
    private final ApiClient cmpNetworkClient;
    public final ConsentsManager consentsManager;
    private final CmpCallback cmpListener;
    /**
     * Read by postCmpData when the upload actually runs, so the last setForceRefresh call before
     * then wins.
     */
    private boolean forceRefresh = false;
    /**
     * Set when onDemand is requested before any config exists. The next startCmp call consumes it,
     * and a config fetch error clears it.
     */
    private boolean pendingOnDemand = false;

    /**
     * Class representing the display mode of the CMP
     */
    @Keep
    public enum CmpDisplayType {
        atLaunch, onDemand, settings;

        /**
         * Method to convert CmpDisplayType to String format
         *
         * @return String representing the display type
         */
        public String stringRepresentation() {
            // Returns fixed names that do not depend on the enum constant names. The default
            // branch cannot be reached by the three values declared here.
            switch (this) {
                case atLaunch: return "atLaunch";
                case onDemand: return "onDemand";
                case settings: return "settings";
                default: return "!valid CmpDisplayType";
            }
        }
    }

    /**
     * Constructor using {@link CmpState} to access CMP local stored properties
     * and {@link ConsentsManager} for the Proximity consents.
     */
    public CmpManager(CmpConsentConfig temp, CmpState cmpState, ConsentsManager consentsManager,
                      ApiClient apiClient,
                      CmpCallback cmpListener) {
        LogManager.log(TAG, "CmpManager init", DEBUG);
        this.consentsManager = consentsManager;
        this.cmpConfig = temp;
        this.cmpState = cmpState;
        this.cmpNetworkClient = apiClient;
        this.cmpListener = cmpListener;
        // The limiter starts with a delay of 5000, but setForceRefresh replaces it with 5 on every
        // call.
        this.taskScheduler = new RateLimiter(5000);

    }

    /**
     * Uploads the current user's consent data to the CMP endpoint.
     *
     * @param ctx a context needed to retrieve the components needed for the payload
     * @see #postCmpData(Context)
     */
    public void uploadCmpData(Context ctx) {
        postCmpData(ctx);
    }


    /**
     * Displays the CMP consent UI to the user and listens for the consent updates made in it.
     *
     * @param ctx The context from which the CMP is to be shown.
     * @param displayType The display type; {@code settings} displays the CMP in settings mode.
     */
    private void showCmp(Context ctx, CmpDisplayType displayType) {

        // Only the settings display type forces the settings screen; atLaunch and onDemand both
        // show the regular flow.
        boolean forceSettings = (displayType == CmpDisplayType.settings);
        // The display is recorded in the state before the view is shown.
        cmpState.onDisplay();

        // The listener is attached after show(), so every consent callback from the view goes
        // through the listener set just below.
        CmpViewManager.getInstance().show(ctx, forceSettings, cmpState.getConsentsList(), cmpConfig, cmpEventsHandler);

        CmpViewManager.getInstance().setListener(new CmpViewManager.CmpViewListener() {
            @Override
            public void onPartialConsentsUpdate( Context context,String customConsents, String iabConsentString,boolean showSettings) {
                // Partial updates use the context supplied by the view.
                applyPartialConsents(context, customConsents, iabConsentString, showSettings);
            }

            @Override
            public void onConsentsUpdate(String beautifiedCustomConsents, String IABConsentString, String IABConsentedPurposeString,
                                         String IABConsentedVendorString, String customConsents, boolean showSettings) {
                // Full updates use the context captured from showCmp. beautifiedCustomConsents
                // arrives as consents, customConsents as legitimateInterests, and
                // IABConsentedVendorString as iabAllowedVendors.
                applyConsentsUpdate(ctx, beautifiedCustomConsents, IABConsentString, IABConsentedPurposeString,
                        IABConsentedVendorString,  customConsents, showSettings);
            }
        });

    }

    /**
     * Callback executed when the user updates the consents in the CMP.
     * <p>
     * Updates the local CMP state with the new consent data, notifies the listeners
     * and schedules the upload of the consents to the server.
     *
     * @param consents            {String} The custom consents
     * @param IABConsentString    {String} The IAB consent string
     * @param iabAllowedPurposes  {String} The allowed IAB purposes
     * @param iabAllowedVendors   {String} The allowed IAB vendors
     * @param legitimateInterests {String} The legitimate interests
     * @param showSettings        A flag that notify if the user came from the settings screen
     */
    private void applyConsentsUpdate( Context ctx, String consents, String IABConsentString,
                                       String iabAllowedPurposes, String iabAllowedVendors, String legitimateInterests,
                                     boolean showSettings) {

        // The listener runs before any of the state below is written.
        cmpListener.onConsentsUpdated(ctx, showSettings);

        long updateTimestamp = System.currentTimeMillis();
        // Allowed purposes are written even when null. Vendors, consents and legitimate interests
        // below keep their stored values when the new value is null.
        cmpState.setAllowedPurposes(iabAllowedPurposes);

        if (iabAllowedVendors != null) {
            cmpState.setAllowedVendors(iabAllowedVendors);
        }
        if (consents != null) {
            cmpState.setConsentsList(consents);
        }

        if (legitimateInterests != null) {
            cmpState.setLegitimateInterests(legitimateInterests);
        }

        // The consent was asked and answered on the consent page.
        cmpState.setConsentAsked(true);
        // The same timestamp goes to the state and to the consent date, so both record one moment.
        cmpState.setConsentTimestamp(updateTimestamp);
        // Resetting the launch count restarts the launch threshold in isRetryConditionMet;
        // checkCmpRetry counts up from here.
        cmpState.setLaunchCount(0);

        // This date is what isRetryConditionMet measures the days threshold from.
        consentsManager.cmpManager.setConsentDate(updateTimestamp);

        consentsManager.cmpManager.save(ctx);

        // The page id is recorded only for the regular flow. A settings update leaves it alone, so
        // hasConsentPageIdChanged still compares against the page last answered in that flow.
        if (!showSettings) {
            if (cmpConfig != null) {
                cmpState.setConsentPageId(cmpConfig.getConsentPageId());
            }
        }

        // A locked config keeps the stored IAB string. With no config, the string is always
        // overwritten, even with null.
        if (cmpConfig == null || !cmpConfig.getConsentStringLocked()) {
            consentsManager.setConsentString(IABConsentString, ctx);
        }
        CmpConsentsHelper.applyCustomConsents(ctx, consents, consentsManager);
        // Notify that the consent configuration changed
        if (this.cmpEventsHandler != null) {
            this.cmpEventsHandler.onCMPConsentsChanged();
        }

        // Schedule the upload of the new consents
        setForceRefresh(ctx, showSettings);
    }

    /**
     * Function called when the user partially updates the consents from the CMP.
     * <p>
     * Updates the local CMP state and schedules the upload of the consents to the server.
     *
     * @param consents         {String} The custom consents
     * @param IABConsentString {String} The IAB consent string
     * @param showSettings     A flag that notify if the user came from the settings screen
     */
    private void applyPartialConsents(Context context, String consents, String IABConsentString, boolean showSettings) {

        // Unlike a full update, this does not mark consent as asked, record the consent date,
        // save, or notify the events handler or the listener.
        cmpState.setConsentTimestamp(System.currentTimeMillis());
        cmpState.setLaunchCount(0);
        cmpState.setConsentsList(consents);
        // The IAB consent string is stored as the consent string unless the config locks it.
        if (cmpConfig == null || !cmpConfig.getConsentStringLocked()) {
            consentsManager.setConsentString(IABConsentString, context);
        }

        if (!showSettings && cmpConfig != null) {
            cmpState.setConsentPageId(cmpConfig.getConsentPageId());
        }

        CmpConsentsHelper.applyCustomConsents(context, consents, consentsManager);

        // A partial update also schedules an upload, with forceRefresh set from showSettings.
        setForceRefresh(context, showSettings);
    }

    private ApiCallback createConfigCallback() {

        return new ApiCallback() {
            @Override
            public void onNoResponse(Context ctx) {
                // Having no response is handled exactly like an error without metadata.
                onError(ctx, (CmpMetadata)null);
            }

            @Override
            public void onError(Context context, CmpMetadata cmpMetadata) {
                // The failure time is stored whatever the handler state is.
                CmpConsentsHelper.CmpTimestamps.setFetchErrorTime(context, System.currentTimeMillis());
                // Completion goes to the events handler when one is set, and always to the
                // listener.
                if (cmpEventsHandler != null) {
                    LorveRia.CMPEventsHandler handler = cmpEventsHandler;
                    Error error = new Error("[LorveRia] Cannot receive Cmp Configuration");
                    handler.onCMPCompletion(false, error);
                }
                cmpListener.onCompletion(context);

                // Cleared so that an onDemand request waiting for this fetch is dropped, not
                // replayed on a later start.
                pendingOnDemand = false;
            }

            @Override
            public void onSuccess(Context context, JSONObject cmpResponse) {
                handleCmpResponse(context, cmpResponse);
            }
        };
    }

    /**
     * The success time is recorded even for an empty response.
     */
    private void handleCmpResponse(Context context, JSONObject cmpResponse) {
        CmpConsentsHelper.CmpTimestamps.setFetchSuccessTime(context, System.currentTimeMillis());
        // An empty response leaves the config and the consents untouched.
        if (cmpResponse.length() > 0) {
            // The config is only updated here, never created, so with no config the response body
            // is ignored.
            if (cmpConfig != null) {
                cmpConfig.updateFromJSON(cmpResponse);
                updateConsentsFromResponse(context, cmpResponse);

                ConsentsManager consentsManager1 = this.consentsManager;
                consentsManager1.applyGeoResponse(context, ConsentsManager.hasStorageConsent(context));
            }
        }

        // Only an Activity can show the CMP; a plain context only stores the fetched data. A
        // pending onDemand request turns this atLaunch start into onDemand.
        if(context instanceof Activity) {
            startCmp((Activity) context, CmpDisplayType.atLaunch);
        }
    }

    /**
     * True when either threshold is reached. Example: with minLaunches 5 and minDays 30, 5
     * launches since the last answer are enough, and so are 30 days and 1 ms (2,592,000,001 ms).
     */
    private boolean isRetryConditionMet() {
        LogManager.log(TAG, "- Check Retry CMP Conditions ", DEBUG);

        // With no consent date the interval stays 0, so only the launch threshold can be met.
        long intervalSinceAgreement = 0;
        if (consentsManager.cmpManager.getConsentDate() != null) {
            intervalSinceAgreement = System.currentTimeMillis() - consentsManager.cmpManager.getConsentDate();
        }
        if (cmpConfig == null) {
            return false;
        }

        long daysToMilliseconds = TimeUnit.DAYS.toMillis(cmpConfig.getMinDays());

        boolean isOverLaunchesThreshold = cmpState.getLaunchCount() >= cmpConfig.getMinLaunches();
        boolean isOverDaysThreshold = intervalSinceAgreement > daysToMilliseconds;

        LogManager.log(TAG, "- isOverLaunchesThreshold: " + isOverLaunchesThreshold + " (" + cmpState.getLaunchCount() + " / " + cmpConfig.getMinLaunches() + ")", DEBUG);
        // Dividing by 3,600,000 turns milliseconds into whole hours; for example 90,000,000 ms
        // logs as 25h.
        LogManager.log(TAG, "- isOverDaysThreshold: " + isOverDaysThreshold + " (" + intervalSinceAgreement / 3600000 + "h / " + daysToMilliseconds / 3600000 + "h)", DEBUG);

        boolean result = isOverLaunchesThreshold || isOverDaysThreshold;
        return result;
    }

    /**
     * Decides whether the CMP should be displayed for the given display type.
     *
     * @param activity current activity
     * @param type     display consent type
     * @see LorveRia.CmpMode
     * @see ConsentsManager
     */
    private boolean shouldDisplayCmp(Activity activity, CmpDisplayType type) {

        // The checks run in order and the first decisive one returns. SDK and CMP enablement,
        // config content and an already displaying view can veto any display type, even settings.
        LogManager.log(TAG, " -> For display type : " + type.stringRepresentation(), DEBUG);
        boolean consentSet = consentsManager.cmpManager.isConsentSet();


        if (!DeviceManager.isSdkEnabled(activity)) {
            LogManager.log(TAG, "- NOT SDK enabled => FALSE", DEBUG);
            return false;
        }

        if (!CmpDeviceHelper.isCmpEnabled(activity)) {
            LogManager.log(TAG, "- NOT Is CMP => FALSE", DEBUG);
            return false;
        }

        if (cmpConfig != null) {
            boolean isConsentConfigContentOk = cmpConfig.checkConsentConfigContentOk();

            if (!isConsentConfigContentOk) {
                LogManager.log(TAG, "- isConsentConfigContent not OK => FALSE ", DEBUG);
                return false;
            }
        }

        if (CmpViewManager.getInstance().isDisplaying()) {
            LogManager.log(TAG, "- CMP already displaying => FALSE", DEBUG);
            return false;
        }

        // onDemand needs the onDemand CMP mode. Once consent is set, it also needs a config that
        // asks for consent again.
        if (type == CmpDisplayType.onDemand &&
                (CmpDeviceHelper.getCmpMode(activity) != LorveRia.CmpMode.onDemand || (consentSet && !cmpConfig.getShouldAskConsent()))) {
            LogManager.log(TAG, "- Demand CMP but not mode onDemand => FALSE", DEBUG);
            return false;
        }

        // In atLaunch display outside atLaunch mode, the checks continue only when consent is
        // already set, so only a retry can show.
        if (type == CmpDisplayType.atLaunch && CmpDeviceHelper.getCmpMode(activity) != LorveRia.CmpMode.atLaunch && !consentSet) {
            LogManager.log(TAG, "- at launch but not mode atLaunch && no retry since no consents yet => FALSE", DEBUG);
            return false;
        }

        // With no consent yet, the page id, retry and shouldAskConsent checks below do not apply.
        if (!consentSet) {
            LogManager.log(TAG, "- Consent not set => TRUE ", DEBUG);
            return true;
        }

        if (type == CmpDisplayType.settings) {
            LogManager.log(TAG, "- settings => TRUE", DEBUG);
            return true;
        }

        // if we come here, consent has previously been set.
        // if we get a more recent pageId, we display.
        if (!CmpUtils.hasConsentPageIdChanged(this.cmpConfig, this.cmpState)) {
            LogManager.log(TAG, "- The ConsentPageId did not change => FALSE ", DEBUG);
            return false;
        }

        // A consent that was already asked is shown again only after the launch or days threshold
        // is reached.
        if (cmpState.isConsentAsked() && !isRetryConditionMet()) {
            LogManager.log(TAG, "- Consent already asked && Retry CMP not fulfilled => FALSE ", DEBUG);
            return false;
        }

        if (!cmpConfig.getShouldAskConsent()) {
            LogManager.log(TAG, "- NOT shouldAskConsent => FALSE ", DEBUG);
            return false;
        }

        return true;
    }

    private void postCmpData(Context ctx) {
        // With no config there is no page id, so nothing is posted.
        if (ctx == null || cmpConfig == null) {
            return;
        }
        ConsentStorage consentStorage = consentsManager.getConsentStorage();

        // The page id goes into the payload only for a forced refresh; otherwise an empty string
        // is passed.
        String consentsPageId = forceRefresh ? cmpConfig.getConsentPageId() : "";
        JSONObject cmpPayload = CmpPayloadBuilder.buildPostPayload(ctx, consentStorage, cmpState, consentsPageId);

        if (cmpPayload == null) {
            LogManager.log(TAG, "Couldn't properly create JSON to store cmp data on the server", DEBUG);
            return;
        }

        // The current page id is always passed alongside the payload, whatever forceRefresh is.
        String[] consentPageIds = new String[]{cmpConfig.getConsentPageId()};

        // The post time is stored before the request, so it is set whether or not the post
        // succeeds.
        CmpConsentsHelper.CmpTimestamps.setPostTime(ctx, System.currentTimeMillis());

        cmpNetworkClient.postCmp(ctx, cmpPayload, consentPageIds, forceRefresh, new ApiCallback() {
            @Override
            public void onNoResponse(Context ctx) {
                // Both failure paths mark the state as not synced.
                cmpState.setSynced(false);
            }
            @Override
            public void onError(Context context, CmpMetadata cmpMetadata) {
                cmpState.setSynced(false);
            }
            @Override
            public void onSuccess(Context context, JSONObject cmpResponse) {
                cmpState.setSynced(true);
            }
        });
    }

    /**
     * Updates the local consents from the server response containing the config data model.
     *
     * @param context
     * @param cmpResponse
     */
    private void updateConsentsFromResponse(Context context, JSONObject cmpResponse) {
        // A missing key leaves its value null. A JSONException keeps whatever was parsed before
        // it.
        String iabConsentString = null;
        String customConsentString = null;

        try {
            if (cmpResponse.has("iab_consent_string")) {
                iabConsentString = cmpResponse.getString("iab_consent_string");
            }

            if (cmpResponse.has("consents_list")) {
                customConsentString = cmpResponse.getJSONObject("consents_list").toString();
            }
        } catch (JSONException e) {
            LogManager.log(TAG, "Could not updateConsentsFromGetCmpResponse: " + e, ERROR);
        }

        // Written even when null, so a response without consents_list clears the stored consents
        // list.
        cmpState.setConsentsList(customConsentString);
        if (cmpConfig == null || !cmpConfig.getConsentStringLocked()) {
            consentsManager.setConsentString(iabConsentString, context);
        }

        CmpConsentsHelper.applyCustomConsents(context, customConsentString,consentsManager);
    }

    /**
     * Merges the previous vendor and purpose settings into the consents list of the CMP state,
     * unless a consents list is already stored.
     * @param context
     */
    public void migrateCmp(Context context,
                           CmpState cmpState,
                           JSONObject previousVendorsInterface,
                           JSONObject previousPurposesInterface) {
        // Uses the state passed in, not the cmpState field.
        String consentsList = cmpState.getConsentsList();
        LogManager.log("CMP Migration", "********* Migrate Cmp *************", LogManager.Level.INFO);

        // Migration runs only when no consents list is stored yet, so it never overwrites answered
        // consents.
        if (consentsList != null && !consentsList.isEmpty()) {
            LogManager.log("CMP Migration", " - Consent list existing -> return", LogManager.Level.INFO);
            return;
        }

        LogManager.log("CMP Migration", consentsList, LogManager.Level.VERBOSE);
        LogManager.log("CMP Migration", "Previous purpose", LogManager.Level.INFO);
        LogManager.log("CMP Migration", previousPurposesInterface != null?
                previousPurposesInterface.toString() : " -- No --", LogManager.Level.INFO);

        LogManager.log("CMP Migration", "Previous vendors", LogManager.Level.INFO);
        LogManager.log("CMP Migration", previousVendorsInterface != null?
                previousVendorsInterface.toString() : " -- No --", LogManager.Level.INFO);

        // Nothing to merge when both previous objects are null.
        if (previousVendorsInterface == null && previousPurposesInterface == null) {
            return;
        }

        JSONObject migratedJson = JsonMerger.merge(previousVendorsInterface, previousPurposesInterface);
        // Stored consent is refreshed before the merged list is written.
        consentsManager.refreshStoredConsent(context);
        cmpState.setConsentsList(migratedJson.toString());
    }

    /**
     * Fetches the CMP config from the server.
     *
     * @param ctx The context from where the CMP is started.
     */
    public void fetchCmpConfig(Context ctx, ApiClient apiClient) {
        // If context is null or the CMP is not enabled, do nothing
        if (ctx == null || !CmpDeviceHelper.isCmpEnabled(ctx)) {
            return;
        }

        // CmpUtils.FetchPolicy decides whether a fetch is due; when it says no, nothing is
        // requested.
        if (!CmpUtils.FetchPolicy.shouldFetch(ctx)) {
            return;
        }

        LogManager.log(TAG, "getCmpApi", DEBUG);

        // With no config yet, the request is built without a page id.
        String consentPageId = cmpConfig != null ? cmpConfig.getConsentPageId() : null;
        JSONObject consentsList = cmpState.getConsentsListJson();

        JSONObject getCmpPayload = CmpPayloadBuilder.buildGetPayload(ctx, consentsManager.getConsentStorage(), consentPageId, consentsList);

        // Uses the client passed in, not the cmpNetworkClient field.
        apiClient.getCmp(ctx, getCmpPayload, createConfigCallback());
    }

    /**
     * Each call schedules a new CmpFetchTask and overwrites the forceRefresh flag.
     */
    public void setForceRefresh(Context mContext, boolean b) {

        forceRefresh = b;
        long rateLimit = 5L;
        taskScheduler.setDelay(rateLimit);
        CmpFetchTask cmpFetchTask = new CmpFetchTask(this, mContext);

        taskScheduler.schedule(cmpFetchTask);
    }

    /**
     * Starts the CMP for the given display type if it should be displayed,
     * otherwise notifies the completion without displaying it.
     *
     * @param ctx     Activity context
     * @param display Type of display
     * @see #shouldDisplayCmp(Activity, CmpDisplayType)
     */
    public boolean startCmp(Activity ctx, CmpDisplayType display) {
        // With no config yet, onDemand is deferred; the next startCmp call, such as the atLaunch
        // start after a fetch, is turned into onDemand.
        if (cmpConfig == null && display == CmpDisplayType.onDemand) {
            LogManager.log(TAG, "StartCmp wa called but we're waiting for Server consent config", DEBUG);
            pendingOnDemand = true;
            return false;
        }

        if (pendingOnDemand) {
            display = CmpDisplayType.onDemand;
            pendingOnDemand = false;
        }

        if (shouldDisplayCmp(ctx, display)) {
            showCmp(ctx, display);
            return true;
        } else {
            // A settings request that is not shown reports no completion. Other display types
            // still report one, with userConfirmed false and no error.
            if (display != CmpDisplayType.settings) {
                // Notify completion without displaying
                LorveRia.CMPEventsHandler handler = cmpEventsHandler;

                if (handler != null) {
                    handler.onCMPCompletion(false, null);
                }

                // The listener is notified here even when no events handler is set.
                cmpListener.onCompletion(ctx);
            }
            return false;
        }
    }

    /**
     * Launches count only once consent has been asked; isRetryConditionMet compares this count
     * against minLaunches.
     */
    public void checkCmpRetry() {
        if (cmpState.isConsentAsked()) {
            cmpState.incrementLaunchCount();
        }
    }
}
