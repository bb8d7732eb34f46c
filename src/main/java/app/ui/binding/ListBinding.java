package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a frame holding a list, the storage access message above it and the empty message.
 */
public final class ListBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout storageAccessDeniedMessage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout emptyMessage;

  public ListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout storageAccessDeniedMessage,
      @NonNull RecyclerView list, @NonNull LinearLayout emptyMessage) {
    this.rootView = rootView;
    this.storageAccessDeniedMessage = storageAccessDeniedMessage;
    this.list = list;
    this.emptyMessage = emptyMessage;
  }
}
