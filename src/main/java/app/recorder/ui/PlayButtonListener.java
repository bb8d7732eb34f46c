/*
 * Drives playback from the fragment's play button according to fragment.playState. A finished
 * player starts playback again, and a playing one is stopped. A paused one resumes only after
 * audio focus is requested and granted.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.R;

import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

public final class PlayButtonListener implements View.OnClickListener {
    public final PlaybackFragment fragment;

    public PlayButtonListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Play states: -1 finished, 0 ready to resume, 1 playing
        switch (fragment.playState) {
            case -1:
                fragment.startPlayback();
                break;
            case 1:
                fragment.stopPlayback();
                break;
            // Resuming switches the state and the icon to pause first. The player itself, progress
            // updates and the keep-screen-on flag start only if audio focus is granted.
            case PlaybackFragment.PAUSED:
                fragment.playState = 1;
                fragment.binding.playFab.setImageResource(R.drawable.ic_pause);
                // Playback resumes only when focus is granted.
                if (androidx.media.AudioManagerCompat.requestAudioFocus(fragment.getAudioManager(), fragment.audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    fragment.player.start();
                    fragment.scheduleProgressUpdate();
                    fragment.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;
        }
    }
}
