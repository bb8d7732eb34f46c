package app.recorder.timer;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.service.RecordingService;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import d.h.b.l;
import d.h.b.p;

import g.o.b.f_2;

import java.lang.reflect.InvocationTargetException;
import java.util.TimerTask;

/**
 * Advances the service's recording time, broadcasts it and refreshes the ongoing notification.
 */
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
        // The extra carries the running total, not the step just added.
        intent.putExtra("time", this.service.recordingTime);
        this.service.sendBroadcast(intent);
        l builder = this.service.notificationBuilder;
        // The notification builder must already exist on the service before the first run.
        f_2.c(builder);
        builder.c(App.durationFormat.format(Long.valueOf(this.service.recordingTime)));
        p manager = this.service.notificationManager;
        // A null notificationManager ends the run with a NullPointerException instead of skipping
        // the update.
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                notificationsEnabled = manager.g.areNotificationsEnabled();
            } else {
                // older releases only expose the notification op through reflection
                AppOpsManager appOpsManager = (AppOpsManager) manager.f.getSystemService("appops");
                ApplicationInfo applicationInfo = manager.f.getApplicationInfo();
                String packageName = manager.f.getApplicationContext().getPackageName();
                int uid = applicationInfo.uid;
                try {
                    Class<?> opsClass = Class.forName(AppOpsManager.class.getName());
                    // Mode 0 means the op is allowed; a null mode is treated the same way.
                    Integer mode = (Integer) opsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, Integer.valueOf(((Integer) opsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(uid), packageName);
                    notificationsEnabled = mode == null || mode.intValue() == 0;
                } catch (ClassNotFoundException | NoSuchFieldException | NoSuchMethodException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                    // Any reflection failure counts as enabled, so the notification is still
                    // posted.
                    notificationsEnabled = true;
                }
            }
            if (notificationsEnabled) {
                RecordingService currentService = this.service;
                // The field is read again here rather than reusing the earlier reference.
                p currentManager = currentService.notificationManager;
                if (currentManager != null) {
                    l currentBuilder = currentService.notificationBuilder;
                    f_2.c(currentBuilder);
                    // Every run posts under the same id 607.
                    currentManager.b(607, currentBuilder.a());
                    return;
                }
                f_2.i("notificationManager");
                throw null;
            }
            return;
        }
        f_2.i("notificationManager");
        throw null;
    }
}
