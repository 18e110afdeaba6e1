/*
 * Turns a set of third-party data collection SDKs on or off according to the user's stored
 * consent, and keeps that consent in step with IAB TCF values and the UMP consent form. Consent
 * changes pass through the default SharedPreferences: TCF keys or the dialog's rejection key are
 * reduced to one boolean, "fr.pixelprose.CONSENT", and writing it fires the listener again so that
 * checkConsent enables or disables the SDKs. Activity and fragment lifecycle callbacks are
 * registered only when the helper is built with an Application. On the first CompassActivity
 * creation they fetch UMP consent info, show the consent dialog, and load the UMP form once the
 * info update has succeeded. The consentInfo and consentInfoUpdated fields are the state those
 * callbacks share with the preference logic.
 */
package fr.brirorio.compass

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.cuebiq.cuebiqsdk.CuebiqSDK
import com.zalrobex.weplansdk.WeplanSdk
import com.zalrobex.weplansdk.WeplanSdkCallback
import com.zalrobex.weplansdk.init.WeplanSdkException
import com.umlaut.crowd.InsightCore
import config.RemoteConfig
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import io.huq.sourcekit.HISourceKit
import jungle.JungleSdk
import permission.LocationPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.consent.ConsentDialogFragment
import app.logging.Logger
import util.SingletonHolder

