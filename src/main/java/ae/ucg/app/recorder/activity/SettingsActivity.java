/*
 * Shows settings under a toolbar whose navigation button finishes the activity. SettingsFragment
 * is added only on a fresh create, because the fragment manager restores it after recreation. The
 * fragment connects the theme and microphone preferences to click listeners and owns a permission
 * launcher for RECORD_AUDIO. onRecordPermissionGranted runs a live microphone check: it records
 * into a cache file and polls the peak amplitude every 100 ms on the main thread into a dialog's
 * progress bar. The polling and the dismiss listener share one mutable recorder slot, and clearing
 * it stops the loop.
 */
package ae.ucg.app.recorder.activity;

import ae.ucg.app.recorder.R;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.PreferenceFragmentCompat;

import app.recorder.ui.OkDialogListener;
import app.ui.binding.ProgressBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.listener.FinishClickListener;
import app.ui.listener.MicPermissionCallback;
import app.ui.listener.RecordPermissionClickListener;
import app.ui.listener.RecorderReleaseListener;
import app.ui.listener.ThemeSelectionClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Ref;

/**
 * The settings screen: a toolbar whose back arrow closes it, above SettingsFragment.
 */
public final class SettingsActivity extends AppCompatActivity {

    public ToolbarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_settings, null);
        binding = new ToolbarBinding((CoordinatorLayout) view, view.findViewById(R.id.coordinator),
            view.findViewById(R.id.fragmentContainer), view.findViewById(R.id.toolbar));
        setContentView(binding.rootView);
        // Tapping the toolbar's navigation icon closes the screen.
        binding.toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        // After recreation the restored fragment already sits in the container, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new SettingsFragment())
                .commit();
        }
    }

    /**
     * The theme and microphone preferences.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {


        /**
         * A field initializer registers the launcher during construction, which satisfies the rule
         * that registration must happen before the fragment is created.
         */
        public final ActivityResultLauncher<String> recordPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new MicPermissionCallback(this));

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The keys looked up below must exist in R.xml.preferences; findPreference returns
            // null for an unknown key.
            setPreferencesFromResource(R.xml.preferences, rootKey);
            findPreference("theme").setOnPreferenceClickListener(new ThemeSelectionClickListener(this));
            findPreference("microphone").setOnPreferenceClickListener(new RecordPermissionClickListener(this));
        }

        /**
         * The microphone check: records into a scratch file while a dialog's bar follows the
         * amplitude; dismissing the dialog stops and releases the recorder.
         */
        public void onRecordPermissionGranted() {
            View view = getLayoutInflater().inflate(R.layout.dialog_microphone_check, null);
            var binding = new ProgressBinding((LinearLayout) view, view.findViewById(R.id.progressBar));
            // The Ref gives the polling runnable and RecorderReleaseListener one shared slot. It
            // stays null until start succeeds, so a failed prepare never starts the polling.
            var mediaRecorder = new Ref.ObjectRef<MediaRecorder>();
            // Bound to the main looper so the progress bar is only touched on the UI thread.
            var handler = new Handler(Looper.getMainLooper());
            var recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start; any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Each check reuses the same cache file name, overwriting the previous check's audio.
            recorder.setOutputFile(new File(requireContext().getCacheDir(), "microphone_check.3gp").getPath());
            try {
                recorder.prepare();
            } catch (IOException e) {
                Log.e("ae.ucg.recorder.Logging", "prepare() failed", e);
                // On failure the recorder is freed and no dialog appears, so the check simply does
                // nothing.
                recorder.release();
                return;
            }
            recorder.start();
            mediaRecorder.element = recorder;
            // The first poll runs as soon as the main looper is free, and later polls follow every
            // 100 ms.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The release listener clears the recorder, which ends the polling.
                    if (mediaRecorder.element != null) {
                        // getMaxAmplitude returns the peak since the previous call, so each poll
                        // shows the loudest sample of the last interval.
                        binding.progressBar.setProgress(mediaRecorder.element.getMaxAmplitude());
                        handler.postDelayed(this, 100L);
                    }
                }
            });
            // The dismiss listener fires for OK, back and outside taps alike, so every way of
            // closing the dialog releases the recorder.
            new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.microphone_check_title)
                .setView(binding.rootView)
                .setPositiveButton(android.R.string.ok, OkDialogListener.INSTANCE)
                .setOnDismissListener(new RecorderReleaseListener(mediaRecorder, handler))
                .show();
        }
    }
}
