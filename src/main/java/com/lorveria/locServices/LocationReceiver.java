/*
 * Handles location broadcasts that carry a fused location result and passes the newest location on
 * to the proximity manager. onReceive exits early when the guard says to ignore the broadcast,
 * when no manager instance exists, when the intent has no result, or when the location fails the
 * guard's check. Otherwise it runs the delivery synchronously and turns any exception into a log
 * entry plus an error metadata report.
 */
package com.lorveria.locServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationResult;
import com.lorveria.ProximityManager;
import com.lorveria.helper.LogManager;
import com.lorveria.metadata.CmpMetadata;
import com.lorveria.metadata.MetadataSender;

public class LocationReceiver extends BroadcastReceiver {

    private static void notifyListener(LocationListener listener, Context context, Location location) {
        listener.onLocationReceived(context, location);
    }

    /**
     * Public entry point that hands a location straight to a listener, without the guard checks
     * and manager lookup that onReceive performs.
     */
    public static void deliverLocation(LocationListener listener, Context context, Location location) {
        notifyListener(listener, context, location);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationGuard.shouldIgnore(context)) {
            return;
        }
        ProximityManager pm = ProximityManager.getInstance(context);
        if (pm == null) {
            return;
        }

        if (LocationResult.hasResult(intent)) {
            LocationResult locationResult = LocationResult.extractResult(intent);
            if (locationResult == null) {
                return;
            }
            // Only the most recent location of a batched result is used; earlier entries in the
            // result are ignored.
            Location prevLocation = locationResult.getLastLocation();
            if (!LocationGuard.isAcceptable(context, prevLocation)) {
                return;
            }

            // Deliver the location to the manager on the current thread
            Runnable runnableInThread = new LocationDeliveryRunnable(pm, context, prevLocation);
            try {
                // run() is called directly rather than handed to another thread, so any exception
                // from delivery reaches the catch below and is reported.
                runnableInThread.run();
            } catch (Exception e) {
                String stackTraceString = Log.getStackTraceString(e);
                LogManager.error("Android GeoDataManager", "Error while processing location" + stackTraceString);

                // Report the processing error
                CmpMetadata metadata = new CmpMetadata("Android GeoDataManager", "Error while processing location", stackTraceString, null);
                MetadataSender apiManagerMetadata = new MetadataSender(context);
                apiManagerMetadata.sendMetadata(context, metadata);
            }
        }
    }
}
