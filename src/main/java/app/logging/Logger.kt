package app.logging

import android.os.Bundle
import android.util.Log

/**
 * The app's one logger: debug lines, errors, crash-report keys, analytics events and user
 * properties all go to logcat under one tag (the app ships no remote log or analytics back end).
 * Callers reach it as `Logger.get()`.
 */
class Logger private constructor() {

    @JvmOverloads
    fun log(message: String, e: Throwable? = null) {
        Log.i(TAG, message, e)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmOverloads
    fun warn(message: String, e: Throwable? = null) {
        Log.w(TAG, message, e)
    }

    @JvmOverloads
    fun error(message: String, e: Throwable? = null) {
        Log.e(TAG, message, e)
    }

    /** An error with no message of its own. */
    fun report(e: Throwable) {
        Log.e(TAG, e.message ?: e.javaClass.name, e)
    }

    /** A key and value kept beside crash reports. */
    fun log(key: String, value: Any?) {
        Log.i(TAG, "$key = $value")
    }

    /** A setting or user property. */
    fun logProperty(key: String, value: Any?) {
        Log.i(TAG, "property $key = $value")
    }

    /** An analytics event. */
    @JvmOverloads
    fun logEvent(name: String, params: Bundle? = null) {
        Log.i(TAG, "event $name ${params ?: ""}")
    }

    companion object {
        private const val TAG = "Compass"
        private val instance = Logger()

        @JvmStatic
        fun get(): Logger = instance
    }
}
