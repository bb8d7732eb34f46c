/*
 * Redraws the fab and the timer for each recording state. It shows the stop icon while Active and
 * the mic icon while Idle, and sets the label to the duration formatted by App.durationFormat.
 */
package app.recorder.fragment;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;

import androidx.lifecycle.Observer;

public final class RecordingStateObserver implements Observer {
    public final RecordFragment fragment;

    @Override
    public final void onChanged(Object state) {
        final var recordingState = (RecordingState) state;
        if (recordingState instanceof RecordingState.Active) {
            fragment.binding.fab.setImageResource(R.drawable.ic_stop);
        } else if (recordingState instanceof RecordingState.Idle) {
            fragment.binding.fab.setImageResource(R.drawable.ic_mic);
        }
        // Idle always shows the formatted value of 0, since its duration is fixed at 0.
        fragment.binding.label.setText(App.durationFormat.format(recordingState.durationMillis));
    }

    public RecordingStateObserver(RecordFragment fragment) {
        this.fragment = fragment;
    }
}
