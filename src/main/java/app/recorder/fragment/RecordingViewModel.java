package app.recorder.fragment;

import d.o.o;
import d.o.u;

public final class RecordingViewModel extends u {

    /**
     * Starts as Idle, so observers and the toggle see Idle before any update.
     */
    public final o<RecordingState> state =
        new o<>(new RecordingState.Idle());

    public final void setRecordingState(RecordingState recordingState) {
        state.h(recordingState);
    }
}
