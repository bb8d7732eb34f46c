/*
 * Deletes every recording held in the given sparse array once the user confirms. For each one it
 * deletes the file, finds the matching entry in the adapter list by equality, removes it and
 * notifies a single-row removal. After the loop it runs the onPositive callback and shows one
 * summary message.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.R;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.collection.SparseArrayCompat;

import app.media.info.AudioFileInfo;
import app.ui.util.SnackbarUtils;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class DeleteSelectedListener implements DialogInterface.OnClickListener {
    public final SparseArrayCompat recordings;
    public final Function0 onPositive;
    public final RecordingsAdapter adapter;

    public DeleteSelectedListener(SparseArrayCompat recordings, Function0 onPositive, RecordingsAdapter adapter) {
        this.recordings = recordings;
        this.onPositive = onPositive;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int size = recordings.size();
        for (int index = 0; index < size; index++) {
            // Values are cast to AudioFileInfo, so the array must hold only those.
            AudioFileInfo file = (AudioFileInfo) recordings.valueAt(index);
            // Delete the file from the file manager
            try {
                new File(file.filePath).delete();

                // And remove any reference from within the app
                int position = adapter.recordings.indexOf(file);
                adapter.recordings.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);
            } catch (Exception e) {
                Log.e("ae.ucg.recorder.Logging", "exception", e);
            }
        }
        onPositive.invoke();
        Context context = adapter.context;
        SnackbarUtils.showShortToast(context, context.getString(R.string.files_deleted));
    }
}
