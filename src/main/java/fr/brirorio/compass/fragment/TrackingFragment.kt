/*
 * Shows the selected place's name, coordinates, distance and bearing from the current position in
 * a single row layout. Views are bound in onCreateView. In onResume the fragment reads the unit
 * preference, starts listening for preference changes and subscribes on the main thread to the
 * application's place and location subjects. onPause undoes those steps. Place emissions render
 * directly, while location emissions re-render the current place, so both streams feed
 * updateDetails.
 */
package fr.brirorio.compass.fragment

import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.logging.Logger
import app.elevation.PlaceDatabase
import io.reactivex.disposables.Disposable
import units.AngleFormat
import units.DistanceUnit
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.R
import io.reactivex.functions.Consumer
import coordinates.CoordinateSystem
import app.tasks2.LocationSource
import io.reactivex.android.schedulers.AndroidSchedulers
import permission.LocationPermissions

class TrackingFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var placeName: TextView
    private lateinit var placeCoordinates: TextView
    private lateinit var placeDistance: TextView
    private lateinit var placeBearing: TextView
    private var locationSubscription: Disposable? = null
    private var placeSubscription: Disposable? = null
    private var unit: DistanceUnit = DistanceUnit.km
    private var coordinateSystem: CoordinateSystem = CoordinateSystem.dd

    /**
     * The location is read from the subject rather than passed in, so this needs locationSubject
     * to already hold a value. Views change only for a real location with permission granted and a
     * place other than the emptyPlace instance, which is compared by identity. Otherwise the
     * previous text stays.
     */
    private fun updateDetails(place: PlaceDatabase.PlaceBean) {
        val currentLocation = CompassApplication.locationSubject.value!!
        if (LocationSource.isRealLocation(currentLocation) && LocationPermissions.hasLocationPermission(requireContext()) && place !== PlaceDatabase.emptyPlace) {
            val destination = Location("").apply {
                latitude  = place.latitude
                longitude = place.longitude
            }
            val bearing  = currentLocation.bearingTo(destination)
            val distance = currentLocation.distanceTo(destination)
            placeName.text = place.name
            placeCoordinates.text = this.coordinateSystem.format(place.latitude, place.longitude, requireContext())
            // distanceTo gives metres, so the flag is true below 5000 m; for example, 4200 m
            // passes true and 5000 m passes false.
            placeDistance.text = unit.format(requireContext(), distance, distance < 5000)
            // The angle format is re-read from preferences on each update. Under 1 m the bearing
            // is meaningless, so takeIf yields null and the text falls back to "-".
            placeBearing.text = AngleFormat.valueOf(PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("pref_angle_format", "numeric")!!)
                .takeIf { distance >= 1 }
                ?.format(requireContext(), bearing)
                ?: "-"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The place list's row layout is reused here, so the view IDs below must exist in it.
        val view = inflater.inflate(R.layout.adapter_place, container, false)
        placeName        = view.findViewById(R.id.place_name)
        placeCoordinates = view.findViewById(R.id.place_coordinates)
        placeDistance    = view.findViewById(R.id.place_distance)
        placeBearing     = view.findViewById(R.id.place_bearing)
        return view
    }

    /**
     * This mirrors onResume: without unregistering and disposing, a paused fragment would keep
     * receiving emissions and touching its views.
     */
    override fun onPause() {
        super.onPause()
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
        locationSubscription?.dispose()
        placeSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // pref_unit is read only here and not in onSharedPreferenceChanged, so a unit change shows
        // after the next resume.
        unit = DistanceUnit.valueOf(PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("pref_unit", getText(R.string.default_unit).toString())!!)
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        prefs.registerOnSharedPreferenceChangeListener(this)
        // Calling the listener by hand loads the stored coordinate system and re-emits the place
        // before the subscriptions start.
        onSharedPreferenceChanged(prefs, "pref_coordinate_system")
        CompassApplication.run {
            // Both streams switch to the main thread because their consumers write to TextViews.
            placeSubscription = placeSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(placeConsumer)
            locationSubscription = locationSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(locationConsumer)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "pref_coordinate_system") {
            // valueOf throws if the stored name matches no CoordinateSystem constant.
            coordinateSystem = CoordinateSystem.valueOf(sharedPreferences?.getString("pref_coordinate_system", "dd")!!)
            // re-emit the current place so that coordinates are displayed with the new system
            CompassApplication.placeSubject.onNext(CompassApplication.placeSubject.value!!)
        }
    }

    /**
     * The emitted location is ignored; update re-renders the current place, and updateDetails
     * reads the location from the subject itself.
     */
    private val locationConsumer = Consumer<Location> { update() }
    private val placeConsumer   = Consumer<PlaceDatabase.PlaceBean> { updateDetails(it) }

    // refresh the place details on each location update
    private fun update() {
        // Exceptions, such as a null place value, are logged instead of escaping into the location
        // subscription.
        try {
            placeConsumer.accept(CompassApplication.placeSubject.value)
        } catch (e: Exception) {
            Logger.get().error("Unable to update place", e)
        }
    }

}
