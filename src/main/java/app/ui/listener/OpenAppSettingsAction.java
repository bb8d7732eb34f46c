package app.ui.listener;

import ae.ucg.app.recorder.activity.SettingsActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's system details screen, where denied permissions can be granted.
 */
public final class OpenAppSettingsAction extends g.o.b.g_2 implements g.o.a.a {

  public final SettingsActivity.SettingsFragment settings;

  public OpenAppSettingsAction(SettingsActivity.SettingsFragment settings) {
    super(0);
    this.settings = settings;
  }

  @Override
  public Object a() {
    Context pkgContext = settings.w0();
    String packageUri = "package:" + pkgContext.getPackageName();
    Uri uri = Uri.parse(packageUri);
    String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
    Intent intent = new Intent(action, uri);
    intent.addCategory("android.intent.category.DEFAULT");
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(268435456);
    this.settings.H0(intent);
    return g.j.a;
  }
}
