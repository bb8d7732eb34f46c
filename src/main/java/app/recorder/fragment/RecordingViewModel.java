/*
 * Holds the recording state as LiveData that starts at Idle; setRecordingState uses setValue, so
 * it must be called on the main thread.
 */
package app.recorder.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RecordingViewModel extends ViewModel {

    public final MutableLiveData<RecordingState> state =
        new MutableLiveData<>(new RecordingState.Idle());

    public final void setRecordingState(RecordingState recordingState) {
        state.setValue(recordingState);
    }
}
