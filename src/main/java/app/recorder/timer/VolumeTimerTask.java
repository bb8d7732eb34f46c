/*
 * Broadcasts the recorder's peak amplitude under "amplitude" on each timer tick, sending 0 while
 * there is no recorder.
 */
package app.recorder.timer;

import ae.ucg.app.recorder.service.RecordingService;

import android.content.Intent;
import android.media.MediaRecorder;

import java.util.TimerTask;

public final class VolumeTimerTask extends TimerTask {
    public final RecordingService service;

    public VolumeTimerTask(RecordingService recordingService) {
        this.service = recordingService;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        int amplitude;
        Intent intent = new Intent("ae.ucg.recorder.Volume");
        try {
            MediaRecorder mediaRecorder = this.service.mediaRecorder;
            // getMaxAmplitude reports the peak since its previous call, so each tick covers the
            // span since the last one; a recorder not yet set up throws, which is reported as 0.
            amplitude = mediaRecorder == null ? 0 : mediaRecorder.getMaxAmplitude();
        } catch (Exception ignored) {
            amplitude = 0;
        }
        intent.putExtra("amplitude", amplitude);
        this.service.sendBroadcast(intent);
    }
}
