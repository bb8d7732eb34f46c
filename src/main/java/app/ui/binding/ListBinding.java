package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a frame holding a list between a header and a footer.
 */
public final class ListBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout footer;

  public ListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
      @NonNull RecyclerView list, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.footer = footer;
  }
}
