package fr.brirorio.compass

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.preference.PreferenceManager

import analytics.ErrorReporter
import analytics.EventTracker

import broadcast.LocalBroadcasts

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

import consumers.ValueConsumer

import disposables.SubscriptionHandle

import geo.LocationValidator

import geofencing.Fence
import geofencing.FenceStatusCodes
import geofencing.FencingClient
import geofencing.FencingEvent
import geofencing.FencingRequest
import geofencing.LocationClients
import geofencing.LocationUpdateCallback

import notifications.NotificationDispatcher
import notifications.NotificationSupport

import permissions.LocationPermissions

import places.PlaceRepository

import tasks.Operation

/**
 * Started (never bound) service that keeps geofences around the current place and posts a
 * notification when it is reached.
 */
class CompassService : Service() {

    companion object {

        /**
         * Shared by startForeground and showTrackingNotification, so later updates replace the
         * foreground notification.
         */
        private const val NOTIFICATION_ID = 69
        private const val CLOSE_ACTION = "CompassService.STOP"
        private const val PROXIMITY_ID = 210
        private val TAG = CompassService::class.java.simpleName
        private val PROXIMITY_ACTION = ProximityReceiver::class.java.name + ".proximity"
        private val EXPIRATION_ACTION = ExpirationReceiver::class.java.name + ".expiration"

        /**
         * Runs on the first valid location after start, because enterPlace does nothing without
         * one. It then unsubscribes, so this fires only once per start.
         */
        private fun handleLocationUpdate(service: CompassService, location: Location) {
            if (LocationValidator.isValid(location)) {
                service.placeSubscription?.let {
                    service.enterPlace(service.currentPlace)
                    it.dispose()
                    service.placeSubscription = null
                }
            }
        }

        private fun handleAvailability(
            service: CompassService,
            task: Operation<*>
        ) {
            // On success, the last known location seeds locationSubject if it is valid. An invalid
            // one, or failing to request updates, stops tracking.
            if (task.isSuccessful) {
                service.locationClient
                    .locationAvailability
                    .addSuccessListener { availability ->
                        if (availability.isLocationAvailable) {
                            service.locationClient
                                .lastLocation
                                .addSuccessListener { location ->
                                    if (LocationValidator.isValid(location)) {
                                        CompassApplication.locationSubject.push(location)
                                    } else {
                                        // location unavailable, stopping
                                        service.stopTracking()
                                    }
                                }
                        }
                    }
            } else {
                // location updates could not be requested, stopping service
                service.stopTracking()
            }
        }

        /**
         * Location request used while tracking a place.
         */
        fun createLocationRequest(): LocationRequest {
            val intervalInMilliSeconds = 5000L
            return LocationRequest.create()
                .R(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .S(5F)
                .N(intervalInMilliSeconds)
                .O(intervalInMilliSeconds)
                .P(60 * 1000L)
        }

        private fun readRadius(context: Context): Float {
            // The preference is floored at the minimum resource. With a minimum of 50 and a stored
            // 20, the radius is 50.0.
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(
                    "pref_tracking_radius",
                    context.resources.getInteger(R.integer.tracking_proximity_radius_default)
                )
                .coerceAtLeast(context.resources.getInteger(R.integer.tracking_proximity_radius_min))
                .toFloat()
        }

        private fun logGeofenceError(e: Exception) {
            Log.w(TAG, "Failed to add Geofences", e)
            ErrorReporter.getInstance().report("Failed to add Geofences", e)
        }

        fun startTracking(context: Context, list: Long?, place: Long?) {
            val intent = Intent(context, CompassService::class.java)
            // A null id is read back by onStartCommand as the default -1.
            intent.putExtra("list", list)
            intent.putExtra("place", place)
            context.startService(intent)
        }

        fun stopTracking(context: Context) {
            val intent = Intent(context, CompassService::class.java)
            intent.action = CLOSE_ACTION
            context.stopService(intent)
        }
    }

    enum class TrackingState {
        IDLE, TRACKING
    }

    /**
     * Binding is not supported; only startService/stopService are used.
     */
    override fun onBind(intent: Intent?): IBinder? = throw RuntimeException()

    /** Client used to interact with Google APIs. */
    private lateinit var locationClient: FusedLocationProviderClient

    private lateinit var settingsClient: FencingClient

    private lateinit var placeRepository: PlaceRepository

    private var listId = 0L
    /**
     * Zero means no place is entered. enterPlace skips a place whose id equals placeId, so
     * resetting it to 0 forces fences to be rebuilt.
     */
    private var placeId = 0L
    private var radius = 0F

    /**
     * Receives the geofence transitions around the current place.
     */
    inner class ProximityReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            val event = FencingEvent.fromIntent(intent)
            if (event != null) {
                if (event.hasError()) {
                    val errorMessage = FenceStatusCodes.getStatusCodeString(event.errorCode)
                    Log.e(TAG, errorMessage)
                    return
                }
                // Get the transition type.
                val geofenceTransition = event.transition
                // 1: enter, 2: exit
                if (geofenceTransition == 1 || geofenceTransition == 2) {
                    val maybeGeoFences = event.triggeringFences
                    if (maybeGeoFences != null && maybeGeoFences.isNotEmpty()) {
                        // Only the first triggering fence is used. "region" is the exit fence
                        // around the device; any other id is a place id.
                        val id = maybeGeoFences[0].requestId
                        if ("region" == id) {
                            onRegionExited()
                        } else {
                            onProximityReached(context, id.toLong())
                        }
                    }
                }
            }
        }

