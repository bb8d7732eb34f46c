/*
 * Holds the views of one recording row: a card root with date, title and duration texts, two image
 * views and a check box, all final so the binding stays tied to one inflated row.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

public final class RecordingItemBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * date, title and duration are all TextViews, so only the constructor's argument order keeps
   * them apart.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView fileOptions;

  @NonNull
  public final ImageView filePlay;

  @NonNull
  public final CheckBox checkBox;

  public RecordingItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView date,
      @NonNull TextView title, @NonNull TextView duration, @NonNull ImageView fileOptions,
      @NonNull ImageView filePlay, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.date = date;
    this.title = title;
    this.duration = duration;
    this.fileOptions = fileOptions;
    this.filePlay = filePlay;
    this.checkBox = checkBox;
  }
}
