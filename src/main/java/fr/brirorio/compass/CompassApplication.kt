/*
 * Sets up process-wide state for the compass app and gives its activities, fragments and dialogs a
 * shared base for billing, consent and ads. In the main process only, onCreate builds the billing
 * and consent helpers, restores the saved place list and then subscribes to companion
 * BehaviorSubjects that persist the current list and place and log location and service state.
 * Location permission changes are cached in default shared preferences so that checkPermissions
 * can replay any change through onPermissionsResult. BaseCompassActivity copies the application's
 * helpers before its own super.onCreate so that fragments can read them in onAttach. Its
 * onUpgradeClosed and initAds pass control back and forth until consent is resolved or ads are
 * initialized.
 */
package fr.brirorio.compass

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.P
import android.os.Build.VERSION_CODES.Q
import android.os.Build.VERSION_CODES.S
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.logging.Logger
import base.BaseApplication
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.maps.MapsInitializer
import com.google.android.libraries.places.api.Places
import config.RemoteConfig
import com.google.android.ump.UserMessagingPlatform
import app.elevation.PlaceDatabase
import app.consent.ConsentDialogFragment
import app.consent.ConsentOrUpgradeDialogFragment
import app.consent.UpgradeDialog
import app.tasks2.LocationSource
import org.json.JSONArray
import permission.LocationPermissions
import io.reactivex.subjects.BehaviorSubject

class CompassApplication : BaseApplication() {

    /**
     * Companion state is shared by the whole process; each BehaviorSubject starts with a
     * placeholder value and replays its latest value to every new subscriber.
     */
    companion object {

        var isFirstLaunch = true

        val locationSubject = BehaviorSubject.createDefault(LocationSource.unknownLocation)

        val placeSubject = BehaviorSubject.createDefault(PlaceDatabase.emptyPlace)

        val listSubject = BehaviorSubject.createDefault(PlaceDatabase.emptyList)

        val serviceStateSubject = BehaviorSubject.createDefault(CompassService.State.IDLE)

        /**
         * Reads the latest location emitted, so it is false while the subject still holds the
         * unknownLocation default.
         */
        fun hasDeviceLocation(): Boolean {
            return LocationSource.isRealLocation(locationSubject.value)
        }

        /**
         * The dialog only dismisses itself and keeps no reference to the activity after it is
         * shown.
         */
        fun showCalibrationDialog(activity: Activity) {
            AlertDialog.Builder(activity)
                    .setIcon(R.drawable.infinite)
                    .setTitle(R.string.calibrate_title)
                    .setMessage(R.string.calibrate_msg)
                    .setPositiveButton(R.string.calibrate_ok) { dialog, _ -> dialog.dismiss() }
                    .setCancelable(true)
                    .show()
        }
    }

    /**
     * Both helpers are assigned only when isProcessMain is true, so reading them from any other
     * process throws UninitializedPropertyAccessException.
     */
    lateinit var subscriptions: BillingManager
    lateinit var settings: ConsentHelper

