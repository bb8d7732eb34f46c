/*
 * Keeps typed references to the recorder screen's views, rooted in a ConstraintLayout, so callers
 * reach them without lookups by id.
 */
package app.ui.binding;

import ae.ucg.app.recorder.view.CircleProgressView;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RecorderBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * progress is the app's own CircleProgressView rather than a platform widget.
   */
  @NonNull
  public final CircleProgressView progress;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView label;

  public RecorderBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ScrollView scrollView, @NonNull FloatingActionButton fab,
      @NonNull CircleProgressView progress, @NonNull MaterialCardView card,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.scrollView = scrollView;
    this.fab = fab;
    this.progress = progress;
    this.card = card;
    this.label = label;
  }
}
