/*
 * Resets the playback screen when the player reaches the end. It marks the state finished, stops
 * scheduled progress updates, lets the screen turn off, moves the slider to its end and shows the
 * play icon.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.R;

import android.media.MediaPlayer;
import android.view.WindowManager;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlaybackFragment fragment;

    public PlaybackCompletionListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer it) {
        fragment.playState = -1;
        // Passing null removes every pending callback, so no queued progress update can overwrite
        // the final position.
        fragment.handler.removeCallbacksAndMessages(null);

        // The position shows the file's duration again once playback ends.
        fragment.binding.currentProgress.setText(fragment.binding.fileDuration.getText());

        fragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fragment.binding.seekBar.setValue(fragment.binding.seekBar.getValueTo());
        fragment.binding.playFab.setImageResource(R.drawable.ic_play);
    }
}
