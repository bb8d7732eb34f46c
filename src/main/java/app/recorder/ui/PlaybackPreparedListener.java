/*
 * Starts the fragment's player as soon as the MediaPlayer reports it is prepared, so playback
 * begins without another tap.
 */
package app.recorder.ui;

import android.media.MediaPlayer;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlaybackFragment fragment;

    public PlaybackPreparedListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        fragment.player.start();
    }
}
