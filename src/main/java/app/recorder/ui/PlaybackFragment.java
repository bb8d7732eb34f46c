package app.recorder.ui;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioAttributesImplApi21;
import androidx.media.AudioAttributesImplApi26;

import app.ui.binding.PlayerBinding;
import app.media.info.AudioFileInfo;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

import d.l.b.e0;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Objects;

/**
 * Plays the single recording named by the "recording_item" argument and pauses, ducks or resumes
 * it as audio focus changes.
 */
public final class PlaybackFragment extends e.b.a.c.i.e_2 implements AudioManager.OnAudioFocusChangeListener {

    public static final int INITIAL_STATE;

    public final SeekBarTouchListener seekBarTouchListener = new SeekBarTouchListener();
    public final g.c_2 audioManagerLazy;

    public final d.q.a audioFocusRequest;
    public PlayerBinding binding;
    public AudioFileInfo recording;
    public String recordingPath = "";
    /**
     * -1 before any playback, 1 while playing, INITIAL_STATE (0) after stopPlayback; p0 shows the
     * pause icon only for 1.
     */
    public int playState = -1;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Slider.a sliderListener = new SeekBarChangeListener(this);

    public final Runnable progressRunnable = new ProgressUpdater(this);

    /**
     * Created with the fragment and released in Z, so it must not be used after Z runs.
     */
    public final MediaPlayer player = new MediaPlayer();

    static {
        INITIAL_STATE = 0;
    }

    public PlaybackFragment() {
        // The initializer runs on the first getAudioManager() call, not in the constructor.
        this.audioManagerLazy = new g.g_2<>(new AudioManagerInitializer(), null, 2);
        AudioAttributesCompat defaultAttributes = d.q.a.a;
        Handler focusHandler = new Handler(Looper.getMainLooper());
        SparseIntArray suppressibleUsages = AudioAttributesCompat.SUPPRESSIBLE_USAGES;
        AudioAttributesImplApi21.Builder builder;
        // Both builders expose mFwkBuilder, so the legacy stream type is set the same way on every
        // SDK level.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new AudioAttributesImplApi26.Builder();
        } else {
            builder = new AudioAttributesImplApi21.Builder();
        }

