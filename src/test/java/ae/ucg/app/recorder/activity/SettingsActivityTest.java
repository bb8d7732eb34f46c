/*
 * Drives the settings screen under Robolectric with MediaRecorder replaced by MicrophoneShadow, a
 * recorder whose level and stop behaviour the tests control through static fields. Each test opens
 * the activity through start(), which returns the settings fragment. It then clicks a preference
 * and checks the latest dialog, the stored preferences or the recorder's state. The microphone
 * tests can only reach the recorder the screen builds through MicrophoneShadow.last, so the shadow
 * is installed for the whole class.
 */
package ae.ucg.app.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.ucg.app.recorder.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsActivityTest.MicrophoneShadow.class)
public class SettingsActivityTest {

    /** A microphone whose level the test sets. */
    @Implements(MediaRecorder.class)
    public static class MicrophoneShadow extends ShadowMediaRecorder {
        /**
         * Every getMaxAmplitude call returns this value, so the level the screen shows can be
         * compared with it exactly.
         */
        static int amplitude;
        /**
         * The recorder that most recently received an audio source, which gives the test a handle
         * on a recorder created inside the screen.
         */
        static MicrophoneShadow last;
        /**
         * While true, stop throws instead of stopping, so the tests can check that the recorder is
         * still released after a failed stop. It is public so RecordingTest can set it too.
         */
        public static boolean stopFails;

        @Implementation
        @Override
        protected void setAudioSource(int source) {
            // The shadow keeps its own bookkeeping first, and only then is this instance recorded
            // as last.
            super.setAudioSource(source);
            last = this;
        }

        @Implementation
        @Override
        protected void stop() {
            if (stopFails) {
                // As a device does when it stops before any audio was taken.
                throw new RuntimeException("stop failed");
            }
            super.stop();
        }

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    private ActivityController<SettingsActivity> controller;

    @After
    public void tearDown() {
        // The flag is static and outlives the test. It is cleared before the activity is
        // destroyed, so any stop reached during teardown succeeds and later tests start with a
        // working stop.
        MicrophoneShadow.stopFails = false;
        controller.pause().stop().destroy();
    }

    private SettingsActivity.SettingsFragment start() {
        // setup takes the activity through create, start and resume. Idling the main looper then
        // runs work posted during those steps, so the fragment is in place before it is looked up.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return (SettingsActivity.SettingsFragment) controller.get().getSupportFragmentManager()
            .findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void backArrowClosesSettings() {
        start();
        var toolbar = controller.get().binding.toolbar;
        // The navigation arrow is an ImageButton child of the toolbar, so clicking every
        // ImageButton child presses it without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void themeDialogStoresAndAppliesAnotherMode() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A stored value of 1 shows as position 0 checked. The clicks below confirm the rule that
        // position p is saved as p + 1.
        prefs.edit().putInt("nightMode", 1).commit();
        SettingsActivity.SettingsFragment settings = start();
        settings.findPreference("theme").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());

        // Remembered so the test can check that picking the mode already stored leaves the applied
        // night mode unchanged.
        int applied = AppCompatDelegate.getDefaultNightMode();
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals(1, prefs.getInt("nightMode", 0));
        assertEquals(applied, AppCompatDelegate.getDefaultNightMode());

        // Reopening builds a fresh dialog. Choosing position 1 saves 2 and applies MODE_NIGHT_YES.
        settings.findPreference("theme").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(2, prefs.getInt("nightMode", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void microphoneCheckFollowsTheLevelAndReleasesTheRecorder() {
        // The permission is granted up front, so the click opens the level dialog at once instead
        // of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        SettingsActivity.SettingsFragment settings = start();
        settings.findPreference("microphone").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearProgressIndicator bar = dialog.findViewById(R.id.progressBar);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, MicrophoneShadow.last.getState());

        MicrophoneShadow.amplitude = 12000;
        // Advances the looper clock by 100 ms so scheduled level updates run and copy the
        // amplitude 12000 onto the bar.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(12000, bar.getProgress());

        // Dismissing the dialog must release the recorder. Idling first lets any posted cleanup
        // run before the check.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, MicrophoneShadow.last.getState());
    }

    @Test
    public void microphoneCheckReleasesTheRecorderWhenStopFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        start().findPreference("microphone").performClick();
        // Set only after the dialog has opened, so starting succeeds and only the stop during
        // dismissal throws.
        MicrophoneShadow.stopFails = true;
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, MicrophoneShadow.last.getState());
    }

    @Test
    public void microphoneCheckAsksForThePermissionAndOffersSettingsOnDenial() {
        SettingsActivity.SettingsFragment settings = start();
        SettingsActivity activity = controller.get();
        settings.findPreference("microphone").performClick();
        // Without a grant, the click requests RECORD_AUDIO instead of opening the dialog.
        var request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.RECORD_AUDIO", request.requestedPermissions[0]);

        // A result of -1 for the only permission is handled as a denial. It shows a snackbar whose
        // action opens this app's details page in system settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.microphone_permission_denied_short), text.getText().toString());
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());

        settings.findPreference("microphone").performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        // The grant is made before the result is delivered, so the screen finds the permission
        // held and opens the level dialog with its progress bar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        ShadowLooper.idleMainLooper();
        assertNotNull(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.progressBar));
    }
}
