/*
 * On a click on the record preference, continues straight away if RECORD_AUDIO is already held,
 * otherwise launches the fragment's permission request.
 */
package app.ui.listener;

import ae.ucg.app.recorder.activity.SettingsActivity;

import androidx.preference.Preference;

import app.ui.util.SnackbarUtils;

import androidx.fragment.app.FragmentActivity;

public final class RecordPermissionClickListener implements Preference.OnPreferenceClickListener {

  public final SettingsActivity.SettingsFragment settings;

  public RecordPermissionClickListener(SettingsActivity.SettingsFragment settings) {
    this.settings = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    FragmentActivity activity = settings.requireActivity();
    String permission = "android.permission.RECORD_AUDIO";
    if (SnackbarUtils.hasPermission(activity, permission)) {
      settings.onRecordPermissionGranted();
    } else {
      // The outcome arrives later through the launcher's registered callback, not through this
      // method.
      settings.recordPermissionLauncher.launch(permission, null);
    }
    // Returning true marks the click as handled.
    return true;
  }
}
