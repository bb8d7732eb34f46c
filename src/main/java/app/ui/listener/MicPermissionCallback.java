/*
 * Handles the outcome of the microphone permission request. A granted result continues in
 * SettingsFragment.onRecordPermissionGranted. A denied one shows a long snackbar whose
 * check_permissions action runs OpenAppSettingsAction.
 */
package app.ui.listener;

import ae.ucg.app.recorder.R;
import ae.ucg.app.recorder.activity.SettingsActivity;

import android.view.View;

import app.ui.util.SnackbarUtils;

import com.google.android.material.snackbar.Snackbar;

public final class MicPermissionCallback implements androidx.activity.result.ActivityResultCallback {

  public final SettingsActivity.SettingsFragment settings;

  public MicPermissionCallback(SettingsActivity.SettingsFragment settings) {
    this.settings = settings;
  }

  @Override
  public final void onActivityResult(Object granted) {
    // The permission contract delivers a Boolean here; unboxing it on the next line throws if it
    // were null.
    Boolean result = (Boolean) granted;
    if (result) {
      settings.onRecordPermissionGranted();
    } else {
      View view = settings.requireView();
      OpenAppSettingsAction listener = new OpenAppSettingsAction(settings);
      SnackbarUtils.showSnackbar(view, Snackbar.LENGTH_LONG, R.string.microphone_permission_denied_short,
          R.string.check_permissions, listener);
    }
  }
}
