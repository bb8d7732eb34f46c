/*
 * Drives the main screen's record page together with RecordingService under Robolectric, with the
 * test acting as the system between them. A fab click makes the page start the service with a
 * command extra. runService takes that intent, checks its command and delivers it to one service
 * instance kept for the whole test, so a later stop command reaches the recorder the start command
 * made. The service's own timer is cancelled and the tests run DurationTimerTask by hand, which
 * keeps the elapsed time exact. Results on the page are checked after the main looper is idled.
 */
package app.recorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;
import ae.ucg.app.recorder.activity.MainActivity;
import ae.ucg.app.recorder.activity.SettingsActivityTest;
import ae.ucg.app.recorder.service.RecordingService;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;

import app.recorder.timer.DurationTimerTask;
import app.recorder.timer.RecordingMaxDurationListener;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // MicrophoneShadow keeps stopFails in a static field, so it is cleared here as well as in
        // the settings tests.
        SettingsActivityTest.MicrophoneShadow.stopFails = false;
        controller.pause().stop().destroy();
    }

    /**
     * With granted false no permission is given, so the page asks for it when it starts.
     */
    private RecordFragment start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return (RecordFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f0");
    }

    private ServiceController<RecordingService> service;

    /** Hands the intent that the page sent to the RecordingService, as the system would. */
    private RecordingService runService(int command) {
        // Takes the next service start the page made. The assertion fails if the page sent a
        // different command number than the test expects.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(command, intent.getIntExtra("command", 0));
        // The service is built and created once and then reused, so later commands reach the
        // instance that holds the recorder.
        if (service == null) {
            service = Robolectric.buildService(RecordingService.class).create();
        }
        // Every command is delivered with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1);
        // Cancelling keeps scheduled tasks from changing the time in the background, so only the
        // test's own DurationTimerTask runs advance it.
        if (service.get().timer != null) {
            // The test runs the timer tasks itself.
            service.get().timer.cancel();
        }
        return service.get();
    }

    private void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private int icon(RecordFragment page) {
        // Identifies the fab icon by the resource it was loaded from.
        return shadowOf(page.binding.fab.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recordsThroughTheServiceUntilTappedAgain() {
        RecordFragment page = start(true);
        assertEquals(android.view.View.VISIBLE, page.binding.card.getVisibility());
        page.binding.fab.performClick();
        ShadowLooper.idleMainLooper();
        // The fab stays disabled after the start click until the first timer tick.
        assertFalse(page.binding.fab.isEnabled());
        assertEquals(R.drawable.ic_stop, icon(page));

        RecordingService service = runService(15);
        ShadowMediaRecorder recorder = shadowOf(service.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The output path shows that the service records to a .mp3 file placed directly in the
        // app's recordings directory.
        File output = new File(recorder.getOutputPath());
        assertEquals(App.getInstance().getRecordingsDir(), output.getParentFile());
        assertTrue(output.getName().endsWith(".mp3"));

        // A single tick enables the fab and shows "00:00".
        new DurationTimerTask(service).run();
        ShadowLooper.idleMainLooper();
        assertEquals("00:00", page.binding.label.getText().toString());
        assertTrue(page.binding.fab.isEnabled());
        for (int i = 0; i < 4; i++) {
            new DurationTimerTask(service).run();
        }
        ShadowLooper.idleMainLooper();
        // After five ticks the service reports 2150 ms. The label and notification 607 both show
        // only the whole seconds, "00:02".
        assertEquals(2150L, service.recordingTime);
        assertEquals("00:02", page.binding.label.getText().toString());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("00:02", shadowOf(notifications).getNotification(607).extras.getString("android.text"));

        // The page copies the amplitude carried by this broadcast straight into its progress
        // indicator.
        broadcast(new Intent("ae.ucg.recorder.Volume").putExtra("amplitude", 16000));
        assertEquals(16000, page.binding.progress.progress);

        page.binding.fab.performClick();
        ShadowLooper.idleMainLooper();
        // Kept before the stop command because the service clears its field afterwards, leaving
        // this reference as the only way to check the release.
        MediaRecorder released = service.mediaRecorder;
        runService(12);
        assertNull(service.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(released).getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("00:00", page.binding.label.getText().toString());
        assertEquals(R.drawable.ic_mic, icon(page));
    }

    @Test
    @Config(shadows = SettingsActivityTest.MicrophoneShadow.class)
    public void aFailedStopStillReleasesTheRecorderAndEndsTheService() {
        RecordFragment page = start(true);
        page.binding.fab.performClick();
        RecordingService service = runService(15);
        MediaRecorder recorder = service.mediaRecorder;
        new DurationTimerTask(service).run();
        ShadowLooper.idleMainLooper();
        // Set after the recorder has started and ticked, so only the stop answering the stop
        // command throws.
        SettingsActivityTest.MicrophoneShadow.stopFails = true;
        page.binding.fab.performClick();
        runService(12);
        ShadowLooper.idleMainLooper();
        // Even though stop failed, the recorder is released, the service stops itself and the page
        // goes back to the mic icon.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(R.drawable.ic_mic, icon(page));
    }

    @Test
    public void maximumDurationStopsTheRecordingAndTheIdleBroadcastResetsThePage() {
        RecordFragment page = start(true);
        page.binding.fab.performClick();
        RecordingService service = runService(15);
        MediaRecorder recorder = service.mediaRecorder;
        // The service caps the recorder at RecordingService.MAX_DURATION.
        assertEquals(RecordingService.MAX_DURATION, shadowOf(recorder).getMaxDuration());

        // Info code 801 sent to the recorder's own listener leaves it recording. Code 800 handed
        // to a RecordingMaxDurationListener for the service ends the recording, releases the
        // recorder, stops the service and puts the page's view model in RecordingState.Idle.
        shadowOf(recorder).getInfoListener().onInfo(recorder, 801, 0);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        new RecordingMaxDurationListener(service).onInfo(recorder, 800, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(page.getRecordingViewModel().state.getValue() instanceof RecordingState.Idle);
        assertEquals(R.drawable.ic_mic, icon(page));
    }

    @Test
    public void deniedPageAsksAgainOrOpensTheAppSettings() {
        RecordFragment page = start(false);
        MainActivity activity = controller.get();
        var request = shadowOf(activity).getLastRequestedPermission();
        // A result of -1 denies the request, and the page then shows its scroll view with the
        // explanation.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, page.binding.scrollView.getVisibility());

        // When a rationale should be shown, the button asks for the permission again with request
        // code 37.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", true);
        page.binding.button.performClick();
        assertEquals(37, shadowOf(activity).getLastRequestedPermission().requestCode);

        // When no rationale should be shown, the button instead opens this package's details page
        // in system settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", false);
        page.binding.button.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:ae.ucg.app.recorder", settings.getDataString());
    }
}
