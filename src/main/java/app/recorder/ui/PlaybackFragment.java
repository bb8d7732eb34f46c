/*
 * Plays one recorded audio file inside a bottom sheet whose file path arrives as the
 * "recording_item" argument. onCreateView builds the binding, and onViewCreated then wires the
 * slider, button and texts. On first creation only, onViewCreated also prepares the MediaPlayer
 * and calls startPlayback. startPlayback and stopPlayback keep playState, the button icon, the
 * keep-screen-on flag and the 100 ms progress posts on the main handler in step, and audio focus
 * changes drive them. Because the instance is retained, the player and playState outlive a
 * rotation, while onDestroyView and onDestroy undo the view wiring and release the player.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import app.ui.binding.PlayerBinding;
import app.media.info.AudioFileInfo;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

import java.io.File;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PlaybackFragment extends BottomSheetDialogFragment implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Only the paused state has a constant; startPlayback writes the literal 1 and the initial
     * state is -1.
     */
    public static final int PAUSED = 0;

    /**
     * Kept in a field so onDestroyView removes the same instance that onViewCreated added.
     */
    public final SeekBarTouchListener seekBarTouchListener = new SeekBarTouchListener();
    /**
     * Lazy because the constructor runs before the fragment is attached, when requireContext would
     * throw; the first getAudioManager call resolves it.
     */
    public final Lazy audioManagerLazy;

    /**
     * Requests full AUDIOFOCUS_GAIN with this fragment as listener, called back on the main
     * looper.
     */
    public final AudioFocusRequestCompat audioFocusRequest;
    /**
     * Assigned in onCreateView and nulled in onDestroy; onDestroyView, onViewStateRestored,
     * startPlayback and stopPlayback dereference it, so they need a live view.
     */
    public PlayerBinding binding;
    public AudioFileInfo recording;
    public String recordingPath = "";
    /**
     * -1 before any playback, 1 while playing, PAUSED (0) after stopPlayback; onViewStateRestored shows
     * the pause icon only for 1.
     */
    public int playState = -1;
    /**
     * Every removeCallbacksAndMessages(null) on this handler drops all pending posts, including
     * the progress runnable, not just one of them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Slider.OnChangeListener sliderListener = new SeekBarChangeListener(this);

    /**
     * Posted with a 100 ms delay by scheduleProgressUpdate.
     */
    public final Runnable progressRunnable = new ProgressUpdater(this);

    /**
     * Created with the fragment and released in onDestroy, so it must not be used after onDestroy runs.
     */
    public final MediaPlayer player = new MediaPlayer();


    public PlaybackFragment() {
        this.audioManagerLazy = LazyKt.lazy(new AudioManagerInitializer());
        Handler focusHandler = new Handler(Looper.getMainLooper());
        // Marks playback as the legacy music stream for the focus request.
        AudioAttributesCompat attributes = new AudioAttributesCompat.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
        // Built once, so startPlayback and onDestroy pass the same object.
        this.audioFocusRequest = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(this, focusHandler)
            .setAudioAttributes(attributes).setWillPauseWhenDucked(false).build();
    }

    /**
     * The first call runs AudioManagerInitializer, so it must not happen before the fragment has a
     * context.
     */
    public final AudioManager getAudioManager() {
        return (AudioManager) this.audioManagerLazy.getValue();
    }

    /**
     * Posts the runnable once, 100 ms from now; startPlayback and the end of a slider drag are the
     * callers here.
     */
    public final void scheduleProgressUpdate() {
        this.handler.postDelayed(this.progressRunnable, 100L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not this container, adds the returned view.
        View view = inflater.inflate(R.layout.fragment_playback, container, false);
        // missingId always holds the id being looked up, so the exception below names the first
        // view that was not found; if fileName is absent, the chain stops with missingId set to
        // R.id.fileName.
        int missingId = R.id.currentProgress;
        TextView currentProgress = view.findViewById(R.id.currentProgress);
        if (currentProgress != null) {
            missingId = R.id.fileDuration;
            TextView fileDuration = view.findViewById(R.id.fileDuration);
            if (fileDuration != null) {
                missingId = R.id.fileName;
                TextView fileName = view.findViewById(R.id.fileName);
                if (fileName != null) {
                    missingId = R.id.playFab;
                    FloatingActionButton playFab = view.findViewById(R.id.playFab);
                    if (playFab != null) {
                        missingId = R.id.seekBar;
                        Slider seekBar = view.findViewById(R.id.seekBar);
                        if (seekBar != null) {
                            // The layout root must be a MaterialCardView, or this cast throws
                            // ClassCastException.
                            binding = new PlayerBinding((MaterialCardView) view, currentProgress, fileDuration, fileName, playFab, seekBar);
                            return binding.rootView;
                        }
                    }
                }
            }
        }

        // getResourceName yields the full "package:type/entry" form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Retaining the instance keeps the player and playState across configuration changes, which is
     * why onViewCreated prepares the player only when there is no saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep this instance across configuration changes
        setRetainInstance(true);

    }

    @Override
    public void onDestroy() {
        // Uses the same request object as startPlayback so the right focus request is abandoned.
        AudioManagerCompat.abandonAudioFocusRequest(this.getAudioManager(), this.audioFocusRequest);
        if (this.player.isPlaying()) {
            this.player.stop();
        }

        // After release the player cannot be used again, so nothing may touch it after this
        // method.
        this.player.release();
        this.binding = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pending progress posts are dropped here so none runs against a view that is going away.
        this.handler.removeCallbacksAndMessages(null);
        this.binding.seekBar.removeOnChangeListener(this.sliderListener);
        this.binding.seekBar.removeOnSliderTouchListener(this.seekBarTouchListener);
        Dialog dialog = this.getDialog();
        // For a retained fragment, clearing the dismiss message keeps the dialog's teardown during
        // a configuration change from reporting a dismissal to this fragment.
        if (dialog != null && this.getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are required; without them the sheet cannot know which file to play.
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }

        // Throws NullPointerException when the "recording_item" key is absent.
        recordingPath = Objects.requireNonNull(arguments.getString("recording_item"));

        this.recording = new AudioFileInfo(new File(recordingPath));
        this.binding.seekBar.addOnChangeListener(this.sliderListener);
        this.binding.seekBar.addOnSliderTouchListener(this.seekBarTouchListener);
        this.binding.seekBar.setLabelFormatter(DurationLabelFormatter.INSTANCE);
        this.binding.playFab.setOnClickListener(new PlayButtonListener(this));
        this.binding.fileName.setText(this.recording.name);
        this.binding.fileDuration.setText(App.durationFormat.format(this.recording.duration));
        // Only on first creation is the player reset, loaded and started; after a restore the
        // retained player keeps its position and state.
        if (savedInstanceState == null) {
            this.binding.currentProgress.setText("00:00");
            this.binding.seekBar.setValue(0.0F);
            // reset returns the player to the idle state, in which setDataSource is allowed.
            this.player.reset();
            // A failed prepare is logged and closes the sheet, since there is nothing to play.
            try {
                player.setDataSource(recording.filePath);
                // prepare is synchronous, so getDuration below has a value once this returns.
                player.prepare();
                player.setOnPreparedListener(new PlaybackPreparedListener(this));
            } catch (Exception e) {
                Log.e("com.example.recorder.Logging", "prepare() failed" + e.getMessage());
                this.dismiss();
                return;
            }

            this.player.setOnCompletionListener(new PlaybackCompletionListener(this));
            this.startPlayback();
        }

        // The slider's range is the duration in milliseconds; a 90-second file gives valueTo
        // 90000.
        this.binding.seekBar.setValueTo(this.player.getDuration());
        this.getDialog().setOnShowListener(BottomSheetShowListener.INSTANCE);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only playState 1 shows the pause icon; -1 and 0 both show the play icon.
        this.binding.playFab.setImageResource(this.playState == 1 ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * A transient loss that allows ducking drops the volume to 20%; a transient or full loss
     * pauses; a gain restores full volume and starts.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Ducking only lowers the volume, a transient or full loss goes through stopPlayback, and
        // gain resumes. Any other focus value is ignored. The gain branch calls player.start
        // directly, so playState, the icon, the progress posts and the screen flag are left
        // unchanged.
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    this.player.setVolume(1.0F, 1.0F);
                    this.player.start();
                }
            } else {
                this.stopPlayback();
            }
        } else {
            this.player.setVolume(0.2F, 0.2F);
        }

    }

    /**
     * Order matters: pending progress posts are cancelled before the player pauses, so no update
     * reads the position mid-pause.
     */
    public final void stopPlayback() {
        this.playState = PAUSED;
        this.binding.playFab.setImageResource(R.drawable.ic_play);
        this.handler.removeCallbacksAndMessages(null);
        // The screen may sleep again; startPlayback keeps it on.
        this.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.player.pause();
    }

    /**
     * Starts the player when focus is granted and rewinds it when the slider sits at its end.
     */
    public final void startPlayback() {
        this.playState = 1;
        this.binding.playFab.setImageResource(R.drawable.ic_pause);
        // The player starts, updates are scheduled and the screen is kept on only when this
        // grants focus; playState and icon are set either way.
        if (AudioManagerCompat.requestAudioFocus(this.getAudioManager(), this.audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.player.start();
            // The slider reaching its maximum marks finished playback; at 90000 of 90000 the
            // player seeks back to 0 so the next press replays from the start.
            float value = this.binding.seekBar.getValue();
            boolean atEnd = value == this.binding.seekBar.getValueTo();
            if (atEnd) {
                this.player.seekTo(0);
            }

            this.scheduleProgressUpdate();
            this.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Supplies the AudioManager to the lazy field; it throws if the fragment is not attached or if
     * the service cannot be obtained.
     */
    private final class AudioManagerInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        @Override
        public Object invoke() {
            Context context = PlaybackFragment.this.requireContext();
            AudioManager service = ContextCompat.getSystemService(context, AudioManager.class);
            return Objects.requireNonNull(service);
        }

        AudioManagerInitializer() {
            super(0);
        }
    }

    /**
     * Pauses playback while the slider is dragged and resumes it afterwards.
     */
    private final class SeekBarTouchListener implements Slider.OnSliderTouchListener {

        /**
         * True only between a drag that began during playback and the end of that drag, so
         * dragging while paused never starts the player.
         */
        public boolean wasPlaying;

        @Override
        public void onStartTrackingTouch(Slider slider) {
            if (player.isPlaying()) {
                // Cancels progress posts first so they cannot move the slider while the user drags
                // it.
                handler.removeCallbacksAndMessages(null);
                player.pause();
                wasPlaying = true;
            }
        }

        @Override
        public void onStopTrackingTouch(Slider slider) {
            // Resumes and restarts progress updates only if the drag itself paused playback.
            if (wasPlaying) {
                player.start();
                wasPlaying = false;
                scheduleProgressUpdate();
            }
        }
    }
}
