/*
 * Handles the choice made in a recording row's popup menu. Rename opens a dialog whose text field
 * is prefilled with the current name, and hands the entered text to RenameConfirmListener. Delete
 * opens a confirmation dialog wired to DeleteConfirmListener. Both listeners get the row's adapter
 * position as read when the item is picked.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.R;

import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.RecordingViewHolder recordingViewHolder;

    public MenuItemListener(RecordingsAdapter adapter, RecordingsAdapter.RecordingViewHolder recordingViewHolder) {
        this.adapter = adapter;
        this.recordingViewHolder = recordingViewHolder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = adapter.context;
        // The position is read once here and passed to the dialog listeners, which act on it when
        // their button is pressed.
        int position = recordingViewHolder.getAdapterPosition();
        int itemId = item.getItemId();
        if (itemId == R.id.itemRename) {
            EditText input = new EditText(context);
            input.setText(recordingViewHolder.recording.name);
            // Selecting the whole name lets typing replace it outright.
            input.setSelection(0, input.length());
            new AlertDialog.Builder(context)
                    .setTitle(R.string.title_rename_recordings)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, new RenameConfirmListener(input, adapter, position))
                    .setNegativeButton(android.R.string.cancel, CancelDialogListener.INSTANCE)
                    .show();
            return true;
        }
        if (itemId == R.id.itemDelete) {
            // Ask the user to confirm that the file is going to be deleted
            new AlertDialog.Builder(context)
                    .setTitle(R.string.title_delete_file)
                    .setMessage(R.string.txt_delete_recording)
                    .setPositiveButton(R.string.dialog_positive_delete, new DeleteConfirmListener(adapter, position))
                    .setNegativeButton(android.R.string.cancel, CancelDialogListener.INSTANCE)
                    .show();
            return true;
        }
        // Returning false marks any other item ID as not handled here.
        return false;
    }
}
