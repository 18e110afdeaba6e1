package fr.brirorio.compass.place

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import app.elevation.PlaceDatabase
import fr.brirorio.compass.R
import insets.SystemInsets
import insets.ViewInsets
import ui.BaseActivity

class PlaceListActivity : BaseActivity() {

    private var listId: Long = 0

    /**
     * While the fragment holds a temporary list, back opens the confirmation dialog instead of
     * leaving.
     */
    override fun onBackPressed() {
        if (!handlePendingChanges()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and the content is then padded by the
        // insets listener.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)) { view, insets ->
            // pad the content with the system bars and cutout insets
            insets.getInsets(SystemInsets.Type.systemBars() or SystemInsets.Type.displayCutout()).also {
                view.setPadding(it.left, it.top, it.right, it.bottom)
            }
            // The insets are consumed here so child views do not pad for them again.
            SystemInsets.CONSUMED
        }
        // The list id is -1 when the extra is absent.
        listId = intent.getLongExtra("list_id", -1)
        // The fragment is added only on first creation, since after recreation it is restored by
        // the fragment manager. Its tag lets handlePendingChanges find it.
        if (savedInstanceState == null) {
            supportFragmentManager.n()
                    .p(android.R.id.content, PlaceListFragment.newInstance(listId, true), PlaceListFragment::class.java.simpleName)
                    .g()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when {
        // Up behaves like back and finishes only when there are no pending changes.
        item.itemId == android.R.id.home && !handlePendingChanges() -> { finish(); true }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The title is reloaded on every start, and `use` closes the database afterwards.
        PlaceDatabase(this).use {
            supportActionBar?.setTitle(it.getList(listId).name)
        }
    }

    // handle changes
    fun handlePendingChanges(): Boolean {
        // Returns true when the dialog was shown, which tells the caller not to finish.
        val fragment: PlaceListFragment? = supportFragmentManager.h0(PlaceListFragment::class.java.simpleName) as PlaceListFragment?
        return if (fragment != null && fragment.hasTempList()) { showPendingChangesDialog(); true }
        else false
    }

    private fun showPendingChangesDialog() {
        // The positive button finishes the activity, while the negative one only dismisses the
        // dialog.
        AlertDialog.Builder(this)
                .u(R.string.list_pending_changes_title)
                .j(R.string.list_pending_changes_msg)
                .q(R.string.list_pending_changes_ok) { _, _ -> finish() }
                .m(R.string.list_cancel_changes_cancel) { dialog, _ -> dialog.cancel() }
                .y()
    }

    companion object

}
