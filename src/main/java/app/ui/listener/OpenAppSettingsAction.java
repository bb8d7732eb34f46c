/*
 * Opens the system's application details screen for this app, where the user can grant permissions
 * after denying them.
 */
package app.ui.listener;

import ae.ucg.app.recorder.activity.SettingsActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class OpenAppSettingsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public final SettingsActivity.SettingsFragment settings;

  public OpenAppSettingsAction(SettingsActivity.SettingsFragment settings) {
    super(0);
    this.settings = settings;
  }

  @Override
  public Object invoke() {
    Context pkgContext = settings.requireContext();
    // Builds a "package:" URI from this app's package name, the form the details screen expects.
    String packageUri = "package:" + pkgContext.getPackageName();
    Uri uri = Uri.parse(packageUri);
    String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
    Intent intent = new Intent(action, uri);
    intent.addCategory("android.intent.category.DEFAULT");
    // NEW_TASK lets the settings screen open as its own task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.settings.startActivity(intent);
    return kotlin.Unit.INSTANCE;
  }
}
