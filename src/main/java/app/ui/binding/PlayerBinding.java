package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

/**
 * Binding for the player card: the current position, the file's duration and name, a floating
 * button and a slider; every field is non-null.
 */
public final class PlayerBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final TextView fileDuration;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final FloatingActionButton playFab;

  @NonNull
  public final Slider seekBar;

  public PlayerBinding(@NonNull MaterialCardView rootView, @NonNull TextView currentProgress,
      @NonNull TextView fileDuration, @NonNull TextView fileName, @NonNull FloatingActionButton playFab,
      @NonNull Slider seekBar) {
    this.rootView = rootView;
    this.currentProgress = currentProgress;
    this.fileDuration = fileDuration;
    this.fileName = fileName;
    this.playFab = playFab;
    this.seekBar = seekBar;
  }
}
