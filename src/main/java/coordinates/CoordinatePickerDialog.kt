/*
 * Shows an alert dialog with a coordinates field and an optional name field, set up from the
 * arguments that newInstance packs. The coordinate system comes from saved state, then the
 * arguments, then the settings. The neutral button can switch it, and the typed point is rewritten
 * in the new notation. Save parses the field with parse, which reads what CoordinateSystem.format
 * writes. A bad entry marks the field and keeps the dialog open; a good one reports the system and
 * then the point to the listener before dismissing. Every callback carries the dialog's tag and
 * the caller's data bundle, so one listener can tell several pickers apart.
 */
package coordinates

import android.app.Dialog
import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import fr.brirorio.compass.R

/**
 * Enters or edits a point (and optionally its name) in a [CoordinateSystem]. The point goes back
 * to the parent fragment or the activity, whichever is a [CoordinatePickerListener], as a
 * [Location] whose provider is the name, with this dialog's tag and the data bundle it was given.
 */
class CoordinatePickerDialog : DialogFragment() {

    /**
     * Every method has a default body, so a listener overrides only the callbacks it needs;
     * onCoordinateSearch answers false unless overridden.
     */
    interface CoordinatePickerListener {

        fun onLocationSelected(location: Location, tag: String, data: Bundle) {}

        /**
         * fromSaveButton is true when the system comes with a saved point, false when it was only
         * chosen in the list.
         */
        fun onCoordinateSystemSelected(coordinateSystem: CoordinateSystem, fromSaveButton: Boolean, tag: String, data: Bundle) {}

        fun onCoordinateSearch(query: CharSequence, tag: String, data: Bundle): Boolean = false
    }

    private lateinit var coordinateSystem: CoordinateSystem
    private var nameField: EditText? = null
    private var coordinatesField: EditText? = null

    /**
     * Looked up on each call: the parent fragment wins when it implements the interface, else the
     * activity; when neither does, results go nowhere and the dialog still closes.
     */
    private val listener: CoordinatePickerListener?
        get() = parentFragment as? CoordinatePickerListener ?: activity as? CoordinatePickerListener

    /**
     * The caller's bundle from newInstance, or a fresh empty one when none was stored, so
     * callbacks never get null.
     */
    private val data: Bundle
        get() = requireArguments().getBundle(DATA) ?: Bundle()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Saved state comes first so that a system switched with the neutral button survives
        // recreation; valueOf throws if the stored or preferred name is not one of the constants.
        coordinateSystem = CoordinateSystem.valueOf(savedInstanceState?.getString(SYSTEM)
                ?: args.getString(SYSTEM)
                ?: PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("pref_coordinate_system", "dd")!!)

        val view = layoutInflater.inflate(R.layout.dialog_coordinate_picker, null)
        nameField = view.findViewById(R.id.picker_name)
        coordinatesField = view.findViewById(R.id.picker_coordinates)
        nameField!!.visibility = if (args.getBoolean(SHOW_NAME)) View.VISIBLE else View.GONE
        coordinatesField!!.hint = coordinateSystem.displayName()
        // Fields are filled only on first creation; after recreation the views keep what the user
        // typed.
        if (savedInstanceState == null) {
            nameField!!.setText(args.getString(NAME))
            // newInstance stores both values, NaN when no starting point was given.
            val latitude = args.getDouble(LATITUDE)
            val longitude = args.getDouble(LONGITUDE)
            // NaN starts with an empty field, as for a new place
            if (!latitude.isNaN() && !longitude.isNaN()) {
                coordinatesField!!.setText(coordinateSystem.format(latitude, longitude, requireContext()))
            }
        }

