/*
 * Hosts the main screen: the bottom navigation swaps the compass, map and place-list fragments
 * into main_content, alongside a side drawer, and reselecting a tab offers a choice of target
 * place or current list. On resume it subscribes to the location, place, list and pro streams and
 * asks for a fix; on pause it drops both. Location access goes through requestLocation and
 * startTracking. These request foreground and then background permission, and the permission
 * results resume them by request code. The banner, the quit dialog ad and the quit interstitial
 * depend on the remote settings and on subscriptions.isReady.
 */
package fr.brirorio.compass

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.os.Build.VERSION_CODES.S
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationRequestCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import app.compass.callbacks.ActivityBooleanConsumer
import app.compass.callbacks.ActivityBooleanFunction
import app.compass.callbacks.ActivityCompleteListener
import app.compass.callbacks.ActivityDialogClickListener
import app.compass.callbacks.ActivityDialogClickListener2
import app.compass.callbacks.ActivityEventConsumer
import app.compass.callbacks.ActivityIntegerFunction
import app.compass.callbacks.ActivityLocationConsumer
import app.compass.callbacks.ActivityMenuItemListener
import app.compass.callbacks.ActivityMenuItemListener2
import app.compass.callbacks.ActivityNativeAdListener
import app.compass.callbacks.ActivityOtherClickListener
import app.compass.callbacks.ActivityRunnable
import app.compass.callbacks.ActivityStateConsumer
import app.compass.callbacks.ActivityViewClickListener
import app.compass.callbacks.CompassActivityIntegerFunction
import app.elevation.PlaceDatabase
import app.logging.Logger
import app.ratedialog.RatingDialogFragment
import app.ratedialog.SupportDialogs
import app.tasks2.LocationExecution
import app.tasks2.LocationRequest2
import app.tasks2.LocationSource
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import config.RemoteConfig
import fr.brirorio.compass.fragment.MapFragment
import fr.brirorio.compass.init.CompassConfigInitializer
import fr.brirorio.compass.place.PlaceListFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import permission.LocationPermissions

/**
 * The main screen: the compass, the map and the current list behind a bottom navigation, the side
 * drawer, the banner slot, the rating prompt at launch and the quit ad.
 */
class CompassActivity : CompassApplication.BaseCompassActivity(), OnInitializationCompleteListener {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var toolbar: MaterialToolbar
    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Holds the subscriptions of onResume and of the running location request; clear() in onPause
     * disposes them and leaves the container usable for the next resume.
     */
    private val streams = CompositeDisposable()
    /**
     * Created once by setupViews, which skips while this is set, and dropped when pro arrives.
     */
    private var banner: AdView? = null
    /**
     * The native ad shown in the quit dialog; a newer ad or onDestroy releases it.
     */
    private var quitAd: NativeAd? = null
    // the running request of requestLocation, stopped when the screen pauses
    private var execution: LocationExecution? = null
    // the widget asked for a fresh rendering once a fix is known
    private var updateWidget = false
    // tracking was asked and waits for the background location permission
    private var trackingPending = false
    // rows of the open place or list choice
    private var placeOptions = emptyList<PlaceDatabase.PlaceBean>()
    /**
     * Ids of the lists in the order their names were shown, so the clicked index maps to an id;
     * placeOptions works the same way for places.
     */
    private var listOptions = emptyList<Long>()

    /**
     * On first creation only, the compass tab is shown and the rating check runs; after recreation
     * the fragment manager brings the tab back. Permissions are checked and the intent is handled
     * on every creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(ActivityViewClickListener(this))
        drawerLayout = findViewById(R.id.drawer_layout)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        bottomNavigation.setOnItemSelectedListener(ActivityMenuItemListener(this))
        bottomNavigation.setOnItemReselectedListener(ActivityMenuItemListener2(this))
        if (savedInstanceState == null) {
            showTab(R.id.navigation_compass)
            // the remote settings are the defaults given at start, so they count as fetched
            ActivityBooleanFunction(this, RemoteConfig.get()).invoke(true)
        }
        @Suppress("UNCHECKED_CAST")
        (application as CompassApplication).checkPermissions(CompassActivityIntegerFunction(this) as (Int) -> Unit)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Each intent sets the widget flag anew, so an intent without the extra clears a pending
     * refresh; ASK_PERMISSION may open the permission prompt or the location settings.
     */
    private fun handleIntent(intent: Intent) {
        // extras of the widget click
        updateWidget = intent.getBooleanExtra("fr.brirorio.compass.UPDATE_WIDGET", false)
        if (intent.getBooleanExtra("fr.brirorio.compass.ASK_PERMISSION", false)) {
            requestLocation(true)
        }
    }

