/*
 * Runs when the user confirms deleting a single recording. It deletes the file at the stored
 * adapter position and shows a short message naming the recording. Then it drops the entry from
 * the adapter list and tells the RecyclerView that one row was removed.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.R;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import app.ui.util.SnackbarUtils;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final RecordingsAdapter adapter;
    public final int position;

    public DeleteConfirmListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Delete the file from the file manager
            new File(adapter.recordings.get(position).filePath).delete();
            Context context = adapter.context;
            // The name is read before the entry is removed below, because afterwards that position
            // holds another recording or none.
            String message = context.getString(
                    R.string.toast_file_delete,
                    adapter.recordings.get(position).name
            );
            SnackbarUtils.showShortToast(context, message);

            // And remove any reference from within the app
            adapter.recordings.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
        } catch (Exception e) {
            Log.e("ae.ucg.recorder.Logging", "exception", e);
        }
    }
}
