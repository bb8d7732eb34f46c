package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

/**
 * Binding for a card with title, subtitle, duration, a floating button and a slider; every field
 * is non-null.
 */
public final class PlayerBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView duration;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Slider slider;

  public PlayerBinding(@NonNull MaterialCardView rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView duration, @NonNull FloatingActionButton fab,
      @NonNull Slider slider) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.duration = duration;
    this.fab = fab;
    this.slider = slider;
  }
}
