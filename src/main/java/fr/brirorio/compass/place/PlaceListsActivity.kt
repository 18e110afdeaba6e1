/*
 * Manages the screen of place lists: it shows every row of the lists table in a RecyclerView,
 * marks the list held by CompassApplication.listSubject as current, and sends taps, long presses,
 * dialog buttons and the two buttons through listener objects into the static handlers in the
 * companion. The activity owns the PlaceDatabase and the adapter's cursor, which are opened in
 * onCreate and closed in onDestroy. While the activity is resumed it subscribes to listSubject.
 * Handlers that add, rename, delete or select a list reload the rows themselves, and they publish
 * a new current list when the current one changes.
 */
package fr.brirorio.compass.place

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elevation.PlaceDatabase
import app.places.listeners.PlaceListsAddClickListener
import app.places.listeners.PlaceListsDeleteListener
import app.places.listeners.PlaceListsDismissListener
import app.places.listeners.PlaceListsEditClickListener
import app.places.listeners.PlaceListsImportClickListener
import app.places.listeners.PlaceListsLongClickListener
import app.places.listeners.PlaceListsNameEditListener
import app.places.listeners.PlaceListsRenameListener
import app.places.listeners.PlaceListsSelectListener
import app.places.listeners.PlaceListsUpdateConsumer
import app.places.listeners.PlaceListsWindowInsetsListener
import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.CompassSettings
import fr.brirorio.compass.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The place lists: a tap opens a list in [PlaceListActivity], a long press offers to make it the
 * current list, rename or delete it; the buttons add a list and start an import.
 */
class PlaceListsActivity : AppCompatActivity() {

