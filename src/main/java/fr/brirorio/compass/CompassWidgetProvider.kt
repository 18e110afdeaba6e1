/*
 * Runs a home-screen widget that shows today's sun and moon rise and set times for the device's
 * current location. onUpdate reschedules a daily broadcast alarm and then either paints a
 * permission message on each widget or enqueues one UpdateService job per widget. Each job checks
 * the location settings, asks for a single high-accuracy fix, and on success computes the day's
 * events and pushes rendered sun and moon bitmaps; on failure it pushes an error message instead.
 * A latch shared by the job thread and the location callback keeps the job alive until the widget
 * is updated or a minute passes. Tapping the widget in any state opens CompassActivity.
 */
package fr.brirorio.compass

import ah.EventTime
import ah.SunMoonCalculatorBuilder
import ah.SunTimes
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import app.logging.Logger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import compass.CompassDialDrawable
import compass.SunDrawable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import permission.LocationPermissions

class CompassWidgetProvider : AppWidgetProvider() {

    companion object {

        /**
         * The fixed 24-hour pattern ignores the locale, so 6:05 pm always shows as 18:05 in the
         * default time zone; one instance serves every UpdateService job.
         */
        @SuppressLint("SimpleDateFormat")
        private val timeFormat: DateFormat = SimpleDateFormat("HH:mm")

        /**
         * Makes the whole widget root clickable and puts both boolean extras on the launch intent.
         * Every widget uses request code 0, and FLAG_CANCEL_CURRENT replaces any earlier
         * PendingIntent with that code, so the newest extras apply to all of them.
         */
        private fun setLaunchClick(context: Context, views: RemoteViews) {
            // Create an intent to launch CompassActivity
            val intent = Intent(context, CompassActivity::class.java)
            intent.putExtra("fr.brirorio.compass.ASK_PERMISSION", true)
            intent.putExtra("fr.brirorio.compass.UPDATE_WIDGET", true)

            // Create a PendingIntent to be launched when the user clicks the widget.
            val pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)

            // Attach an on-click listener to the content
            views.setOnClickPendingIntent(android.R.id.content, pendingIntent)
        }

        /**
         * Builds an explicit broadcast addressed only to this provider, carrying every widget id
         * placed at build time, so onUpdate receives all instances together.
         */
        fun buildUpdateIntent(context: Context): Intent =
            Intent().apply {
                val widgetManager = AppWidgetManager.getInstance(context)
                val widgetIds = widgetManager.getAppWidgetIds(ComponentName(context, CompassWidgetProvider::class.java))
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
                component = ComponentName(context, CompassWidgetProvider::class.java)
            }