        fun onRegionExited() {
            // nothing to do on region exit
        }

        fun onProximityReached(context: Context, entered: Long) {
            EventTracker.getInstance(context).logEvent("place_reached", null)
            // Fences left over for an earlier place are ignored. The notification id is the place
            // id truncated to Int.
            if (placeId == entered) {
                NotificationDispatcher.from(context).post(
                    "proximity",
                    entered.toInt(),
                    buildPlaceNotification()
                )
                // Pushing the next place reaches enterPlace through stateListener.
                refreshCurrentPlace()
            }
        }
    }

    override fun onCreate() {
        locationClient = LocationClients.fusedLocationClient(this)
        settingsClient = LocationClients.fencingClient(this)
    }

    override fun onDestroy() {
        stopAll()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Foreground location access is always required, and background access from Q on.
        // Returning NOT_STICKY keeps the system from restarting the service without them.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !LocationPermissions.hasBackgroundAccess(this)) ||
            !LocationPermissions.hasForegroundAccess(this)
        ) {
            // missing permissions, nothing to do...
            return Service.START_NOT_STICKY
        }

        var place: Long
        // A null intent is what a START_STICKY restart delivers, so the last list and place come
        // from preferences.
        if (intent == null) {
            // no intent, read last list and place from preferences
            PreferenceManager.getDefaultSharedPreferences(applicationContext).run {
                listId = getLong("pref_current_list", -1)
                place = getLong("pref_current_place", -1)
            }
        } else {
            listId = intent.getLongExtra("list", -1)
            place = intent.getLongExtra("place", -1)
        }
        if (listId == -1L && place == -1L) {
            // no list nor place to start from
            // nothing to do
            return Service.START_NOT_STICKY
        }

        placeRepository = PlaceRepository(this)
        // With only a list given, the list's place is tracked.
        val trackedPlaceId = if (place == -1L) {
            placeRepository.placeIdForList(listId)
        } else {
            place
        }

        currentPlace = placeRepository.getPlace(trackedPlaceId)
        if (currentPlace === PlaceRepository.NO_PLACE) {
            // invalid place
            return Service.START_NOT_STICKY
        }

        startForeground(NOTIFICATION_ID, buildTrackingNotification())
        LocalBroadcasts.getInstance(this).registerReceiver(trackingPrefReceiver, IntentFilter("pref_tracking_radius"))

        radius = readRadius(this)

        CompassApplication.trackingSubject.push(TrackingState.TRACKING)

        currentState = placeRepository.getList(currentPlace.listId)
        CompassApplication.placeSubject.push(currentPlace)

        trackingSubscription = CompassApplication.placeSubject.subscribe(stateListener)

        // Receivers must exist before the first location arrives, because enterPlace does nothing
        // while proximityReceiver is null.
        registerReceivers()
        placeSubscription = CompassApplication.locationSubject.subscribe(placeListener)
        startLocationUpdates()

        EventTracker.getInstance(this).logEvent("service_starting", null)

        return Service.START_STICKY // restart on crash
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        if (CLOSE_ACTION == rootIntent.action) {
            stopTracking()
        }
    }

    private var proximityReceiver: ProximityReceiver? = null
    private var expirationReceiver: ExpirationReceiver? = null

    /**
     * Called when the expiration alarm fires.
     */
    inner class ExpirationReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // Fired by the alarm from scheduleExpiry, five minutes after fences were added,
            // matching their expiration duration.
            enterPlace(currentPlace)
        }
    }

    private val locationCallback = object : LocationUpdateCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation
            // Fixes without a location are dropped.
            location?.let {
                CompassApplication.locationSubject.push(it)
            }
        }
    }

    private var placeSubscription: SubscriptionHandle? = null
    private var trackingSubscription: SubscriptionHandle? = null

    private var currentPlace: PlaceRepository.Place = PlaceRepository.NO_PLACE
    private var currentState: PlaceRepository.PlaceList = PlaceRepository.NO_LIST

    private val placeListener: ValueConsumer<Location> = ValueConsumer { location ->
        handleLocationUpdate(this, location)
    }

    private val stateListener: ValueConsumer<PlaceRepository.Place> = ValueConsumer { place ->
        enterPlace(place)
    }

    private fun refreshCurrentPlace() {
        placeId = 0
        CompassApplication.placeSubject.push(placeRepository.nextPlace(currentPlace.id))
    }

    private fun stopTracking() {
        placeId = 0
        stopAll()
        stopForeground(true)
    }

    private fun enterPlace(place: PlaceRepository.Place) {
        val currentLocation = CompassApplication.locationSubject.currentValue()
        // The place is skipped if it is already tracked, if the receivers were unregistered by
        // stopAll, or if no valid location is known. Old fences and the alarm are removed before
        // new ones are added.
        if (placeId != place.id && proximityReceiver != null && LocationValidator.isValid(currentLocation)) {
            EventTracker.getInstance(this).logEvent("tracking_place", null)
            cancelProximity()
            if (place === PlaceRepository.NO_PLACE) {
                // no place to track
                stopTracking()
            } else {
                currentPlace = place
                placeId = place.id

                showTrackingNotification()

                val distance = place.location.distanceTo(currentLocation)

                // Already inside the radius, so no enter transition would come from a fence.
                if (distance < radius) {
                    // trigger proximity manually instead of waiting for the system notification
                    proximityReceiver?.onProximityReached(this, place.id)
                } else {
                    // The exit circle is centred on the device and reaches past the place fence.
                    // With a radius of 100 and a distance of 900, it spans 1000 around the device,
                    // enclosing the 100 circle around the place.
                    val radius_proximity = radius + distance
                    // new location -> new geofence
                    settingsClient.addFences(
                        FencingRequest.Builder().apply {
                            // Transition types 1 and 2 below are the codes ProximityReceiver
                            // accepts.
                            setInitialTrigger(1)
                            addFences(
                                listOf(
                                    Fence.Builder().setRequestId(place.id.toString())
                                        .setCircularRegion(place.latitude, place.longitude, radius)
                                        .setExpirationDuration(5 * 60 * 1000L)
                                        .setTransitionTypes(1)
                                        .build(),
                                    Fence.Builder().setRequestId("region")
                                        .setCircularRegion(
                                            currentLocation.latitude,
                                            currentLocation.longitude,
                                            radius_proximity
                                        )
                                        .setExpirationDuration(5 * 60 * 1000L)
                                        .setTransitionTypes(2)
                                        .build()
                                )
                            )
                        }.build(),
                        getProximityPendingIntent()
                    ).addFailureListener { logGeofenceError(it) }
                    scheduleExpiry()
                }
            }
        }
    }

    private val trackingPrefReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A new radius resets placeId so enterPlace rebuilds the fences for the same place.
            if (intent?.action == "pref_tracking_radius") {
                radius = readRadius(this@CompassService)
                placeId = 0
                enterPlace(currentPlace)
            }
        }
    }

    /**
     * Schedules the expiration alarm five minutes from now.
     */
    private fun scheduleExpiry() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 5 * 60 * 1000L,
            getExpirationPendingIntent()
        )
    }

    private fun startLocationUpdates() {
        locationClient
            .requestLocationUpdates(
                createLocationRequest(),
                locationCallback,
                Looper.getMainLooper()
            )
            .addCompletionListener { task -> handleAvailability(this, task) }
    }

    private fun unregisterReceivers() {
        proximityReceiver?.let {
            unregisterReceiver(it)
            proximityReceiver = null
        }
        expirationReceiver?.let {
            unregisterReceiver(it)
            expirationReceiver = null
        }
    }

    private fun registerReceivers() {
        proximityReceiver = ProximityReceiver().apply {
            registerReceiver(this, IntentFilter(PROXIMITY_ACTION))
        }
        expirationReceiver = ExpirationReceiver().apply {
            registerReceiver(this, IntentFilter(EXPIRATION_ACTION))
        }
    }

    private fun stopAll() {
        // Unregistering the receivers nulls them, which makes any later enterPlace call a no-op.
        LocalBroadcasts.getInstance(this).unregisterReceiver(trackingPrefReceiver)
        placeSubscription?.dispose()
        placeSubscription = null
        trackingSubscription?.dispose()
        trackingSubscription = null
        CompassApplication.trackingSubject.push(TrackingState.IDLE)
        locationClient.removeLocationUpdates(locationCallback)
        unregisterReceivers()
        cancelProximity()
    }

    private fun cancelExpiry() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(getExpirationPendingIntent())
    }

    private fun cancelProximity() {
        cancelExpiry()
        // Removal matches on an equivalent PendingIntent: same action, component and request code
        // as when the fences were added.
        settingsClient.removeFences(getProximityPendingIntent())
    }

    private fun buildTrackingNotification(): Notification {
        return NotificationSupport.Builder(this, "tracking")
            .setSmallIcon(R.drawable.notification)
            .setPriority(0)
            .setOngoing(true)
            .setColor(resources.getColor(R.color.primary))
            .setTicker(currentState.name)
            .setContentTitle(getString(R.string.tracking_notification_title))
            .setContentText(getString(R.string.tracking_notification_content, currentPlace.name))
            .setContentIntent(activityPendingIntent)
            .build()
    }

    private fun showTrackingNotification() {
        val notification = buildTrackingNotification()
        // Updates replace the foreground notification without alerting again.
        notification.flags = notification.flags or
                Notification.FLAG_ONLY_ALERT_ONCE or
                Notification.FLAG_FOREGROUND_SERVICE
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun buildPlaceNotification(): Notification {
        return NotificationSupport.Builder(this, "places")
            .setSmallIcon(R.drawable.notification)
            .setOngoing(false)
            .setContentTitle(currentState.name)
            .setContentText(getString(R.string.tracking_notification_place, currentPlace.name))
            .setContentIntent(activityPendingIntent)
            .setGroup("places")
            .build()
    }

    private val activityPendingIntent: PendingIntent
        get() = PendingIntent.getActivity(
            this,
            0,
            Intent(this, CompassActivity::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    private fun getExpirationPendingIntent(): PendingIntent {
        val intent = Intent(EXPIRATION_ACTION).apply {
            component = ComponentName(
                this@CompassService,
                ExpirationReceiver::class.java
            )
        }
        // FLAG_UPDATE_CURRENT keeps the same PendingIntent, so cancelExpiry matches the alarm that
        // was set.
        return PendingIntent.getBroadcast(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun getProximityPendingIntent(): PendingIntent {
        val intent = Intent(PROXIMITY_ACTION).apply {
            component = ComponentName(
                this@CompassService,
                ProximityReceiver::class.java
            )
        }
        return PendingIntent.getBroadcast(
            this, PROXIMITY_ID, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }
}
