package fr.brirorio.compass

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager

import app.compass.callbacks.MapInsetsListener
import app.compass.callbacks.MapPreferenceChangeListener
import app.compass.callbacks.MapSettingsSupplier
import com.google.android.gms.maps.GoogleMap

/**
 * Map settings screen: the layer and the overlays that the map tab reads from the pref_map_* keys.
 */
class CompassMapSettings : CompassApplication.BaseCompassActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                android.R.id.content,
                MapSettingsSupplier().invoke() as Fragment,
                MAP_SETTINGS_FRAGMENT_TAG
            ).commit()
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), MapInsetsListener())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    class MapPreferenceHandler : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.map_settings)
            // The map reads the layer as an int GoogleMap constant, so the list keeps no string of
            // its own (persistent="false") and its change listener stores the int.
            findPreference<ListPreference>(PREF_MAP_LAYER)?.let {
                it.value = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getInt(PREF_MAP_LAYER, GoogleMap.MAP_TYPE_NORMAL).toString()
                it.onPreferenceChangeListener = MapPreferenceChangeListener(this)
            }
        }

        companion object {
            @JvmStatic
            fun newInstance(): MapPreferenceHandler = MapPreferenceHandler()

            /**
             * Stores the chosen layer under its key as the GoogleMap map type. Returning true lets
             * the list show the new choice.
             */
            @JvmStatic
            fun handlePreferenceChange(handler: MapPreferenceHandler, preference: Preference, value: Any): Boolean {
                PreferenceManager.getDefaultSharedPreferences(handler.requireContext()).edit()
                    .putInt(preference.key, (value as String).toInt())
                    .apply()
                return true
            }
        }
    }

    companion object {
        private const val MAP_SETTINGS_FRAGMENT_TAG = "CompassMapSettings.MapPreferenceHandler"
        private const val PREF_MAP_LAYER = "pref_map_layer"

        @JvmStatic
        fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat =
            CompassSettings.applyInsetsPadding(view, windowInsets)
    }
}
