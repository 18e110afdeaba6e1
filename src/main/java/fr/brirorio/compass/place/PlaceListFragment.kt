/*
 * Shows the places of one list in a RecyclerView fed directly from a database cursor. In editable
 * mode the user can reorder, remove and edit places on a hidden temporary copy of the list until
 * the changes are saved or discarded. onStart and onResume call loadList, which queries the store
 * and hands the cursor to PlaceAdapter.swapCursor. onResume also subscribes to the location,
 * billing and selected-place streams, which repaint the rows. The first edit calls ensureTempList,
 * which copies the real list into tempListId, and later queries use that copy; applyChanges merges
 * it back and discardChanges deletes it, and both reset tempListId to -1, which hides the save and
 * cancel menu items again.
 */
package fr.brirorio.compass.place

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import fr.brirorio.compass.BillingManager
import fr.brirorio.compass.CompassActivity
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.CompassSettings
import fr.brirorio.compass.R

import coordinates.CoordinatePickerDialog
import coordinates.CoordinateSystem
import permission.LocationPermissions
import app.places.listeners.PlaceViewHolder
import app.elevation.PlaceDatabase
import app.tasks2.LocationSource
import units.AngleFormat
import units.DistanceUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Listens to shared preferences so coordinates are reformatted when the coordinate system changes,
 * and to the coordinate picker so places added or edited in that dialog are saved into the current
 * list.
 */
class PlaceListFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener, CoordinatePickerDialog.CoordinatePickerListener {

    /**
     * Set once in onCreate; it decides whether rows are selectable cards showing distance and
     * bearing, or drag handles with an attached ItemTouchHelper.
     */
    private var editable = false
    /**
     * -1 means no list is loaded. Only loadList assigns it, from the "list" argument or from the
     * app-wide list subject.
     */
    private var listId: Long = -1
    /**
     * -1 means there are no pending edits. Otherwise it is the id of the hidden copy that every
     * edit and query targets; it survives recreation only in editable mode.
     */
    private var tempListId: Long = -1

    private var fab: FloatingActionButton? = null
    private var emptyView: TextView? = null

    /**
     * Created in onCreate and closed in onDestroy; the many store!! calls rely on the fragment
     * being between those two callbacks.
     */
    private var store: PlaceDatabase? = null
    private var adapter: PlaceAdapter? = null

    private var touchHelper: ItemTouchHelper? = null

    /**
     * Created in onResume and disposed in onPause, so stream updates only reach the adapter while
     * the fragment is resumed.
     */
    private var locationSubscription: Disposable? = null
    private var settingsSubscription: Disposable? = null
    private var placeSubscription: Disposable? = null

    private var distanceUnit = DistanceUnit.km

    private var angleFormat = AngleFormat.numeric

    private var coordinateSystem = CoordinateSystem.dd

