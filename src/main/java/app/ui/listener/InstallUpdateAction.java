/*
 * A no-argument Kotlin function that asks the given AppUpdateManager to complete a downloaded
 * update, then returns Unit as Function0 callers expect.
 */
package app.ui.listener;

public final class InstallUpdateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public final com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;

  public InstallUpdateAction(com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager) {
    super(0);
    this.appUpdateManager = appUpdateManager;
  }

  @Override
  public Object invoke() {
    this.appUpdateManager.completeUpdate();
    return kotlin.Unit.INSTANCE;
  }
}
