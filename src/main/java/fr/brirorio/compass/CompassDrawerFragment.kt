package fr.brirorio.compass

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.GeomagneticField
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import app.tasks2.LocationSource
import units.AngleFormat
import ah.EventTime
import ah.SunMoonCalculatorBuilder
import ah.SunTimes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import launcher.AppLauncher
import permission.LocationPermissions
import app.logging.Logger
import fr.brirorio.compass.place.PlaceListsActivity
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class CompassDrawerFragment : CompassApplication.BaseFragment(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var navigationView: NavigationView
    private val locationObserver = Consumer<Location> { handleLocation(it) }
    private var locationSubscription: Disposable? = null
    private val proObserver = Consumer<Boolean> { updateProItemVisibility(it) }
    private var proSubscription: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_drawer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationView = view.findViewById(R.id.navigation_view)
        navigationView.setNavigationItemSelectedListener(this)
    }

    override fun onPause() {
        super.onPause()
        locationSubscription?.dispose()
        proSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        locationSubscription = CompassApplication.locationSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(locationObserver)
        proSubscription = BillingManager.augmentedCache
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(proObserver)
    }

    override fun onStart() {
        super.onStart()
        // the download entries show only when the application is not installed
        val altimeter = navigationView.menu.findItem(R.id.altimeter_download)
        try {
            context?.packageManager?.getPackageInfo("fr.brirorio.altimeter", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }.let {
            altimeter.isVisible = it == null
        }
        val ephemeris = navigationView.menu.findItem(R.id.ephemeris_download)
        try {
            context?.packageManager?.getPackageInfo("fr.brirorio.ephemeris", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }.let {
            ephemeris.isVisible = it == null
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_pro -> {
                (requireActivity() as CompassActivity).postUpgradeDialog()
            }
            R.id.navigation_settings -> {
                closeDrawer()
                val settings = Intent(requireContext(), CompassSettings::class.java)
                startActivity(settings)
            }
            R.id.altimeter_download -> {
                AppLauncher.launch(requireContext(), "fr.brirorio.altimeter")
                closeDrawer()
            }
            R.id.ephemeris_download -> {
                AppLauncher.launch(requireContext(), "fr.brirorio.ephemeris")
                closeDrawer()
            }
            R.id.place_lists -> {
                startActivity(
                    Intent(
                        requireContext(),
                        PlaceListsActivity::class.java
                    )
                )
                closeDrawer()
            }
            R.id.navigation_accuracy,
            R.id.navigation_latitude,
            R.id.navigation_longitude,
            R.id.navigation_declination,
            R.id.ephemeris_sunrise,
            R.id.ephemeris_sunset ->
                if (!LocationPermissions.isLocationEnabled(requireContext())) {
                    (requireActivity() as CompassActivity).requestLocation(true)
                }
            R.id.navigation_altitude -> {
                if (!LocationPermissions.hasLocationPermission(requireContext())) {
                    (requireActivity() as CompassActivity).requestLocation(true, presentRationale = true)
                }
            }
            else -> return false
        }
        return true
    }

    private fun closeDrawer() {
        (navigationView.parent.parent as DrawerLayout).closeDrawer(GravityCompat.START)
    }

    private fun updateLocationViews(location: Location?) {
        if (LocationSource.isRealLocation(location)) {
            clearRowBullets()
            updateRawCoordinates(location!!)
            updateDeclination(location)
            updateLocationEphemeris(location)
            updateAltitude(location)
        } else {
            applyRowBullets(
                R.id.raw_gps, R.drawable.loc_exclamation,
                R.id.navigation_latitude, R.id.navigation_longitude,
                R.id.navigation_accuracy, R.id.navigation_declination
            )
            applyRowBullets(
                R.id.ephemeris, R.drawable.loc_exclamation,
                R.id.ephemeris_sunrise, R.id.ephemeris_sunset
            )
            applyRowBullets(
                R.id.raw_gps, R.drawable.loc_exclamation,
                R.id.navigation_altitude
            )
        }
    }

    private fun updateAltitude(location: Location?) {
        val altitude = findRowView(R.id.raw_gps, R.id.navigation_altitude)
        altitude.text = ""
        altitude.background = null
        if (location != null && location.hasAltitude() && LocationPermissions.hasLocationPermission(requireContext())) {
            altitude.text =
                (CompassSettings.getUnit(requireContext())).formatAltitude(
                    requireContext(), location.altitude.roundToInt().toDouble(),
                    if (LocationSource.hasVerticalAccuracy(location)) {
                        LocationSource.getVerticalAccuracy(location).toInt()
                    } else {
                        0
                    }
                )
        } else {
            altitude.setBackgroundResource(R.drawable.loc_exclamation)
        }
    }

    private fun updateDeclination(location: Location) {
        val declination = GeomagneticField(
            location.latitude.toFloat(), location.longitude.toFloat(),
            location.altitude.toFloat(), System.currentTimeMillis()
        ).declination
        val angleFormat = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(
            "pref_angle_format", "numeric"
        )?.let {
            AngleFormat.valueOf(it)
        }!!
        findRowView(R.id.raw_gps, R.id.navigation_declination).text =
            angleFormat.format(requireContext(), declination)
    }

    private fun updateRawCoordinates(location: Location) {
        findRowView(R.id.raw_gps, R.id.navigation_latitude)
            .text = location.latitude.toString()
        findRowView(R.id.raw_gps, R.id.navigation_longitude)
            .text = location.longitude.toString()
        findRowView(R.id.raw_gps, R.id.navigation_accuracy)
            .text = CompassSettings
            .getUnit(requireContext())
            .format(requireContext(), location.accuracy, true)
    }

    private fun updateLocationEphemeris(location: Location) {
        try {
            val dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.set(Calendar.HOUR_OF_DAY, 12)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val sunTimes = SunMoonCalculatorBuilder()
                .calculate(calendar, location.latitude, location.longitude)
                .sun()
            val sunrise = sunTimes.timeOf(SunTimes.Event.sunrise)
            findRowView(R.id.ephemeris, R.id.ephemeris_sunrise).text =
                if (sunrise === EventTime.absent())
                    getString(R.string.ephemeris_sunrise_none)
                else
                    dateFormat.format(sunrise.millis())
            val sunset = sunTimes.timeOf(SunTimes.Event.sunset)
            findRowView(R.id.ephemeris, R.id.ephemeris_sunset).text =
                if (sunset === EventTime.absent())
                    getString(R.string.ephemeris_sunset_none)
                else
                    dateFormat.format(sunset.millis())
        } catch (ex: Exception) {
            Logger.get().error("Unable to update ephemeris", ex)
        }
    }

    private fun clearRowBullets() {
        applyRowBullets(
            R.id.raw_gps, 0,
            R.id.navigation_latitude, R.id.navigation_longitude,
            R.id.navigation_accuracy, R.id.navigation_declination
        )
        applyRowBullets(
            R.id.ephemeris, 0,
            R.id.ephemeris_sunrise, R.id.ephemeris_sunset
        )
    }

    private fun applyRowBullets(subMenuId: Int, bulletId: Int, vararg itemIds: Int) {
        itemIds.forEach {
            findRowView(subMenuId, it).text = ""
            findRowView(subMenuId, it).background = when {
                bulletId != 0 -> ResourcesCompat.getDrawable(
                    resources, bulletId, null
                )
                else -> null
            }
        }
    }

    private fun findRowView(subMenuId: Int, itemId: Int):
            TextView = navigationView.menu.findItem(subMenuId)
        ?.subMenu?.findItem(itemId)?.actionView?.let {
            (it as ViewGroup).getChildAt(0) as TextView
        }!!

    private fun handleLocation(location: Location?) {
        updateLocationViews(location)
    }

    private fun updateProItemVisibility(pro: Boolean) {
        navigationView.menu.findItem(R.id.navigation_pro).isVisible = !pro
    }

}
