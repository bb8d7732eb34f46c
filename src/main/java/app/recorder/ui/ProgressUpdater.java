/*
 * Copies the player's current position to the slider and the elapsed-time text, then reschedules
 * itself.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.App;

public final class ProgressUpdater implements Runnable {
    public final PlaybackFragment fragment;

    public ProgressUpdater(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Once the player is not playing, no new update is scheduled and the loop ends.
        if (fragment.player.isPlaying()) {
            fragment.binding.seekBar.setValue(fragment.player.getCurrentPosition());
            fragment.binding.currentProgress.setText(App.durationFormat.format(fragment.player.getCurrentPosition()));

            fragment.scheduleProgressUpdate();
        }
    }
}
