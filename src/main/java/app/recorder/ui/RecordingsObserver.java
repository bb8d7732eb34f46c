/*
 * Rebuilds the adapter's list from disk whenever the observed map changes; the map's contents are
 * not read. It lists the .mp3 files in the recordings directory newest first and wraps each in an
 * AudioFileInfo. It then replaces the adapter's list and hides the storage-access-denied message.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.App;

import android.view.View;

import androidx.lifecycle.Observer;

import app.media.info.AudioFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class RecordingsObserver implements Observer<Map<String, Boolean>> {
    public final FileViewerFragment fragment;

    public RecordingsObserver(FileViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Map<String, Boolean> it) {
        // Collect the .mp3 files, newest first
        ArrayList<File> liveFiles = new ArrayList<>();
        if (App.getInstance().getRecordingsDir().exists()) {
            File[] files = App.getInstance().getRecordingsDir().listFiles(Mp3FileFilter.INSTANCE);
            List<File> listed;
            // listFiles returns null when the path is not a directory or an I/O error occurs, and
            // that case is treated as an empty directory.
            if (files == null) {
                listed = null;
            } else {
                listed = ArraysKt.sortedWith(files, new ModifiedComparator<>());
            }
            liveFiles.addAll(listed == null ? CollectionsKt.<File>emptyList() : listed);
        }

        ArrayList<AudioFileInfo> liveRecordings = new ArrayList<>();

        for (File file : liveFiles) {
            AudioFileInfo record = new AudioFileInfo(file);

            // Files whose info has a zero lastModified are left out.
            if (record.lastModified != 0L) {
                liveRecordings.add(record);
            }
        }

        fragment.binding.storageAccessDeniedMessage.setVisibility(View.GONE);
        RecordingsAdapter adapter = fragment.getAdapter();
        // The existing list is refilled in place. With no directory or no files it ends up empty,
        // and getItemCount then shows the empty view.
        adapter.recordings.clear();
        adapter.recordings.addAll(liveRecordings);
        adapter.notifyDataSetChanged();
    }
}