        val builder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.picker_title)
                .setView(view)
                .setNegativeButton(R.string.picker_cancel, null)
        // 0 means no icon, and it is also what getInt answers when the key is absent.
        if (args.getInt(ICON) != 0) {
            builder.setIcon(args.getInt(ICON))
        }
        if (args.getBoolean(SHOW_SAVE)) {
            builder.setPositiveButton(R.string.picker_save, null)
        }
        if (args.getBoolean(SHOW_SYSTEM)) {
            builder.setNeutralButton(R.string.picker_system, null)
        }
        val dialog = builder.create()
        // The buttons are wired once shown, so that a wrong entry keeps the dialog open.
        dialog.setOnShowListener {
            // getButton gives null for a button that was never added, so the safe calls cover a
            // hidden save or system button.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { save() }
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener { showSystems() }
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved because showSystems may have changed the system away from the argument value.
        outState.putString(SYSTEM, coordinateSystem.name)
    }

    /**
     * The name becomes the Location's provider, so an empty name gives an empty provider. The
     * system is reported first with fromSaveButton true, then the point, then the dialog closes.
     */
    private fun save() {
        val point = parse(coordinateSystem, coordinatesField!!.text.toString())
        if (point == null) {
            coordinatesField!!.error = getString(R.string.picker_invalid)
            return
        }
        val location = Location(nameField!!.text.toString()).apply {
            latitude = point[0]
            longitude = point[1]
        }
        listener?.onCoordinateSystemSelected(coordinateSystem, true, tag ?: "", data)
        listener?.onLocationSelected(location, tag ?: "", data)
        dismiss()
    }

    /**
     * The list is checked at the current system's ordinal, so the order of the constants is the
     * order shown.
     */
    private fun showSystems() {
        val systems = CoordinateSystem.values()
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.picker_system)
                .setSingleChoiceItems(systems.map { it.displayName() }.toTypedArray(), coordinateSystem.ordinal) { choice, which ->
                    // the point typed so far is shown again in the new system
                    val point = parse(coordinateSystem, coordinatesField!!.text.toString())
                    // The point was parsed with the old system just above, before this switch; an
                    // entry that does not parse stays as typed under the new hint.
                    coordinateSystem = systems[which]
                    coordinatesField!!.hint = coordinateSystem.displayName()
                    if (point != null) {
                        coordinatesField!!.setText(coordinateSystem.format(point[0], point[1], requireContext()))
                    }
                    // fromSaveButton is false here: the system changed but no point was saved.
                    listener?.onCoordinateSystemSelected(coordinateSystem, false, tag ?: "", data)
                    choice.dismiss()
                }
                .show()
    }

    companion object {
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val SYSTEM = "system"
        private const val SHOW_SAVE = "show_save"
        private const val NAME = "name"
        private const val SHOW_NAME = "show_name"
        private const val SHOW_SYSTEM = "show_system"
        private const val ICON = "icon"
        private const val DATA = "data"

        /**
         * A signed decimal number with an optional fraction, found anywhere in the text;
         * "48.85837, 2.29448" gives two matches.
         */
        private val decimal = Regex("-?\\d+(?:\\.\\d+)?")
        /**
         * Degrees, minutes and seconds, where seconds may have a fraction, followed by a
         * hemisphere letter in either case; spaces are allowed between the parts.
         */
        private val sexagesimal = Regex("(\\d+)°\\s*(\\d+)'\\s*(\\d+(?:\\.\\d+)?)\"\\s*([NSEWnsew])")

        /**
         * Reads "lat, lon" as the system writes it; null when it is not two angles in range.
         */
        fun parse(system: CoordinateSystem, text: String): DoubleArray? {
            val values = when (system) {
                CoordinateSystem.dd -> decimal.findAll(text).map { it.value.toDouble() }.toList()
                CoordinateSystem.dms -> sexagesimal.findAll(text).map {
                    val (degrees, minutes, seconds, hemisphere) = it.destructured
                    // Example: 48°51'30.1"N gives 48 + 51/60 + 30.1/3600 ≈ 48.858361; an S or W
                    // letter makes the angle negative.
                    val angle = degrees.toDouble() + minutes.toDouble() / 60 + seconds.toDouble() / 3600
                    if (hemisphere in "SWsw") -angle else angle
                }.toList()
            }
            // Exactly two values are needed, latitude then longitude: one, three or none fails, as
            // does a latitude beyond ±90 or a longitude beyond ±180.
            if (values.size != 2 || Math.abs(values[0]) > 90 || Math.abs(values[1]) > 180) return null
            return values.toDoubleArray()
        }

        /**
         * A system of null is the one chosen in the settings; NaN coordinates leave the field
         * empty.
         */
        fun newInstance(
                startingLatitude: Double = Double.NaN,
                startingLongitude: Double = Double.NaN,
                coordinateSystem: CoordinateSystem? = null,
                showSaveButton: Boolean = true,
                placeName: String = "",
                showPlaceNameEditor: Boolean = false,
                showSystemButton: Boolean = true,
                mapButtonIcon: Int = 0,
                data: Bundle = Bundle()
        ): CoordinatePickerDialog {
            // The arguments hold every option; a null system is stored as a null string, so
            // onCreateDialog falls through to the preference.
            val dialog = CoordinatePickerDialog()
            dialog.arguments = Bundle().apply {
                putDouble(LATITUDE, startingLatitude)
                putDouble(LONGITUDE, startingLongitude)
                putString(SYSTEM, coordinateSystem?.name)
                putBoolean(SHOW_SAVE, showSaveButton)
                putString(NAME, placeName)
                putBoolean(SHOW_NAME, showPlaceNameEditor)
                putBoolean(SHOW_SYSTEM, showSystemButton)
                putInt(ICON, mapButtonIcon)
                putBundle(DATA, data)
            }
            return dialog
        }
    }
}
