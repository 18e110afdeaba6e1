/*
 * Hosts the settings screen: the activity places a preference fragment in its content view, pads
 * it by the system-bar and cutout insets, and stores any coordinate system chosen in the picker
 * dialog. The fragment wires click actions to preferences and keeps the unit, angle format,
 * coordinate system and tracking radius summaries in step with shared preferences while it is
 * started. A billing stream, observed only while the fragment is resumed, removes the ad
 * preferences once it reports a subscription. The activity forwards its ad initialization callback
 * to the fragment, which then loads a native ad into the ad row captured during binding. Two list
 * dialogs built on a shared base commit a choice on a single tap.
 */
package fr.brirorio.compass

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeekBarPreference
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import config.RemoteConfig
import coordinates.CoordinatePickerDialog
import coordinates.CoordinateSystem
import app.ratedialog.SupportDialogs
import app.tasks2.LocationSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import launcher.AppLauncher
import units.AngleFormat
import units.DistanceUnit

/**
 * Implements the coordinate picker callbacks so a chosen coordinate system is written to shared
 * preferences. It also implements the initialization listener so ad setup completion can be
 * forwarded to the settings fragment, which it finds by tag.
 */
class CompassSettings : CompassApplication.BaseCompassActivity(),
    CoordinatePickerDialog.CoordinatePickerListener, OnInitializationCompleteListener {

    /**
     * List dialog for the angle format preference. Each row shows the entry title and, under it, a
     * sample angle formatted with that entry's AngleFormat; tapping a row commits it at once.
     */
    class AngleFormatDialog : ListPreferenceDialogBase() {

        override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
            // The custom adapter below builds its rows from entries and entryValues, which
            // ListPreferenceDialogBase.onCreate captured, rather than from any list the builder
            // already holds.
            super.onPrepareDialogBuilder(builder)
            // change adapter to allow 2 lines
            builder.setAdapter(object : BaseAdapter() {
                override fun getCount(): Int {
                    return entries.size
                }

                override fun getItem(position: Int): Any {
                    return entries[position]
                }

                override fun getItemId(position: Int): Long {
                    return position.toLong()
                }

                override fun getView(
                    position: Int,
                    view: View?,
                    parent: ViewGroup
                ): View {
                    // Reuses the recycled row when one is given; otherwise it inflates the
                    // two-line layout with the dialog builder's context.
                    val v = view ?: LayoutInflater.from(builder.context).inflate(
                        R.layout.adapter_two_lines_preference_dialog, parent, false
                    )
                    (v.findViewById<View>(android.R.id.title) as TextView).text = getItem(
                        position
                    ).toString()
                    // valueOf needs each entry value to be the exact name of an AngleFormat
                    // constant; a value that doesn't match throws IllegalArgumentException while
                    // the row is built.
                    val angleFormat = AngleFormat.valueOf(entryValues[position].toString())
                    // preview with a sample angle
                    (v.findViewById<View>(android.R.id.summary) as TextView).text =
                        angleFormat.format(requireContext(), -70.3f)
                    // Only the row whose index equals selectedIndex shows the check mark; when
                    // selectedIndex is -1, no row is marked.
                    v.findViewById<View>(android.R.id.selectedIcon)
                        .visibility = if (selectedIndex == position) View.VISIBLE else View.INVISIBLE
                    return v
                }
            }, DialogInterface.OnClickListener { dialogInterface, which ->
                onChoiceClicked(this, dialogInterface, which)
            })
            // With the positive button removed, a row tap through onChoiceClicked is the only path
            // that reports a positive result to onDialogClosed.
            builder.setPositiveButton(null, null)
        }

        companion object {
            /**
             * Order matters: selectedIndex must be set before the click is reported as positive,
             * because onDialogClosed reads selectedIndex when the dialog closes. Dismissing here
             * commits the choice on a single tap, with no OK button.
             */
            fun onChoiceClicked(dialog: AngleFormatDialog, dialogInterface: DialogInterface, i: Int) {
                dialog.selectedIndex = i
                dialog.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE)
                dialogInterface.dismiss()
            }

            /**
             * The key is stored under "key", which PreferenceDialogFragmentCompat reads to look up
             * its preference through the target fragment, so the caller must set the target before
             * showing the dialog.
             */
            fun newInstance(key: String): DialogFragment {
                val fragment = AngleFormatDialog()
                val b = Bundle(1)
                b.putString("key", key)
                fragment.setArguments(b)
                return fragment
            }
        }
    }

    /**
     * Same single-tap list dialog as AngleFormatDialog, used for the distance unit preference.
     * Each row previews the unit's sample value formatted twice, with false and then true as the
     * last argument, joined by " / ".
     */
    class UnitDialog : ListPreferenceDialogBase() {

        override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
            super.onPrepareDialogBuilder(builder)
            // change adapter to allow 2 lines
            builder.setAdapter(object : BaseAdapter() {
                override fun getCount(): Int {
                    return entries.size
                }

                override fun getItem(position: Int): Any {
                    return entries[position]
                }

                override fun getItemId(position: Int): Long {
                    return position.toLong()
                }

                override fun getView(
                    position: Int,
                    view: View?,
                    parent: ViewGroup
                ): View {
                    val v = view ?: LayoutInflater.from(builder.context).inflate(
                        R.layout.adapter_two_lines_preference_dialog, parent, false
                    )
                    (v.findViewById<View>(android.R.id.title) as TextView).text = getItem(
                        position
                    ).toString()
                    // Entry values must match DistanceUnit constant names exactly, or valueOf
                    // throws while the row is built.
                    val distanceUnit = DistanceUnit.valueOf(entryValues[position].toString())
                    (v.findViewById<View>(android.R.id.summary) as TextView).text =
                        (distanceUnit.format(
                            requireContext(),
                            distanceUnit.sampleValue(),
                            false
                        ) + " / "
                                + distanceUnit.format(requireContext(), distanceUnit.sampleValue(), true))
                    v.findViewById<View>(android.R.id.selectedIcon)
                        .visibility = if (selectedIndex == position) View.VISIBLE else View.INVISIBLE
                    return v
                }
            }, DialogInterface.OnClickListener { dialogInterface, which ->
                onChoiceClicked(this, dialogInterface, which)
            })
            builder.setPositiveButton(null, null)
        }

        companion object {
            /**
             * Works like AngleFormatDialog.onChoiceClicked. For example, tapping row 2 sets
             * selectedIndex to 2 and records BUTTON_POSITIVE; the dismiss then leads
             * onDialogClosed to write entryValues[2].
             */
            fun onChoiceClicked(dialog: UnitDialog, dialogInterface: DialogInterface, i: Int) {
                dialog.selectedIndex = i
                dialog.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE)
                dialogInterface.dismiss()
            }

            /**
             * Same argument layout as AngleFormatDialog.newInstance; the caller must set the
             * target fragment before show.
             */
            fun newInstance(key: String): DialogFragment {
                val fragment = UnitDialog()
                val b = Bundle(1)
                b.putString("key", key)
                fragment.setArguments(b)
                return fragment
            }
        }
    }

    /**
     * Only the name of the system is stored; fromSavedButton, fragmentKey and args are not read.
     * While the fragment is started, the write reaches its onSharedPreferenceChanged, which
     * refreshes the coordinate system summary.
     */
    override fun onCoordinateSystemSelected(
        newCoordinateSystem: CoordinateSystem,
        fromSavedButton: Boolean,
        fragmentKey: String,
        args: Bundle
    ) {
        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        editor.putString(
            PREF_COORDINATE_SYSTEM,
            newCoordinateSystem.name
        )
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
    }

    override fun onCoordinateSearch(
        query: CharSequence,
        fragmentKey: String,
        args: Bundle
    ): Boolean {
        return super.onCoordinateSearch(query, fragmentKey, args)
    }

    override fun onLocationSelected(location: Location, fragmentKey: String, args: Bundle) {
        super.onLocationSelected(location, fragmentKey, args)
    }

    /**
     * Edge-to-edge is enabled before super.onCreate. The fragment is added only on first creation,
     * because after a restore the fragment manager re-creates it under the same tag, and adding it
     * again would stack a second copy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                android.R.id.content,
                SettingsFragment(),
                SETTINGS_FRAGMENT_TAG
            ).commit()
        }
        // Edge-to-edge lets content draw under the system bars, so the insets are applied as
        // padding on the content container.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { view, insets ->
            applyInsetsPadding(view, insets)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate closes this screen rather than navigating to a parent
        // activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Forwards ad initialization completion to the fragment found by SETTINGS_FRAGMENT_TAG. If no
     * fragment is attached, the event is dropped. The cast relies on SettingsFragment implementing
     * the same listener.
     */
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val fragment = supportFragmentManager.findFragmentByTag(SETTINGS_FRAGMENT_TAG)
        if (fragment != null) {
            (fragment as OnInitializationCompleteListener).onInitializationComplete(initializationStatus)
        }
    }

    /**
     * Preference screen that restyles its rows, launches actions from preference clicks, refreshes
     * summaries from shared preferences and shows one native ad in a dedicated row. The ad row's
     * view is captured during binding, ads are loaded after initialization completes, and every
     * shown ad is destroyed in onDestroy.
     */
    class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener,
        OnInitializationCompleteListener {

        /**
         * Created in onResume and disposed in onPause, so billing state changes the screen only
         * while it is resumed.
         */
        var subscription: Disposable? = null
        /**
         * Set in onAttach from the application. loadNativeAd checks its isReady flag and requests
         * nothing while that flag is true.
         */
        lateinit var component: BillingManager
        /**
         * Set by the radius change listener, reset in onResume, and checked in onPause to decide
         * whether to broadcast.
         */
        var radiusChanged = false
        /**
         * Rewrites the radius title in the current unit. It exists only when the radius preference
         * is found, so every caller invokes it null-safely.
         */
        var radiusCallback: (() -> Unit)? = null
        /**
         * Assigned in loadNativeAd before loadAd is called; populateNativeAd reads it, and that
         * method is reached only from a loader built there.
         */
        lateinit var adLoader: AdLoader
        /**
         * Row view of the native ad preference captured during binding; the inflated ad view is
         * added into it.
         */
        private var adContainer: ViewGroup? = null
        /**
         * Every ad handed to an ad view is kept here so onDestroy can destroy it.
         */
        private val shownNativeAds = mutableListOf<NativeAd>()
        /**
         * Receives billing state on the main thread; a true value removes the ad preference and
         * its category.
         */
        private val subscriptionConsumer = Consumer<Boolean> { isSubscribed ->
            removeNativeAdPrefs(this, isSubscribed)
        }

        /**
         * Wraps the default adapter to restyle rows: summaries with no line limit, bold titles,
         * fixed icon size and margin, a minimum row height, and icon backgrounds and tints that
         * depend on the row.
         */
        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return object : PreferenceGroupAdapter(preferenceScreen) {
                // preferences with multi-line summaries and styled icons
                private val iconSize =
                    requireContext().resources.getDimensionPixelSize(R.dimen.preference_icon_size)
                private val minHeight =
                    requireContext().resources.getDimensionPixelSize(R.dimen.preference_min_height)
                private val iconMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.preference_icon_margin)
                private val iconPadding =
                    requireContext().resources.getDimensionPixelSize(R.dimen.preference_icon_padding)

                @ColorInt
                private val iconTint: Int

                /**
                 * Resolves colorOnSurface from the theme once per adapter and keeps
                 * typedValue.data as the tint for generic icons.
                 */
                init {
                    val typedValue = TypedValue()
                    val theme = requireContext().theme
                    theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true)
                    iconTint = typedValue.data
                }

                override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
                    super.onBindViewHolder(holder, position)
                    val pref = getItem(position)
                    // The ad row gets no styling; its view only goes to setAdContainer. Binding
                    // repeats as rows scroll, and setAdContainer ignores a view it already holds.
                    if (pref?.key == PREF_NATIVE_AD) {
                        setAdContainer(holder.itemView as ViewGroup)
                        return
                    }
                    // minimum height
                    if (pref !is PreferenceCategory) {
                        // Categories are left at their own height; every other row gets at least
                        // minHeight.
                        holder.itemView.minimumHeight = minHeight
                    }
                    // icons
                    holder.itemView.findViewById<ImageView?>(android.R.id.icon)?.apply {
                        val fragment = this@SettingsFragment
                        // Rows that launch another app show that app's icon untinted and unpadded,
                        // clipped to the rounded background. Every other icon gets the theme tint
                        // and inner padding.
                        val specificApp = when(pref?.key) {
                            PREF_APP_ALTIMETER,
                            PREF_APP_LEVEL,
                            PREF_APP_SUNRISE -> true
                            else -> false
                        }
                        if (specificApp) {
                            // Holders are recycled, so the tint and padding that a generic row may
                            // have set are cleared before the app icon styling is applied.
                            background = null
                            setImageTintList(null)
                            setPadding(0, 0, 0, 0)
                            background = ResourcesCompat.getDrawable(
                                fragment.resources,
                                R.drawable.preference_bg,
                                fragment.context?.theme
                            )
                            // Crops the app icon to the outline of the preference_bg drawable.
                            clipToOutline = true
                        } else {
                            setImageTintList(ColorStateList.valueOf(iconTint))
                            setBackgroundResource(R.drawable.preference_bg)
                            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                        }
                    }
                }

                /**
                 * Runs once per new holder, unlike onBindViewHolder, which runs on every bind. The
                 * margin cast assumes the icon's layout params are MarginLayoutParams.
                 */
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
                    return super.onCreateViewHolder(parent, viewType).apply {
                        itemView.findViewById<TextView?>(android.R.id.summary)?.apply {
                            // No line limit and no ellipsize, so long summaries wrap in full.
                            maxLines = Int.MAX_VALUE
                            ellipsize = null
                        }
                        itemView.findViewById<TextView?>(android.R.id.title)?.apply {
                            setTypeface(null, Typeface.BOLD)
                        }
                        itemView.findViewById<ImageView?>(android.R.id.icon)?.apply {
                            layoutParams?.apply {
                                width = iconSize
                                height = iconSize
                                (this as ViewGroup.MarginLayoutParams).rightMargin = iconMargin
                            }
                        }
                    }
                }
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

            // Each lookup below uses ?.let, so a key missing from the XML leaves that action
            // unwired instead of crashing.
            addPreferencesFromResource(R.xml.settings)

            // launch other apps
            findPreference<Preference>(PREF_APP_LEVEL)?.let {
                // Returning true marks the click as handled, so the preference runs no default
                // action of its own.
                it.setOnPreferenceClickListener {
                    AppLauncher.launch(
                        requireContext(),
                        "com.example.level"
                    )
                    true
                }
            }

            findPreference<Preference>(PREF_APP_ALTIMETER)?.let {
                it.setOnPreferenceClickListener {
                    AppLauncher.launch(
                        requireContext(),
                        "com.example.altimeter"
                    )
                    true
                }
            }

            findPreference<Preference>(PREF_APP_SUNRISE)?.let {
                it.setOnPreferenceClickListener {
                    AppLauncher.launch(
                        requireContext(),
                        "com.example.ephemeris"
                    )
                    true
                }
            }

            // pick a coordinate system
            findPreference<Preference>(PREF_COORDINATE_SYSTEM)?.let {
                it.setOnPreferenceClickListener {
                    // If the current location fails LocationSource.isRealLocation, fixed fallback
                    // coordinates seed the picker instead. The !! below relies on isRealLocation
                    // rejecting null.
                    val currentLocation = CompassApplication.locationSubject.value
                    val currentLatitude: Double
                    val currentLongitude: Double
                    if (LocationSource.isRealLocation(currentLocation)) {
                        currentLatitude = currentLocation!!.latitude
                        currentLongitude = currentLocation.longitude
                    } else {
                        currentLatitude = 27.986065
                        currentLongitude = 86.922623
                    }
                    // resolve coordinate system from current preference value
                    CoordinatePickerDialog.newInstance(
                        currentLatitude,
                        currentLongitude,
                        getCoordinateSystem(
                            requireContext()
                        ),
                        showSaveButton = false
                    ).show(parentFragmentManager, CoordinatePickerDialog::class.java.name)
                    true
                }
            }

            findPreference<Preference>(PREF_CALIBRATE)?.let {
                it.setOnPreferenceClickListener {
                    // The calibration dialog needs the host activity, hence requireActivity.
                    CompassApplication.showCalibrationDialog(requireActivity()) // calibrate
                    true
                }
            }

            findPreference<Preference>(PREF_CONSENT)?.let {
                // The consent dialog belongs to the base activity; if the fragment is detached,
                // activity is null and the click does nothing.
                it.setOnPreferenceClickListener {
                    (activity as CompassApplication.BaseCompassActivity?)?.showConsentDialog()
                    true
                }
            }

            findPreference<Preference>(PREF_FEEDBACK)?.let {
                it.setOnPreferenceClickListener {
                    SupportDialogs.showFeedbackDialog(requireActivity())
                    true
                }
            }

            // update radius display
            findPreference<SeekBarPreference>(PREF_TRACKING_RADIUS)?.let { radius ->
                radiusCallback = {
                    radius.setTitle(
                        getString(
                            R.string.settings_tracking_radius,
                            getUnit(requireContext())
                                .format(requireContext(), radius.value, true)
                        )
                    )
                }
                // Any change marks the radius as changed and refreshes the title. At this point
                // radius.value still holds the old value, so the title is corrected when
                // onSharedPreferenceChanged runs after the new value is stored.
                radius.setOnPreferenceChangeListener { _: Preference?, _: Any? ->
                    radiusChanged = true
                    radiusCallback?.invoke()
                    true
                }
                // Calling the listener once here fills in the title right away. It also sets
                // radiusChanged, but onResume clears that flag before the fragment can pause, so
                // this setup call alone sends no broadcast.
                radius.onPreferenceChangeListener?.onPreferenceChange(radius, radius.value)
            }

        }

        override fun onCreateRecyclerView(
            inflater: LayoutInflater,
            parent: ViewGroup,
            savedInstanceState: Bundle?
        ): RecyclerView {
            val view = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
            view.itemAnimator = null // no animation on preference list
            return view
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Filled here, before onCreate, so component is ready for any later loadNativeAd call.
            component = (requireActivity().application as CompassApplication).subscriptions
        }

        /**
         * Disposes the billing observation. If the radius changed during this resume, it sends a
         * local broadcast whose action string is PREF_TRACKING_RADIUS.
         */
        override fun onPause() {
            super.onPause()
            subscription?.apply {
                dispose()
            }
            if (radiusChanged) {
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent(PREF_TRACKING_RADIUS))
            }
        }

        override fun onResume() {
            super.onResume()
            radiusChanged = false
            // The change listener fires only on later writes, so the summaries are filled from the
            // stored values by calling it by hand.
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            onSharedPreferenceChanged(
                prefs,
                PREF_UNIT
            ) // init unit summary - also updates radius summary
            onSharedPreferenceChanged(
                prefs,
                PREF_ANGLE_FORMAT
            ) // init angle format summary
            onSharedPreferenceChanged(
                prefs,
                PREF_COORDINATE_SYSTEM
            ) // init coordinate format summary
            // observeOn moves billing updates to the main thread, where removeNativeAdPrefs
            // changes the preference hierarchy.
            subscription = BillingManager.instance().observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriptionConsumer)
        }

        /**
         * Keys other than the four handled here are ignored. A null key, which newer platform
         * versions send when preferences are cleared, matches no branch.
         */
        override fun onSharedPreferenceChanged(
            prefs: SharedPreferences,
            key: String?
        ) {
            when (key) {
                PREF_UNIT -> {
                    // Falls back to "km" when unset; a stored string that names no DistanceUnit
                    // constant makes valueOf throw.
                    val distanceUnit =
                        DistanceUnit.valueOf(prefs.getString(key, "km")!!)
                    findPreference<Preference>(PREF_UNIT)?.summary = distanceUnit.displayName()
                    // The radius title embeds the unit, so a unit change re-formats the same
                    // stored radius in the new unit.
                    radiusCallback?.invoke()
                }
                // the change listener runs before the new radius is stored
                PREF_TRACKING_RADIUS -> radiusCallback?.invoke()
                PREF_ANGLE_FORMAT -> {
                    val angleFormat =
                        AngleFormat.valueOf(prefs.getString(key, "numeric")!!)
                    findPreference<Preference>(PREF_ANGLE_FORMAT)?.summary = angleFormat.displayName()
                }
                PREF_COORDINATE_SYSTEM -> {
                    val coordinateSystem =
                        CoordinateSystem.valueOf(prefs.getString(key, "dd")!!)
                    findPreference<Preference>(PREF_COORDINATE_SYSTEM)?.summary = coordinateSystem.displayName()
                }
            }
        }

        /**
         * The listener is registered here and removed in onStop, so live summary updates happen
         * only while the fragment is started; onResume then brings all summaries up to date.
         */
        override fun onStart() {
            super.onStart()
            PreferenceManager.getDefaultSharedPreferences(requireActivity())?.apply {
                registerOnSharedPreferenceChangeListener(this@SettingsFragment)
            }
        }

        override fun onStop() {
            super.onStop()
            PreferenceManager.getDefaultSharedPreferences(requireActivity())?.apply {
                unregisterOnSharedPreferenceChangeListener(this@SettingsFragment)
            }
        }

        /**
         * Destroys every ad that reached an ad view; ads that never reached one were already
         * destroyed in populateNativeAd.
         */
        override fun onDestroy() {
            shownNativeAds.forEach { it.destroy() }
            shownNativeAds.clear()
            super.onDestroy()
        }

        /**
         * The identity check makes repeat binds of the same row a no-op. A different row view,
         * such as one bound after the list is re-created, makes the activity run initAds again.
         */
        fun setAdContainer(adContainer: ViewGroup?) {
            if (this.adContainer !== adContainer) {
                this.adContainer = adContainer
                (activity as CompassApplication.BaseCompassActivity?)?.initAds()
            }
        }

        /**
         * Reached from the activity's onInitializationComplete through the fragment tag lookup.
         */
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
            loadNativeAd()
        }

        /**
         * Requests an ad only when component.isReady is false, a container has been bound and that
         * container is still empty. A container with a child already holds an ad, so no second
         * request is made.
         */
        private fun loadNativeAd() {
            if (!component.isReady) {
                val container = adContainer
                if (container != null) {
                    if (container.childCount != 0) {
                        return
                    }
                    // The ad unit id comes from remote config under AD_UNIT_NATIVE_SETTINGS. Image
                    // assets are returned as URLs rather than downloaded, so populateNativeAd
                    // loads the icon by its uri.
                    adLoader = AdLoader.Builder(
                        requireContext(),
                        RemoteConfig.get().getString(AD_UNIT_NATIVE_SETTINGS)
                    )
                        .forNativeAd { nativeAd: NativeAd ->
                            populateNativeAd(this@SettingsFragment, container, nativeAd)
                        }
                        .withAdListener(NativeAdListener())
                        .withNativeAdOptions(NativeAdOptions.Builder()
                            .setAdChoicesPlacement(1)
                            .setRequestMultipleImages(false)
                            .setReturnUrlsForImageAssets(true)
                            .setMediaAspectRatio(4)
                            .build())
                        .build()
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }
        }

        /**
         * Unit and angle format open the custom single-tap dialogs; every other dialog preference
         * uses the default. While a fragment tagged fragmentTag is present, the request is
         * ignored, so at most one of these custom dialogs is open at a time.
         */
        override fun onDisplayPreferenceDialog(preference: Preference) {
            val fragment: DialogFragment?
            if (preference.key == PREF_UNIT || preference.key == PREF_ANGLE_FORMAT) {
                val fragmentManager = parentFragmentManager
                if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                    when (preference.key) {
                        PREF_UNIT -> {
                            fragment = UnitDialog.newInstance(preference.key)
                            // PreferenceDialogFragmentCompat finds its preference through the
                            // target fragment, so the target is set before show.
                            fragment.setTargetFragment(this, 0)
                            fragment.show(fragmentManager, fragmentTag)
                        }
                        PREF_ANGLE_FORMAT -> {
                            fragment = AngleFormatDialog.newInstance(preference.key)
                            fragment.setTargetFragment(this, 0)
                            fragment.show(fragmentManager, fragmentTag)
                        }
                        else -> {
                            fragment = null
                        }
                    }
                }
            } else {
                super.onDisplayPreferenceDialog(preference)
            }
        }

        /**
         * A failed load leaves the container empty, so a later loadNativeAd call can request an ad
         * again.
         */
        class NativeAdListener : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // load failures are ignored
            }
        }

        companion object {

            /**
             * Removes the ad row and its category from their parents when the user is subscribed.
             * A later false value restores nothing, so they stay gone until the preferences are
             * rebuilt.
             */
            private fun removeNativeAdPrefs(fragment: SettingsFragment, isSubscribed: Boolean) {
                if (isSubscribed) {
                    fragment.findPreference<Preference>(PREF_NATIVE_AD)?.let {
                        it.parent?.removePreference(it)
                    }
                    fragment.findPreference<Preference>(PREF_NATIVE_AD_CATEGORY)?.let {
                        it.parent?.removePreference(it)
                    }
                }
            }

            /**
             * Builds the ad row only while the loader is not loading and the activity is alive. In
             * every other case control falls through to the destroy call at the end.
             */
            private fun populateNativeAd(fragment: SettingsFragment, adContainer: ViewGroup, nativeAd: NativeAd) {
                if (!fragment.adLoader.isLoading) {
                    val activity = fragment.activity
                    if (activity != null && !activity.isDestroyed) {
                        // Inflated without a parent; it is attached later through addView.
                        val adView = fragment.layoutInflater.inflate(
                            R.layout.native_ad_preference,
                            null
                        ) as NativeAdView
                        val headline = adView.findViewById<TextView>(R.id.native_ad_headline)
                        headline.text = nativeAd.headline
                        adView.setHeadlineView(headline)
                        val ratingBar = adView.findViewById<RatingBar>(R.id.native_ad_rating)
                        val starRating = nativeAd.starRating
                        // Only a positive rating is shown. For example, 4.5 makes the bar visible,
                        // while null or 0.0 leaves it as inflated and unregistered.
                        if (starRating != null && starRating.toDouble() > 0.0) {
                            ratingBar.rating = starRating.toFloat()
                            ratingBar.visibility = View.VISIBLE
                            adView.setStarRatingView(ratingBar)
                        }
                        // the body is only shown when there is no rating
                        if (ratingBar.visibility == View.GONE) {
                            val bodyView = adView.findViewById<TextView>(R.id.native_ad_body)
                            val body = nativeAd.body
                            if (body != null) {
                                bodyView.text = body
                                bodyView.visibility = View.VISIBLE
                                adView.setBodyView(bodyView)
                            }
                        }
                        val actionView = adView.findViewById<ImageView>(R.id.native_ad_action)
                        val callToAction = nativeAd.callToAction
                        if (callToAction != null) {
                            actionView.contentDescription = callToAction
                            actionView.visibility = View.VISIBLE
                            // Without a rating, the action view also gets the vector_go image;
                            // with a rating, it keeps the image from the layout.
                            if (ratingBar.visibility == View.GONE) {
                                actionView.setImageResource(R.drawable.vector_go)
                            }
                            adView.setCallToActionView(actionView)
                        }
                        val iconView = adView.findViewById<ImageView>(R.id.native_ad_icon)
                        val icon = nativeAd.icon
                        if (icon == null) {
                            // fall back to a tinted ad badge
                            iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            iconView.adjustViewBounds = false
                            val typedValue = TypedValue()
                            // With resolveRefs true, typedValue.resourceId holds the color
                            // resource that colorSurface points to, and getColor turns it into the
                            // badge tint.
                            iconView.context?.theme?.resolveAttribute(R.attr.colorSurface, typedValue, true)
                            val drawable = ResourcesCompat.getDrawable(
                                iconView.resources,
                                R.drawable.vector_ad_badge_negative,
                                iconView.context?.theme
                            )
                            if (drawable != null) {
                                val wrapped = DrawableCompat.wrap(drawable)
                                // mutate gives the wrapped drawable its own state, so the tint
                                // doesn't reach other users of the same drawable.
                                wrapped.mutate()
                                DrawableCompat.setTint(wrapped, ContextCompat.getColor(iconView.context, typedValue.resourceId))
                                iconView.setImageDrawable(wrapped)
                            }
                        } else {
                            // Because image URLs were requested, the icon carries a uri, which
                            // Coil fetches into iconView, scaled to fill.
                            val uri = icon.uri
                            val imageLoader = Coil.imageLoader(iconView.context)
                            val request = ImageRequest.Builder(iconView.context).data(uri).target(iconView)
                            request.scale(Scale.FILL)
                            imageLoader.enqueue(request.build())
                            adView.setIconView(iconView)
                        }
                        // The asset views are registered first, so the ad view knows which child
                        // shows each asset when the ad is attached.
                        adView.setNativeAd(nativeAd)
                        fragment.shownNativeAds.add(nativeAd)
                        // The ad category becomes visible only after an ad has been placed.
                        fragment.findPreference<Preference>(PREF_NATIVE_AD_CATEGORY)?.isVisible = true
                        adContainer.addView(adView)
                        return
                    }
                }
                // An ad that is not shown is destroyed right away.
                nativeAd.destroy()
            }
        }
    }

    /**
     * Single-choice dialog base. On first creation it takes entries, values and the selected index
     * from the ListPreference; after that it takes them from saved state, so a re-created dialog
     * keeps its pending selection.
     */
    open class ListPreferenceDialogBase : PreferenceDialogFragmentCompat() {
        lateinit var entries: Array<CharSequence>
        lateinit var entryValues: Array<CharSequence>
        var selectedIndex = 0
        override fun onCreate(
            savedInstanceState: Bundle?
        ) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) {
                val preference = listPreference
                // Rows show entries and commits read entryValues at the same index, so both arrays
                // are required up front.
                if (preference.entries == null || preference.entryValues == null) {
                    throw IllegalStateException("ListPreference requires an entries array and an entryValues array.")
                }
                // If the current value has no matching entry, a negative index here makes
                // onDialogClosed commit nothing.
                selectedIndex = preference.findIndexOfValue(preference.value)
                entries = preference.entries
                entryValues = preference.entryValues
            } else {
                // On restore, a missing index falls back to 0. The arrays are always written by
                // onSaveInstanceState, and the !! throws if one is absent.
                selectedIndex = savedInstanceState.getInt(SAVE_STATE_INDEX, 0)
                entries = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRIES)!!
                entryValues = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRY_VALUES)!!
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putInt(SAVE_STATE_INDEX, selectedIndex)
            outState.putCharSequenceArray(SAVE_STATE_ENTRIES, entries)
            outState.putCharSequenceArray(SAVE_STATE_ENTRY_VALUES, entryValues)
        }

        /**
         * The value is written only for a positive result, and only if
         * preference.callChangeListener(value) returns true.
         */
        override fun onDialogClosed(positiveResult: Boolean) {
            // For example, with entryValues of three items and selectedIndex 1, the second value
            // is offered to the change listener; a selectedIndex of -1 writes nothing.
            if (positiveResult && selectedIndex >= 0) {
                val value = entryValues[selectedIndex].toString()
                val preference = listPreference
                if (preference.callChangeListener(value)) {
                    preference.value = value
                }
            }
        }

        /**
         * The cast throws if this dialog is attached to a preference that is not a ListPreference.
         */
        private val listPreference: ListPreference
            get() = preference as ListPreference

        companion object {
            private const val SAVE_STATE_INDEX = "ListPreferenceDialogFragment.index"
            private const val SAVE_STATE_ENTRIES = "ListPreferenceDialogFragment.entries"
            private const val SAVE_STATE_ENTRY_VALUES = "ListPreferenceDialogFragment.entryValues"
        }
    }

    companion object {

        /**
         * Used to add the fragment in onCreate and to find it again in onInitializationComplete.
         */
        private const val SETTINGS_FRAGMENT_TAG = "CompassSettings.SettingsFragment"

        /**
         * Keys must match the preference XML; PREF_TRACKING_RADIUS also serves as the broadcast
         * action sent from onPause.
         */
        private const val PREF_UNIT = "pref_unit"
        private const val PREF_ANGLE_FORMAT = "pref_angle_format"
        private const val PREF_COORDINATE_SYSTEM = "pref_coordinate_system"
        private const val PREF_TRACKING_RADIUS = "pref_tracking_radius"
        private const val PREF_NATIVE_AD = "pref_native_ad"
        private const val PREF_NATIVE_AD_CATEGORY = "pref_native_ad_category"
        private const val PREF_APP_LEVEL = "pref_app_level"
        private const val PREF_APP_ALTIMETER = "pref_app_altimeter"
        private const val PREF_APP_SUNRISE = "pref_app_sunrise"
        private const val PREF_CALIBRATE = "pref_calibrate"
        private const val PREF_CONSENT = "pref_consent"
        private const val PREF_FEEDBACK = "pref_feedback"
        private const val AD_UNIT_NATIVE_SETTINGS = "ad_unit_native_settings"

        // fragment tag
        @JvmField
        val fragmentTag = CompassSettings::class.java.simpleName + ".fragment"

        /**
         * [CoordinateSystem] selected by user in [androidx.preference.PreferenceFragmentCompat]
         *
         * @param context current [android.content.Context]
         * @return selected [CoordinateSystem]
         */
        fun getCoordinateSystem(context: Context): CoordinateSystem {
            // Falls back to "dd" when unset; a stored name that matches no CoordinateSystem
            // constant makes valueOf throw.
            return CoordinateSystem.valueOf(
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    PREF_COORDINATE_SYSTEM,
                    "dd"
                )!!
            )
        }

        /**
         * [DistanceUnit] selected by user in [androidx.preference.PreferenceFragmentCompat]
         *
         * @param context current [android.content.Context]
         * @return selected [DistanceUnit]
         */
        fun getUnit(context: Context): DistanceUnit {
            // The fallback comes from the default_unit string resource, so it can vary with the
            // resource configuration; it must still name a DistanceUnit constant.
            return DistanceUnit.valueOf(
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    PREF_UNIT,
                    context.getString(R.string.default_unit)
                )!!
            )
        }

        /**
         * Adds display cutout insets to system bar insets and applies the result as padding. For
         * example, a 24px status bar and a 48px navigation bar give top padding 24 and bottom
         * padding 48. Returning CONSUMED stops the insets from reaching child views.
         */
        fun applyInsetsPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            view.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            return WindowInsetsCompat.CONSUMED
        }
    }
}
