/*
 * Keeps the player position and the elapsed-time text in step with the slider.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.App;

import com.google.android.material.slider.Slider;

public final class SeekBarChangeListener implements Slider.OnChangeListener {
    public final PlaybackFragment fragment;

    public SeekBarChangeListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Only user drags move the player; value changes made by ProgressUpdater are not fed back
        // into seekTo.
        if (fromUser) {
            // Set MediaPlayer position to new seekbar value
            fragment.player.seekTo((int) value);
        }

        // Pending updates are cleared before a new one is scheduled, so this call leaves a single
        // queued update.
        fragment.handler.removeCallbacksAndMessages(null);

        fragment.binding.currentProgress.setText(
                App.durationFormat.format(fragment.player.getCurrentPosition()));

        fragment.scheduleProgressUpdate();
    }
}
