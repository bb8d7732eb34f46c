/*
 * Toggles recording from the fab. From Idle it makes sure the recordings directory exists, sends
 * the service a start command, keeps the screen on, sets the state to Active at zero and disables
 * the fab. From any other state it sends the other command, clears the screen-on flag and resets
 * the state to Idle. RecordingStateObserver then redraws the button and timer for the new state.
 */
package app.recorder.fragment;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.service.RecordingService;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import java.util.Objects;

public final class RecordToggleListener implements View.OnClickListener {
    public final RecordFragment fragment;

    @Override
    public final void onClick(View view) {
        // Current state value; an unset LiveData counts as null
        final var recordingState = fragment.getRecordingViewModel().state.getValue();
        // Throws NullPointerException if the state is null; RecordingViewModel starts at Idle, so
        // a value is present from the start.
        Objects.requireNonNull(recordingState);
        if (recordingState instanceof RecordingState.Idle) {
            var intent = new Intent(fragment.requireActivity(), RecordingService.class);

            if (!App.getInstance().getRecordingsDir().exists()) {
                App.getInstance().getRecordingsDir().mkdir();
            }

            // The service reads the command extra; this branch sends 15 and the other branch sends
            // 12.
            intent.putExtra("command", 15);
            fragment.requireContext().startService(intent);
            var window = fragment.requireActivity().getWindow();
            if (window != null) {
                // The screen is kept on from here until the stop path clears the flag, so only
                // while recording.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            fragment.getRecordingViewModel()
                .setRecordingState(new RecordingState.Active(0L, 1));

            // Stays disabled until the fragment's receiver sees a time of at least 150 and enables
            // it again.
            fragment.binding.fab.setEnabled(false);
        } else {
            var intent = new Intent(fragment.requireActivity(), RecordingService.class);
            intent.putExtra("command", 12);
            fragment.requireContext().startService(intent);

            var window = fragment.requireActivity().getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            fragment.getRecordingViewModel()
                .setRecordingState(new RecordingState.Idle());
        }
    }

    public RecordToggleListener(RecordFragment fragment) {
        this.fragment = fragment;
    }
}