    private val locationListener = Consumer<Location> { location -> refreshDistances(location) }
    /**
     * The billing stream and the selected-place stream both only trigger a full repaint; the
     * emitted values are ignored by refreshList and refreshAdapter.
     */
    private val settingsListener = Consumer<Boolean> { addedItem -> refreshList(addedItem) }
    private val placeListener = Consumer<PlaceDatabase.PlaceBean> { place -> refreshAdapter(place) }
    /**
     * Handed to view holders only outside edit mode (see onCreateViewHolder), so taps select
     * places only in the read-only list.
     */
    private val itemClickListener = View.OnClickListener { view -> selectPlace(view) }
    private val itemLongClickListener = View.OnLongClickListener { view -> showItemMenu(view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        store = PlaceDatabase(requireContext())
        editable = false
        // Arguments take precedence over saved state. newInstance always sets arguments, so the
        // saved flag matters only for an instance created without them.
        if (arguments != null) {
            editable = requireArguments().getBoolean(EDITABLE, false)
        } else if (savedInstanceState != null) {
            editable = savedInstanceState.getBoolean(EDITABLE, false)
        }
        // A pending temp list is resumed only in edit mode after recreation; otherwise the
        // fragment starts with no pending edits.
        tempListId = if (editable && savedInstanceState != null) {
            savedInstanceState.getLong(TEMP_LIST, -1)
        } else {
            -1
        }
        // With no temp list to resume, hidden lists left from earlier sessions are deleted on the
        // IO dispatcher, so this database work does not run on the main thread.
        if (tempListId == -1L) {
            // start fresh
            CoroutineScope(Dispatchers.IO).launch {
                store!!.deleteHiddenLists()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_places, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_place_list, container, false)

        fab = view.findViewById(R.id.fab)
        // The FAB opens the coordinate picker for adding a new place to the current list.
        fab!!.setOnClickListener { clicked -> showAddPlaceDialog(clicked) }

        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        emptyView = view.findViewById(R.id.empty)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()

        adapter = PlaceAdapter()
        recyclerView.adapter = adapter

        // show the FAB again once the last item is completely visible
        adapter!!.registerAdapterDataObserver(object : AdapterDataObserver() {
            // findViewByPosition returns null when the last row is not laid out, and then the FAB
            // is left as it is. Otherwise, an insert that leaves the last row fully visible undoes
            // an earlier hide caused by scrolling.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                recyclerView.layoutManager?.let {
                    it.findViewByPosition(recyclerView.adapter!!.itemCount - 1)?.let { lastItem ->
                        if (it.isViewPartiallyVisible(lastItem, true, true)) {
                            fab!!.show()
                        }
                    }
                }
            }
        })

        // margin
        recyclerView.addItemDecoration(object : ItemDecoration() {
            val margin = requireContext().resources.getDimensionPixelSize(R.dimen.half_margin)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the first row gets a top offset, so two cards are separated by a single
                // margin rather than two. For example, with a half_margin of 8px there are 8px
                // above the first card, 8px between consecutive cards and 8px on each side.
                outRect.top = if (parent.getChildAdapterPosition(view) == 0) margin else 0
                outRect.bottom = margin
                outRect.right = margin
                outRect.left = margin
            }
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // True only while the user's finger is dragging the list, so flings that settle
            // afterwards and programmatic scrolls never toggle the FAB.
            private var scrolling = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scrolling) return
                // A positive dy means the content moves toward the end of the list, which hides
                // the FAB; scrolling back toward the top shows it.
                if (dy > 0) {
                    fab!!.hide()
                } else {
                    fab!!.show()
                }
            }
        })

        // The touch helper exists only in edit mode. startDragOnTouch is also bound only in edit
        // mode, so touchHelper!! is set whenever it runs.
        if (editable) {
            touchHelper = ItemTouchHelper(swipeCallback)
            touchHelper?.attachToRecyclerView(recyclerView)
        }

        return view
    }

    /**
     * Resolves which list to show and re-queries the store only when needed, swapping the result
     * into the adapter.
     */
    private fun loadList(force: Boolean = false) {

        var newListId: Long = if (arguments != null) requireArguments().getLong("list", -1) else -1
        if (newListId == -1L) {
            // Used when no list id was passed in the arguments; the value!! requires the list
            // subject to already hold a list.
            newListId = CompassApplication.listSubject.value!!.id
        }

        // reload when forced outside of edit mode or when the list changed
        if (force && !editable || newListId != listId) {
            listId = newListId
            // While an edit session exists, the temp copy is shown instead of the real list.
            val cursor: Cursor? = store!!.queryPlaces(if (tempListId != -1L) tempListId else listId)
            adapter!!.swapCursor(cursor)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        store!!.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_save -> {
                showApplyChangesDialog()
                true
            }
            R.id.menu_cancel -> {
                showCancelChangesDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the subscriptions and the preference registration made in onResume.
        locationSubscription?.dispose()
        settingsSubscription?.dispose()
        placeSubscription?.dispose()
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Save and cancel appear only when there is something to apply. swapCursor calls
        // invalidateOptionsMenu, so this re-runs after each data change.
        val update = editable && tempListId != -1L
        menu.findItem(R.id.menu_cancel).isVisible = update
        menu.findItem(R.id.menu_save).isVisible = update
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // cache preferences
        angleFormat = AngleFormat.valueOf(
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("pref_angle_format", "numeric")!!)
        // Cached here so that binding a row does not read preferences. Changes to these two
        // settings made while the fragment is resumed are picked up only on the next resume.
        distanceUnit = CompassSettings.getUnit(requireContext())
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        preferences.registerOnSharedPreferenceChangeListener(this)
        // Calling the listener directly loads the coordinate system exactly as a real change
        // would, and it repaints the rows.
        onSharedPreferenceChanged(preferences, "pref_coordinate_system")

        // subscribe to location, billing and place updates
        locationSubscription = CompassApplication.locationSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(locationListener)
        settingsSubscription = BillingManager.instance().observeOn(AndroidSchedulers.mainThread()).subscribe(settingsListener)
        placeSubscription = CompassApplication.placeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(placeListener)
        // onStart runs before onResume and has normally set listId through loadList(true); with no
        // list there is nowhere to add a place, so the FAB is hidden.
        fab!!.visibility = if (listId == -1L) View.GONE else View.VISIBLE
        loadList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are saved; onCreate restores the temp list only when the restored editable
        // flag is true.
        outState.putLong(TEMP_LIST, tempListId)
        outState.putBoolean(EDITABLE, editable)
        super.onSaveInstanceState(outState)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the coordinate-system key is handled here; the other keys are ignored.
        when (key) {
            "pref_coordinate_system" -> {
                // Enum.valueOf throws IllegalArgumentException if the stored string is not the
                // name of a CoordinateSystem constant.
                coordinateSystem = CoordinateSystem.valueOf(
                    sharedPreferences?.getString("pref_coordinate_system", "dd")!!)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Forcing the reload re-queries the list each time the fragment becomes visible, unless it
        // is in edit mode with an unchanged list id.
        loadList(true)
    }

    private fun showCancelChangesDialog() {
        // The positive button discards the pending edits; the negative button only closes the
        // dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.list_cancel_changes_title)
            .setMessage(R.string.list_cancel_changes_msg)
            .setPositiveButton(R.string.list_cancel_changes_ok) { dialog: DialogInterface, which: Int -> discardChanges(dialog, which) }
            .setNegativeButton(R.string.list_cancel_changes_cancel) { dialog: DialogInterface, which: Int -> cancelDialog(dialog, which) }
            .show()
    }

    /**
     * Called by the picker both when adding and when editing. An add carries no "id" or "position"
     * entries, so both default to -1. The tag check accepts only pickers this fragment showed.
     */
    override fun onLocationSelected(location: Location, fragmentTag: String, data: Bundle) {
        if (fragmentTag == PlaceListFragment::class.java.simpleName) {
            val placeId = data?.getLong("id", -1L) ?: -1L
            val position = data?.getInt("position", -1) ?: -1
            CoroutineScope(Dispatchers.IO).launch {
                // Inside an edit session the place goes into the temp copy, so it stays pending
                // until the changes are applied.
                val targetListId = if (tempListId == -1L) listId else tempListId
                val providerName = location.provider.toString()
                // A placeId of -1 requests a new place; a negative result is treated as failure
                // and leaves the list untouched.
                val newPlaceId = store!!.savePlace(providerName, location, targetListId, placeId)
                if (newPlaceId >= 0) {
                    val newCursor = store!!.queryPlaces(targetListId)
                    // Database work stays on the IO dispatcher, while the adapter and the views
                    // are updated on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        // An edit at position 3 passes (3, 3), which becomes notifyItemChanged(3).
                        // An add passes (null, count - 1), so with 5 rows after the insert,
                        // notifyItemInserted(4) animates a row at the end.
                        adapter!!.swapCursor(newCursor,
                            if (position >= 0) position else null,
                            if (position < 0) newCursor!!.count - 1 else position
                        )
                    }
                }
            }
        }
    }

    /**
     * Rows are read straight from one cursor that the adapter owns; each read first moves that
     * cursor to the wanted row.
     */
    private inner class PlaceAdapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Owned by the adapter; a cursor is closed when it is replaced by swapCursor.
         */
        private var cursor: Cursor? = null

        fun swapCursor(newCursor: Cursor?, from: Int? = null, to: Int? = null) {
            // Passing the cursor that is already held changes nothing, so no notify is sent and
            // the cursor is not closed.
            if (newCursor == this.cursor) return // nothing has changed
            activity?.invalidateOptionsMenu()
            val oldCursor = this.cursor
            this.cursor = newCursor
            // The field is switched before the old cursor is closed, so no bind can read from a
            // closed cursor.
            oldCursor?.close()
            // The arguments choose the animation: from and to together mean a move, or a change
            // when they are equal (an edit); from alone means a removal (remove or swipe); to
            // alone means an insertion (an add); neither means a full refresh.
            when {
                from != null && to != null -> if (from == to) notifyItemChanged(from) else notifyItemMoved(from, to)
                from != null -> notifyItemRemoved(from)
                to != null -> notifyItemInserted(to)
                else -> notifyDataSetChanged()
            }
            // A null cursor, or a list id of -1, shows the "no list" text; an existing list with
            // no rows shows the "no place" text.
            if (newCursor == null || newCursor.count == 0) {
                emptyView!!.visibility = View.VISIBLE
                if (newCursor != null && listId != -1L) {
                    emptyView!!.setText(R.string.place_no_place)
                } else {
                    emptyView!!.setText(R.string.place_no_list)
                }
            } else {
                emptyView!!.visibility = View.INVISIBLE
            }
        }

        /**
         * Returns the shared adapter cursor positioned at that row, or null when the position is
         * out of range, such as -1 for a holder with no position. Callers must read from it before
         * anything moves the cursor again.
         */
        fun getCursor(position: Int): Cursor? {
            return if (cursor!!.moveToPosition(position)) cursor else null
        }

        fun bindPosition(viewHolder: PlaceViewHolder, position: Int) {
            if (cursor!!.moveToPosition(position)) {
                bindPlace(viewHolder, cursor!!)
            }
        }

        fun bindPlace(viewHolder: PlaceViewHolder, cursor: Cursor) {

            // Columns "t", "x" and "y" are read as name, latitude and longitude; the same mapping
            // is used in showItemMenu.
            viewHolder.nameView.text = cursor.getString(cursor.getColumnIndex("t"))

            val lat = cursor.getDouble(cursor.getColumnIndex("x"))
            val lon = cursor.getDouble(cursor.getColumnIndex("y"))
            viewHolder.coordinatesView.text = coordinateSystem.format(lat, lon, requireContext())

            // Outside edit mode, each row shows distance and bearing from the latest device
            // location to the place.
            if (!editable) {
                val deviceLocation = CompassApplication.locationSubject.value
                // Both a real location fix and the location permission are needed; otherwise the
                // distance and bearing texts are cleared.
                if (LocationSource.isRealLocation(deviceLocation) && LocationPermissions.hasLocationPermission(requireContext())) {
                    val selectedLocation = Location("")
                    selectedLocation.latitude = lat
                    selectedLocation.longitude = lon
                    viewHolder.distanceView.text = distanceUnit.format(requireContext(), deviceLocation!!.distanceTo(selectedLocation), false)
                    viewHolder.bearingView.text = angleFormat.format(requireContext(), deviceLocation.bearingTo(selectedLocation))
                    viewHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.vector_tracking_target, null))
                } else {
                    viewHolder.distanceView.text = ""
                    viewHolder.bearingView.text = ""
                    // The warning icon appears only when the permission is missing; with
                    // permission but no real fix, the normal target icon is shown with empty
                    // texts.
                    if (!LocationPermissions.hasLocationPermission(requireContext())) {
                        viewHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.loc_exclamation, null))
                    } else {
                        viewHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.vector_tracking_target, null))
                    }
                }
            } else {
                viewHolder.distanceView.text = ""
                viewHolder.bearingView.text = ""
                // In edit mode the icon becomes a reorder handle, and touching it starts a drag.
                viewHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.vector_order, null))
                viewHolder.iconView.setOnTouchListener { view, event -> startDragOnTouch(viewHolder, view, event) }
            }

            // selected state
            val selectedPlace = if (!editable) CompassApplication.placeSubject.value else null
            (viewHolder.itemView as MaterialCardView).isSelected = !editable && selectedPlace != null
                    && cursor.getLong(cursor.getColumnIndex("_id")) == selectedPlace.id
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun startDragOnTouch(holder: PlaceViewHolder, view: View?, event: MotionEvent): Boolean {
            // A drag starts as soon as a finger touches the handle, with no long press needed.
            // Returning false lets the touch continue to other handlers.
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchHelper!!.startDrag(holder)
            }
            return false
        }

        override fun getItemCount(): Int {
            // A null cursor, which happens before the first load or after discarding with no list,
            // gives an empty list.
            return cursor?.count ?: 0
        }

        override fun getItemId(position: Int): Long {
            return if (cursor!!.moveToPosition(position)) {
                cursor!!.getLong(cursor!!.getColumnIndex("_id"))
            } else -1L
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_place, parent, false)
            (view as MaterialCardView).isCheckable = !editable
            return PlaceViewHolder(view,
                if (editable) null else itemClickListener, itemLongClickListener)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            bindPosition(holder as PlaceViewHolder, position)
        }
    }

    private fun selectPlace(view: View) {
        // Without a device location or the permission, a tap asks the activity for a location
        // instead of selecting the place; this happens only if the activity is a CompassActivity.
        if (!CompassApplication.hasDeviceLocation() || !LocationPermissions.hasLocationPermission(requireContext())) {
            val activity = requireActivity()
            if (activity is CompassActivity) {
                activity.requestLocation(true, true)
            }
            return
        }
        val viewHolder = view.tag as PlaceViewHolder
        adapter!!.getCursor(viewHolder.bindingAdapterPosition)?.let {
            // Publishing to placeSubject comes back through placeListener and repaints all rows,
            // which moves the selection highlight.
            CompassApplication.placeSubject.onNext(PlaceDatabase.readPlaceBean(it))
        }
    }

    private fun showItemMenu(view: View): Boolean {

        val viewHolder = view.tag as PlaceViewHolder
        val position = viewHolder.bindingAdapterPosition

        (adapter!!.getCursor(position))?.let { cursor ->
            val placeId = cursor.getLong(cursor.getColumnIndex("_id"))
            val title = cursor.getString(cursor.getColumnIndex("t"))
            val latitude = cursor.getDouble(cursor.getColumnIndex("x"))
            val longitude = cursor.getDouble(cursor.getColumnIndex("y"))

            // options
            val choices: MutableList<CharSequence> = ArrayList()
            choices.add(getString(R.string.place_remove_title))
            choices.add(getString(R.string.place_edit_title))
            // The map entry is added last and only when the maps app is installed, so its index is
            // always 2, as handlePlaceMenuChoice expects.
            if (isGoogleMapsInstalled) {
                choices.add(getString(R.string.place_show_map))
            }

            // show the alert
            val builder = AlertDialog.Builder(requireActivity())
            builder.setItems(choices.toTypedArray()) { dialog: DialogInterface, which: Int ->
                handlePlaceMenuChoice(placeId, title, latitude, longitude, position, dialog, which)
            }
            builder.show()
        }
        // Returning true consumes the long click, so it does not also count as a tap.
        return true
    }

    private fun handlePlaceMenuChoice(placeId: Long, title: String, latitude: Double, longitude: Double, position: Int, dialog: DialogInterface, clicked: Int) {
        // The indices follow the order in which showItemMenu added its choices.
        when (clicked) {
            0 -> showRemoveDialog(placeId, title, latitude, longitude, position)
            1 -> showEditDialog(placeId, title, latitude, longitude, position)
            2 -> {
                // Locale.US forces a decimal point in the numbers. For example, 48.85 and 2.35
                // become "geo:48.850000,2.350000?z=10&q=48.850000,2.350000" because %f keeps six
                // decimals.
                val gmmIntentUri = Uri.parse(
                    String.format(Locale.US, "geo:%f,%f?z=10&q=%f,%f", latitude, longitude, latitude, longitude))
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                // Starting the intent only when an activity resolves it avoids an
                // ActivityNotFoundException if the maps package cannot handle it.
                if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(mapIntent)
                }
            }
        }
    }

    private fun refreshDistances(location: Location?) {
        // Location updates that are not real fixes do not trigger a repaint.
        if (LocationSource.isRealLocation(location)) {
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun showAddPlaceDialog(view: View?) {
        // The dialog is shown without a data bundle, so onLocationSelected treats the result as a
        // new place; the tag matches the check there.
        CoordinatePickerDialog.newInstance(
            coordinateSystem = coordinateSystem,
            showPlaceNameEditor = true,
            showSystemButton = true,
            mapButtonIcon = R.drawable.vector_marker_plus
        ).show(childFragmentManager, PlaceListFragment::class.java.simpleName)
    }

    private fun refreshAdapter(unused: PlaceDatabase.PlaceBean?) {
        adapter!!.notifyDataSetChanged()
    }

    private fun refreshList(addedItem: Boolean?) {
        adapter!!.notifyDataSetChanged()
    }

    private fun discardChanges(dialog: DialogInterface, id: Int) {
        // Runs on the main thread. With no list, the cursor stays null and the empty view shows
        // the "no list" text.
        store!!.deleteHiddenLists()
        tempListId = -1
        var cursor: Cursor? = null
        if (listId != -1L) {
            cursor = store!!.queryPlaces(listId)
        }
        adapter!!.swapCursor(cursor)
    }

    private fun cancelDialog(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun showRemoveDialog(id: Long, title: CharSequence, latitude: Double, longitude: Double, position: Int) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.place_remove_title)
        // The message stacks the prompt, the place title and its coordinates, formatted in the
        // current coordinate system.
        builder.setMessage(String.format("%s\n\n%s\n%s", getString(R.string.place_remove_msg), title, coordinateSystem.format(latitude, longitude, requireContext())))
            .setPositiveButton(R.string.place_remove_ok) { dialog: DialogInterface, which: Int ->
                removePlace(id, position, dialog, which)
            }
            .setNegativeButton(R.string.place_remove_cancel) { dialog: DialogInterface, which: Int -> cancelPlaceDialog(dialog, which) }
            .show()
    }

    private fun removePlace(placeId: Long, position: Int, dialog: DialogInterface, id: Int) {
        // The place is deleted by its id, and the shown list (temp copy or real list) is then
        // queried again.
        if (store!!.deletePlace(placeId)) {
            // A removed place that was selected is replaced by emptyPlace. The value!! requires
            // placeSubject to hold a value.
            if (placeId == CompassApplication.placeSubject.value!!.id) {
                CompassApplication.placeSubject.onNext(PlaceDatabase.emptyPlace)
            }
            // Passing only from makes swapCursor call notifyItemRemoved for the removed row.
            adapter!!.swapCursor(store!!.queryPlaces(if (tempListId != -1L) tempListId else listId), position)
        }
    }

    private fun cancelPlaceDialog(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun cancelApplyDialog(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun showEditDialog(id: Long, title: CharSequence, latitude: Double, longitude: Double, position: Int) {
        // The position and id travel through the picker and come back in onLocationSelected, which
        // turns the result into an update of this place.
        val data = Bundle()
        data.putInt("position", position)
        data.putLong("id", id) // currently edited place id
        CoordinatePickerDialog.newInstance(
            startingLatitude = latitude,
            startingLongitude = longitude,
            placeName = title.toString(),
            showPlaceNameEditor = true,
            showSystemButton = true,
            mapButtonIcon = R.drawable.vector_marker_edit,
            data = data
        ).show(childFragmentManager, PlaceListFragment::class.java.simpleName)
    }

    private fun showApplyChangesDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.list_apply_changes_title)
            .setMessage(R.string.list_apply_changes_msg)
            .setPositiveButton(R.string.list_apply_changes_ok) { dialog: DialogInterface, which: Int -> applyChanges(dialog, which) }
            .setNegativeButton(R.string.list_apply_changes_cancel) { dialog: DialogInterface, id: Int -> cancelApplyDialog(dialog, id) }
            .show()
    }

    /**
     * Drags move places up or down within the temp copy; all changes stay pending until they are
     * applied.
     */
    private val swipeCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {

        // Track one drag gesture; -1 means no drag is in progress.
        private var dragFrom = -1
        private var dragTo = -1

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START)
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            swipePlace(viewHolder.adapterPosition)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // After onMove has re-based dragFrom, the two positions are usually equal here, and
            // movePlace ignores equal positions. Both trackers are then reset for the next
            // gesture.
            if (dragFrom != -1) {
                movePlace(dragFrom, dragTo)
            }
            dragTo = -1
            dragFrom = -1
        }

        // Each step of a drag is applied to the store at once, and dragFrom then follows the row.
        // For example, dragging row 2 down to row 4 passes through onMove(2, 3) and then onMove(3,
        // 4), which swaps twice.
        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            return if (fromPosition != toPosition) {
                if (dragFrom == -1) {
                    dragFrom = fromPosition
                }
                dragTo = toPosition
                movePlace(dragFrom, toPosition)
                dragFrom = dragTo
                true
            } else true
        }

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            // A swipe fades the row with the horizontal distance: width 1000 and dX -250 give
            // alpha 0.75. A drag fades with the vertical offset but never below 0.5: height 200
            // and dY 150 give 0.25, which is clamped to 0.5.
            when (actionState) {
                ItemTouchHelper.ACTION_STATE_SWIPE -> {
                    val width = viewHolder.itemView.width.toFloat()
                    val alpha = 1.0f - Math.abs(dX) / width
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                }
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    // The FAB is hidden while the row is held or when there is no list, and shown
                    // again once the row is released.
                    if (isCurrentlyActive || listId == -1L) {
                        fab!!.hide()
                    } else {
                        fab!!.show()
                    }
                    val height = viewHolder.itemView.height.toFloat()
                    val alpha = Math.max(.5f, 1.0f - Math.abs(dY) / height)
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationY = dY
                }
                else -> {
                    super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }
        }
    }

    private fun movePlace(fromPosition: Int, toPosition: Int) {
        // Equal positions are ignored. Otherwise the first move creates the temp copy, the "i"
        // values of the two rows are swapped there, and the re-queried cursor is animated as a
        // move.
        if (fromPosition != toPosition) {
            ensureTempList()
            // Both positions must be valid rows, because getCursor's null result is unwrapped with
            // !!.
            val sourceCursor = adapter!!.getCursor(fromPosition)!!
            val fromIndex = sourceCursor.getLong(sourceCursor.getColumnIndex("i"))
            val targetCursor = adapter!!.getCursor(toPosition)!!
            val toIndex = targetCursor.getLong(targetCursor.getColumnIndex("i"))
            store!!.swapPlaces(tempListId, fromIndex, toIndex)
            adapter!!.swapCursor(store!!.queryPlaces(tempListId), fromPosition, toPosition)
        }
    }

    private fun ensureTempList() {
        // The copy is made once per edit session, and only when a real list is loaded.
        if (tempListId == -1L && listId != -1L) {
            tempListId = store!!.duplicateList(listId)
        }
    }

    private fun applyChanges(dialog: DialogInterface, id: Int) {
        // The temp copy is folded into the real list, then the real list is shown again and the
        // menu loses its save and cancel items.
        store!!.mergeList(tempListId, listId)
        tempListId = -1
        adapter!!.swapCursor(store!!.queryPlaces(listId))
        // Only a real selection is checked; emptyPlace and a missing value are left alone.
        val selected = CompassApplication.placeSubject.value
        if (selected != null
            && selected != PlaceDatabase.emptyPlace) {
            if (!store!!.hasPlace(selected.id)) {
                CompassApplication.placeSubject.onNext(PlaceDatabase.emptyPlace) // current place might have been deleted
            }
        }
    }

    /**
     * True while edits are pending in an unsaved temp copy.
     */
    fun hasTempList(): Boolean {
        return tempListId != -1L
    }

    private val isGoogleMapsInstalled: Boolean
        get() {
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which makes the property false.
            return try {
                requireContext().packageManager?.getApplicationInfo("com.google.android.apps.maps", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    /**
     * Deletes the row by its "i" value within the temp copy, and animates a removal only when the
     * delete succeeds.
     */
    private fun swipePlace(position: Int) {
        ensureTempList()
        val placeCursor = adapter!!.getCursor(position)!!
        val placeIndex = placeCursor.getLong(placeCursor.getColumnIndex("i"))
        if (store!!.deletePlaceAt(tempListId, placeIndex)) {
            adapter!!.swapCursor(store!!.queryPlaces(tempListId), position)
        }
    }

    companion object {
        private const val EDITABLE = "editable"
        private const val TEMP_LIST = "temp_list"

        /**
         * A null id is stored as -1, which makes loadList fall back to the list held by the
         * app-wide list subject.
         */
        fun newInstance(id: Long?, editable: Boolean): Fragment {
            val fragment: Fragment = PlaceListFragment()
            val arguments = Bundle()
            arguments.putLong("list", id ?: -1L)
            arguments.putBoolean(EDITABLE, editable)
            fragment.arguments = arguments
            return fragment
        }
    }
}
