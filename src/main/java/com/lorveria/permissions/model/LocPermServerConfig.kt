package com.lorveria.permissions.model

import android.content.Context

import androidx.annotation.Keep

import com.lorveria.helper.PreferenceStore

import org.json.JSONException
import org.json.JSONObject

/**
 * Permission-flow configuration.
 *
 * Holds the server-fetched location permission request parameters (ask_min_days /
 * retry_min_days / ask mode, etc.) and persists them to `SPTGpsServerConfig` in
 * [PreferenceStore].
 */
open class LocPermServerConfig {

    @Keep
    enum class ServerAskType {
        ALWAYS,
        WHEN_IN_USE_FIRST
    }

    /**
     * These defaults hold until a server value arrives: zero minimum days, five launches for
     * asking, retrying and promoting, and when-in-use-first mode.
     */
    var askMinDays: Int = 0
        private set
    var askMode: ServerAskType = ServerAskType.WHEN_IN_USE_FIRST
        private set
    var askMinLaunches: Int = 5
        private set
    var retryMinDays: Int = 0
        private set
    var retryMinLaunches: Int = 5
        private set
    var iosPromoteMinDays: Int = 0
        private set
    var iosPromoteMinLaunches: Int = 5
        private set
    var askIfNoConsent: Boolean = true
        private set
    /**
     * Set by loadFromJson even when the block is empty. The fresh default instance from loadConfig
     * starts with false.
     */
    var loaded: Boolean = false
        private set

    /**
     * Reads the server JSON response and applies each field on top of the current state.
     *
     * @param context caller context used to persist the new config to [PreferenceStore].
     * @param obj parsed `location_request` block from the server.
     */
    @Throws(JSONException::class)
    fun loadFromJson(context: Context, obj: JSONObject) {
        // The config is marked loaded before parsing. Only keys that are present overwrite a
        // field; absent keys keep the current value. A value getInt cannot read as a number throws
        // JSONException, leaving earlier fields changed in memory and nothing saved.
        loaded = true
        if (obj.has(KEY_ASK_MIN_DAYS)) askMinDays = obj.getInt(KEY_ASK_MIN_DAYS)
        if (obj.has(KEY_ASK_MIN_LAUNCH)) askMinLaunches = obj.getInt(KEY_ASK_MIN_LAUNCH)
        if (obj.has(KEY_RETRY_MIN_DAYS)) retryMinDays = obj.getInt(KEY_RETRY_MIN_DAYS)
        if (obj.has(KEY_RETRY_MIN_LAUNCH)) retryMinLaunches = obj.getInt(KEY_RETRY_MIN_LAUNCH)
        if (obj.has(KEY_IOS_PROMOTE_MIN_DAYS)) iosPromoteMinDays = obj.getInt(KEY_IOS_PROMOTE_MIN_DAYS)
        if (obj.has(KEY_IOS_ASK_MODE)) {
            askMode = mapAskMode(obj.getString(KEY_IOS_ASK_MODE))
        }
        if (obj.has(KEY_IOS_PROMOTE_MIN_LAUNCHES)) iosPromoteMinLaunches = obj.getInt(KEY_IOS_PROMOTE_MIN_LAUNCHES)
        // optBoolean falls back to true when the value is neither a boolean nor a "true"/"false"
        // string.
        if (obj.has(KEY_ASK_IF_NO_CONSENT)) askIfNoConsent = obj.optBoolean(KEY_ASK_IF_NO_CONSENT, true)
        saveConfig(context)
    }

    /**
     * Persists this config to [PreferenceStore] under [KEY_LOC_PERM_SERVER_CONFIG].
     *
     * @param context caller context used by [PreferenceStore.putObject].
     */
    open fun saveConfig(context: Context) {
        // Open, so a subclass can replace persistence. loadFromJson always ends by calling it.
        PreferenceStore.putObject(context, KEY_LOC_PERM_SERVER_CONFIG, this)
    }

    companion object {
        private const val KEY_LOC_PERM_SERVER_CONFIG = "SPTGpsServerConfig"
        private const val KEY_ASK_MIN_DAYS = "ask_min_days"
        private const val KEY_ASK_MIN_LAUNCH = "ask_min_launches"
        private const val KEY_RETRY_MIN_DAYS = "retry_min_days"
        private const val KEY_RETRY_MIN_LAUNCH = "retry_min_launches"
        private const val KEY_IOS_PROMOTE_MIN_DAYS = "ios_promote_min_days"
        private const val KEY_IOS_ASK_MODE = "ios_ask_mode"
        private const val KEY_IOS_PROMOTE_MIN_LAUNCHES = "ios_promote_min_launches"
        private const val KEY_ASK_IF_NO_CONSENT = "ask_if_no_consent"
        private const val VALUE_ASK_MODE_WHEN_IN_USE_FIRST_DEVICE_AFTER_IOS11 =
            "when_in_use_only_for_device_after_ios11"
        private const val VALUE_ASK_MODE_WHEN_IN_USE_FIRST = "when_in_use"

        /**
         * Loads the persisted config from [PreferenceStore], or a fresh default instance if none was stored.
         *
         * @param context caller context used by [PreferenceStore.getObject].
         */
        fun loadConfig(context: Context): LocPermServerConfig {
            // Without a stored copy, a default instance is returned with loaded false.
            return PreferenceStore.getObject(context, KEY_LOC_PERM_SERVER_CONFIG, LocPermServerConfig::class.java) ?: LocPermServerConfig()
        }

        /**
         * Both when-in-use strings map to WHEN_IN_USE_FIRST, and every other string maps to
         * ALWAYS. For example, "when_in_use" gives WHEN_IN_USE_FIRST and "always" gives ALWAYS.
         */
        private fun mapAskMode(string: String): ServerAskType = when (string) {
            VALUE_ASK_MODE_WHEN_IN_USE_FIRST_DEVICE_AFTER_IOS11 -> ServerAskType.WHEN_IN_USE_FIRST
            VALUE_ASK_MODE_WHEN_IN_USE_FIRST -> ServerAskType.WHEN_IN_USE_FIRST
            else -> ServerAskType.ALWAYS
        }
    }
}