        // 3 is AudioManager.STREAM_MUSIC.
        builder.mFwkBuilder.setLegacyStreamType(3);
        AudioAttributesCompat attributes = new AudioAttributesCompat(builder.build());
        // Built once, so startPlayback and Z pass the same object.
        this.audioFocusRequest = new d.q.a(1, this, focusHandler, attributes, false);
    }

    public final AudioManager getAudioManager() {
        return (AudioManager) this.audioManagerLazy.getValue();
    }

    public final void scheduleProgressUpdate() {
        this.handler.postDelayed(this.progressRunnable, 100L);
    }

    /**
     * Each required view is checked in order, and missingId tracks the one being looked up, so the
     * exception names the first view that is absent.
     */
    @Override
    public View Y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback, container, false);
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
                            binding = new PlayerBinding((MaterialCardView) view, currentProgress, fileDuration, fileName, playFab, seekBar);
                            MaterialCardView root = binding.root;
                            return root;
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void V(Bundle savedInstanceState) {
        super.V(savedInstanceState);
        // keep this instance across configuration changes
        N = true;
        e0 fragmentManager = E;
        if (fragmentManager != null) {
            fragmentManager.J.c(this);
        } else {
            O = true;
        }

    }

    /**
     * Hands audioFocusRequest to the same helper class that startPlayback uses before it stops and
     * releases the player; binding is nulled, so later binding access throws.
     */
    @Override
    public void Z() {
        d.h.b.f_2.a(this.getAudioManager(), this.audioFocusRequest);
        if (this.player.isPlaying()) {
            this.player.stop();
        }

        this.player.release();
        this.binding = null;
        Q = true;
    }

    /**
     * Clears every pending callback, including progress updates, and detaches both slider
     * listeners from the fragment.
     */
    @Override
    public void a0() {
        this.handler.removeCallbacksAndMessages(null);
        e.b.a.c.a0.c_2 seekBar = this.binding.seekBar;
        seekBar.y_2.remove(this.sliderListener);
        seekBar = this.binding.seekBar;
        seekBar.z.remove(this.seekBarTouchListener);
        Dialog dialog = this.t0;
        if (dialog != null && this.N) {
            dialog.setDismissMessage(null);
        }

        super.a0();
    }

    @Override
    public void o0(View view, Bundle savedInstanceState) {
        Bundle arguments = this.s_2;
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }

        // Throws if the argument is absent; an empty path is not rejected here.
        recordingPath = Objects.requireNonNull(arguments.getString("recording_item"));

        this.recording = new AudioFileInfo(new File(recordingPath));
        e.b.a.c.a0.c_2 seekBar = this.binding.seekBar;
        seekBar.y_2.add(this.sliderListener);
        seekBar = this.binding.seekBar;
        seekBar.z.add(this.seekBarTouchListener);
        this.binding.seekBar.setLabelFormatter(SliderNoOpListener.INSTANCE);
        this.binding.playFab.setOnClickListener(new PlayButtonListener(this));
        TextView textView = this.binding.fileName;
        textView.setText(this.recording.name);
        textView = this.binding.fileDuration;
        App app = App.instance;
        SimpleDateFormat timeFormat = App.timeFormat;
        textView.setText(timeFormat.format(Long.valueOf(this.recording.duration)));
        // Player setup and auto-start run only on a fresh start; with saved state the player is
        // left as it is.
        if (savedInstanceState == null) {
            this.binding.currentProgress.setText("00:00");
            this.binding.seekBar.setValue(0.0F);
            this.player.reset();
            // A failed prepare is only logged; completion listener and startPlayback still run.
            try {
                player.setDataSource(recording.filePath);
                player.prepare();
                player.setOnPreparedListener(new PlaybackPreparedListener(this));
            } catch (Exception e) {
                Log.e("com.example.recorder.Logging", "prepare() failed" + e.getMessage());
            }

            this.player.setOnCompletionListener(new PlaybackCompletionListener(this));
            this.startPlayback();
        }

        // The slider range is the player's duration, so slider values and seekTo positions share
        // one unit.
        this.binding.seekBar.setValueTo((float) this.player.getDuration());
        Dialog dialog = this.t0;
        dialog.setOnShowListener(BottomSheetShowListener.INSTANCE);
    }

    @Override
    public void p0(Bundle savedInstanceState) {
        super.p0(savedInstanceState);
        // Restores the icon from playState, which is not saved here.
        this.binding.playFab.setImageResource(this.playState == 1 ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * -3 is a transient loss that allows ducking (volume drops to 20%); -2 and -1 are transient
     * and full loss (pause); 1 is a gain (full volume and start).
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange != -3) {
            if (focusChange != -2 && focusChange != -1) {
                if (focusChange == 1) {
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

    public final void stopPlayback() {
        // pause() rather than stop(), so start() later resumes from the same position.
        this.playState = INITIAL_STATE; // 0
        this.binding.playFab.setImageResource(R.drawable.ic_play);
        this.handler.removeCallbacksAndMessages(null);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, added again in startPlayback.
        this.v0().getWindow().clearFlags(128);
        this.player.pause();
    }

    public final void startPlayback() {
        this.playState = 1;
        this.binding.playFab.setImageResource(R.drawable.ic_pause);
        // The player starts, updates are scheduled and the screen is kept on only when this
        // returns 1; playState and icon are set either way.
        if (d.h.b.f_2.I(this.getAudioManager(), this.audioFocusRequest) == 1) {
            this.player.start();
            float value = this.binding.seekBar.getValue();
            // A slider at its maximum means the last run reached the end, so playback restarts
            // from 0 after start().
            boolean atEnd = value == this.binding.seekBar.getValueTo();
            if (atEnd) {
                this.player.seekTo(0);
            }

            this.scheduleProgressUpdate();
            this.v0().getWindow().addFlags(128);
        }

    }

    /**
     * requireNonNull makes a missing AudioManager fail on first use instead of later.
     */
    private final class AudioManagerInitializer extends g.o.b.g_2 implements g.o.a.a {

        @Override
        public Object a() {
            Context context = PlaybackFragment.this.w0();
            AudioManager service = d.h.c.a.c(context, AudioManager.class);
            return Objects.requireNonNull(service);
        }

        AudioManagerInitializer() {
            super(0);
        }
    }

    /**
     * Pauses playback while the slider is dragged and resumes it afterwards.
     */
    private final class SeekBarTouchListener implements e.b.a.c.a0.b_2 {

        /**
         * Set only when a touch paused playback, and cleared on resume, so touching a paused
         * player never starts it.
         */
        public boolean wasPlaying;

        @Override
        public void a(Object slider) {
            if (player.isPlaying()) {
                // Pending progress updates are dropped so they do not move the slider while it is
                // dragged.
                handler.removeCallbacksAndMessages(null);
                player.pause();
                wasPlaying = true;
            }
        }

        @Override
        public void b(Object slider) {
            if (wasPlaying) {
                player.start();
                wasPlaying = false;
                scheduleProgressUpdate();
            }
        }
    }
}
