/*
 * Reports whether the current process is the main one, meaning its process name equals the package
 * name.
 */
package app.core2

import android.content.Context
import android.os.Build

internal object ProcessUtil {

    fun isMainProcess(context: Context): Boolean {
        val packageName = context.applicationInfo.packageName
        val processName = if (Build.VERSION.SDK_INT >= 28) {
            android.app.Application.getProcessName()
        } else {
            // Below API 28 this looks up the current pid among the running processes; an exception
            // or no match yields null, which makes the result false.
            runCatching {
                val pid = android.os.Process.myPid()
                val am =
                    context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
                am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
            }.getOrNull()
        }

        return packageName == processName
    }
}
