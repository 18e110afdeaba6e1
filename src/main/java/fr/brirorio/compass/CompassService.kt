/*
 * Runs a foreground service that walks the user through the places of a list one at a time and
 * posts a notification as each is reached. onStartCommand picks a place from the intent extras or
 * from preferences, then wires itself to subjects shared through CompassApplication: fixes from
 * locationCallback go into locationSubject, and places pushed into placeSubject reach enterPlace.
 * enterPlace either reports proximity at once when within radius, or adds two geofences and a
 * five-minute alarm whose broadcasts return through ProximityReceiver and ExpirationReceiver.
 * Reaching the tracked place pushes the next one, closing the loop, and stopAll tears everything
 * down.
 */
package fr.brirorio.compass

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import app.elevation.PlaceDatabase
import app.logging.Logger
import app.tasks2.LocationSource

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import permission.LocationPermissions

/**
 * Driven only by start and stop intents from the companion helpers; its tracking state lives in
 * fields that the inner receivers read and reset.
 */
class CompassService : Service() {

    companion object {

        private const val NOTIFICATION_ID = 69
        private const val CLOSE_ACTION = "CompassService.STOP"
        /**
         * Request code of the proximity PendingIntent; adding and removing fences must build it
         * with this same value.
         */
        private const val PROXIMITY_ID = 210
        private val TAG = CompassService::class.java.simpleName
        /**
         * Actions are derived from the receiver class names, so each dynamically registered
         * receiver matches only its own broadcasts.
         */
        private val PROXIMITY_ACTION = ProximityReceiver::class.java.name + ".proximity"
        private val EXPIRATION_ACTION = ExpirationReceiver::class.java.name + ".expiration"

        /**
         * Only the first real fix after a start does work here: enterPlace skips while no real
         * location is available, so the place resolved in onStartCommand is entered now, and the
         * subscription then disposes itself so later fixes are ignored by this path.
         */
        private fun handleLocationUpdate(service: CompassService, location: Location) {
            if (LocationSource.isRealLocation(location)) {
                service.locationSubscription?.let {
                    service.enterPlace(service.currentPlace)
                    it.dispose()
                    service.locationSubscription = null
                }
            }
        }

        /**
         * Called when the update request completes. On success it seeds locationSubject with the
         * last known fix, so tracking can begin before the first callback; an unreal last fix or a
         * failed request stops tracking, while an unavailable location leaves things as they are.
         */
        private fun handleAvailability(
            service: CompassService,
            task: Task<*>
        ) {
            if (task.isSuccessful) {
                service.locationClient
                    .locationAvailability
                    .addOnSuccessListener { availability ->
                        if (availability.isLocationAvailable) {
                            service.locationClient
                                .lastLocation
                                .addOnSuccessListener { location ->
                                    if (LocationSource.isRealLocation(location)) {
                                        CompassApplication.locationSubject.onNext(location)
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
            // Fixes come every 5 s and only after moving at least 5 m; with a 60 s max wait,
            // batched fixes arrive at most a minute late.
            val intervalInMilliSeconds = 5000L
            return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setSmallestDisplacement(5F)
                .setInterval(intervalInMilliSeconds)
                .setFastestInterval(intervalInMilliSeconds)
                .setMaxWaitTime(60 * 1000L)
        }

        /**
         * Falls back to the resource default when the preference is unset and never goes below the
         * resource minimum; with a minimum of 50 and a stored 20, the result is 50F.
         */
        private fun readRadius(context: Context): Float {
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
            Logger.get().error("Failed to add Geofences", e)
        }

        /**
         * A null id is stored as a null extra, which getLongExtra in onStartCommand reads back as
         * -1.
         */
        fun startTracking(context: Context, list: Long?, place: Long?) {
            val intent = Intent(context, CompassService::class.java)
            intent.putExtra("list", list)
            intent.putExtra("place", place)
            context.startService(intent)
        }

        /**
         * stopService leads to onDestroy, which runs stopAll.
         */
        fun stopTracking(context: Context) {
            val intent = Intent(context, CompassService::class.java)
            intent.action = CLOSE_ACTION
            context.stopService(intent)
        }
    }

    /**
     * Published on serviceStateSubject: TRACKING once onStartCommand succeeds, IDLE from stopAll.
     */
    enum class State {
        IDLE, TRACKING
    }

    /**
     * Binding is not supported; clients only start and stop the service.
     */
    override fun onBind(intent: Intent?): IBinder? = throw RuntimeException()

    /** Client used to interact with Google APIs. */
    private lateinit var locationClient: FusedLocationProviderClient

    private lateinit var geofencingClient: GeofencingClient

    private lateinit var placeRepository: PlaceDatabase

    /**
     * List given at start, or -1 when only a place was given.
     */
    private var listId = 0L
    /**
     * Id of the place whose fences are registered. enterPlace acts only when the incoming id
     * differs, so every path that must re-register for the same place first resets this to 0.
     */
    private var placeId = 0L
    /**
     * Proximity radius in metres, used both for the place fence and the manual distance check.
     */
    private var radius = 0F

    /**
     * Receives the geofence transitions around the current place.
     */
    inner class ProximityReceiver : BroadcastReceiver() {

        /**
         * Only the first triggering fence is examined, and only enter or exit transitions count.
         * The fence named "region" is the exit circle; any other id is parsed as a place id.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val event = GeofencingEvent.fromIntent(intent)
            if (event != null) {
                if (event.hasError()) {
                    val errorMessage = GeofenceStatusCodes.getStatusCodeString(event.errorCode)
                    Log.e(TAG, errorMessage)
                    return
                }
                // Get the transition type.
                val geofenceTransition = event.geofenceTransition
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    val maybeGeoFences = event.triggeringGeofences
                    if (maybeGeoFences != null && maybeGeoFences.isNotEmpty()) {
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

        /**
         * Ignores ids other than placeId, so a late or repeated trigger for a place already passed
         * does nothing. The notification is tagged "proximity" with the place id, so each place
         * keeps its own notification.
         */
        fun onProximityReached(context: Context, entered: Long) {
            Logger.get().logEvent("place_reached", null)
            if (placeId == entered) {
                NotificationManagerCompat.from(context).notify(
                    "proximity",
                    entered.toInt(),
                    buildPlaceNotification()
                )
                // Pushing the next place reaches enterPlace through placeListener.
                advanceToNextPlace()
            }
        }
    }

    override fun onCreate() {
        // Both clients must exist before onStartCommand, stopAll or onDestroy touch them.
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        geofencingClient = LocationServices.getGeofencingClient(this)
    }

    override fun onDestroy() {
        stopAll()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Android 10 and later also require background location, since tracking continues with no
        // activity visible.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !LocationPermissions.hasBackgroundLocationPermission(this)) ||
            !LocationPermissions.hasLocationPermission(this)
        ) {
            // missing permissions, nothing to do...
            return Service.START_NOT_STICKY
        }

        var place: Long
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
        // Only both ids missing aborts; a list without a place starts from its first place.
        if (listId == -1L && place == -1L) {
            // no list nor place to start from
            // nothing to do
            return Service.START_NOT_STICKY
        }

        placeRepository = PlaceDatabase(this)
        // For example, place -1 and list 7 track the first place of list 7.
        val trackedPlaceId = if (place == -1L) {
            placeRepository.findFirstPlaceId(listId)
        } else {
            place
        }

        currentPlace = placeRepository.findPlace(trackedPlaceId)
        // emptyPlace is a sentinel compared by identity; any lookup miss returns it.
        if (currentPlace === PlaceDatabase.emptyPlace) {
            // invalid place
            return Service.START_NOT_STICKY
        }

        // Must precede the rest so the service is in the foreground before subscriptions start
        // work.
        startForeground(NOTIFICATION_ID, buildTrackingNotification())
        LocalBroadcastManager.getInstance(this).registerReceiver(trackingPrefReceiver, IntentFilter("pref_tracking_radius"))

        radius = readRadius(this)

        CompassApplication.serviceStateSubject.onNext(State.TRACKING)

        currentList = placeRepository.findList(currentPlace.listId)
        CompassApplication.placeSubject.onNext(currentPlace)

        // enterPlace does nothing while proximityReceiver is null, and receivers are registered
        // only below, so an emission during this subscribe cannot add fences yet.
        placeSubscription = CompassApplication.placeSubject.subscribe(placeListener)

        registerReceivers()
        // Subscribed before updates start so the first real fix reaches handleLocationUpdate.
        locationSubscription = CompassApplication.locationSubject.subscribe(locationListener)
        startLocationUpdates()

        Logger.get().logEvent("service_starting", null)

        return Service.START_STICKY // restart on crash
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        // Only a root intent carrying CLOSE_ACTION stops tracking; other task removals leave it
        // running.
        if (CLOSE_ACTION == rootIntent.action) {
            stopTracking()
        }
    }

    /**
     * Non-null only between registerReceivers and unregisterReceivers; enterPlace treats a null
     * proximityReceiver as not tracking.
     */
    private var proximityReceiver: ProximityReceiver? = null
    private var expirationReceiver: ExpirationReceiver? = null

    /**
     * Called when the expiration alarm fires.
     */
    inner class ExpirationReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // Fired by the alarm from scheduleExpiry, five minutes after fences were added,
            // matching their expiration duration: placeId is reset so enterPlace adds them again.
            placeId = 0
            enterPlace(currentPlace)
        }
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // Of a batch of fixes only the most recent is forwarded.
            val location = result.lastLocation
            location?.let {
                CompassApplication.locationSubject.onNext(it)
            }
        }
    }

    /**
     * Cleared by stopAll; locationSubscription is also disposed early by handleLocationUpdate
     * after the first real fix.
     */
    private var locationSubscription: Disposable? = null
    private var placeSubscription: Disposable? = null

    /**
     * Starts as the sentinel and is replaced only in onStartCommand and enterPlace.
     */
    private var currentPlace: PlaceDatabase.PlaceBean = PlaceDatabase.emptyPlace
    private var currentList: PlaceDatabase.ListBean = PlaceDatabase.emptyList

    private val locationListener: Consumer<Location> = Consumer { location ->
        handleLocationUpdate(this, location)
    }

    private val placeListener: Consumer<PlaceDatabase.PlaceBean> = Consumer { place ->
        enterPlace(place)
    }

    /**
     * Resetting placeId lets enterPlace accept whatever comes next; when findNextPlace yields
     * emptyPlace, enterPlace stops tracking.
     */
    private fun advanceToNextPlace() {
        placeId = 0
        CompassApplication.placeSubject.onNext(placeRepository.findNextPlace(currentPlace.id))
    }

    /**
     * Clears placeId and removes the ongoing notification along with every subscription, receiver
     * and fence.
     */
    private fun stopTracking() {
        placeId = 0
        stopAll()
        stopForeground(true)
    }

    private fun enterPlace(place: PlaceDatabase.PlaceBean) {
        val currentLocation = CompassApplication.locationSubject.value!!
        // Runs only for a new place, while receivers are registered, and when a real location is
        // known.
        if (placeId != place.id && proximityReceiver != null && LocationSource.isRealLocation(currentLocation)) {
            Logger.get().logEvent("tracking_place", null)
            // Old fences and the pending alarm go first, so a stale trigger cannot match the new
            // place.
            cancelProximity()
            if (place === PlaceDatabase.emptyPlace) {
                // no place to track
                stopTracking()
            } else {
                currentPlace = place
                placeId = place.id

                // Refreshes the ongoing notification, which names currentPlace.
                showTrackingNotification()

                val distance = place.toLocation().distanceTo(currentLocation)

                // With radius 100 and distance 60 the place counts as reached at once; with
                // distance 400 fences are added instead.
                if (distance < radius) {
                    // trigger proximity manually instead of waiting for the system notification
                    proximityReceiver?.onProximityReached(this, place.id)
                } else {
                    // With radius 100 and distance 400 the exit circle is 500 m around the current
                    // position, wide enough to include the place fence.
                    val exitRadius = radius + distance
                    // new location -> new geofence
                    geofencingClient.addGeofences(
                        GeofencingRequest.Builder().apply {
                            // The enter and exit transitions below are the ones ProximityReceiver
                            // accepts.
                            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                            addGeofences(
                                listOf(
                                    Geofence.Builder().setRequestId(place.id.toString())
                                        .setCircularRegion(place.latitude, place.longitude, radius)
                                        .setExpirationDuration(5 * 60 * 1000L)
                                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                                        .build(),
                                    Geofence.Builder().setRequestId("region")
                                        .setCircularRegion(
                                            currentLocation.latitude,
                                            currentLocation.longitude,
                                            exitRadius
                                        )
                                        .setExpirationDuration(5 * 60 * 1000L)
                                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                                        .build()
                                )
                            )
                        }.build(),
                        getProximityPendingIntent()
                    ).addOnFailureListener { logGeofenceError(it) }
                    // Scheduled whether or not addGeofences succeeds; the alarm re-runs enterPlace
                    // when the fences lapse.
                    scheduleExpiry()
                }
            }
        }
    }

    /**
     * A radius change re-reads the value and resets placeId so the current place gets fences at
     * the new size.
     */
    private val trackingPrefReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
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
        // RTC_WAKEUP fires even if the device sleeps; since the PendingIntent is always equal,
        // setting again replaces the previous alarm.
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 5 * 60 * 1000L,
            getExpirationPendingIntent()
        )
    }

    /**
     * Callbacks run on the main looper; completion of the request is handled by
     * handleAvailability.
     */
    private fun startLocationUpdates() {
        locationClient
            .requestLocationUpdates(
                createLocationRequest(),
                locationCallback,
                Looper.getMainLooper()
            )
            .addOnCompleteListener { task -> handleAvailability(this, task) }
    }

    /**
     * Each receiver is unregistered and nulled only once, so repeated calls do nothing.
     */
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

    /**
     * Inner receivers share this service's fields, so they must be created from this instance.
     */
    private fun registerReceivers() {
        // Geofence transitions are sent by Play services, the alarm by the system on our behalf.
        proximityReceiver = ProximityReceiver().apply {
            ContextCompat.registerReceiver(this@CompassService, this, IntentFilter(PROXIMITY_ACTION), ContextCompat.RECEIVER_EXPORTED)
        }
        expirationReceiver = ExpirationReceiver().apply {
            ContextCompat.registerReceiver(this@CompassService, this, IntentFilter(EXPIRATION_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * May run twice, from stopTracking and then onDestroy; the null checks keep the subscriptions
     * and receivers from being released again.
     */
    private fun stopAll() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trackingPrefReceiver)
        locationSubscription?.dispose()
        locationSubscription = null
        placeSubscription?.dispose()
        placeSubscription = null
        CompassApplication.serviceStateSubject.onNext(State.IDLE)
        locationClient.removeLocationUpdates(locationCallback)
        unregisterReceivers()
        cancelProximity()
    }

    private fun cancelExpiry() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(getExpirationPendingIntent())
    }

    private fun cancelProximity() {
        // The alarm is cancelled too, so an old expiry cannot re-enter a place after its fences
        // are removed.
        cancelExpiry()
        // Removal matches on an equivalent PendingIntent: same action, package and request code
        // as when the fences were added.
        geofencingClient.removeGeofences(getProximityPendingIntent())
    }

    /**
     * Text reads currentList and currentPlace, so it must be rebuilt after either changes.
     */
    private fun buildTrackingNotification(): Notification {
        return NotificationCompat.Builder(this, "tracking")
            .setSmallIcon(R.drawable.notification)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setColor(resources.getColor(R.color.primary))
            .setTicker(currentList.name)
            .setContentTitle(getString(R.string.tracking_notification_title))
            .setContentText(getString(R.string.tracking_notification_content, currentPlace.name))
            .setContentIntent(activityPendingIntent)
            .build()
    }

    /**
     * Posting under NOTIFICATION_ID replaces the foreground notification in place; ONLY_ALERT_ONCE
     * keeps updates silent.
     */
    private fun showTrackingNotification() {
        val notification = buildTrackingNotification()
        notification.flags = notification.flags or
                Notification.FLAG_ONLY_ALERT_ONCE or
                Notification.FLAG_FOREGROUND_SERVICE
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Each reached place is a separate, dismissible notification grouped under "places".
     */
    private fun buildPlaceNotification(): Notification {
        return NotificationCompat.Builder(this, "places")
            .setSmallIcon(R.drawable.notification)
            .setOngoing(false)
            .setContentTitle(currentList.name)
            .setContentText(getString(R.string.tracking_notification_place, currentPlace.name))
            .setContentIntent(activityPendingIntent)
            .setGroup("places")
            .build()
    }

    /**
     * Built anew on each read; both notifications open CompassActivity.
     */
    private val activityPendingIntent: PendingIntent
        get() = PendingIntent.getActivity(
            this,
            0,
            Intent(this, CompassActivity::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Request code 0 and the same action keep this intent equal between scheduleExpiry and
     * cancelExpiry.
     */
    private fun getExpirationPendingIntent(): PendingIntent {
        // The receivers are registered at run time only, so the intent names the package, not a
        // component.
        val intent = Intent(EXPIRATION_ACTION).setPackage(packageName)
        return PendingIntent.getBroadcast(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Mutable because Play services fills the geofencing event into the intent before sending it.
     */
    private fun getProximityPendingIntent(): PendingIntent {
        val intent = Intent(PROXIMITY_ACTION).setPackage(packageName)
        return PendingIntent.getBroadcast(
            this, PROXIMITY_ID, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }
}
