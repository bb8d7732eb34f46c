/*
 * Opens a web page for this app in whatever handles ACTION_VIEW, with the package name as the
 * query value. When starting the activity throws, it shows the localized unable_to_open_browser
 * text as a long toast instead.
 */
package app.ui.listener;

import ae.ucg.app.recorder.R;
import ae.ucg.app.recorder.activity.MainActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.util.SnackbarUtils;

/**
 * Opens the app's page in a browser; shows a message when that fails.
 */
public final class OpenBrowserListener implements View.OnClickListener {

  public final MainActivity activity;

  public OpenBrowserListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    try {
      String url = "http://apps.example/static/index.php?app=" + activity.getPackageName();
      Uri uri = Uri.parse(url);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      activity.startActivity(intent);
    } catch (Exception e) {
      String message = activity.getString(R.string.unable_to_open_browser);
      SnackbarUtils.showLongToast(activity, message);
    }
  }
}
