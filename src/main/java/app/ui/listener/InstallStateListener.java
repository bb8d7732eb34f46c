package app.ui.listener;

import com.google.android.play.core.install.InstallState;

/**
 * Passes every install state update, unchanged, to the callback.
 */
public final class InstallStateListener implements e.b.a.d.a.g.a {

  public final g.o.a.l callback;

  public InstallStateListener(g.o.a.l callback) {
    this.callback = callback;
  }

  @Override
  public final void a(Object installState) {
    // Throws ClassCastException for anything that is not an InstallState.
    callback.c((InstallState) installState);
  }
}
