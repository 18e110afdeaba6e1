/*
 * Robolectric tests of the place list screens: making, choosing and deleting lists, adding,
 * editing, reordering and removing places through the coordinate picker and a dragged order saved
 * only on request, asking before leaving with an unsaved order, choosing a target place, parsing
 * coordinates, and upgrading a version 1 database. Helpers click through the latest dialog and
 * then idle the main looper so the posted work runs, while waitUntil polls for writes done off the
 * main thread. Assertions read the database through the db field. CompassApplication's list,
 * location and place subjects are static state shared with the screens.
 */
package fr.brirorio.compass.place

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.elevation.PlaceDatabase
import com.google.android.material.card.MaterialCardView
import coordinates.CoordinatePickerDialog
import coordinates.CoordinateSystem
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlaceListsTest {

    /**
     * JUnit makes a new test instance per test, so every test opens its own handle on the test
     * application's database.
     */
    private val db = PlaceDatabase(RuntimeEnvironment.getApplication())

    /**
     * Runs everything queued on the main looper, such as dialog clicks and fragment commits, so
     * the effects can be checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Whatever dialog was shown last; the cast fails if it is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun choose(row: Int) {
        // Clicks a row of the dialog's list, with the row's position also passed as its id.
        dialog().listView.performItemClick(null, row, row.toLong())
        idle()
    }

    /**
     * Clicks the positive button unless another is named.
     */
    private fun press(button: Int = DialogInterface.BUTTON_POSITIVE) {
        dialog().getButton(button).performClick()
        idle()
    }

    private fun waitUntil(done: () -> Boolean) {
        // Up to 500 rounds of sleeping 10 ms and idling, about 5 s; it never fails by itself, so
        // the caller's assertion must catch a condition that never held.
        repeat(500) { if (!done()) { Thread.sleep(10); idle() } }
    }

    private fun lay(recycler: RecyclerView) = recycler.apply {
        // The RecyclerView is measured and laid out by hand at an exact 1000 by 2000 so its rows
        // exist as children; only rows that fit in that height are counted.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
    }

    private fun names(recycler: RecyclerView) = lay(recycler).let { r ->
        (0 until r.childCount).map { r.getChildAt(it).findViewById<android.widget.TextView>(R.id.place_name).text.toString() }
    }

    /**
     * Depth-first search of a view tree for its first EditText; null when there is none.
     */
    private fun editText(view: View): EditText? = view as? EditText
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private fun places(listId: Long) = db.queryPlaces(listId).use { c ->
        generateSequence { if (c.isAfterLast) null else (c.getLong(0) to c.getString(2)).also { c.moveToNext() } }.toList()
    }

    private fun listsScreen() = Robolectric.buildActivity(PlaceListsActivity::class.java).setup().get()

    /**
     * The rows of the lists screen are TextViews matched on their exact text; first() throws if no
     * row shows that name.
     */
    private fun row(activity: PlaceListsActivity, name: String): View {
        val list = lay(activity.findViewById(R.id.list))
        return (0 until list.childCount).map { list.getChildAt(it) }.first { (it as android.widget.TextView).text == name }
    }

    /**
     * Opens a single list by passing its id in the list_id extra.
     */
    private fun listScreen(listId: Long) = Robolectric.buildActivity(PlaceListActivity::class.java,
            Intent().putExtra("list_id", listId)).setup().get()

    private fun fragment(activity: PlaceListActivity) =
            activity.supportFragmentManager.findFragmentByTag(PlaceListFragment::class.java.simpleName) as PlaceListFragment

    /** Fills the picker the fragment shows and saves; the place is written on IO, then shown. */
    private fun pick(fragment: PlaceListFragment, name: String, coordinates: String) {
        // The picker dialog fragment is only shown after the main looper is idled.
        idle()
        val picker = fragment.childFragmentManager.findFragmentByTag(PlaceListFragment::class.java.simpleName) as CoordinatePickerDialog
        val view = picker.dialog!!
        view.findViewById<EditText>(R.id.picker_name).setText(name)
        view.findViewById<EditText>(R.id.picker_coordinates).setText(coordinates)
        (view as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.list)
        // For an empty name this holds as soon as any row shows an empty name.
        waitUntil { name in names(recycler) }
    }

    @Test
    fun aNewListIsMadeNamedAndChosenAsCurrent() {
        val activity = listsScreen()
        // The add button opens a dialog whose name field is found by searching its whole view
        // tree.
        activity.findViewById<View>(R.id.fab_add).performClick()
        editText(dialog().window!!.decorView)!!.setText("Hikes")
        press()
        // A long click opens the row's menu, where row 0 makes the list current.
        row(activity, "Hikes").performLongClick()
        choose(0)
        assertEquals("Hikes", CompassApplication.listSubject.value!!.name)
        // A plain click opens the list, passing the current list's id as list_id.
        row(activity, "Hikes").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CompassApplication.listSubject.value!!.id, opened.getLongExtra("list_id", -1))
    }

    @Test
    fun deletingTheCurrentListMakesTheFirstOneCurrent() {
        val listId = db.insertList("Trip")
        CompassApplication.listSubject.onNext(db.findList(listId))
        val activity = listsScreen()
        row(activity, "Trip").performLongClick()
        // Row 2 of the long-click menu deletes the list, and the positive button confirms it.
        choose(2)
        press()
        assertEquals(PlaceDatabase.emptyList, db.findList(listId))
        // With the current list gone, the first list in the database becomes current.
        assertEquals(db.findFirstList(), CompassApplication.listSubject.value)
    }

    @Test
    fun placesAreAddedEditedReorderedSavedAndRemoved() {
        val listId = db.insertList("Walk")
        val fragment = fragment(listScreen(listId))
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.list)
        fragment.requireView().findViewById<View>(R.id.fab).performClick()
        // Coordinates are typed as latitude, longitude in decimal degrees.
        pick(fragment, "Mill", "45.5, 6.25")
        fragment.requireView().findViewById<View>(R.id.fab).performClick()
        // a place without a name is saved under an empty name
        pick(fragment, "", "45.75, 6.5")
        waitUntil { names(recycler).size == 2 }
        // Places come back in the order they were added, the named one first.
        val (mill, unnamed) = places(listId)
        assertEquals("Mill" to "", mill.second to unnamed.second)

        lay(recycler).getChildAt(1).performLongClick()
        // Row 1 of the long-click menu edits the place, and picking again keeps its id and changes
        // only its name.
        choose(1)
        pick(fragment, "Spring", "45.75, 6.5")
        assertEquals(unnamed.first to "Spring", places(listId)[1])

        // drag the second row above the first: the copy changes, the list only once saved
        val callback = PlaceListFragment::class.java.getDeclaredField("swipeCallback").apply { isAccessible = true }.get(fragment) as ItemTouchHelper.Callback
        val moved = recycler.findViewHolderForAdapterPosition(1)!!
        // onMove swaps the two rows in the fragment's copy, and clearView ends the drag as a
        // release would.
        callback.onMove(recycler, moved, recycler.findViewHolderForAdapterPosition(0)!!)
        callback.clearView(recycler, moved)
        assertEquals(listOf(mill.first, unnamed.first), places(listId).map { it.first })
        // Save asks for confirmation; only after the positive button does the database take the
        // new order and the temporary copy go away.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_save))
        press()
        assertEquals(listOf(unnamed.first, mill.first), places(listId).map { it.first })
        assertFalse(fragment.hasTempList())

        lay(recycler).getChildAt(1).performLongClick()
        // After the reorder, row 1 is "Mill"; menu row 0 then deleting it with confirmation leaves
        // only the renamed place.
        choose(0)
        press()
        assertEquals(listOf(unnamed.first to "Spring"), places(listId))
    }

    @Test
    fun backWithUnsavedOrderAsksFirst() {
        val listId = db.insertList("Ride")
        db.savePlace("A", Location("A"), listId)
        db.savePlace("B", Location("B"), listId)
        val activity = listScreen(listId)
        val fragment = fragment(activity)
        val recycler = lay(fragment.requireView().findViewById(R.id.list))
        val callback = PlaceListFragment::class.java.getDeclaredField("swipeCallback").apply { isAccessible = true }.get(fragment) as ItemTouchHelper.Callback
        // Swaps the first two rows without saving, which leaves an unsaved order behind.
        callback.onMove(recycler, recycler.findViewHolderForAdapterPosition(0)!!, recycler.findViewHolderForAdapterPosition(1)!!)
        // Back must not finish the screen straight away but show a dialog first.
        activity.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        // The positive button of that dialog lets the screen finish.
        press()
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun aPlaceOfTheCurrentListBecomesTheTarget() {
        val listId = db.insertList("City")
        // savePlace returns the new place's id, which the click below must make the target.
        val placeId = db.savePlace("Bridge", Location("Bridge").apply { latitude = 48.0; longitude = 2.0 }, listId)
        db.savePlace("Tower", Location("Tower").apply { latitude = 48.2; longitude = 2.0 }, listId)
        CompassApplication.listSubject.onNext(db.findList(listId))
        // Pushes a current position and grants fine location before the fragment is shown.
        CompassApplication.locationSubject.onNext(Location("gps").apply { latitude = 48.1; longitude = 2.1 })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = listsScreen()
        // The fragment is attached by hand to the lists screen's content under the tag "view".
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PlaceListFragment.newInstance(null, false), "view").commitNow()
        idle()
        val recycler = host.supportFragmentManager.findFragmentByTag("view")!!.requireView().findViewById<RecyclerView>(R.id.list)
        // Clicking the first row, "Bridge", publishes it on placeSubject.
        lay(recycler).getChildAt(0).performClick()
        assertEquals(placeId, CompassApplication.placeSubject.value!!.id)
        // the target's row stands out from the others
        idle()
        val rows = lay(recycler).let { r -> (0 until r.childCount).map { r.getChildAt(it) as MaterialCardView } }
        // Only the target row is selected, and its card colour for its drawable state must differ
        // from the other row's.
        assertEquals(listOf(true, false), rows.map { it.isSelected })
        assertNotEquals(rows[0].cardBackgroundColor.getColorForState(rows[0].drawableState, 0),
            rows[1].cardBackgroundColor.getColorForState(rows[1].drawableState, 0))
    }

    @Test
    fun pickerReadsEachSystemAndRefusesOutOfRange() {
        // In decimal degrees the two numbers are latitude and longitude as written.
        assertEquals(listOf(48.5, -2.25), CoordinatePickerDialog.parse(CoordinateSystem.dd, "48.5, -2.25")!!.toList())
        // South and east in degrees, minutes and seconds: 33°30' is 33.5, negated for S, and
        // 151°15' is 151.25.
        assertEquals(listOf(-33.5, 151.25), CoordinatePickerDialog.parse(CoordinateSystem.dms, "33°30'00.0\"S 151°15'00.0\"E")!!.toList())
        // A latitude of 95 lies outside -90 to 90, so parse gives null.
        assertNull(CoordinatePickerDialog.parse(CoordinateSystem.dd, "95, 10"))
    }

    @Test
    fun upgradeFromVersionOneKeepsTheOldPlaces() {
        val app = RuntimeEnvironment.getApplication()
        // The field's handle is closed before its file is deleted.
        db.close()
        app.deleteDatabase("place.db")
        // An older file, places.db, holds a single place table with one row.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("places.db"), null).use {
            it.execSQL("CREATE TABLE place (title TEXT, lat REAL, lng REAL)")
            it.execSQL("INSERT INTO place VALUES ('Summit', 45.5, 6.5)")
        }
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("place.db"), null).use {
            it.execSQL("CREATE TABLE list (_id INTEGER PRIMARY KEY, h INTEGER NOT NULL, t TEXT UNIQUE)")
            it.execSQL("CREATE TABLE place (_id INTEGER PRIMARY KEY, i INTEGER NOT NULL, l INTEGER NOT NULL, t TEXT, " +
                    "x REAL NOT NULL, y REAL NOT NULL, a REAL NOT NULL, o INTEGER, UNIQUE (l,i), FOREIGN KEY (l) REFERENCES list(_id))")
            // Marks place.db as schema version 1, so opening PlaceDatabase runs its upgrade.
            it.version = 1
        }
        val backup = PlaceDatabase(app).use { upgraded ->
            upgraded.database.rawQuery("SELECT p.t, p.x, p.y FROM place p JOIN list l ON l._id = p.l WHERE l.t = ?",
                    arrayOf(app.getString(R.string.list_backup))).use { c -> c.moveToFirst(); Triple(c.getString(0), c.getDouble(1), c.getDouble(2)) }
        }
        assertEquals(Triple("Summit", 45.5, 6.5), backup)
    }
}
