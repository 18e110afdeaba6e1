package app.places.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import fr.brirorio.compass.place.PlaceListsActivity;

/**
 * Dialog click listener that captures an EditText, a list id and an activity, and forwards them
 * with the dialog and button index to PlaceListsActivity.onSaveNameClick. The EditText itself is
 * passed rather than a snapshot of its text.
 */
public final class PlaceListsNameEditListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    /**
     * Boxed Long, unlike the primitive ids in the sibling listeners, so it can hold null.
     */
    public final Long listId;
    public final PlaceListsActivity activity;

    public PlaceListsNameEditListener(EditText editText, Long listId, PlaceListsActivity activity) {
        this.editText = editText;
        this.listId = listId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaceListsActivity.onSaveNameClick(this.editText, this.listId, this.activity, dialogInterface, i);
    }
}
