/*
 * Hosts a PlaceListFragment for one list and guards leaving while that fragment holds unsaved
 * changes. onCreate lays the content out edge to edge with inset padding, then adds the fragment
 * under its class name as tag. The back key and the up button both go through
 * handlePendingChanges, which looks the fragment up by that tag and shows a confirmation dialog
 * instead of leaving when a temporary list exists.
 */
package fr.brirorio.compass.place

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.elevation.PlaceDatabase
import fr.brirorio.compass.R

class PlaceListActivity : AppCompatActivity() {

    private var listId: Long = 0

    override fun onBackPressed() {
        if (!handlePendingChanges()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window is configured before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)) { view, insets ->
            // pad the content with the system bars and cutout insets
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).also {
                view.setPadding(it.left, it.top, it.right, it.bottom)
            }
            // Consuming the insets stops child views from padding for the same bars a second time.
            WindowInsetsCompat.CONSUMED
        }
        // Without the extra, listId is -1, and this value is passed to both the fragment and
        // findList.
        listId = intent.getLongExtra("list_id", -1)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, PlaceListFragment.newInstance(listId, true), PlaceListFragment::class.java.simpleName)
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when {
        // With pending changes the dialog is already shown, so this branch is skipped and the item
        // goes to the superclass.
        item.itemId == android.R.id.home && !handlePendingChanges() -> { finish(); true }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // use closes the database once the title has been read; the lookup runs on each start.
        PlaceDatabase(this).use {
            supportActionBar?.setTitle(it.findList(listId).name)
        }
    }

    // handle changes
    fun handlePendingChanges(): Boolean {
        val fragment: PlaceListFragment? = supportFragmentManager.findFragmentByTag(PlaceListFragment::class.java.simpleName) as PlaceListFragment?
        return if (fragment != null && fragment.hasTempList()) { showPendingChangesDialog(); true }
        else false
    }

    private fun showPendingChangesDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.list_pending_changes_title)
                .setMessage(R.string.list_pending_changes_msg)
                .setPositiveButton(R.string.list_pending_changes_ok) { _, _ -> finish() }
                .setNegativeButton(R.string.list_cancel_changes_cancel) { dialog, _ -> dialog.cancel() }
                .show()
    }

    companion object

}