        /**
         * Lets other code force an immediate refresh of every placed widget.
         */
        fun sendUpdateBroadcast(context: Context) {
            context.sendBroadcast(buildUpdateIntent(context))
        }
    }

    /**
     * JobIntentService runs onHandleWork on a background thread for one queued intent at a time,
     * so widget updates are processed one after another.
     */
    class UpdateService : JobIntentService() {

        companion object {
            /**
             * All work shares job id 1; each widget id travels in its own intent, so several
             * requests queue up rather than replace each other.
             */
            fun startUpdate(context: Context, widgetId: Int) {
                val intent = Intent(context, UpdateService::class.java)
                val bundle = Bundle()
                bundle.putInt("widgetId", widgetId)
                intent.putExtras(bundle)
                JobIntentService.enqueueWork(context, UpdateService::class.java, 1, intent)
            }
        }

        // Released when the current job has pushed its result to the widget.
        @Volatile
        private var workLatch = CountDownLatch(0)

        /**
         * Receives the single fix requested by onHandleWork and renders with the newest location
         * in the result; an empty result shows the no-location message instead.
         */
        private class LocationResultCallback(
            private val service: UpdateService,
            private val widgetId: Int,
        ) : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)
                result.locations.lastOrNull()
                    ?.apply {
                        service.updateWidget(this, widgetId)
                    }
                    ?: run {
                        service.showNoLocation(widgetId)
                    }
                // Releases the latch stored by the running job so that onHandleWork can return.
                service.workLatch.countDown()
            }
        }

        @SuppressLint("MissingPermission")
        override fun onHandleWork(intent: Intent) {
            // A missing extra falls back to widget id 0.
            val widgetId = intent.getIntExtra("widgetId", 0)
            val latch = CountDownLatch(1)
            // Each job gets a fresh latch, published through the volatile field so the callback
            // thread sees it.
            workLatch = latch
            Logger.get().debug(String.format(Locale.US, "handling widget update for widget : %d", widgetId))
            val client = LocationServices.getFusedLocationProviderClient(this)
            // One update with a zero interval asks for a single immediate fix rather than a
            // continuing stream.
            val locationRequest = LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setInterval(0)
                setNumUpdates(1)
            }
            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()

            // The settings check runs first. Its completion listener runs on the main thread, so
            // Looper.myLooper() there delivers the location callback on the main looper.
            LocationServices.getSettingsClient(this)
                .checkLocationSettings(locationSettingsRequest).addOnCompleteListener { task ->
                    try {
                        // Throws ApiException when the settings check failed, which skips the
                        // location request.
                        task.getResult(ApiException::class.java)
                        client.requestLocationUpdates(
                            locationRequest,
                            LocationResultCallback(this, widgetId),
                            Looper.myLooper()
                        )
                    } catch (e: ApiException) {
                        Logger.get().error("Unable to recover location settings", e)
                        showPermissionError(widgetId)
                        // No location callback will arrive on these paths, so the latch is
                        // released here to avoid waiting the full minute.
                        latch.countDown()
                    } catch (e: SecurityException) {
                        Logger.get().error("Location permission missing", e)
                        showPermissionError(widgetId)
                        latch.countDown()
                    }
                }
            // Keep the job running until the widget has been updated, or a minute has passed
            // without a fix.
            latch.await(1, TimeUnit.MINUTES)
        }

        /**
         * Builds a complete new layout for the widget. If any step throws, the error is logged and
         * the partly filled layout is still pushed, showing whatever was set before the failure.
         */
        @SuppressLint("SetTextI18n")
        private fun updateWidget(location: Location, widgetId: Int) {
            val widgetLayout = RemoteViews(packageName, R.layout.widget_rise_set)
            try {
                // Pins the calculation to 12:00:00.000 of the current local day, so the times
                // belong to today whatever the time of the update.
                val calendar = Calendar.getInstance(Locale.getDefault()).apply {
                    set(Calendar.HOUR_OF_DAY, 12)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val builder = SunMoonCalculatorBuilder()
                val sunMoonCalculator = builder.calculate(calendar, location.latitude, location.longitude)
                // One pixel size is used for both square bitmaps.
                val dimension = applicationContext.resources.getDimensionPixelSize(R.dimen.widget_110_180_image)

                setLaunchClick(applicationContext, widgetLayout)

                // clear permission error
                widgetLayout.setViewVisibility(android.R.id.text1, View.GONE)

                // Sun
                val sunTimes: SunTimes = sunMoonCalculator.sun()
                setTimeText(widgetLayout, R.id.sunrise, sunTimes.timeOf(SunTimes.Event.sunrise))
                setTimeText(widgetLayout, R.id.sunset, sunTimes.timeOf(SunTimes.Event.sunset))
                // A drawable paints only inside its bounds, so setBounds must cover the bitmap
                // before draw.
                SunDrawable(applicationContext).also { drawable ->
                    val bmp = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    drawable.setBounds(
                        0,
                        0,
                        dimension,
                        dimension
                    )
                    drawable.draw(canvas)
                    widgetLayout.setImageViewBitmap(R.id.sun, bmp)
                }

                // Moon
                val moon = sunMoonCalculator.moon()
                setTimeText(widgetLayout, R.id.moonrise, moon.rise)
                setTimeText(widgetLayout, R.id.moonset, moon.set)
                CompassDialDrawable(applicationContext).also { drawable ->
                    val bmp = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888)
                    // A fraction below 0.5 gives an angle of -90, otherwise +90. For example, 0.25
                    // yields setAngleAndProgress(-90.0, 0.25), and 0.75 yields (90.0, 0.75).
                    val fraction = moon.phase().fraction().toDouble()
                    drawable.setAngleAndProgress((if (fraction < .5) -1 else 1) * 90.0, fraction)
                    val canvas = Canvas(bmp)
                    drawable.setBounds(
                        0,
                        0,
                        dimension,
                        dimension
                    )
                    drawable.draw(canvas)
                    widgetLayout.setImageViewBitmap(R.id.moon, bmp)
                }
            } catch (e: Exception) {
                // Logging only; execution continues so the widget still receives the layout.
                Logger.get().error("Unable to update widget", e)
            }

            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(this).updateAppWidget(widgetId, widgetLayout)
        }

        /**
         * Used for both a failed settings check and a SecurityException. It replaces the whole
         * layout with the same visible message and keeps the launch click.
         */
        private fun showPermissionError(widgetId : Int) {
            // Get the layout for the App Widget and attach an on-click listener
            val widgetLayout = RemoteViews(packageName, R.layout.widget_rise_set)
            // set error
            widgetLayout.setViewVisibility(android.R.id.text1, View.VISIBLE)
            widgetLayout.setTextViewText(android.R.id.text1, getString(R.string.widget_permission_error))
            setLaunchClick(applicationContext, widgetLayout)
            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(this).updateAppWidget(widgetId, widgetLayout)
        }

        /**
         * Shown when the location result holds no locations; tapping the widget still opens the
         * activity.
         */
        private fun showNoLocation(widgetId : Int) {
            // Get the layout for the App Widget and attach an on-click listener
            val widgetLayout = RemoteViews(packageName, R.layout.widget_rise_set)
            // set error
            widgetLayout.setViewVisibility(android.R.id.text1, View.VISIBLE)
            widgetLayout.setTextViewText(android.R.id.text1, getString(R.string.widget_permission_no_location))
            setLaunchClick(applicationContext, widgetLayout)
            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(this).updateAppWidget(widgetId, widgetLayout)
        }

        /**
         * An event equal by reference to EventTime.absent() is shown as "--:--"; any other event
         * is formatted from its millis with timeFormat.
         */
        private fun setTimeText(views: RemoteViews, id: Int, position: EventTime) {
            views.setTextViewText(
                id,
                if (position === EventTime.absent()) {
                    "--:--"
                } else {
                    timeFormat.format(position.millis())
                }
            )
        }
    }

    /**
     * Arms a repeating broadcast, starting at the next day's first minute, that sends
     * buildUpdateIntent back to this provider.
     */
    fun scheduleDailyAlarm(context: Context) {
        // Only the hour and minute are reset, so seconds and milliseconds carry over. A call at
        // 15:42:30 first fires at 00:01:30 the next day.
        val midnight = Calendar.getInstance(TimeZone.getDefault()).apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 1)
        }
        // reschedule daily update
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            buildUpdateIntent(context),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // update daily, one minute after midnight
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).apply {
            // Cancelling first removes any alarm already registered for a matching intent before
            // the new schedule is set. With RTC the alarm does not wake the device; it is
            // delivered once the device is awake.
            cancel(pendingIntent)
            setRepeating(
                AlarmManager.RTC,
                midnight.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
        }
    }

    /**
     * A resize or other option change refreshes only that one widget. context!! throws if the
     * framework passes null.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        UpdateService.startUpdate(context!!, appWidgetId)
    }

    /**
     * Called when the last instance is removed.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Logger.get().logEvent("widget_disabled", null)
    }

    /**
     * Called when the first instance is placed.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Logger.get().logEvent("widget_enabled", null)
    }

    /**
     * Called both by the framework and by the daily alarm with the ids of the widgets to refresh.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Logger.get().logEvent("widget_update", null)
        // Rescheduling on every update, including updates triggered by the alarm itself, refreshes
        // the widget ids carried by the alarm's intent.
        scheduleDailyAlarm(context)
        // check for permission
        if (!LocationPermissions.hasLocationPermission(context)) {
            // error
            for (widgetId in appWidgetIds) {
                // Get the layout for the App Widget and attach an on-click listener
                val widgetLayout = RemoteViews(context.packageName, R.layout.widget_rise_set)
                // set error
                widgetLayout.setViewVisibility(android.R.id.text1, View.VISIBLE)
                // Without location permission no job is queued; the message and launch click let
                // the user grant it from the activity.
                widgetLayout.setTextViewText(android.R.id.text1, context.getString(R.string.widget_permission_required))
                setLaunchClick(context, widgetLayout)
                // Instruct the widget manager to update the widget
                AppWidgetManager.getInstance(context).updateAppWidget(widgetId, widgetLayout)
            }
        } else {
            // call update service for each widget
            for (widgetId in appWidgetIds) {
                // Each widget gets its own job, so every widget requests its own location fix.
                UpdateService.startUpdate(context, widgetId)
            }
        }
    }
}
