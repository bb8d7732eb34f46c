package app.recorder.fragment;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;

import androidx.lifecycle.Observer;

public final class RecordingStateObserver implements Observer {
    public final RecordFragment fragment;

    @Override
    public final void onChanged(Object state) {
        final var fragment = this.fragment;
        final var recordingState = (RecordingState) state;
        if (recordingState instanceof RecordingState.Active) {
            var binding = fragment.binding;
            binding.fab.setImageResource(R.drawable.ic_stop);
        } else if (recordingState instanceof RecordingState.Idle) {
            var binding = fragment.binding;
            binding.fab.setImageResource(R.drawable.ic_mic);
        }
        var binding = fragment.binding;
        var label = binding.label;
        var instance = App.instance;
        var format = App.durationFormat.format(recordingState.durationMillis);
        label.setText(format);
    }

    public RecordingStateObserver(RecordFragment fragment) {
        this.fragment = fragment;
    }
}
