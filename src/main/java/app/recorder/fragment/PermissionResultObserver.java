package app.recorder.fragment;

import ae.ucg.app.recorder.App;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class PermissionResultObserver implements Observer {
    public final RecordFragment fragment;

    @Override
    public final void onChanged(Object objectResults) {
        final var fragment = this.fragment;

        var granted = (Map<String, Boolean>) objectResults;

        // A missing RECORD_AUDIO entry counts as denied.
        var aBoolean = granted.get("android.permission.RECORD_AUDIO");
        final boolean permissionGranted = (aBoolean != null) ? aBoolean : false;

        var viewBinding = fragment.binding;
        var recordingGroup = viewBinding.card;
        int visibility;
        // The recording card and the denied message always get opposite visibilities, so exactly
        // one of them is shown.
        if (permissionGranted) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        recordingGroup.setVisibility(visibility);

        var viewBinding1 = fragment.binding;
        var permissionDeniedMessage = viewBinding1.scrollView;
        int visibility1;
        if (!permissionGranted) {
            visibility1 = 0;
        } else {
            visibility1 = 8;
        }
        permissionDeniedMessage.setVisibility(visibility1);

        fragment.requireView().requestLayout();

        var instance = App.instance;
        // mkdir creates only the last path segment, so the parent directory must already exist.
        if (!App.getInstance().getRecordingsDir().exists()) {
            App.getInstance().getRecordingsDir().mkdir();
        }
    }

    public PermissionResultObserver(RecordFragment fragment) {
        this.fragment = fragment;
    }
}
