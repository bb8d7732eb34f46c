package app.recorder.timer;

import ae.ucg.app.recorder.service.RecordingService;

import android.media.MediaRecorder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ends the service's recording when the recorder reports its limit; every other info code is
 * ignored.
 */
public final class RecordingMaxDurationListener implements MediaRecorder.OnInfoListener {
    public final RecordingService service;

    public RecordingMaxDurationListener(RecordingService recordingService) {
        this.service = recordingService;
    }

    @Override // android.media.MediaRecorder.OnInfoListener
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        RecordingService recordingService = this.service;
        Intrinsics.checkNotNullParameter(recordingService, "this$0");
        // 800: the maximum recording duration was reached
        if (what == 800) {
            recordingService.stopRecording(true);
        }
    }
}
