/*
 * Adapts Play Core install state updates to a one-argument Kotlin function, passing each
 * InstallState through unchanged and ignoring the function's return value.
 */
package app.ui.listener;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {

  public final kotlin.jvm.functions.Function1 callback;

  public InstallStateListener(kotlin.jvm.functions.Function1 callback) {
    this.callback = callback;
  }

  @Override
  public final void onStateUpdate(InstallState installState) {
    callback.invoke(installState);
  }
}
