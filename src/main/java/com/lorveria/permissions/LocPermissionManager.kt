/*
 * Drives the runtime location-permission prompt. requestLocPermission collects a status check, a
 * permission type and a timing and API-level gate, and requestGpsConsent then chooses which system
 * request to issue. Each issued request is written to the shared status store: the asked flags, a
 * reset launch count and the ask time. Later timing checks read that store and pick either the
 * first-ask or the retry rule from the server config. The config is filled from a server JSON
 * block, and the last observed LocationStatus is kept so callers can detect changes.
 */
package com.lorveria.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.annotation.Keep

import com.lorveria.LorveRia
import com.lorveria.helper.LogManager
import com.lorveria.helper.PreferenceStore
import com.lorveria.permissions.model.LocPermServerConfig
import com.lorveria.permissions.model.LocPermStatusStore

import org.json.JSONObject

/**
 * Facade for the permission flow. Delegates decisions to [PermissionChecker], persists through the stores.
 */
class LocPermissionManager(
    context: Context,
    private val permissionChecker: PermissionChecker = PermissionChecker(),
    private val serverConfig: LocPermServerConfig = LocPermServerConfig.loadConfig(context),
    private val statusStore: LocPermStatusStore = LocPermStatusStore.load(context),
    private val appContext: Context = context.applicationContext
) {
    /**
     * Passes only the context and a new checker, so the config and status store are loaded from
     * persisted state and appContext is the application context.
     */
    constructor(context: Context) : this(context, PermissionChecker())

    @Keep
    enum class LocationStatus {
        ALWAYS_DENIED,
        NOT_DETERMINED,
        DENIED,
        ALWAYS,
        WHEN_IN_USE
    }

    @Keep
    enum class LocPermType {
        FOREGROUND,
        BACKGROUND,
        NONE,
        BOTH;

        /**
         * BOTH counts as background and foreground, and NONE counts as neither, so callers that
         * branch on these helpers skip NONE entirely.
         */
        fun isBackground(): Boolean = this == BACKGROUND || this == BOTH
        fun isForeground(): Boolean = this == FOREGROUND || this == BOTH
    }

    /**
     * Marks the asked flag for each kind in the type, resets the launch counter, stamps the ask
     * time, then saves. For example, BOTH sets both flags in one save. NONE returns before
     * anything is changed or saved.
     */
    private fun updateLocPermStatus(context: Context, type: LocPermType) {
        LogManager.log(LOG_TAG, "update LocPermStatus")
        when (type) {
            LocPermType.FOREGROUND -> statusStore.foregroundAsked = true
            LocPermType.BACKGROUND -> statusStore.backgroundAsked = true
            LocPermType.BOTH -> {
                statusStore.foregroundAsked = true
                statusStore.backgroundAsked = true
            }
            LocPermType.NONE -> return
        }
        // After this the stored counter and time describe launches and time since this request,
        // and timingMatches passes the store to the checker's timing rules.
        statusStore.launchCount = 0
        statusStore.lastAskTime = System.currentTimeMillis()
        statusStore.save(context)
    }

    private fun saveServerBgFlag(context: Context, on: Boolean) {
        // Uses the same key that isServerBasedBgEnabled reads in the companion object.
        PreferenceStore.putBoolean(context, "onDemandServerBasedBg", on)
    }

    /**
     * Timing must match first. On API 29 and above, background types are allowed only while the
     * checker reports while-in-use access. Foreground types, and any type below API 29, pass once
     * timing matches. For example, BACKGROUND on API 30 without while-in-use access returns false.
     */
    private fun isAllowedToAsk(
        context: Context,
        type: LocPermType,
        checker: PermissionChecker = permissionChecker
    ): Boolean {
        val isBackground = type.isBackground()
        if (!timingMatches(isBackground)) {
            LogManager.log(LOG_TAG, "Couldn't ask for loc permission, timing not matching")
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogManager.log(LOG_TAG, "Server Ask Type: ${serverConfig.askMode}")
            val isWhileInUseOrOne = checker.isWhileInUse(context)
            LogManager.log(LOG_TAG, "While in Use: $isWhileInUseOrOne")
            if (type.isBackground()) {
                return checker.isWhileInUse(context)
            }
        }
        return true
    }

    private fun timingMatches(isBg: Boolean): Boolean {
        // Once a kind has been asked, the retry rule applies instead of the first-ask rule, and
        // both rules receive the store and the server config.
        val wasAsked = if (isBg) statusStore.backgroundAsked else statusStore.foregroundAsked
        return if (wasAsked) {
            permissionChecker.checkRetryTiming(isBg, statusStore, serverConfig)
        } else {
            permissionChecker.checkAskTiming(isBg, statusStore, serverConfig)
        }
    }

    /**
     * For example, FOREGROUND gives fine only on API 30 and fine plus coarse on API 31. BACKGROUND
     * on API 29 gives coarse plus background, and BOTH on API 29 gives fine plus background. NONE
     * gives coarse only.
     */
    private fun permissionsFor(type: LocPermType): Array<String> {
        val perms = mutableListOf<String>()
        if (type.isForeground()) {
            perms.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                perms.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        } else {
            perms.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (type.isBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            perms.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return perms.toTypedArray()
    }

    fun clearStatus(context: Context) {
        statusStore.clear(context)
    }

    /**
     * Persists the latest observed [status] via [LocPermStatusStore].
     */
    fun setLocationStatus(context: Context, status: LocationStatus) {
        statusStore.saveLocationStatus(context, status)
    }

    /**
     * Parses the server JSON response and applies the config to [LocPermServerConfig].
     */
    fun applyServerConfig(context: Context, data: JSONObject) {
        // A response without the block yields an empty object, so loadFromJson still marks the
        // config loaded and re-saves its current values.
        val grantPerm = if (data.has("location_request")) {
            data.getJSONObject("location_request") ?: return
        } else {
            JSONObject()
        }
        serverConfig.loadFromJson(context, grantPerm)
    }

    /**
     * @return `true` when the remote config has already been applied at least once.
     */
    fun isServerConfigLoaded(): Boolean = serverConfig.loaded

    /**
     * Returns true once the request is handed to the checker. On API 29, fine location is
     * requested together with background in the same call.
     */
    fun requestBackgroundPermission(activity: Activity): Boolean {
        val perms = mutableListOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            perms.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        permissionChecker.requestPermissions(activity, perms.toTypedArray())
        return true
    }

    /**
     * All checks use appContext, and the activity is needed only for the request itself. With a
     * null activity the checks still run, but requestGpsConsent returns false.
     */
    fun requestLocPermission(activity: Activity?, askOnce: Boolean): Boolean {
        val wrongStatus = permissionChecker.isWrongStatus(appContext, askOnce, serverConfig)
        val perm = permissionChecker.permTypeFor(appContext, serverConfig.askMode)
        val allowedAsk = isAllowedToAsk(appContext, perm)
        return requestGpsConsent(activity, askOnce, wrongStatus, perm, allowedAsk)
    }

    fun requestGpsConsent(
        activity: Activity?,
        askOnce: Boolean,
        wrongS: Boolean,
        perm: LocPermType,
        shouldRGPS: Boolean
    ): Boolean {
        if (activity == null) return false

        var didRGPS = false
        LogManager.log(LOG_TAG, " *************** Request Gps Consent ***************")
        LogManager.log(LOG_TAG, "WrongS: $wrongS, perm: $perm, shouldRGPS: $shouldRGPS")

        // Requests only when the status is not wrong and asking is allowed. FOREGROUND below API
        // 30 uses permissionsFor, and on API 29 it also sets the background flag. BACKGROUND is
        // handled only on API 29. FOREGROUND on API 30 and above goes through
        // requestForegroundPermission. Any other combination, such as BOTH, NONE or BACKGROUND on
        // API 31, issues nothing, writes nothing and returns false.
        if (!wrongS && shouldRGPS) {
            if (LocPermType.FOREGROUND == perm && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                permissionChecker.requestPermissions(activity, permissionsFor(perm))
                didRGPS = true
                updateLocPermStatus(appContext, perm)
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    saveServerBgFlag(appContext, true)
                }
            } else if (LocPermType.BACKGROUND == perm && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                didRGPS = requestBackgroundPermission(activity)
                updateLocPermStatus(appContext, perm)
            } else if (LocPermType.FOREGROUND == perm && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestForegroundPermission(activity)
                didRGPS = true
                updateLocPermStatus(appContext, perm)
            }
        }
        return didRGPS
    }

    /**
     * @return `true` when [newly] differs from [oldStatus].
     */
    fun hasStatusChanged(
        context: Context,
        newly: LocationStatus,
        oldStatus: LocationStatus
    ): Boolean = newly != oldStatus

    /**
     * Passes true, so on levels other than API 29 this shows the dialog.
     */
    fun requestLocPermissionQuietly(activity: Activity): Boolean = requestLocPermissionOrDialog(activity, true)

    /**
     * On API 29 the background request is issued whatever showDialog is. Elsewhere, true shows the
     * dialog and returns true without a system request, and false requests background directly.
     */
    fun requestLocPermissionOrDialog(activity: Activity, showDialog: Boolean): Boolean {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return requestBackgroundPermission(activity)
        }
        return if (showDialog) {
            LorveRia.locDialog.displayLocDialog(activity)
            true
        } else {
            requestBackgroundPermission(activity)
        }
    }

    /**
     * @return `true` if the current permission state differs from what was last persisted.
     */
    fun hasLocationStatusChanged(context: Context): Boolean {
        // Only compares the live status with the stored one and leaves storage unchanged, so
        // repeated calls keep reporting a change until refreshLocationStatus stores the new value.
        val newly = permissionChecker.currentLocationStatus(context)
        val oldStatus = statusStore.lastLocationStatus()
        return hasStatusChanged(context, newly, oldStatus)
    }

    /**
     * Snapshots the live permission state and persists it as the new "last known" value.
     */
    fun refreshLocationStatus(context: Context) {
        val latest = permissionChecker.currentLocationStatus(context)
        setLocationStatus(context, latest)
    }

    /**
     * Issues a foreground location request and records it on API levels below 29.
     *
     * @return `true` when a request was issued, `false` on Android Q and later.
     */
    fun requestForegroundIfLegacy(activity: Activity): Boolean {
        // Records the foreground ask only when a request is actually issued, so on API 29 and
        // above the store is untouched.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionChecker.requestPermissions(activity, permissionsFor(LocPermType.FOREGROUND))
            updateLocPermStatus(appContext, LocPermType.FOREGROUND)
            true
        } else {
            false
        }
    }

    /**
     * Issues a foreground-only location request against the system.
     */
    fun requestForegroundPermission(activity: Activity): Boolean {
        permissionChecker.requestPermissions(activity, permissionsFor(LocPermType.FOREGROUND))
        return true
    }

    /**
     * Requests foreground location unless it is already granted while in use, then sets the
     * server-based background flag and records the request via [updateLocPermStatus].
     */
    fun ensureLocPermission(activity: Activity?) {
        // The activity also serves as the context for the flag and the status save. A
        // NullPointerException is printed and not rethrown, so callers see a normal return.
        try {
            if (activity == null) return
            // With while-in-use access already granted, nothing is requested or recorded.
            if (permissionChecker.isWhileInUse(activity)) return

            val perm = LocPermType.FOREGROUND
            permissionChecker.requestPermissions(activity, permissionsFor(perm))
            saveServerBgFlag(activity, true)
            updateLocPermStatus(activity, perm)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val LOG_TAG = "LocPermissionManager"

        /**
         * @return the stored on-demand server-based background flag.
         */
        fun isServerBasedBgEnabled(context: Context): Boolean =
            PreferenceStore.getBoolean(context, "onDemandServerBasedBg")
    }
}
