/*
 * Handles a tap on a recording row. In selection mode the tap toggles the row's selection.
 * Otherwise, if the recording's file still exists, it opens a PlaybackFragment dialog and passes
 * the file path as the "recording_item" argument.
 */
package app.recorder.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public final class RecordingClickListener implements View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.RecordingViewHolder recordingViewHolder;

    public RecordingClickListener(RecordingsAdapter adapter, RecordingsAdapter.RecordingViewHolder recordingViewHolder) {
        this.adapter = adapter;
        this.recordingViewHolder = recordingViewHolder;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemSelectedListener.isSelectionMode()) {
            recordingViewHolder.toggleSelection();
        } else if (new File(recordingViewHolder.recording.filePath).exists()) {
            String filePath = recordingViewHolder.recording.filePath;
            PlaybackFragment playbackFragment = new PlaybackFragment();
            Bundle bundle = new Bundle();
            bundle.putString("recording_item", filePath);
            playbackFragment.setArguments(bundle);
            // The adapter's context is cast here, so the list must be shown inside a
            // FragmentActivity.
            FragmentManager fragmentManager = ((FragmentActivity) adapter.context).getSupportFragmentManager();
            playbackFragment.show(fragmentManager, "dialog_playback");
        }
    }
}
