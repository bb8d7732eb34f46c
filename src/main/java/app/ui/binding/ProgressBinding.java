/*
 * Pairs a layout's root LinearLayout with its LinearProgressIndicator, so callers reach both
 * through one object.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  public ProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }
}