    /**
     * Null until onCreate runs. The companion handlers reach it with !!, so they must run only
     * between onCreate and onDestroy, where it is closed.
     */
    private var store: PlaceDatabase? = null
    private var adapter: ListAdapter? = null
    /**
     * Held only between onResume and onPause, so changes to the current list are observed only
     * while the screen is in front.
     */
    private var listSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_lists)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), PlaceListsWindowInsetsListener())
        store = PlaceDatabase(this)
        adapter = ListAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.fab_add).setOnClickListener(PlaceListsAddClickListener(this))
        findViewById<View>(R.id.fab_import).setOnClickListener(PlaceListsImportClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // the current value arrives at once and fills the rows
        listSubscription = CompassApplication.listSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(PlaceListsUpdateConsumer(this))
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the subscribe in onResume. Without it, each resume would add one more
        // subscription, and each of those holds a consumer that refers to this activity.
        listSubscription?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Swapping in null closes the last cursor before the database it reads from is closed on
        // the next line.
        adapter!!.swapCursor(null)
        store!!.close()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> { finish(); true }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Runs a fresh queryLists and hands it to the adapter, which closes the previous cursor. It is
     * called after every change so the rows and the check mark follow the table.
     */
    private fun refresh() {
        adapter!!.swapCursor(store!!.queryLists())
    }

    /**
     * A null listId adds a list, any other renames that list.
     */
    private fun showNameDialog(listId: Long?, name: String?) {
        // The field starts with the current name when renaming and empty when adding. The positive
        // listener reads it back together with listId to choose between insert and rename.
        val editText = EditText(this)
        editText.setText(name)
        AlertDialog.Builder(this)
                .setTitle(if (listId == null) R.string.list_add_title else R.string.list_rename_title)
                .setView(editText)
                .setPositiveButton(R.string.list_name_ok, PlaceListsNameEditListener(editText, listId, this))
                .setNegativeButton(R.string.list_cancel, PlaceListsDismissListener())
                .show()
    }

    private inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var cursor: Cursor? = null

        /**
         * Closes the old cursor before taking the new one, so the adapter holds at most one open
         * cursor. Passing null empties the list, and getItemCount then returns 0.
         */
        fun swapCursor(newCursor: Cursor?) {
            cursor?.close()
            cursor = newCursor
            notifyDataSetChanged()
        }

        override fun getItemCount() = cursor?.count ?: 0

        /**
         * Every row gets listeners of the same two types. They learn which list was touched from
         * the view tag set in onBindViewHolder, not from the holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_place_list, parent, false)
            view.setOnClickListener(PlaceListsEditClickListener(this@PlaceListsActivity))
            view.setOnLongClickListener(PlaceListsLongClickListener(this@PlaceListsActivity))
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cursor = cursor!!
            // The !! above holds because getItemCount is 0 without a cursor. Column "_id" is the
            // list id and "t" is its name. A row is checked when its id equals the id of the value
            // in listSubject: ids 3 and 3 check it, and with no current value every row stays
            // unchecked.
            cursor.moveToPosition(position)
            val listId = cursor.getLong(cursor.getColumnIndex("_id"))
            // the row carries its list id; its text is the name
            (holder.itemView as CheckedTextView).apply {
                text = cursor.getString(cursor.getColumnIndex("t"))
                isChecked = listId == CompassApplication.listSubject.value?.id
                tag = listId
            }
        }
    }

    companion object {

        private const val REQUEST_STORAGE = 4

        @JvmStatic
        fun onListUpdated(activity: PlaceListsActivity, list: PlaceDatabase.ListBean) {
            // The published list itself is ignored. Any update reloads every row, so the check
            // mark moves to the new current list.
            activity.refresh()
        }

        @JvmStatic
        fun onAddListClick(activity: PlaceListsActivity, view: View) {
            activity.showNameDialog(null, null)
        }

        @JvmStatic
        fun onListClick(activity: PlaceListsActivity, view: View) {
            // The tag is the Long list id set in onBindViewHolder, and PlaceListActivity receives
            // it as the "list_id" extra.
            activity.startActivity(Intent(activity, PlaceListActivity::class.java).putExtra("list_id", view.tag as Long))
        }

        @JvmStatic
        fun onListLongClick(activity: PlaceListsActivity, view: View): Boolean {
            val listName = (view as TextView).text.toString()
            AlertDialog.Builder(activity)
                    .setTitle(listName)
                    .setItems(R.array.list_options, PlaceListsRenameListener(activity, view.tag as Long, listName))
                    .show()
            // Returning true consumes the long press, so the plain click listener does not also
            // open the list.
            return true
        }

        /**
         * The options follow R.array.list_options: make current, rename, delete.
         */
        @JvmStatic
        fun onListOptionClick(activity: PlaceListsActivity, listId: Long, listName: String, dialog: DialogInterface, which: Int) {
            // which is the index tapped in R.array.list_options. Option 0 publishes the stored
            // list as the current one without reloading the rows here.
            when (which) {
                0 -> CompassApplication.listSubject.onNext(activity.store!!.findList(listId))
                1 -> activity.showNameDialog(listId, listName)
                2 -> AlertDialog.Builder(activity)
                        .setTitle(R.string.list_delete_title)
                        .setMessage(activity.getString(R.string.list_delete_msg, listName))
                        .setPositiveButton(R.string.list_delete_ok, PlaceListsDeleteListener(activity, listId))
                        .setNegativeButton(R.string.list_cancel, PlaceListsDismissListener())
                        .show()
            }
        }

        /**
         * A name already in use (names are unique) leaves the lists as they are.
         */
        @JvmStatic
        fun onSaveNameClick(editText: EditText, listId: Long?, activity: PlaceListsActivity, dialog: DialogInterface, which: Int) {
            val store = activity.store!!
            // insertList reports failure as -1 and renameList as 0 rows changed. A unique-name
            // clash raised as SQLiteConstraintException counts the same way, so every failure path
            // ends in the toast.
            val saved = try {
                if (listId == null) store.insertList(editText.text) != -1L else store.renameList(editText.text, listId) > 0
            } catch (e: SQLiteConstraintException) {
                false
            }
            if (!saved) {
                Toast.makeText(activity, R.string.list_name_taken, Toast.LENGTH_SHORT).show()
            } else if (listId != null && listId == CompassApplication.listSubject.value?.id) {
                // the current list is published again under its new name
                CompassApplication.listSubject.onNext(store.findList(listId))
            }
            activity.refresh()
        }

        /**
         * Deleting the current list makes the first remaining list current.
         */
        @JvmStatic
        fun onDeleteListConfirm(activity: PlaceListsActivity, listId: Long, dialog: DialogInterface, which: Int) {
            // The comparison below still works after the delete because listSubject keeps the old
            // bean, whose id still matches the deleted list.
            activity.store!!.deleteList(listId)
            if (listId == CompassApplication.listSubject.value?.id) {
                CompassApplication.listSubject.onNext(activity.store!!.findFirstList())
            }
            activity.refresh()
        }

        @JvmStatic
        fun onImportFabClick(activity: PlaceListsActivity, view: View) {
            AlertDialog.Builder(activity)
                    .setTitle(R.string.list_import_title)
                    .setMessage(R.string.list_import_msg)
                    .setPositiveButton(R.string.list_import_ok, PlaceListsSelectListener(activity))
                    .setNegativeButton(R.string.list_cancel, PlaceListsDismissListener())
                    .show()
        }

        @JvmStatic
        fun onStoragePermissionConfirm(activity: PlaceListsActivity, dialog: DialogInterface, which: Int) {
            // REQUEST_STORAGE tags this request so its result can be told apart from other
            // permission requests.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE)
        }

        @JvmStatic
        fun onNothingClick(dialog: DialogInterface, which: Int) {
            // the dialog closes by itself
        }

        /**
         * Delegates to the same inset padding helper the settings screens use for their content
         * view.
         */
        @JvmStatic
        fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
                CompassSettings.applyInsetsPadding(view, insets)
    }
}
