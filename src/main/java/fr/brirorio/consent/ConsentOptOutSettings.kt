/*
 * Settings screen for a consent opt-out switch and a device identifier entry, backed by the
 * "fr.brirorio.consent" preferences file. The activity hosts SettingsFragment in its content area,
 * and the fragment inflates the XML preferences. Turning the opt-out on goes through a dialog that
 * requires a revocation reason, which is stored under "revoked". A change listener, registered
 * only between onStart and onStop, removes that reason whenever the opt-out becomes unchecked.
 */
package fr.brirorio.consent

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import fr.brirorio.compass.R
import launcher.SettingsLauncher

class ConsentOptOutSettings : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Opened in onAttach, before onStart registers the listener on it.
         */
        private lateinit var prefs: SharedPreferences

        /**
         * Works like the library adapter, except that summaries are never cut off.
         */
        class PreferenceScreenAdapter(private val screen: PreferenceScreen) : PreferenceGroupAdapter(screen) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
                return super.onCreateViewHolder(parent, viewType).apply {
                    (this.itemView.findViewById<View>(android.R.id.summary) as TextView?)?.run {
                        // let the summary use as many lines as needed
                        maxLines = Integer.MAX_VALUE
                        ellipsize = null
                    }
                }
            }
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            prefs = context.getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)
        }

        override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
            // putString with null removes the key, so unchecking the opt-out, including the reset
            // done in onOptOutPreferenceClick, clears any stored reason.
            if (key == PREFERENCE_NAME && !prefs.getBoolean(key, false)) {
                // opt-out unchecked : forget the revocation reason
                prefs.edit()
                        .putString("revoked", null)
                        .apply()
            }
        }

        override fun onStart() {
            super.onStart()
            prefs.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onStop() {
            super.onStop()
            prefs.unregisterOnSharedPreferenceChangeListener(this)
        }

        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return PreferenceScreenAdapter(preferenceScreen)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Must match the file opened in onAttach, so the preference widgets and the listener
            // read and write the same values.
            preferenceManager.sharedPreferencesName = "fr.brirorio.consent"
            addPreferencesFromResource(R.xml.consent_optout)
            // findPreference returns null, and no click listener is set, unless the XML uses these
            // keys.
            findPreference<Preference>(PREFERENCE_NAME)?.setOnPreferenceClickListener {
                return@setOnPreferenceClickListener onOptOutPreferenceClick(it)
            }
            findPreference<Preference>(DEVICE_ID_PREFERENCE_NAME)?.setOnPreferenceClickListener {
                onDeviceIdPreferenceClick(it)
            }
        }

        private fun onDeviceIdPreferenceClick(preference: Preference): Boolean {
            // The string is passed unchanged to SettingsLauncher.open, and the click is reported
            // as handled.
            SettingsLauncher.open(requireContext(), "advertising.id.ccpa.gdpr")
            return true
        }

        private fun onOptOutPreferenceClick(preference: Preference): Boolean {
            // The click listener runs after the switch has toggled, so isChecked holds the new
            // value; a click that unchecks it needs nothing here, because the change listener
            // drops the reason.
            val optOut = preference as TwoStatePreference
            if (optOut.isChecked) {
                // keep unchecked until a revocation reason is given
                optOut.isChecked = false
                showRevokeReasonDialog()
            }
            return true
        }

        private fun showRevokeReasonDialog() {
            AlertDialog.Builder(requireContext()).run {
                val view = LayoutInflater.from(this.context).inflate(R.layout.revoke_reason, null)
                val text = view.findViewById<EditText>(android.R.id.input)!!
                view.findViewById<TextView>(android.R.id.text1)!!.setText(R.string.consent_revoke_message)
                setTitle(R.string.consent_revoke_title)
                setView(view)
                setPositiveButton(R.string.consent_revoke_positive) { _, _ ->
                    val reason = text.text.toString()
                    // Characters at or below space are trimmed, so a reason such as "  moved  " is
                    // stored as "moved"; an empty or blank reason saves nothing and leaves the
                    // opt-out unchecked.
                    if (reason.trim { it <= ' ' }.isNotEmpty()) {
                        prefs.edit().putString("revoked", reason.trim { it <= ' ' }).apply()
                        // The box is checked only after the reason is written, so the reason is
                        // saved before the switch turns on.
                        findPreference<TwoStatePreference>(PREFERENCE_NAME)?.isChecked = true
                    }
                }
                // Cancelling, like a blank reason, leaves the switch unchecked.
                setNegativeButton(R.string.consent_revoke_negative) { di, _ ->
                    di.cancel()
                }
                show()
            }

        }

    }

    companion object {
        const val PREFERENCE_NAME = "pref_consent_optout"
        const val DEVICE_ID_PREFERENCE_NAME = "pref_consent_device_id"
    }

}
