/*
 * Stops the service's recording through stopRecording(true) when MediaRecorder reports that its
 * maximum duration was reached; every other info code is ignored.
 */
package app.recorder.timer;

import ae.ucg.app.recorder.service.RecordingService;

import android.media.MediaRecorder;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingMaxDurationListener implements MediaRecorder.OnInfoListener {
    public final RecordingService service;

    public RecordingMaxDurationListener(RecordingService recordingService) {
        this.service = recordingService;
    }

    @Override // android.media.MediaRecorder.OnInfoListener
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        RecordingService recordingService = this.service;
        // Fails with NullPointerException when the listener was built with a null service.
        Intrinsics.checkNotNullParameter(recordingService, "this$0");
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            recordingService.stopRecording(true);
        }
    }
}