    override fun onCreate(): Unit {
        super.onCreate()
        if (isProcessMain()) {
            // Passes one in-app product ID and three subscription IDs to the billing helper.
            subscriptions = BillingManager(this, arrayOf("pro"), arrayOf("pro_subscription_3", "pro_subscription_6", "pro_subscription"))
            settings = ConsentHelper.getInstance(this)
            MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST) { }
            Places.initialize(applicationContext, "YOUR_PLACES_API_KEY")
            // track whether a device location is known
            locationSubject.subscribe { location ->
                Logger.get().log("hasDeviceLocation", LocationSource.isRealLocation(location))
            }
            // Runs before the subscribers below are attached; because BehaviorSubject replays, the
            // list subscriber still gets the restored list at once, saves its id and clears a
            // place that belongs to another list.
            restoreLastList()
            // save current place
            placeSubject.subscribe { place ->
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putLong("pref_current_place", place.id)
                        .apply()
            }
            // save current list
            listSubject.subscribe { currentList ->
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putLong("pref_current_list", currentList.id)
                        .apply()
                // Only a real place whose listId differs from the new list is reset, so emitting
                // emptyPlace here cannot re-trigger this branch.
                if (placeSubject.value !== PlaceDatabase.emptyPlace && placeSubject.value!!.listId != currentList.id) {
                    // emit empty place when currentList change
                    placeSubject.onNext(PlaceDatabase.emptyPlace)
                }
            }
            // save current service state
            serviceStateSubject.subscribe { state ->
                Logger.get().log("state", state.name)
            }
            // create notification channels
            createNotificationChannels()
            // sets uncaught exception handler
            installUncaughtExceptionHandler()
            // sync cached permission states with the system ones
            checkPermissions()
        }
    }

    /**
     * Request code 1 is handled on every SDK, code 2 only from Android 12 (S) and code 3 only from
     * Android 10 (Q); any other code, or an empty result array, does nothing.
     */
    fun onPermissionsResult(requestCode: Int, grantResults: IntArray, callback: ((Int) -> Unit)?): Unit {
        if (grantResults.isNotEmpty()) {
            when {
                // For code 2 both the first and second results must be granted; for codes 1 and 3
                // only the first is checked. For example, [GRANTED, DENIED] passes as code 1 but
                // fails as code 2.
                requestCode == 1 || SDK_INT >= S && requestCode == 2 || SDK_INT >= Q && requestCode == 3 -> {
                    // consider permissions granted if all of them are
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && (requestCode != 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        // refresh consent
                        settings.refreshConsent()
                        // callback
                        callback?.invoke(requestCode)
                    }
                    // Sent whether or not the permissions were granted, so the widget redraws
                    // after any change.
                    CompassWidgetProvider.sendUpdateBroadcast(this)
                    // cache system preferences value to detect future rights modifications
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit().apply {
                                // Permission names double as preference keys; the cached values
                                // are what checkPermissions compares against on its next run.
                                putBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, LocationPermissions.hasCoarseLocationPermission(this@CompassApplication))
                                if (SDK_INT >= S) {
                                    putBoolean(Manifest.permission.ACCESS_FINE_LOCATION, LocationPermissions.hasFineLocationPermission(this@CompassApplication))
                                }
                                if (SDK_INT >= Q) {
                                    putBoolean(Manifest.permission.ACCESS_BACKGROUND_LOCATION, LocationPermissions.hasBackgroundLocationPermission(this@CompassApplication))
                                }
                            }
                            .apply()
                    // track permissions
                    Logger.get().logProperty("location_permission", LocationPermissions.hasLocationPermission(this))
                }
            }
        }
    }

    /**
     * Detects permission changes made outside the app, such as in system settings, by comparing
     * live state with the cached booleans and replaying them as synthetic permission results.
     */
    fun checkPermissions(callback: ((Int) -> Unit)? = null) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val coarse = LocationPermissions.hasCoarseLocationPermission(this)
        val fine = LocationPermissions.hasFineLocationPermission(this)
        // handle permissions changed since the last cached values
        if (coarse != prefs.getBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, false) ||
                SDK_INT >= S && fine != prefs.getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            // Replayed as code 1, so only the coarse result decides whether consent is refreshed
            // and the callback runs; with coarse granted and fine denied the callback still fires.
            onPermissionsResult(1, intArrayOf(if (coarse) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED, if (fine) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED), callback)
        }
        // Background location is compared on its own and replayed as code 3 with a single result.
        if (SDK_INT >= Q && LocationPermissions.hasBackgroundLocationPermission(this) != prefs.getBoolean(Manifest.permission.ACCESS_BACKGROUND_LOCATION, false)) {
            onPermissionsResult(3, intArrayOf(if (LocationPermissions.hasBackgroundLocationPermission(this)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED), callback)
        }
    }

    /**
     * A saved id of -1, which is also the default when nothing was saved, selects the first list
     * instead of a specific one.
     */
    fun restoreLastList() {
        // restore saved current list
        val current = PreferenceManager.getDefaultSharedPreferences(this)
                .getLong("pref_current_list", -1)
        // init current list
        PlaceDatabase(this).use { db ->
            listSubject.onNext(if (current == -1L) db.findFirstList() else db.findList(current))
        }
    }

    /**
     * Registers two channels, "tracking" and "places", on Android 8 (O) and later; earlier
     * versions have no channels.
     */
    fun createNotificationChannels(): Unit {
        if (SDK_INT >= O) {
            getSystemService(NotificationManager::class.java)?.apply {
                var name = getString(R.string.channel_tracking_name)
                var description = getString(R.string.channel_tracking_description)
                // The tracking channel is built with high importance, but importance is set to
                // default before it is registered, so it is registered with default importance.
                createNotificationChannel(NotificationChannel("tracking", name, NotificationManager.IMPORTANCE_HIGH).apply {
                    this.description = description
                    this.importance = NotificationManager.IMPORTANCE_DEFAULT
                })
                name = getString(R.string.channel_places_name)
                description = getString(R.string.channel_places_description)
                createNotificationChannel(NotificationChannel("places", name, NotificationManager.IMPORTANCE_HIGH).apply {
                    this.description = description
                })
            }
        }
    }

    /**
     * Chains onto whatever default handler was installed before, so crash reporting set up earlier
     * still receives every exception that is not swallowed.
     */
    fun installUncaughtExceptionHandler() {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        val mainThreadId = Thread.currentThread().id
        // An exception is swallowed only if all of these hold: it is thrown off the main thread,
        // its top frame mentions the com.google.android.gms package, and its message contains the
        // quoted text.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            // swallow GMS "Results have already been set" errors thrown off the main thread
            if (throwable == null || thread.id == mainThreadId || throwable.stackTrace == null || throwable.stackTrace.isEmpty()
                    || !throwable.stackTrace[0].toString().contains("com.google.android.gms")
                    || throwable.message?.contains("Results have already been set") != true) {
                defaultHandler?.uncaughtException(thread, throwable)
            }
        }
    }

    /**
     * The main process runs under the package name itself, while a secondary process declared with
     * android:process usually has a name such as "package:remote", so it fails this check.
     */
    fun isProcessMain(): Boolean {
        val processName: String?
        if (SDK_INT >= P) {
            processName = Application.getProcessName()
        } else {
            try {
                // Android versions before 9 (P) have no public API for the process name, so the
                // hidden ActivityThread.currentProcessName is called through reflection.
                val activityThread = Class.forName("android.app.ActivityThread")
                val currentProcessName = activityThread.getDeclaredMethod("currentProcessName")
                processName = currentProcessName.invoke(null) as String?
            } catch (e: Exception) {
                // fallback to default behavior
                return packageName == getPackageName()
            }

        }
        return packageName == processName
    }

    /**
     * Subclasses receive billing updates and upgrade-dialog closes, and they decide through
     * onUpgradeClosed whether to show the consent or upgrade dialog or to start ads.
     */
    abstract class BaseCompassActivity : AppCompatActivity(), UpgradeDialog.OnCloseListener, PurchasesUpdatedListener {

        lateinit var subscriptions: BillingManager
        lateinit var settings: ConsentHelper

        /**
         * Upgrade is required only when remote config demands it and the billing helper reports
         * isReady as false.
         */
        fun requiresUpgrade(): Boolean {
            return RemoteConfig.get().getBoolean("require_upgrade") && !subscriptions.isReady
        }

        fun showConsentDialog() {
            when {
                settings.isConsentRequired() -> {
                    // When the form is dismissed, control comes back through onUpgradeClosed,
                    // which rechecks consent.
                    UserMessagingPlatform.showPrivacyOptionsForm(this) { onUpgradeClosed() }
                }
                else ->
                    ConsentDialogFragment().show(supportFragmentManager, "ConsentDialogFragment")
            }
        }

        override fun onUpgradeClosed(): Unit {
            // The tag lookup stops a second consent-or-upgrade dialog from being stacked over one
            // that is already showing.
            if (supportFragmentManager.findFragmentByTag("ConsentOrUpgradeDialogFragment") == null) {
                when {
                    needsConsent() && !subscriptions.isReady -> {
                        // pop up consent or upgrade dialog
                        try {
                            // Flushes pending fragment transactions so the tag check below also
                            // sees a dialog whose show was committed but not yet added;
                            // IllegalStateException, for example after state is saved, is ignored.
                            supportFragmentManager.executePendingTransactions()
                        } catch (e: IllegalStateException) {
                            // ignore
                        }
                        if (!isFinishing && supportFragmentManager.findFragmentByTag("ConsentOrUpgradeDialogFragment") == null) {
                            // show dialog if necessary
                            try {
                                ConsentOrUpgradeDialogFragment()
                                        .show(supportFragmentManager, "ConsentOrUpgradeDialogFragment")
                            } catch (e: IllegalStateException) {
                                // ignore
                            }
                        }
                    }
                    else -> initAds()
                }
            }
        }

        /**
         * Posting defers the check and the show until the current main-thread work has finished,
         * and the tag check then prevents duplicate dialogs.
         */
        fun postUpgradeDialog() {
            // starts upgrade flow if UpgradeDialog not displayed
            Handler(mainLooper).post {
                if (!isFinishing && supportFragmentManager.findFragmentByTag(UpgradeDialog::class.java.simpleName) == null) {
                    RemoteConfig.get().apply {
                        // billing_subscription_ids must hold a JSON array string; any other value
                        // makes the JSONArray constructor throw inside the posted runnable.
                        UpgradeDialog.newInstance(JSONArray(getString("billing_subscription_ids")),
                                getString("billing_lifetime_id"),
                                getBoolean("billing_consider_lifetime"),
                                getBoolean("billing_consider_trial"),
                                getBoolean("billing_consider_packages"))
                                .show(supportFragmentManager, UpgradeDialog::class.java.simpleName)
                    }
                }
            }
        }

        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            // A null or empty list, as when a purchase flow ends with nothing bought, rechecks
            // consent; a non-empty list is not handled here.
            if (purchases.isNullOrEmpty()) {
                onUpgradeClosed()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // Assigned before super.onCreate because fragments restored there run onAttach, which
            // reads these fields from the activity.
            subscriptions = (application as CompassApplication).subscriptions
            settings = (application as CompassApplication).settings
            super.onCreate(savedInstanceState)
        }

        fun needsConsent(): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            return if (settings.isConsentRequired()) {
                // consent is given only if purposes 1 to 10, vendor index 754 and the first special feature are all granted
                !(prefs.getString("IABTCF_PurposeConsents", "")?.startsWith("1111111111", false) == true &&
                        prefs.getString("IABTCF_VendorConsents", "")?.getOrNull(754) == '1' &&
                        prefs.getString("IABTCF_SpecialFeaturesOptIns", "")?.firstOrNull() == '1')
            } else {
                ConsentDialogFragment.isRejected(this)
            }
        }

        /**
         * Runs nothing until the consent dialog has been shown and the consent info allows ad
         * requests.
         */
        fun initAds() {
            if (ConsentDialogFragment.isShown(this) && settings.consentInfo.canRequestAds()) {
                when {
                    needsConsent() ->
                        if (!subscriptions.isReady) {
                            // Goes back to onUpgradeClosed, which shows the dialog again, so the
                            // two methods alternate until consent is given or the billing helper
                            // is ready.
                            onUpgradeClosed()
                        }
                    else -> {
                        AudienceNetworkAds.initialize(this)
                        MobileAds.initialize(this) { status ->
                            if (this is OnInitializationCompleteListener) {
                                onInitializationComplete(status)
                            }
                        }
                        // Applies a default request configuration with no options set.
                        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())
                    }
                }
            }
        }
    }

    open class BaseFragment : Fragment() {

        lateinit var subscriptions: BillingManager

        /**
         * Uses the same rule as requiresUpgrade in the activity.
         */
        fun isLocked(): Boolean {
            return RemoteConfig.get().getBoolean("require_upgrade") && !subscriptions.isReady
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // The host activity must be a BaseCompassActivity; any other host makes this cast
            // throw ClassCastException.
            subscriptions = (requireActivity() as CompassApplication.BaseCompassActivity).subscriptions
        }
    }

    open class CompassDialogFragment : DialogFragment() {

        /**
         * Kept private, so subclasses read it only through getSubscriptions after the fragment is
         * attached.
         */
        private lateinit var subscriptions: BillingManager

        fun getSubscriptions() = subscriptions

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Same host requirement as BaseFragment: any other activity type throws here.
            subscriptions = (requireActivity() as CompassApplication.BaseCompassActivity).subscriptions
        }
    }
}