class ConsentHelper(private val context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The holder is typed on Application, so an instance obtained through the companion always
     * passes the init check below and registers the lifecycle callbacks.
     */
    companion object : SingletonHolder<ConsentHelper, Application>(::ConsentHelper)

    /**
     * Assigned once, in onActivityCreated for the first CompassActivity; until then
     * isConsentRequired returns false because it checks isInitialized first.
     */
    lateinit var consentInfo: ConsentInformation
    /**
     * Set to true only in the success callback of requestConsentInfoUpdate and never reset here;
     * it gates form loading in ConsentFragmentCallbacks.
     */
    private var consentInfoUpdated: Boolean = false

    /**
     * Registering as a preference listener is what makes a write of the consent boolean lead back
     * to checkConsent.
     */
    init {
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(this)
        // A plain Context skips the lifecycle wiring, so in that case neither the dialog nor the
        // UMP form is driven by this helper.
        if (context is Application) {
            ConsentFragmentCallbacks(this).also { fragmentCallbacks ->
                context.registerActivityLifecycleCallbacks(
                    ConsentActivityCallbacks(fragmentCallbacks, this)
                )
            }
        }
    }

    fun checkConsent() {
        Logger.get().info("ConsentHelper : Checking consent...")
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        when {
            // The key is present here, so the default of true in getBoolean is never used.
            sp.contains("fr.pixelprose.CONSENT") -> {
                if (sp.getBoolean("fr.pixelprose.CONSENT", true)) {
                    enableExternalLibs()
                } else {
                    disableExternalLibs()
                }
            }
            else -> {
                // consent was not found
                // force refresh of consent values
                onSharedPreferenceChanged(sp, "IABTCF_PurposeConsents")
            }
        }

    }

    fun enableWeplan() {
        // The operators group as (below API 30 and location permission) or background permission,
        // so background permission alone is enough on any API level.
        if (Build.VERSION.SDK_INT < 30 && LocationPermissions.hasLocationPermission(context) ||
            LocationPermissions.hasBackgroundLocationPermission(context)) {
            WeplanSdk
                .withContext(context)
                .withClientId("YOUR_WEPLAN_CLIENT_ID")
                .withClientSecret("YOUR_WEPLAN_CLIENT_SECRET")
                .listening(object : WeplanSdkCallback {
                    override fun onSdkError(error: WeplanSdkException) {
                        Logger.get().error("ConsentHelper : Unable to enable Weplan SDK", error)
                    }

                    override fun onSdkInit() {
                        Logger.get().logProperty("sdk_weplan", true)
                        logSdkEnabled("weplan")
                    }
                })
                .enable()
        }
    }

    fun setJungleEnabled(enabled: Boolean) {
        // Starts on a new IO-dispatcher scope, so this returns before the SDK has started, and
        // status logging happens later in the callback.
        CoroutineScope(Dispatchers.IO).launch {
            val context = context
            val type = if (enabled) 2 else 1
            val flags = listOf(1, 2, 3, 5, 6, 7, 8)
            JungleSdk.start(context, type, flags) { status ->
                when (status) {
                    3 -> Logger.get().logProperty("sdk_jungle", false)
                    5 -> {
                        Logger.get().logProperty("sdk_jungle", true)
                        logSdkEnabled("jungle")
                    }
                }
            }.k()
        }
    }

    fun setUmlautEnabled(enabled: Boolean) {
        // If either InsightCore call throws, the property is not logged and the error is recorded
        // instead.
        try {
            InsightCore.consent(enabled)
            InsightCore.setCrowdDataCollectionEnabled(enabled)
            Logger.get().logProperty("sdk_umlaut", enabled)
            if (enabled) {
                logSdkEnabled("umlaut")
            }
        } catch (e: Exception) {
            Logger.get().error("ConsentHelper : Unable to set set service enabled to $enabled", e)
        }
    }

    fun loadConsentForm(activity: CompassApplication.BaseCompassActivity) {
        // The UMP form is loaded only when ConsentDialogFragment.isShown reports true for the
        // activity; ads are initialised in the callback whether or not the form failed.
        if (ConsentDialogFragment.isShown(activity)) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                if (formError != null) {
                    Logger.get().info("ConsentHelper : Failed to load and show consent form (${formError.errorCode}: ${formError.message})")
                }
                activity.initAds()
            }
        }
    }

    /**
     * Emits one "sdk_enabled" analytics event whose "name" parameter identifies the SDK.
     */
    fun logSdkEnabled(name: String) {
        val analytics = Logger.get()
        val bundle = Bundle()
        bundle.putString("name", name)
        analytics.logEvent("sdk_enabled", bundle)
    }

    /**
     * Turns off all five SDKs regardless of remote config, and passes the SETTINGS flow to Cuebiq,
     * which setCuebiqEnabled then stores for later calls.
     */
    fun disableExternalLibs() {
        Logger.get().info("ConsentHelper : Disabling external libs...")
        setCuebiqEnabled(enabled = false, flow = CuebiqSDK.RegulationConsentFlow.SETTINGS)
        WeplanSdk.disable(context)
        Logger.get().logProperty("sdk_weplan", false)
        setJungleEnabled(false)
        HISourceKit.getInstance().stopRecording()
        Logger.get().logProperty("sdk_huq", false)
        setUmlautEnabled(false)
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        // The "fr.pixelprose.CONSENT" branch is reached both by real preference writes and by the
        // writes made in the branch above.
        when (key) {
            "IABTCF_PurposeConsents",
            "IABTCF_SpecialFeaturesOptIns",
            "ConsentDialogFragment.REJECTED" -> {

                Logger.get().info("ConsentHelper : IAB shared preference changed.")
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)

                // When consent info has not been fetched yet or its status is not REQUIRED, only a
                // change of the rejection key updates the stored boolean.
                when (isConsentRequired()) {
                    true -> {
                        val allPurposeFlags = prefs.getString("IABTCF_PurposeConsents", null)
                        if (allPurposeFlags == null) {
                            // consent has not been collected yet
                            Logger.get().info("ConsentHelper : consent has not been collected yet.")
                            return
                        }
                        // A missing key defaults to "0", so precise location is then treated as
                        // not granted.
                        val specialFeatureOptIn = prefs.getString("IABTCF_SpecialFeaturesOptIns", "0")
                        val precise = specialFeatureOptIn?.firstOrNull() == '1'
                        // Purpose 1, storing and accessing information on the device, is the
                        // first character; an empty string counts as no consent.
                        val informationStorage = allPurposeFlags.getOrNull(0) == '1'
                        // Example: purpose flags "1011" with special features "1" give true; the
                        // same purposes with special features "01" give false.
                        val updatedConsent = precise && informationStorage
                        Logger.get().info("ConsentHelper : updating consent to $updatedConsent.")
                        // When this write changes the stored value, the listener fires with the
                        // consent key and checkConsent applies it.
                        prefs.edit {
                            putBoolean("fr.pixelprose.CONSENT", updatedConsent)
                        }
                    }
                    else -> {
                        if (key == "ConsentDialogFragment.REJECTED") {
                            val rejected = ConsentDialogFragment.isRejected(context)
                            Logger.get().info("ConsentHelper : notice rejected = $rejected.")
                            prefs.edit {
                                // The stored consent is the inverse of the rejection flag read
                                // from ConsentDialogFragment.
                                putBoolean("fr.pixelprose.CONSENT", !rejected)
                            }
                        }
                    }
                }
            }
            "fr.pixelprose.CONSENT" -> {
                // react on consent change
                checkConsent()
            }
        }
    }

    fun enableExternalLibs() {
        Logger.get().info("ConsentHelper : Enabling external libs...")
        val config = RemoteConfig.get()
        // Cuebiq is always called with the flag's value, so a false flag actively disables it;
        // Weplan is also explicitly disabled when its flag is off.
        setCuebiqEnabled(config.getBoolean("buyer_scope_cuebiq"), null)
        if (config.getBoolean("buyer_scope_weplan")) {
            enableWeplan()
        } else {
            WeplanSdk.disable(context)
            Logger.get().logProperty("sdk_weplan", false)
        }
        // Jungle, Huq and Umlaut are only switched on here; when their flag is off they keep
        // whatever state they already had.
        if (config.getBoolean("buyer_scope_jungle")) {
            setJungleEnabled(true)
        }
        // Huq additionally requires location permission, and it is not stopped when the permission
        // is missing.
        if (config.getBoolean("buyer_scope_huq") &&
            LocationPermissions.hasLocationPermission(context)) {
            HISourceKit.getInstance().recordWithAPIKey("YOUR_HUQ_API_KEY", context.applicationContext)
            Logger.get().logProperty("sdk_huq", true)
            logSdkEnabled("huq")
        }
        if (config.getBoolean("buyer_scope_umlaut")) {
            setUmlautEnabled(true)
        }
    }

    fun refreshConsent() = checkConsent()

    /**
     * Kept as an expression so that reading consentInfo before it is assigned does not throw.
     */
    fun isConsentRequired(): Boolean =
        ::consentInfo.isInitialized &&
            consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED

    /**
     * The flow actually used is written back at the end, so a later call without a flow reuses it.
     * Example: after disableExternalLibs stores SETTINGS, enableExternalLibs passing null resolves
     * to SETTINGS.
     */
    fun setCuebiqEnabled(enabled: Boolean, flow: CuebiqSDK.RegulationConsentFlow?) {
        // without an explicit flow, fall back to the stored one
        val consentFlow = flow
            ?: try {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val flowStringValue = prefs.getString(
                    "cuebiq_flow",
                    CuebiqSDK.RegulationConsentFlow.CONSENT_NOTICE.toString()
                )
                // A stored name that is not a valid enum constant makes valueOf throw; the catch
                // turns that into null, and the elvis operator then falls back to CONSENT_NOTICE.
                CuebiqSDK.RegulationConsentFlow.valueOf(flowStringValue!!)
            } catch (e: Exception) {
                null
            }
            ?: CuebiqSDK.RegulationConsentFlow.CONSENT_NOTICE
        CuebiqSDK.userUpdatedConsentGranting(
            enabled,
            consentFlow,
            context.getString(
                if (enabled) R.string.cuebiq_consent_text else R.string.cuebiq_no_consent_text
            )
        )
        CuebiqSDK.setDataCollectionEnabled(enabled)
        Logger.get().logProperty("sdk_cuebiq", enabled)
        if (enabled) {
            logSdkEnabled("cuebiq")
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("cuebiq_flow", consentFlow.toString())
        }
    }

    /**
     * One instance is shared by every activity's fragment manager and reacts only when
     * ConsentDialogFragment stops.
     */
    private class ConsentFragmentCallbacks(
        private val consentHelper: ConsentHelper
    ) : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            val activity = f.activity
            // consentInfoUpdated is set only after the consent info update succeeds, so a dialog that
            // stops before then does not load the form.
            if (consentHelper.consentInfoUpdated &&
                activity is CompassApplication.BaseCompassActivity &&
                f is ConsentDialogFragment
            ) {
                consentHelper.loadConsentForm(activity)
            }
        }
    }

    private class ConsentActivityCallbacks(
        private val fragmentCallbacks: ConsentFragmentCallbacks,
        private val consentHelper: ConsentHelper
    ) : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Registration is not recursive, so a ConsentDialogFragment nested as a child fragment
            // would not be seen.
            if (activity is CompassApplication.BaseCompassActivity) {
                // loads the consent form once a ConsentDialogFragment stops
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    fragmentCallbacks,
                    false
                ) // false = not recursive
            }
            if (activity is CompassActivity) {
                // This block runs only for the first CompassActivity created in the process; later
                // creations reuse consentInfo and skip the dialog and the update request.
                if (!consentHelper::consentInfo.isInitialized) {
                    consentHelper.consentInfo = UserMessagingPlatform.getConsentInformation(consentHelper.context)
                    if (!ConsentDialogFragment.isShown(consentHelper.context)) {
                        ConsentDialogFragment().show(activity.supportFragmentManager, "ConsentDialogFragment")
                    }
                    val params = ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build()
                    // Both the success and the failure callback initialise ads. Only success sets
                    // the flag that lets a stopped dialog load the form, and success also tries to
                    // load the form immediately.
                    consentHelper.consentInfo.requestConsentInfoUpdate(
                        activity,
                        params,
                        {
                            consentHelper.consentInfoUpdated = true
                            activity.initAds()
                            consentHelper.loadConsentForm(activity as CompassApplication.BaseCompassActivity)
                        },
                        { formError ->
                            activity.initAds()
                            Logger.get().info(
                                "ConsentHelper : Failed to retrieve consent information (${formError.errorCode}: ${formError.message})"
                            )
                        }
                    )
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // Ads are initialised on every start of a CompassActivity, in addition to the calls
            // made from the consent callbacks.
            if (activity is CompassActivity) {
                activity.initAds()
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Unregisters from the same fragment manager it was registered on at creation, so the
            // shared callback instance is not kept by a destroyed activity.
            if (activity is CompassApplication.BaseCompassActivity) {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
            }
        }
    }
}
