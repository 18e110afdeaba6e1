/*
 * Shows the current place list on a map with the device position, a selected place and a
 * compass-driven tracking mode, all driven by map, sensor and subject events. onAttach renders the
 * marker icons and opens the database. onCreateView wires the buttons, onViewCreated creates the
 * MapView and requests the map, and onMapReady installs the listeners, centers the camera and
 * draws the track. Between onStart and onStop the application's location, place and list subjects
 * are observed on the main thread; they move the location marker, change the highlighted marker
 * and trigger track redraws. Track drawing reads the database on an IO coroutine and posts marker
 * and polyline creation back to the main thread, where a pass counter drops work from replaced
 * redraws.
 */
package fr.brirorio.compass.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.GeomagneticField
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import coordinates.CoordinatePickerDialog
import coordinates.CoordinateSystem
import app.elevation.PlaceDatabase
import compass.ArrowDrawable
import compass.CompassNeedleDrawable
import fr.brirorio.compass.CompassActivity
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.CompassMapSettings
import fr.brirorio.compass.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tasks2.LocationSource
import permission.LocationPermissions
import sensor.orientation.OrientationSensorBase
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class MapFragment : CompassApplication.BaseFragment(),
    OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnCameraMoveStartedListener,
    OrientationSensorBase.OrientationCallback, CoordinatePickerDialog.CoordinatePickerListener {

    /**
     * Bitmaps rendered once in onAttach. The plain and target icons are swapped on track markers
     * to show which one is selected, markerBitmap is the device position icon, and plusBitmap
     * marks a long-pressed point.
     */
    private lateinit var plainMarkerBitmap: Bitmap
    private lateinit var targetBitmap: Bitmap
    private lateinit var markerBitmap: Bitmap
    private lateinit var plusBitmap: Bitmap

    /**
     * Temporary marker from a long press, tagged -1L so onMarkerClick can tell it apart from saved
     * places. It is removed on a map tap, on a new long press, or when a place is saved.
     */
    private var longClickMarker: Marker? = null
    private var locationMarker: Marker? = null
    /**
     * The track marker drawn with the target icon at z-index 2. Its position and the location
     * marker's position are the two ends of targetSegmentPolyline.
     */
    private var selectedMarker: Marker? = null
    /**
     * Joins every place of the current list in query order. targetSegmentPolyline below is the
     * dotted line from the device to the selected place and is rebuilt on each
     * updateSegmentOverlay call.
     */
    private var segmentPolyline: Polyline? = null
    private var targetSegmentPolyline: Polyline? = null
    /**
     * Markers of the current list, each tagged with its place id as a Long; onMarkerClick and
     * placeConsumer find markers through that tag.
     */
    private val trackMarkers: MutableList<Marker> = ArrayList()
    /**
     * Id of the list the overlay was last built for. Setting it to -1L makes the next
     * redrawTrackOverlay rebuild, unless the current list id is also -1L, the value the code
     * treats as no list.
     */
    private var lastTrackId: Long = -1L
    /**
     * Incremented by each full redraw. Main-thread blocks posted by an older redraw compare their
     * captured pass with this value and stop, so markers from a replaced list are never added.
     */
    private var redrawPass = 0
    private var googleMap: GoogleMap? = null
    /**
     * Stays false until updateCameraFromLocation first positions the camera. Until then
     * onCameraIdle does not write the camera to preferences, and the first centering jumps instead
     * of animating.
     */
    private var hasCentered = false
    private lateinit var repository: PlaceDatabase
    /**
     * Each location emission refreshes the declination offset and the location marker.
     */
    private val locationConsumer = Consumer<Location> { location -> updateMagneticDeclination(location) }
    /**
     * Moves the highlight to the track marker whose tag equals the emitted place id: the old
     * selection returns to the plain icon at z-index 1, and the match gets the target icon at
     * z-index 2.
     */
    private val placeConsumer = Consumer<PlaceDatabase.PlaceBean> { place ->
        val current = selectedMarker
        // Nothing changes when that place is already selected; with no selection the lookup always
        // runs.
        if (current == null || current.tag != place.id) {
            selectedMarker?.let {
                it.setIcon(BitmapDescriptorFactory.fromBitmap(plainMarkerBitmap))
                it.zIndex = 1.0f
            }
            val marker = trackMarkers.firstOrNull { it.tag == place.id }
            if (marker != null) {
                selectedMarker = marker
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(targetBitmap))
                marker.zIndex = 2.0f
                // The dotted target line must follow the new selection.
                updateSegmentOverlay()
            }
        }
    }
    /**
     * Every list emission goes to redrawTrackOverlay, which decides on its own whether a rebuild
     * is needed.
     */
    private val listConsumer = Consumer<PlaceDatabase.ListBean> { holder -> onTrackEvent(holder) }
    /**
     * All three subscriptions are created in onStart and disposed in onStop, so subject events
     * reach the fragment only while it is started.
     */
    private var locationSubscription: Disposable? = null
    private var placeSubscription: Disposable? = null
    private var listSubscription: Disposable? = null
    private lateinit var mapView: MapView
    private var trackingMode: Int = GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE // reason of the last camera move start, 0 after a move made from here
    /**
     * Recreated in each onStart with this fragment as its callback. It stays null when
     * OrientationSensorBase.create returns null, and every use of it is null-safe.
     */
    private var orientationSensor: OrientationSensorBase? = null

    // UI Components
    private lateinit var compassButton: FloatingActionButton
    private lateinit var constraintButton: FloatingActionButton
    private lateinit var centerButton: FloatingActionButton
    private lateinit var scaleUpButton: FloatingActionButton
    private lateinit var scaleDownButton: FloatingActionButton
    private lateinit var scaleContainer: ViewGroup
    private lateinit var centerIndicator: ImageView
    private lateinit var coordinatesChip: Chip
    /**
     * While tracking is on, each orientation reading sets the camera bearing. currentAzimuth holds
     * the last reading even when tracking is off, because tiltCamera and the compass button
     * animation read it.
     */
    private var isTracking: Boolean = false
    private var currentAzimuth: Float = 0f
    private lateinit var orientationDrawable: CompassNeedleDrawable

    companion object

    /**
     * Formats the center coordinates on the chip. onAttach replaces it using the
     * pref_coordinate_system string, which must name an enum constant or valueOf throws.
     */
    private var coordinateSystem: CoordinateSystem = CoordinateSystem.dd

    /**
     * When isLocked is true the activity's upgrade dialog is shown instead. Otherwise the
     * coordinate picker opens at the camera target with name editing and saving enabled; this
     * fragment receives the picker's result through onLocationSelected.
     */
    private fun addMarkerAtCenter() {
        if (isLocked()) {
            (requireActivity() as CompassActivity).postUpgradeDialog()
        } else {
            val map = googleMap ?: return
            val pos = map.cameraPosition ?: return
            val target: LatLng = pos.target ?: return
            CoordinatePickerDialog.newInstance(
                target.latitude,
                target.longitude,
                showPlaceNameEditor = true,
                showSaveButton = true,
                mapButtonIcon = R.drawable.vector_marker_plus
            ).show(childFragmentManager, "TODO")
        }
    }

    /**
     * Moves in by one zoom level. trackingMode 0 records that the move comes from code;
     * onCameraMoveStarted then replaces it with the reason the map reports.
     */
    private fun zoomIn() {
        setTracking(false)
        trackingMode = 0
        googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
    }

    /**
     * Same as zoomIn, but one level out.
     */
    private fun zoomOut() {
        setTracking(false)
        trackingMode = 0
        googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
    }

    /**
     * Frames every point of the track polyline with half_margin padding. It does nothing when no
     * track polyline is drawn.
     */
    private fun fitSegmentBounds() {
        val polyline = segmentPolyline ?: return
        val builder = LatLngBounds.Builder()
        for (latLng in polyline.points) {
            builder.include(latLng)
        }
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                builder.build(),
                resources.getDimensionPixelSize(R.dimen.half_margin)
            )
        )
    }

    /**
     * Without location permission it asks the activity and stops. Otherwise it pans, keeping the
     * current zoom, only when the application reports a device location and the location subject
     * holds a value.
     */
    private fun locateDevice() {
        if (!LocationPermissions.hasLocationPermission(requireContext())) {
            (requireActivity() as CompassActivity).requestLocation(true)
            return
        }
        if (CompassApplication.hasDeviceLocation()) {
            val last = CompassApplication.locationSubject.value
            if (last != null) {
                setTracking(false)
                trackingMode = 0
                val target = LatLng(last.latitude, last.longitude)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLng(target))
            }
        }
    }

    /**
     * Rounds a fractional zoom up to the next whole level, so 12.4 becomes 13.0, while 13.0 stays.
     * The scale buttons call this, and onCameraChanged shows them only at fractional zoom.
     */
    private fun zoomInCamera() {
        setTracking(false)
        trackingMode = 0
        val map = googleMap
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomTo(ceil(map.cameraPosition.zoom.toDouble()).toFloat()))
        }
    }

    /**
     * Rounds down instead: 12.4 becomes 12.0.
     */
    private fun zoomOutCamera() {
        setTracking(false)
        trackingMode = 0
        val map = googleMap
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomTo(floor(map.cameraPosition.zoom.toDouble()).toFloat()))
        }
    }

    /**
     * Click on the compass button. It points the camera north and flat, keeping target and zoom,
     * and ends tracking.
     */
    private fun resetTilt() {
        val map = googleMap
        if (map != null) {
            map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder(map.cameraPosition)
                        .tilt(0.0f)
                        .bearing(0.0f)
                        .build()
                )
            )
            setTracking(false)
        }
    }

    /**
     * Long click on the compass button. It turns the flat map to the current azimuth and toggles
     * tracking. Returning true consumes the long click, so resetTilt does not also run.
     */
    private fun tiltCamera(): Boolean {
        val map = googleMap
        if (map != null) {
            map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder(map.cameraPosition)
                        .bearing(currentAzimuth)
                        .tilt(0.0f)
                        .build()
                )
            )
            setTracking()
        }
        return true
    }

    /**
     * The bean's content is not read.
     */
    private fun onTrackEvent(beanHolder: PlaceDatabase.ListBean) {
        redrawTrackOverlay()
    }

    /**
     * The items of R.array.layers are matched by their index in saveLayerChoice.
     */
    private fun showLayersDialog() {
        AlertDialog.Builder(requireActivity())
            .setItems(R.array.layers) { dialog, which -> saveLayerChoice(dialog, which) }
            .setCancelable(true)
            .show()
    }

    /**
     * Index 0 is normal, 1 is satellite and any other index is terrain. The type is saved under
     * pref_map_layer, which onMapReady reads back, and is applied at once when the map exists.
     */
    private fun saveLayerChoice(dialog: DialogInterface, which: Int) {
        val mapType = when (which) {
            0 -> GoogleMap.MAP_TYPE_NORMAL
            1 -> GoogleMap.MAP_TYPE_SATELLITE
            else -> GoogleMap.MAP_TYPE_TERRAIN
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        prefs.edit()
            .putInt("pref_map_layer", mapType)
            .apply()
        googleMap?.mapType = mapType
    }

    // without argument, toggles the tracking mode
    private fun setTracking(tracking: Boolean = !isTracking) {
        isTracking = tracking
        orientationDrawable.setSpinning(tracking)
        onOrientationChanged(currentAzimuth, 0f, 0f, FloatArray(0), 0f)
    }

    /**
     * Only locations accepted by LocationSource.isRealLocation move the marker. The marker is
     * created the first time the map is available, then repositioned on each call, and the target
     * line is redrawn.
     */
    private fun updateLocationMarker() {
        val location = CompassApplication.locationSubject.value
        if (location != null && LocationSource.isRealLocation(location)) {
            var marker = locationMarker
            if (marker == null) {
                val options = MarkerOptions()
                    .flat(true)
                    .position(LatLng(location.latitude, location.longitude))
                    .zIndex(3f)
                marker = googleMap?.addMarker(options.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap)))
                if (marker != null) {
                    locationMarker = marker
                }
            }
            marker?.position = LatLng(location.latitude, location.longitude)
            updateSegmentOverlay()
        }
    }

    /**
     * The listeners pass "mapMove" or "mapIdle", and any other string ends tracking as a move from
     * elsewhere. The scale buttons show only at fractional zoom: 12.0 hides them and 12.5 shows
     * them. On idle, the zoom and the target are saved to preferences, and
     * updateCameraFromLocation reads that zoom back.
     */
    private fun onCameraChanged(event: String) {
        // Only the map listeners registered in onMapReady call this, after googleMap has been set.
        val position = googleMap!!.cameraPosition
        scaleContainer.visibility = if (position.zoom == position.zoom.roundToInt().toFloat()) View.GONE else View.VISIBLE
        if (event != "mapIdle" && event != "mapMove") {
            setTracking(false)
            trackingMode = 0
        }
        // The needle follows the camera bearing.
        orientationDrawable.setRotation(position.bearing)
        val target = position.target
        if (event == "mapIdle") {
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            prefs.edit()
                .putFloat("pref_map_zoom_level", position.zoom)
                .putFloat("pref_map_lat", target.latitude.toFloat())
                .putFloat("pref_map_lng", target.longitude.toFloat())
                .apply()
        }
    }

    /**
     * The previous dotted line is always removed first. A new geodesic dotted line from the device
     * marker to the selected marker is drawn only when both exist, the map is ready and
     * pref_map_target_segment_show is on.
     */
    private fun updateSegmentOverlay() {
        val myLoc = locationMarker?.position
        val targetPosition = selectedMarker?.position
        val oldTarget = targetSegmentPolyline
        oldTarget?.remove()
        if (myLoc != null && targetPosition != null && googleMap != null) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val showTarget = prefs.getBoolean("pref_map_target_segment_show", true)
            if (showTarget) {
                targetSegmentPolyline = googleMap?.addPolyline(
                    PolylineOptions()
                        .visible(true)
                        .zIndex(0.0f)
                        .pattern(listOf(Dot()))
                        .color(resources.getColor(R.color.primary))
                        .add(myLoc)
                        .add(targetPosition)
                        .geodesic(true)
                )
            }
        }
    }

    /**
     * onCameraChanged runs only while tracking or during a gesture move. The chip shows the live
     * camera target on every move frame.
     */
    override fun onCameraMove() {
        if (isTracking || trackingMode == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            onCameraChanged("mapMove")
        }
        coordinatesChip.text = coordinateSystem.formatLatLng(
            googleMap!!.cameraPosition.target,
            requireContext()
        )
    }

    /**
     * Only the azimuth is read. moveCamera applies the bearing at once with tilt 0, keeping the
     * current target and zoom.
     */
    override fun onOrientationChanged(azimuth: Float, inclination: Float, magneticField: Float?, r: FloatArray, headingAccuracy: Float) {
        currentAzimuth = azimuth
        if (isTracking) {
            val map = googleMap ?: return
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(map.cameraPosition).bearing(azimuth).tilt(0.0f).build()))
            orientationDrawable.setRotation(azimuth)
        }
    }

    /**
     * Any tap on the map clears the long-press marker.
     */
    override fun onMapClick(latLng: LatLng) {
        longClickMarker?.remove()
    }

    /**
     * Returning true consumes the click, so the map does not center on the marker or open its info
     * window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // The long-press marker opens the coordinate picker at its own position instead of being
        // selected.
        if (marker.tag == -1L) {
            val lat = marker.position.latitude
            val lng = marker.position.longitude
            CoordinatePickerDialog.newInstance(
                lat,
                lng,
                showPlaceNameEditor = true,
                showSaveButton = true,
                mapButtonIcon = R.drawable.vector_marker_plus
            ).show(childFragmentManager, "TODO")
            return true
        }
        // Markers without a tag, such as the location marker, return false and get the map's
        // default handling. Saved places carry their id as a Long.
        val tag = (marker.tag ?: return false) as Long
        val previous = selectedMarker
        previous?.setIcon(BitmapDescriptorFactory.fromBitmap(plainMarkerBitmap))
        selectedMarker?.setZIndex(1.0f)
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(targetBitmap))
        marker.setZIndex(2.0f)
        selectedMarker = marker
        updateSegmentOverlay()
        // Publishing the place lets other observers follow the selection. placeConsumer then finds
        // the marker already selected and changes nothing; an emptyPlace result is not published.
        val place = repository.findPlace(tag)
        if (place != PlaceDatabase.emptyPlace) {
            CompassApplication.placeSubject.onNext(place)
        }
        return true
    }

    /**
     * Idle events before the first centering are ignored, so the initial camera does not overwrite
     * the saved zoom and position.
     */
    override fun onCameraIdle() {
        if (hasCentered) {
            onCameraChanged("mapIdle")
        }
    }

    /**
     * Replaces any earlier long-press marker with a plus icon at the pressed point, tags it -1L
     * for onMarkerClick, and gives haptic feedback.
     */
    override fun onMapLongClick(point: LatLng) {
        longClickMarker?.remove()
        googleMap?.let {
            val options = MarkerOptions()
                .flat(true)
                .position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(plusBitmap))
            val marker = it.addMarker(options)
            if (marker != null) {
                longClickMarker = marker
                marker.tag = -1L
            }
        }
        vibrate()
    }

    /**
     * Built-in compass, zoom controls and toolbar are turned off because the fragment's own
     * buttons cover them. The saved layer type is applied before the listeners are installed.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        map.mapType = prefs.getInt("pref_map_layer", GoogleMap.MAP_TYPE_NORMAL)
        map.uiSettings.setRotateGesturesEnabled(true)
        map.uiSettings.setCompassEnabled(false)
        map.uiSettings.setZoomControlsEnabled(false)
        map.uiSettings.setTiltGesturesEnabled(true)
        map.uiSettings.setMapToolbarEnabled(false)
        map.setOnCameraMoveListener(this)
        map.setOnMarkerClickListener(this)
        map.setOnCameraIdleListener(this)
        map.setOnMapLongClickListener(this)
        map.setOnCameraMoveStartedListener(this)
        map.setOnMapClickListener(this)
        // Requires the location subject to hold a value when the map becomes ready; a null value
        // throws here.
        updateCameraFromLocation(CompassApplication.locationSubject.value!!)
        redrawTrackOverlay()
    }

    /**
     * Request code 6 is the search started from the options menu. Its place carries only LAT_LNG
     * and becomes a Location with an empty provider. updateCameraFromLocation accepts it as a
     * target because the provider is neither "mapMove" nor "mapIdle". Code 10 rebuilds both
     * overlays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            6 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    val loc = Location("")
                    val latLng = place.latLng
                    loc.latitude = latLng!!.latitude
                    loc.longitude = latLng.longitude
                    updateCameraFromLocation(loc)
                }
            }
            10 -> {
                redrawTrackOverlay()
                updateSegmentOverlay()
            }
        }
    }

    /**
     * The icons are rendered here so they exist before the map draws any marker. A drawable that
     * fails to load leaves its lateinit bitmap unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        drawableToBitmap(requireContext().resources, R.drawable.vector_map_marker_plain)?.let { plainMarkerBitmap = it }
        drawableToBitmap(requireContext().resources, R.drawable.vector_map_marker_target)?.let { targetBitmap = it }
        drawableToBitmap(requireContext().resources, R.drawable.vector_map_marker)?.let { markerBitmap = it }
        drawableToBitmap(requireContext().resources, R.drawable.vector_map_marker_plus)?.let { plusBitmap = it }
        repository = PlaceDatabase(context)
        // The default "dd" matches the dd constant used as the field's initial value.
        coordinateSystem = CoordinateSystem.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_coordinate_system", "dd")!!)
    }

    /**
     * Marker icons are made from bitmaps, so the drawable is drawn at its intrinsic size onto an
     * ARGB_8888 canvas. It returns null when the resource yields no drawable.
     */
    private fun drawableToBitmap(resources: Resources, id: Int): Bitmap? {
        val drawable = ResourcesCompat.getDrawable(resources, id, null) ?: return null
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_map, menu)
    }

    /**
     * Connects each button to its camera action. Long and short clicks on the compass button do
     * different things.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map, container, false)

        view.findViewById<View>(R.id.fab_layer).setOnClickListener { showLayersDialog() }
        centerIndicator = view.findViewById(R.id.map_center_indicator)
        coordinatesChip = view.findViewById(R.id.chip_center_coordinates)
        coordinatesChip.setOnClickListener { addMarkerAtCenter() }
        constraintButton = view.findViewById(R.id.fab_constraint)
        constraintButton.setOnClickListener { fitSegmentBounds() }
        centerButton = view.findViewById(R.id.fab_center)
        centerButton.setOnClickListener { locateDevice() }
        scaleUpButton = view.findViewById(R.id.fab_scale_up)
        scaleDownButton = view.findViewById(R.id.fab_scale_down)
        scaleContainer = view.findViewById(R.id.scale_container)
        scaleUpButton.setOnClickListener { zoomInCamera() }
        scaleDownButton.setOnClickListener { zoomOutCamera() }
        view.findViewById<View>(R.id.fab_zoom_in).setOnClickListener { zoomIn() }
        view.findViewById<View>(R.id.fab_zoom_out).setOnClickListener { zoomOut() }
        mapView = view.findViewById(R.id.map)
        orientationDrawable = CompassNeedleDrawable(requireContext())
        val orientation = view.findViewById<ImageView>(R.id.map_orientation)
        orientation.setImageDrawable(orientationDrawable)
        compassButton = view.findViewById(R.id.fab_compass)
        compassButton.setImageDrawable(ArrowDrawable(requireContext()))
        compassButton.setOnClickListener { resetTilt() }
        compassButton.setOnLongClickListener { tiltCamera() }
        // The listener stays registered, so startCompassAnimation runs on every global layout pass
        // and restarts the button's rotation.
        val observer = compassButton.viewTreeObserver
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener { startCompassAnimation() })
        }
        return view
    }

    /**
     * MapView needs its host to forward the lifecycle calls. onCreate happens in onViewCreated,
     * onStart, onResume, onPause and onStop in their matching methods, and onDestroy here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * menu_link opens the map settings and then falls through to the superclass result.
     * menu_search either shows the upgrade dialog or starts the overlay autocomplete, which
     * returns through onActivityResult with code 6.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_link -> {
                startActivityForResult(Intent(requireContext(), CompassMapSettings::class.java), 1)
                activity?.invalidateOptionsMenu()
            }
            R.id.menu_search -> {
                if (isLocked()) {
                    (requireActivity() as CompassActivity).postUpgradeDialog()
                } else {
                    val intent = Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY,
                        listOf(
                            Place.Field.LAT_LNG
                        )
                    ).build(requireActivity())
                    @Suppress("DEPRECATION") startActivityForResult(intent, 6)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The compass animation and the sensor are stopped while the fragment is not visible. onResume
     * starts them again.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
        compassButton.clearAnimation()
        orientationSensor?.stopListening()
    }

    /**
     * The constraint button is hidden when the current list id is -1L, the no-list value. The
     * place subject's stored value is fed into placeConsumer so the highlight matches the current
     * selection after resuming.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        startCompassAnimation()
        orientationSensor?.startListening()
        val emptyList = CompassApplication.listSubject.value!!.id == -1L
        constraintButton.visibility = if (emptyList) View.GONE else View.VISIBLE
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        coordinatesChip.visibility = if (prefs.getBoolean("pref_map_show_center_coordinates", true)) View.VISIBLE else View.GONE
        centerIndicator.visibility = if (prefs.getBoolean("pref_map_show_center_indicator", true)) View.VISIBLE else View.GONE
        placeConsumer.accept(CompassApplication.placeSubject.value)
    }

    /**
     * The MapView state goes into a nested bundle under MapViewBundleKey, which onViewCreated
     * passes back to mapView.onCreate. The isInitialized check covers the case where onCreateView
     * has not run.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        var mapViewBundle = outState.getBundle("MapViewBundleKey")
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle("MapViewBundleKey", mapViewBundle)
        }
        if (this::mapView.isInitialized) {
            mapView.onSaveInstanceState(mapViewBundle)
        }
    }

    /**
     * Subject callbacks are delivered on the main thread, because they change markers and views.
     */
    override fun onStart() {
        super.onStart()
        orientationSensor = OrientationSensorBase.create(requireActivity())?.apply {
            setCallback(this@MapFragment)
        }
        locationSubscription = CompassApplication.locationSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(locationConsumer)
        placeSubscription = CompassApplication.placeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(placeConsumer)
        listSubscription = CompassApplication.listSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(listConsumer)
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
        locationSubscription?.dispose()
        placeSubscription?.dispose()
        listSubscription?.dispose()
    }

    /**
     * onMapReady runs once getMapAsync delivers the map. Until then googleMap is null and the
     * methods that use it return early.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = savedInstanceState?.getBundle("MapViewBundleKey")
        mapView.onCreate(bundle)
        mapView.getMapAsync(this)
    }

    private fun vibrate() {
        // API 29 and up use the predefined click effect, and 26 to 28 use a 50 ms one-shot at amplitude 64
        // on the 1..255 scale. Older versions use a plain 50 ms vibration.
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(50L, 64))
            }
        } else {
            vibrator.vibrate(50L)
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Saved for onCameraMove, which also reacts to gesture moves when tracking is off.
        trackingMode = reason
        // A drag or pinch by the user ends tracking, while camera moves made from code leave it on.
        if (isTracking && reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            setTracking(false)
        }
    }

    /**
     * Called with the picker's chosen location. The place is saved under the current list id, then
     * a plain marker tagged with the new id is added, and the point is appended to the track
     * polyline when one is drawn.
     */
    override fun onLocationSelected(location: Location, tag: String, data: Bundle) {
        longClickMarker?.remove()
        longClickMarker = null
        // The place is saved into the current list on IO. Marker and track changes are posted back
        // to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val placeId = repository.savePlace(
                location.provider.toString(),
                location,
                CompassApplication.listSubject.value!!.id
            )
            CoroutineScope(Dispatchers.Main).launch {
                // forces a full redraw of the track on the next refresh
                lastTrackId = -1L
                val latLng = LatLng(location.latitude, location.longitude)
                val map = googleMap
                if (map != null) {
                    val markerOptions = MarkerOptions()
                        .position(latLng)
                        .zIndex(1.0f)
                    val chartMarker = map.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(plainMarkerBitmap)))
                    if (chartMarker != null) {
                        trackMarkers.add(chartMarker)
                        chartMarker.tag = placeId
                    }
                }
                val poly = segmentPolyline
                if (poly != null) {
                    val points = poly.points
                    // The list from points is a copy, so the polyline changes only when it is
                    // assigned back.
                    points.add(latLng)
                    poly.points = points
                }
            }
        }
    }

    /**
     * Accuracy changes are not used by the map.
     */
    override fun onAccuracyUpdated(accuracy: Int) {}

    /**
     * Its transform ignores interpolatedTime and always rotates by -currentAzimuth around the
     * pivot. Repeated forever, it recomputes the transform each frame, so the compass button
     * follows the live azimuth.
     */
    inner class CompassRotateAnimation(
        private val pivotXType: Int,
        private val pivotXValue: Float,
        private val pivotYType: Int,
        private val pivotYValue: Float
    ) : Animation() {
        private var pivotX = 0f
        private var pivotY = 0f

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            t.getMatrix().setRotate(-currentAzimuth, pivotX, pivotY)
        }

        /**
         * Resolves the pivot once the size is known. RELATIVE_TO_SELF 0.5 on a 56-pixel button
         * gives a pivot of 28, 28, the button's center.
         */
        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth)
            pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight)
        }
    }

    /**
     * The old animation is cleared first so there is only ever one. The 1000 ms duration only sets
     * the cycle length, because the rotation does not depend on time.
     */
    private fun startCompassAnimation() {
        compassButton.clearAnimation()
        val anim = CompassRotateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        anim.duration = 1000L
        anim.repeatCount = Animation.INFINITE
        anim.fillAfter = false
        compassButton.startAnimation(anim)
    }

    /**
     * When the list is unchanged and the needed objects exist, only visibility is toggled. For
     * example, with the same list, turning the markers setting on while trackMarkers is empty
     * forces a rebuild. A rebuild clears everything, bumps redrawPass and reloads the list on an
     * IO coroutine.
     */
    private fun redrawTrackOverlay() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val showMarkers = prefs.getBoolean("pref_map_track_markers_show", true)
        val showSegments = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("pref_map_track_segments_show", true)
        val listId = CompassApplication.listSubject.value!!.id
        val needsRedraw = listId != lastTrackId ||
            (showSegments && segmentPolyline == null) ||
            (showMarkers && trackMarkers.isEmpty())
        // The polyline's visibility is updated in both cases, before the rebuild check.
        segmentPolyline?.setVisible(showSegments)
        if (!needsRedraw) {
            for (m in trackMarkers) {
                m.setVisible(showMarkers)
            }
            return
        }
        lastTrackId = CompassApplication.listSubject.value!!.id
        redrawPass++
        val pass = redrawPass
        // The selection is cleared with the old markers. The rebuild restores it only if the place
        // subject names a place in this list.
        selectedMarker = null
        for (m in trackMarkers) {
            m.remove()
        }
        trackMarkers.clear()
        segmentPolyline?.remove()
        segmentPolyline = null
        val map = googleMap
        // With no map, or with both settings off, the overlay stays empty. lastTrackId is already
        // updated, so the next call repeats this path only if the flags require it.
        if (map == null || (!showMarkers && !showSegments)) {
            return
        }
        val holder = CompassApplication.listSubject.value ?: return
        if (holder.id == -1L) {
            return
        }
        // Columns x and y hold latitude and longitude, and _id holds the place id that becomes the
        // marker tag. Each marker is posted to the main thread on its own.
        CoroutineScope(Dispatchers.IO).launch {
            repository.queryPlaces(holder.id).use { c ->
                var line = PolylineOptions()
                    .zIndex(0.0f)
                    .width(resources.getDimension(R.dimen.map_polyline_width))
                    .color(resources.getColor(R.color.primary))
                    .geodesic(true)
                if (c.moveToFirst()) {
                    while (true) {
                        val lat = c.getDouble(c.getColumnIndex("x"))
                        val lng = c.getDouble(c.getColumnIndex("y"))
                        val latLng = LatLng(lat, lng)
                        val placeId = c.getLong(c.getColumnIndex("_id"))
                        val selectedPlace = CompassApplication.placeSubject.value
                        val isSelected = selectedPlace != null && placeId == selectedPlace.id
                        // The selected place gets a marker even when markers are hidden, so the
                        // target line still has an end.
                        if (showMarkers || isSelected) {
                            CoroutineScope(Dispatchers.Main).launch {
                                if (pass != redrawPass) return@launch
                                val options = MarkerOptions()
                                    .position(latLng)
                                    .zIndex(1.0f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(if (isSelected) targetBitmap else plainMarkerBitmap))
                                val marker = map.addMarker(options)
                                if (marker != null) {
                                    trackMarkers.add(marker)
                                    if (isSelected) {
                                        selectedMarker = marker
                                    }
                                    marker.tag = placeId
                                }
                            }
                        }
                        if (showSegments) {
                            line = line.add(latLng)
                        }
                        // After the last row, the polyline and the location marker refresh are
                        // posted. The use block closes the cursor when the loop breaks. An empty
                        // cursor posts nothing, so no polyline is drawn.
                        val hasNext = c.moveToNext()
                        if (!hasNext) {
                            CoroutineScope(Dispatchers.Main).launch {
                                if (pass != redrawPass) return@launch
                                if (showSegments) {
                                    segmentPolyline?.remove()
                                    val polyline = map.addPolyline(line)
                                    polyline.tag = holder.id
                                    segmentPolyline = polyline
                                }
                                activity?.invalidateOptionsMenu()
                                updateLocationMarker()
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Locations whose provider is "mapMove" or "mapIdle" are ignored. After the first centering, a
     * location matching the camera's exact target and bearing is skipped. The zoom comes from
     * pref_map_zoom_level, default 11, with tilt and bearing reset to 0. The first call jumps and
     * later calls animate.
     */
    private fun updateCameraFromLocation(location: Location) {
        val map = googleMap ?: return
        if (!"mapMove".equals(location.provider) && !"mapIdle".equals(location.provider)) {
            val pos = map.cameraPosition
            if (hasCentered && pos.target.latitude == location.latitude && pos.target.longitude == location.longitude && pos.bearing == location.bearing) return
            coordinatesChip.visibility = View.VISIBLE
            coordinatesChip.text = coordinateSystem.formatLocation(location, requireContext())
            val target = LatLng(location.latitude, location.longitude)
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val zoom = prefs.getFloat("pref_map_zoom_level", 11.0f)
            val update = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(target).tilt(0.0f).bearing(0.0f).zoom(zoom).build())
            if (hasCentered) {
                map.animateCamera(update)
            } else {
                map.moveCamera(update)
                hasCentered = true
            }
        }
    }

    /**
     * Real locations give the declination from GeomagneticField at their position and the current
     * time, and other locations give 0. The result becomes the sensor's azimuth offset before the
     * location marker moves.
     */
    private fun updateMagneticDeclination(location: Location) {
        orientationSensor?.setAzimuthOffset(if (LocationSource.isRealLocation(location)) GeomagneticField(location.latitude.toFloat(), location.longitude.toFloat(), location.altitude.toFloat(), System.currentTimeMillis()).declination else 0.0f)
        updateLocationMarker()
    }
}
