/*
 * Holds typed references to the main screen's views so callers reach them without lookups by id.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * content and rootView share a type, so passing them in swapped order still compiles.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Toolbar toolbar;

  public MainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout root, @NonNull BottomNavigationView bottomNavigation,
      @NonNull CoordinatorLayout content, @NonNull ViewPager2 viewPager,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }
}
