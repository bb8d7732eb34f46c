/*
 * Reacts to a permission result map. It shows the recording card when RECORD_AUDIO is granted and
 * the denied-message scroll view when it is not, then requests a relayout and makes sure the
 * recordings directory exists. The fragment registers it against its view lifecycle, so binding is
 * set while it runs.
 */
package app.recorder.fragment;

import ae.ucg.app.recorder.App;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class PermissionResultObserver implements Observer {
    public final RecordFragment fragment;

    @Override
    public final void onChanged(Object objectResults) {
        var granted = (Map<String, Boolean>) objectResults;

        var recordAudioGranted = granted.get("android.permission.RECORD_AUDIO");
        // A missing key counts as denied, so a result map without RECORD_AUDIO hides the card and
        // shows the message.
        final boolean permissionGranted = (recordAudioGranted != null) ? recordAudioGranted : false;

        var recordingGroup = fragment.binding.card;
        int visibility;
        if (permissionGranted) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        recordingGroup.setVisibility(visibility);

        var permissionDeniedMessage = fragment.binding.scrollView;
        int messageVisibility;
        if (!permissionGranted) {
            messageVisibility = View.VISIBLE;
        } else {
            messageVisibility = View.GONE;
        }
        permissionDeniedMessage.setVisibility(messageVisibility);

        fragment.requireView().requestLayout();

        // Runs on every result, granted or not; mkdir creates only the last path segment.
        if (!App.getInstance().getRecordingsDir().exists()) {
            App.getInstance().getRecordingsDir().mkdir();
        }
    }

    public PermissionResultObserver(RecordFragment fragment) {
        this.fragment = fragment;
    }
}
