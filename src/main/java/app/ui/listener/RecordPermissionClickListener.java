package app.ui.listener;

import ae.ucg.app.recorder.activity.SettingsActivity;

import androidx.preference.Preference;

import app.ui.util.SnackbarUtils;

import d.l.b.s;

/**
 * Asks for RECORD_AUDIO only when it is not granted yet.
 */
public final class RecordPermissionClickListener implements Preference.d_2 {

  public final SettingsActivity.SettingsFragment settings;

  public RecordPermissionClickListener(SettingsActivity.SettingsFragment settings) {
    this.settings = settings;
  }

  @Override
  public final boolean a(Preference preference) {
    SettingsActivity.SettingsFragment settings = this.settings;
    int initialState = SettingsActivity.SettingsFragment.INITIAL_STATE;
    s activity = settings.v0();
    String permission = "android.permission.RECORD_AUDIO";
    // When already granted, the system prompt is skipped and the granted path runs directly.
    if (SnackbarUtils.hasPermission(activity, permission)) {
      settings.onRecordPermissionGranted();
    } else {
      // Otherwise the grant arrives later through the launcher's callback.
      settings.recordPermissionLauncher.a(permission, null);
    }
    return true;
  }
}
