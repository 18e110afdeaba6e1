/*
 * Logs every preference value at app start and again whenever a preference changes, along with the
 * system locale. create builds a change listener, logs the locale and the current entries,
 * registers the listener on the default preferences and returns it.
 */
package fr.brirorio.compass.init

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.preference.PreferenceManager
import androidx.core.os.ConfigurationCompat
import androidx.startup.Initializer
import app.logging.Logger

class CompassSettingsInitializer : Initializer<SharedPreferences.OnSharedPreferenceChangeListener> {

    override fun create(context: Context): SharedPreferences.OnSharedPreferenceChangeListener {
        // The listener reads the new value back from the preferences, because the callback
        // supplies only the key.
        val settingsChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            // log changed preference value
            if (key != null) {
                val value = sharedPreferences.all[key]
                if (value != null) {
                    Logger.get().logProperty(key, value)
                }
            }
        }
        // log computed settings
        Logger.get().logProperty(
                "locale", ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        )
        // register preference change listener
        PreferenceManager.getDefaultSharedPreferences(context).also {
            // SharedPreferences holds listeners weakly, so the listener is also returned below to
            // keep a strong reference through androidx.startup.
            it.registerOnSharedPreferenceChangeListener(settingsChangeListener)
            // log current preferences values
            val logger = Logger.get()
            // Null values are skipped, because logProperty is only ever given non-null values
            // here.
            it.all.forEach { entry ->
                logger.logProperty(entry.key, entry.value ?: return@forEach)
            }
        }
        return settingsChangeListener
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

}
