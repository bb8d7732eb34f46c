/*
 * Runs one microphone recording as a started service. onStartCommand reads an int command and
 * either starts or stops a recording. startRecording writes AAC in an MPEG-4 container to a
 * timestamp-named file, moves the service to the foreground with a low-importance notification,
 * and starts two timers. The timers get the service itself, so DurationTimerTask and
 * VolumeTimerTask work on its public fields. stopRecording undoes all of this and broadcasts the
 * idle state, and onDestroy calls it without stopping the service again.
 * RecordingMaxDurationListener handles the recorder's own stop at MAX_DURATION.
 */
package ae.ucg.app.recorder.service;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.recorder.timer.DurationTimerTask;
import app.recorder.timer.RecordingMaxDurationListener;
import app.recorder.timer.VolumeTimerTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * Records from the microphone into the recordings folder while it runs in the foreground. The
 * "command" extra starts (15) or stops (12) a recording.
 */
public final class RecordingService extends Service {

    /**
     * The recorder stops itself after an hour, the most that the mm:ss duration format shows.
     */
    public static final int MAX_DURATION = 3600000;

    /**
     * Elapsed milliseconds of the current recording; reset on start and advanced by
     * DurationTimerTask.
     */
    public long recordingTime;
    public MediaRecorder mediaRecorder;
    /**
     * Kept so the timer tasks can update the ongoing notification's text.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManagerCompat notificationManager;
    /**
     * Non-null only while a recording runs; stopRecording cancels it and clears it.
     */
    public Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives 0, which matches neither command, so such an intent does nothing.
        int command = intent.getIntExtra("command", 0);
        if (command == 15) {
            startRecording();
        } else if (command == 12) {
            stopRecording(true);
        }
        // The service is not restarted after the system kills it, so a recording is never resumed
        // on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopRecording(false);
        super.onDestroy();
    }

    private void startRecording() {
        // Year, month, day, an underscore, then hours, minutes and seconds, so names sort by start
        // time. Two starts within one second get the same name.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(App.getInstance().getRecordingsDir(), name + ".mp3");
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(file.getPath());
        // When the limit is reached the recorder stops on its own and reports it to the info
        // listener set below.
        mediaRecorder.setMaxDuration(MAX_DURATION);
        mediaRecorder.setOnInfoListener(new RecordingMaxDurationListener(this));
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e("ae.ucg.recorder.Logging", "prepare() failed", e);
            mediaRecorder.release();
            mediaRecorder = null;
            // Without a recording there is nothing to keep running, so the service ends itself.
            stopSelf();
            return;
        }
        mediaRecorder.start();
        recordingTime = 0;

        notificationManager = NotificationManagerCompat.from(this);
        // Creating a channel that already exists leaves it in place, so repeating this on every
        // start is harmless.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(
            "recording", NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.notification_channel)).build());
        // The notification starts at 00:00 and the duration task updates it afterwards.
        notificationBuilder = new NotificationCompat.Builder(this, "recording")
            .setSmallIcon(R.drawable.ic_mic)
            .setContentTitle(getString(R.string.notification_recording))
            .setContentText(App.durationFormat.format(0L))
            .setOngoing(true);
        startForeground(607, notificationBuilder.build());

        // DurationTimerTask adds 150 ms on its first run and 500 ms on every later one.
        timer = new Timer();
        timer.schedule(new DurationTimerTask(this), 150L, 500L);
        // Volume sampling starts at once and repeats every 100 ms.
        timer.schedule(new VolumeTimerTask(this), 0L, 100L);
    }

    /**
     * Ends the timers and the recorder, and tells the Record page it is idle; stopService ends the
     * service too, which onDestroy, already ending it, leaves out.
     */
    public void stopRecording(boolean stopService) {
        // Fields are cleared after use, so a second call is harmless, as when onDestroy follows
        // stopRecording(true).
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded yet; the recorder is still released.
                Log.e("ae.ucg.recorder.Logging", "stop() failed", e);
            }
            // Released even when stop() threw, so the microphone is always freed.
            mediaRecorder.release();
            mediaRecorder = null;
            // A Duration broadcast without "time" turns the Record page back to Idle.
            sendBroadcast(new Intent("ae.ucg.recorder.Duration"));
        }
        // onDestroy passes false because the service is already ending.
        if (stopService) {
            stopForeground(true);
            stopSelf();
        }
    }
}