    /**
     * Streams are delivered on the main thread, where views may be touched; requestLocation(false)
     * starts a fix only when permission and location are already on, and never prompts.
     */
    override fun onResume() {
        super.onResume()
        CompassApplication.run {
            streams.addAll(
                locationSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(ActivityLocationConsumer(this@CompassActivity)),
                placeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(ActivityEventConsumer(this@CompassActivity)),
                listSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(ActivityStateConsumer(this@CompassActivity)),
                BillingManager.augmentedCache.observeOn(AndroidSchedulers.mainThread()).subscribe(ActivityBooleanConsumer(this@CompassActivity))
            )
        }
        banner?.resume()
        requestLocation(false)
    }

    override fun onPause() {
        super.onPause()
        // Stopping the streams and the request here means no fixes arrive while the screen is
        // hidden; onResume starts both again.
        streams.clear()
        execution?.finish()
        execution = null
        banner?.pause()
    }

    override fun onDestroy() {
        banner?.destroy()
        quitAd?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The first matching case wins. Example: on the map tab with the drawer closed, back
        // returns to the compass tab. The next back shows the quit dialog when show_ad_on_quit is
        // set and subscriptions.isReady is false; otherwise it takes the interstitial path, and
        // failing that the default exit.
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            bottomNavigation.selectedItemId != R.id.navigation_compass -> bottomNavigation.selectedItemId = R.id.navigation_compass
            RemoteConfig.get().getBoolean("show_ad_on_quit") && !subscriptions.isReady -> showQuitDialog()
            RemoteConfig.get().getBoolean("interstitial_show") && !subscriptions.isReady -> quit()
            else -> super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 9 goes to the fragment in main_content; every other code goes to the
        // application's handler.
        if (requestCode == 9) {
            // the notification permission asked by CompassFragment, which starts tracking once granted
            supportFragmentManager.findFragmentById(R.id.main_content)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            @Suppress("UNCHECKED_CAST")
            (application as CompassApplication).onPermissionsResult(requestCode, grantResults, ActivityIntegerFunction(this) as (Int) -> Unit)
        }
    }

    override fun onInitializationComplete(status: InitializationStatus) {
        // the adaptive banner needs the width of its slot, known once laid out
        findViewById<View>(R.id.ad)?.post(ActivityRunnable(this))
    }

