/*
 * An activity hosts a preference fragment that shows a notice, an "all purposes" row and one
 * switch per consent purpose. The switches start from an int bit mask in the "fr.brirorio.consent"
 * shared preferences, where a set bit marks a refused purpose. Saving rebuilds that mask from the
 * switch states, stores it with a boolean flag, returns RESULT_OK and closes the activity. The
 * fragment's adapter wires the buttons in the all-purposes row and shows full summaries. onAttach
 * must run before onCreatePreferences so that preferences is set, and purposeCount is set there
 * before the save and apply-all methods use it.
 */
package fr.brirorio.consent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import fr.brirorio.compass.R
import kotlin.math.min

class ConsentPurposeSettings : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ConsentPurposeFragment())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The Up arrow closes the screen without saving, so switch changes are dropped and no
        // result is set.
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Lists the consent purposes as switches and stores the refused ones
     * as a bit mask in the consent preferences.
     */
    @SuppressLint("RestrictedApi")
    class ConsentPurposeFragment : PreferenceFragmentCompat() {

        lateinit var preferences: SharedPreferences
        /**
         * This stays 0 until onCreatePreferences runs, so both loops that use it do nothing before
         * then.
         */
        var purposeCount: Int = 0

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // This is the same file name set on the preference manager, so the switches' own
            // values and the mask are stored together.
            preferences = context.getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setHasOptionsMenu(true);
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceManager.sharedPreferencesName = "fr.brirorio.consent"
            val screen = preferenceManager.createPreferenceScreen(requireContext())
            preferenceScreen = screen

            val typedValue = TypedValue()
            // Resolves the theme attribute to a style resource, which the wrapper applies to every
            // preference created below.
            requireContext().theme.resolveAttribute(R.attr.consentPurposeTheme, typedValue, true)
            val contextThemeWrapper = ContextThemeWrapper(requireContext(), typedValue.resourceId)

            Preference(contextThemeWrapper).apply {
                title = getText(R.string.consent_notice_title)
                summary = getText(R.string.consent_notice_summary)
                key = "pref_consent_notice"
                screen.addPreference(this)
            }

            Preference(contextThemeWrapper).apply {
                layoutResource = R.layout.preference_consent_all
                key = "pref_consent_all"
                screen.addPreference(this)
            }

            val purposeTitles = requireContext().resources.getStringArray(R.array.purpose_titles)
            val purposeDescriptions = requireContext().resources.getStringArray(R.array.purpose_descriptions)
            // Taking the smaller size keeps index i valid in both arrays. For example, 5 titles
            // and 4 descriptions give 4 switches.
            purposeCount = min(purposeTitles.size, purposeDescriptions.size)
            // The default -1 has every bit set, so with no saved mask every switch starts
            // unchecked, meaning refused.
            val mask = preferences.getInt("pref_purpose_MASK", -1)

            for (i in 0 until purposeCount) {
                SwitchPreferenceCompat(contextThemeWrapper).apply {
                    title = purposeTitles[i]
                    summary = purposeDescriptions[i]
                    key = "pref_purpose_$i"
                    screen.addPreference(this)
                    // A clear bit means accepted. For example, mask 5 (binary 101) leaves purposes
                    // 0 and 2 unchecked and purpose 1 checked.
                    isChecked = mask.and(1.shl(i)) == 0;
                }
            }
        }

        @SuppressLint("RestrictedApi")
        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            super.onCreateOptionsMenu(menu, inflater)
            inflater.inflate(R.menu.consent_purpose_menu, menu)

            // The save menu item must have an action view, or the !! throws; its button1 saves and
            // closes.
            menu.findItem(R.id.action_save).actionView!!.findViewById<Button>(android.R.id.button1)?.let {
                it.setOnClickListener { savePurposes() }
            }
        }

        @SuppressLint("RestrictedApi")
        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return PurposeAdapter(preferenceScreen, this)
        }

        private class PurposeAdapter(private val screen: PreferenceScreen, private val fragment: ConsentPurposeFragment): PreferenceGroupAdapter(screen) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
                val holder = super.onCreateViewHolder(parent, viewType)

                // PreferenceGroupAdapter numbers layouts in the order they first appear. The
                // notice uses the default layout, so type 1 is taken to be the all-purposes row's
                // custom layout.
                when (viewType) {
                    1 -> {
                        holder.itemView.findViewById<Button>(android.R.id.button1)?.let {
                            // button1 unchecks every switch without saving; button2 checks them
                            // all and saves at once.
                            it.setOnClickListener { fragment.applyAllPurposes(false) }
                        }
                        holder.itemView.findViewById<Button>(android.R.id.button2)?.let {
                            it.setOnClickListener { fragment.applyAllPurposes(true) }
                        }
                    }
                    else -> {
                        holder.itemView.findViewById<TextView>(android.R.id.summary)?.let {
                            // Removing the line limit and ellipsis shows each purpose description
                            // in full.
                            it.maxLines = Int.MAX_VALUE
                            it.ellipsize = null
                        }
                    }
                }

                return holder
            }
        }

        /**
         * Sets bit i for each unchecked switch. For example, switches 0 and 3 off give 1 + 8 = 9.
         * pref_purpose is true whenever any purpose is refused. The !! throws if a switch is
         * missing.
         */
        fun savePurposes() {
            preferences.edit().apply {
                var mask = 0;
                for (i in 0 until purposeCount) {
                    if (!(findPreference<TwoStatePreference>("pref_purpose_$i")!!.isChecked)) {
                        mask += 1.shl(i)
                    }
                }
                putInt("pref_purpose_MASK", mask)
                putBoolean("pref_purpose", mask != 0)
                apply()
            }
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }

        fun applyAllPurposes(selected: Boolean) {
            for (i in 0 until purposeCount) {
                findPreference<TwoStatePreference>("pref_purpose_$i")?.isChecked = selected
            }
            // Only accepting everything saves and closes; refusing leaves the user on the screen
            // to press save.
            if (selected) {
                savePurposes()
            }
        }

    }

}
