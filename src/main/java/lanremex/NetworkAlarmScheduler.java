/*
 * Schedules a repeating broadcast to HorizonBr through AlarmManager. createPendingIntent builds
 * the explicit broadcast, and scheduleRepeating registers it on the elapsed-realtime clock.
 */
package lanremex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.logging.Logger;

import fr.brirorio.altimeter.HorizonBr;


public final class NetworkAlarmScheduler {

    public final Context context;

    public NetworkAlarmScheduler(final Context appContext) {
        this.context = appContext;
    }

    public final PendingIntent createPendingIntent() {
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added
        // there. FLAG_CANCEL_CURRENT makes each call cancel the earlier intent with this request
        // code and action before creating a new one.
        final int alarmFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE
                : PendingIntent.FLAG_CANCEL_CURRENT;
        // The request code also serves as the intent action.
        final PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this.context, 218, new Intent(String.valueOf(218)).setComponent(new ComponentName(this.context.getApplicationContext(), HorizonBr.class)), alarmFlags);
        return alarmPendingIntent;
    }

    public final void scheduleRepeating(final long interval) {
        try {
            // If the service is missing or is not an AlarmManager, the method does nothing.
            final Object systemService = this.context.getApplicationContext().getSystemService("alarm");
            final AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
            if (alarmManager != null) {
                // ELAPSED_REALTIME does not wake the device. With an interval of 900000, the first
                // delivery is due about 15 minutes from now and then roughly every 15 minutes,
                // with inexact timing.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, createPendingIntent());
            }
        } catch (final Throwable th) {
            // Any failure is reported to the logger, never thrown to the caller.
            Logger.get().report(th);
        }
    }
}
