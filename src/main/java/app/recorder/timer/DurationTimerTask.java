/*
 * Runs on each timer tick for a recording service: advances its recordingTime, broadcasts the new
 * value under the extra "time", and writes the formatted time into the service's notification,
 * posting it only when notifications are enabled. It reads and writes the service's fields
 * directly, so the service must have its notification builder and manager set before the task is
 * scheduled.
 */
package app.recorder.timer;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.service.RecordingService;

import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.TimerTask;

public final class DurationTimerTask extends TimerTask {
    public final RecordingService service;

    public DurationTimerTask(RecordingService recordingService) {
        this.service = recordingService;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        boolean notificationsEnabled;
        RecordingService recordingService = this.service;
        long previousTime = recordingService.recordingTime;
        // the first step adds 150, every later one 500
        recordingService.recordingTime = previousTime + (previousTime == 0 ? 150L : 500L);
        Intent intent = new Intent("ae.ucg.recorder.Duration");
        intent.putExtra("time", this.service.recordingTime);
        this.service.sendBroadcast(intent);
        NotificationCompat.Builder builder = this.service.notificationBuilder;
        // A null builder throws NullPointerException here, before any notification work.
        Intrinsics.checkNotNull(builder);
        builder.setContentText(App.durationFormat.format(this.service.recordingTime));
        NotificationManagerCompat manager = this.service.notificationManager;
        if (manager != null) {
            notificationsEnabled = manager.areNotificationsEnabled();
            // When notifications are disabled the builder still holds the new text, so the next
            // post shows the latest time.
            if (notificationsEnabled) {
                RecordingService currentService = this.service;
                NotificationManagerCompat currentManager = currentService.notificationManager;
                if (currentManager != null) {
                    NotificationCompat.Builder currentBuilder = currentService.notificationBuilder;
                    Intrinsics.checkNotNull(currentBuilder);
                    // The fixed id 607 makes each post replace the earlier notification with that
                    // id instead of adding one per tick.
                    currentManager.notify(607, currentBuilder.build());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                throw null;
            }
            return;
        }
        // A null manager ends the tick with UninitializedPropertyAccessException; the throw after
        // it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
        throw null;
    }
}
