package fr.brirorio.compass

import android.Manifest
import android.animation.LayoutTransition
import android.content.pm.PackageManager
import android.hardware.GeomagneticField
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.elevation.PlaceDatabase
import app.tasks2.LocationSource
import units.DistanceUnit
import io.reactivex.functions.Consumer
import sensor.orientation.OrientationSensorBase
import app.logging.Logger
import coordinates.CoordinateSystem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import permission.LocationPermissions

class CompassFragment : CompassApplication.BaseFragment(), OrientationSensorBase.OrientationCallback {

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var compassView: CompassView
    private lateinit var removeAdChip: Chip
    private lateinit var trackingFab: ExtendedFloatingActionButton

    private var distanceUnit = DistanceUnit.km
    private var coordinateSystem = CoordinateSystem.dd

    private var magneticSensor: OrientationSensorBase? = null

    private val serviceStateObserver = Consumer<CompassService.State> { updateTrackingButton(it) }
    private val locationObserver = Consumer<Location> { applyLocation(it) }
    private val placeObserver: Consumer<PlaceDatabase.PlaceBean> = Consumer {
        updatePlaceBearing(it)
    }
    private val proObserver = Consumer<Boolean> { updateAdVisibility(it) }
    private var locationSubscription: Disposable? = null
    private var placeSubscription: Disposable? = null
    private var serviceStateSubscription: Disposable? = null
    private var proSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_compass, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_calibrate -> {
                CompassApplication.showCalibrationDialog(requireActivity())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootLayout = inflater.inflate(R.layout.fragment_compass, container, false) as ConstraintLayout
        compassView = rootLayout.findViewById(R.id.compass_view)
        removeAdChip = rootLayout.findViewById(R.id.chip_remove_ad)
        removeAdChip.setOnClickListener(this::showPurchaseIfNeeded)
        trackingFab = rootLayout.findViewById(R.id.fab_tracking)
        trackingFab.setOnClickListener(this::toggleTracking)
        return rootLayout
    }

    override fun onPause() {
        super.onPause()

        locationSubscription?.dispose()
        placeSubscription?.dispose()
        serviceStateSubscription?.dispose()
        proSubscription?.dispose()
        compassView.pause()
        magneticSensor?.stopListening()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 9 is the request code of the notification permission asked by toggleTracking
        if (requestCode == 9 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            (requireActivity() as CompassActivity).startTracking()
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        PreferenceManager.getDefaultSharedPreferences(requireContext()).let {
            compassView.setShowMagneticField(!it.getBoolean("pref_direction_label", false))
            compassView.setIndicator(it.getBoolean("pref_direction_indicator", false))
            distanceUnit = it.getString("pref_unit", getText(R.string.default_unit).toString())
                ?.let { unit ->
                    DistanceUnit.valueOf(unit)
                }!!
            coordinateSystem = it.getString("pref_coordinate_system", "dd")
                ?.let { coords ->
                    CoordinateSystem.valueOf(coords)
                }!!
        }

        with(CompassApplication) {
            placeSubscription = placeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(placeObserver)
            locationSubscription = locationSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationObserver)
            serviceStateSubscription = serviceStateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serviceStateObserver)
        }
        proSubscription = BillingManager.augmentedCache
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(proObserver)

        compassView.resume()

        magneticSensor?.startListening()
    }

    override fun onStart() {
        super.onStart()
        magneticSensor = OrientationSensorBase.create(requireActivity())
        magneticSensor?.setCallback(this)
    }

    private fun updateTrackingButton(state: CompassService.State?) {
        trackingFab.setIconResource(
            if (state == CompassService.State.IDLE) R.drawable.vector_tracking_target
            else R.drawable.vector_tracking_stop
        )
        when (state == CompassService.State.IDLE) {
            true -> trackingFab.extend()
            else -> trackingFab.shrink()
        }
    }

    private fun updatePlaceBearing(placeBean: PlaceDatabase.PlaceBean) {

        val currentLocation = CompassApplication.locationSubject.value
        val bearing = if (LocationSource.isRealLocation(currentLocation)
            && LocationPermissions.hasLocationPermission(requireContext())
        ) {

            rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            ConstraintSet().let {
                it.clone(rootLayout)
                val placeBearing = if (placeBean === PlaceDatabase.emptyPlace) {
                    it.connect(R.id.fragment_tracking, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    it.clear(R.id.fragment_tracking, ConstraintSet.TOP)
                    null
                } else {
                    val toPlace = Location("").let { placeLocation ->
                        placeLocation.latitude = placeBean.latitude
                        placeLocation.longitude = placeBean.longitude
                        currentLocation!!.bearingTo(placeLocation)
                    }
                    it.connect(
                        R.id.fragment_tracking,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP,
                        resources.getDimensionPixelSize(R.dimen.margin)
                    )
                    it.clear(R.id.fragment_tracking, ConstraintSet.BOTTOM)
                    toPlace
                }
                it.applyTo(rootLayout)
                placeBearing
            }

        } else {
            null
        }

        compassView.setBearing(bearing)

    }

    @Suppress("UNUSED_PARAMETER")
    private fun toggleTracking(view: View) {
        val logger = Logger.get()
        val state: CompassService.State? = CompassApplication.serviceStateSubject.value
        if (state == CompassService.State.IDLE) {
            logger.log("Tracking is idle, trying to start it...")
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                logger.log("Requesting notification permission before starting.")
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    9
                )
            } else {
                logger.log("Notification permission is granted, let start tracking!")
                (requireActivity() as CompassActivity).startTracking()
            }
        } else if (state == CompassService.State.TRACKING) {
            CompassService.stopTracking(requireContext())
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showPurchaseIfNeeded(view: View) {
        if (!subscriptions.isReady()) {
            (requireActivity() as CompassApplication.BaseCompassActivity).postUpgradeDialog()
        }
    }

    private fun updateAdVisibility(adfree: Boolean) {
        if (adfree) {
            rootLayout.findViewById<ViewGroup>(R.id.ad).removeAllViews()
        }
        removeAdChip.visibility = when (adfree) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun applyLocation(location: Location?) {

        if (LocationSource.isRealLocation(location)) {
            GeomagneticField(
                location!!.latitude.toFloat(), location.longitude.toFloat(),
                location.altitude.toFloat(), System.currentTimeMillis()
            ).apply {
                magneticSensor?.setAzimuthOffset(declination)
            }
        } else {
            magneticSensor?.setAzimuthOffset(0f)
        }

        try {
            placeObserver.accept(CompassApplication.placeSubject.value)
        } catch (ex: Exception) {
            Logger.get().error("Unable to update place", ex)
        }

    }

    override fun onOrientationChanged(
        azimuth: Float,
        inclination: Float,
        magneticField: Float?,
        r: FloatArray,
        headingAccuracy: Float
    ) {
        compassView.updateOrientation(azimuth, inclination, magneticField, r, headingAccuracy)
    }

    override fun onAccuracyUpdated(accuracy: Int) {
        compassView.updateAccuracy(accuracy)
    }

}