    /**
     * trackingPending records the wish, so that a permission result can call this again. Example:
     * without permission it asks for location with code 1 or 2. When onLocationPermissionResult
     * sees the grant, it calls back here, and background access is asked with code 3. Once that is
     * granted, the service starts with the current list and place ids, null when none is set.
     */
    fun startTracking() {
        when {
            !LocationPermissions.hasLocationPermission(this) -> {
                trackingPending = true
                requestLocation(true)
            }
            SDK_INT >= Q && !LocationPermissions.hasBackgroundLocationPermission(this) -> {
                trackingPending = true
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 3)
            }
            else -> {
                trackingPending = false
                CompassService.startTracking(this, CompassApplication.listSubject.value?.id, CompassApplication.placeSubject.value?.id)
            }
        }
    }

    /**
     * Gets a fix when location is allowed and on. Otherwise, when [ask], asks for the permission
     * (after the rationale, if [presentRationale] and the system wants one shown) or opens the
     * location settings.
     */
    fun requestLocation(ask: Boolean, presentRationale: Boolean = false) {
        // The first failing check wins; with ask false every blocked case does nothing.
        when {
            !LocationPermissions.hasLocationPermission(this) -> if (ask) {
                // The rationale snackbar shows only when the caller wants one and the system says
                // it is due; otherwise the prompt opens directly.
                if (presentRationale && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Snackbar.make(findViewById(R.id.main_content), R.string.location_rationale, Snackbar.LENGTH_LONG)
                        .setAction(R.string.location_rationale_action, ActivityOtherClickListener(this))
                        .show()
                } else {
                    askLocationPermission()
                }
            }
            !LocationPermissions.isLocationEnabled(this) -> if (ask) {
                // Location is off, so the system settings screen opens instead of a prompt.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            // one fix with the geoid correction; when [ask], a settings resolution (request code 5) is offered
            else -> LocationSource(this).requestFused(5, LocationRequest2(
                LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build(),
                LocationRequestCompat.Builder(1000).setQuality(LocationRequestCompat.QUALITY_HIGH_ACCURACY).build(),
                correctAltitude = true, resolveSettings = ask), mainLooper)
                .addOnCompleteListener(this, ActivityCompleteListener(this))
        }
    }

    private fun askLocationPermission() {
        // from S on the user may grant only the approximate location: code 2 asks for both
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            if (SDK_INT >= S) 2 else 1
        )
    }

    /**
     * The fragment is tagged with its item id as text, and replace removes the previous tab's
     * fragment; the places tab opens with list id -1.
     */
    private fun showTab(itemId: Int) {
        val fragment = when (itemId) {
            R.id.navigation_map -> MapFragment()
            R.id.navigation_places -> PlaceListFragment.newInstance(-1, false)
            else -> CompassFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_content, fragment, itemId.toString())
            .commit()
    }

    private fun showQuitDialog() {
        // The dialog shows at once with an empty frame. When a unit is set, the native ad fills
        // the frame once loaded; without a unit the dialog has no ad.
        val adFrame = FrameLayout(this)
        AlertDialog.Builder(this)
            .setMessage(R.string.quit_msg)
            .setView(adFrame)
            .setPositiveButton(R.string.quit_ok) { _, _ -> quit() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        RemoteConfig.get().getString("ad_unit_native").takeIf { it.isNotEmpty() }?.let {
            AdLoader.Builder(this, it)
                .forNativeAd(ActivityNativeAdListener(this, adFrame))
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    /** Leaves, after the quit interstitial when one is set; without it when it does not load. */
    private fun quit() {
        val unit = RemoteConfig.get().getString("interstitial_quit_unit")
        if (!RemoteConfig.get().getBoolean("interstitial_show") || unit.isEmpty()) {
            finish()
            return
        }
        // A loaded ad is shown at once and the activity finishes when it is dismissed; a failed
        // load finishes right away.
        InterstitialAd.load(this, unit, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = finish()
                })
                ad.show(this@CompassActivity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = finish()
        })
    }

    /** A choice among the places of the current list, the compass target. */
    private fun showPlaceOptions() {
        // A current list is required, and with none the !! throws. All rows are read into beans
        // before the cursor and database close, and the list keeps their order for the click
        // handler.
        placeOptions = PlaceDatabase(this).use { db ->
            db.queryPlaces(CompassApplication.listSubject.value!!.id).use { c ->
                (0 until c.count).map { c.moveToPosition(it); PlaceDatabase.readPlaceBean(c) }
            }
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.choose_place)
            .setItems(placeOptions.map { it.name }.toTypedArray(), ActivityDialogClickListener(this))
            .show()
    }

    /** A choice among the place lists, the current list. */
    private fun showListOptions() {
        val names = ArrayList<String>()
        // Names and ids are taken in the same pass, so index i of the shown names matches index i
        // of listOptions.
        listOptions = PlaceDatabase(this).use { db ->
            db.queryLists().use { c ->
                (0 until c.count).map {
                    c.moveToPosition(it)
                    names.add(c.getString(c.getColumnIndexOrThrow("t")))
                    c.getLong(c.getColumnIndexOrThrow("_id"))
                }
            }
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.choose_list)
            .setItems(names.toTypedArray(), ActivityDialogClickListener2(this))
            .show()
    }

    companion object {

        @JvmStatic
        fun onViewClick(activity: CompassActivity, view: View) {
            activity.drawerLayout.openDrawer(GravityCompat.START)
        }

        @JvmStatic
        fun onOtherViewClick(activity: CompassActivity, view: View) {
            activity.askLocationPermission()
        }

        @JvmStatic
        fun onBottomNavSelected(activity: CompassActivity, item: MenuItem): Boolean {
            // Returning true marks the tapped item as selected.
            activity.showTab(item.itemId)
            return true
        }

        @JvmStatic
        fun onBottomNavReselected(activity: CompassActivity, item: MenuItem) {
            // Reselecting the compass tab picks the target place and the places tab picks the
            // list; the map tab does nothing.
            when (item.itemId) {
                R.id.navigation_compass -> activity.showPlaceOptions()
                R.id.navigation_places -> activity.showListOptions()
            }
        }

        @JvmStatic
        fun onPlaceOptionClick(activity: CompassActivity, dialog: DialogInterface, which: Int) {
            // which indexes the placeOptions built when the choice opened; the chosen bean becomes
            // the current place for every subscriber.
            CompassApplication.placeSubject.onNext(activity.placeOptions[which])
            dialog.dismiss()
        }

        @JvmStatic
        fun onCurrentOptionClick(activity: CompassActivity, dialog: DialogInterface, which: Int) {
            // The list row is looked up by its id and pushed as the current list; the database is
            // closed afterward.
            PlaceDatabase(activity).use { CompassApplication.listSubject.onNext(it.findList(activity.listOptions[which])) }
            dialog.dismiss()
        }

        /** Granted location permission (codes 1 and 2 foreground, 3 background). */
        @JvmStatic
        fun onLocationPermissionResult(activity: CompassActivity, requestCode: Int): Any {
            // Code 3 only resumes pending tracking. For codes 1 and 2 a fix starts first. Then
            // tracking resumes, or, from Q on with chain_permission set, background access is
            // asked right away with code 3, whose grant comes back here.
            if (requestCode == 3) {
                if (activity.trackingPending) {
                    activity.startTracking()
                }
            } else {
                activity.requestLocation(false)
                when {
                    activity.trackingPending -> activity.startTracking()
                    // chained request: the background permission right after the foreground one
                    SDK_INT >= Q && RemoteConfig.get().getBoolean("chain_permission")
                            && !LocationPermissions.hasBackgroundLocationPermission(activity) ->
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 3)
                }
            }
            return Unit
        }

        /** A permission changed outside the app since the last start and is now granted. */
        @JvmStatic
        fun onIntegerValue(activity: CompassActivity, requestCode: Int): Any {
            activity.requestLocation(false)
            return Unit
        }

        /** Rating prompt at launch, after enough launches and days since the install. */
        @JvmStatic
        fun onRemoteConfigFetched(activity: CompassActivity, config: RemoteConfig, fetched: Boolean): Any {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            // Each call counts as a launch before the checks. Example: with rate_launch_times 3
            // and rate_install_days 2, the prompt appears on the third launch if two days have
            // passed; rate_prompted then keeps it from showing again. An unset key reads false or
            // 0, so without rate_show_at_launch it never shows.
            val launches = prefs.getLong("rate_launches", 0) + 1
            prefs.edit().putLong("rate_launches", launches).apply()
            // firstInstallTime is in milliseconds, compared with the day count times dayMillis.
            val installed = activity.packageManager.getPackageInfo(activity.packageName, 0).firstInstallTime
            if (fetched && config.getBoolean("rate_show_at_launch") && launches >= config.getLong("rate_launch_times")
                && System.currentTimeMillis() - installed >= config.getLong("rate_install_days") * CompassConfigInitializer.dayMillis
                && !prefs.getBoolean("rate_prompted", false)) {
                prefs.edit().putBoolean("rate_prompted", true).apply()
                RatingDialogFragment.create(false, true).show(activity.supportFragmentManager, SupportDialogs.RATING_TAG)
            }
            return Unit
        }

        /** The request of requestLocation started: its fixes go to the location stream. */
        @JvmStatic
        fun onTaskComplete(activity: CompassActivity, task: Task<LocationExecution>) {
            if (task.isSuccessful) {
                // The earlier request is finished first so only one runs; the new one's fixes go
                // to locationSubject, and an error is only logged.
                activity.execution?.finish()
                activity.execution = task.result
                activity.streams.add(Observable.wrap(task.result).subscribe(CompassApplication.locationSubject::onNext) {
                    Logger.get().warn("No current location", it)
                })
            } else {
                Logger.get().warn("No current location", task.exception)
            }
        }

        @JvmStatic
        fun onLocation(activity: CompassActivity, location: Location) {
            // A one-shot: the first real fix after a widget intent refreshes the widget and clears
            // the flag.
            if (activity.updateWidget && LocationSource.isRealLocation(location)) {
                activity.updateWidget = false
                CompassWidgetProvider.sendUpdateBroadcast(activity)
            }
        }

        @JvmStatic
        fun onPlaceBean(activity: CompassActivity, place: PlaceDatabase.PlaceBean) {
            activity.toolbar.subtitle = place.name
        }

        @JvmStatic
        fun onListBean(activity: CompassActivity, list: PlaceDatabase.ListBean) {
            // A list with an empty name shows the app name instead.
            activity.toolbar.title = list.name.ifEmpty { activity.getString(R.string.app_name) }
        }

        /** Pro status: a pro user gets no banner. */
        @JvmStatic
        fun onBooleanValue(activity: CompassActivity, pro: Boolean) {
            // false does nothing here; a banner comes back only through setupViews.
            if (pro) {
                activity.banner?.destroy()
                activity.banner = null
            }
        }

        /** Loads the banner into the slot of the compass, unless pro. */
        @JvmStatic
        fun setupViews(activity: CompassActivity) {
            val slot = activity.findViewById<ViewGroup>(R.id.ad) ?: return
            val unit = RemoteConfig.get().getString("ad_unit_banner")
            // No banner for pro, without a unit, or when one already exists.
            if (activity.subscriptions.isReady || unit.isEmpty() || activity.banner != null) {
                return
            }
            activity.banner = AdView(activity).apply {
                // The adaptive size wants the slot width in dp: a 1080 px slot at density 2.625
                // gives 411.
                setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (slot.width / activity.resources.displayMetrics.density).toInt()))
                adUnitId = unit
                slot.addView(this)
                loadAd(AdRequest.Builder().apply {
                    // The collapsible extra asks the network for a banner anchored to the bottom
                    // that can collapse.
                    if (RemoteConfig.get().getBoolean("use_collapsible_banner")) {
                        addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("collapsible", "bottom") })
                    }
                }.build())
            }
        }

        /** The native ad of the quit dialog. */
        @JvmStatic
        fun showNativeAd(activity: CompassActivity, container: ViewGroup, ad: NativeAd) {
            // An ad arriving after the user has left is released rather than shown.
            if (activity.isFinishing) {
                ad.destroy()
                return
            }
            activity.quitAd?.destroy()
            activity.quitAd = ad
            // The asset views are assigned before setNativeAd so the ad view knows its headline,
            // body and action; the frame is emptied so only this ad shows.
            val adView = LayoutInflater.from(activity).inflate(R.layout.native_ad_quit, container, false) as NativeAdView
            adView.headlineView = adView.findViewById<TextView>(R.id.native_ad_headline).apply { text = ad.headline }
            adView.bodyView = adView.findViewById<TextView>(R.id.native_ad_body).apply { text = ad.body }
            adView.callToActionView = adView.findViewById<TextView>(R.id.native_ad_action).apply { text = ad.callToAction }
            adView.setNativeAd(ad)
            container.removeAllViews()
            container.addView(adView)
        }
    }
}
