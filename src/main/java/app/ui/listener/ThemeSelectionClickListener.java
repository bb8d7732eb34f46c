/*
 * Builds and shows the single-choice theme dialog with the saved night mode pre-selected. The
 * three modes are light, dark and a system mode that depends on the API level. Their array index
 * is the row index shared by the dialog and NightModeClickListener. That listener receives the
 * preference store and the preselected index so it can save and apply only a changed choice.
 */
package app.ui.listener;

import ae.ucg.app.recorder.R;
import ae.ucg.app.recorder.activity.SettingsActivity;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

/**
 * Shows the theme selection dialog when the preference is clicked.
 */
public final class ThemeSelectionClickListener implements Preference.OnPreferenceClickListener {

  public final SettingsActivity.SettingsFragment settings;

  public ThemeSelectionClickListener(SettingsActivity.SettingsFragment settings) {
    this.settings = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Stays -1 when the saved mode matches none of the three, and a -1 checked item makes the
    // dialog show no row as selected.
    int selected = -1;
    // follow system on API 29+, otherwise follow battery saver
    int nightModeSystem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
    Integer[] nightModes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, nightModeSystem};
    SharedPreferences prefs = settings.getPreferenceManager().getSharedPreferences();
    // An unset preference falls back to the system mode, so on a fresh install the third row is
    // checked.
    Integer selectedNightMode = prefs.getInt("nightMode", nightModeSystem);
    int count = nightModes.length;
    int index;
    if (selectedNightMode == null) {
      for (index = 0; index < count; ++index) {
        if (nightModes[index] == null) {
          selected = index;
          break;
        }
      }
    } else {
      // Linear search for the saved mode; a saved MODE_NIGHT_YES yields index 1.
      for (index = 0; index < count; ++index) {
        if (Objects.equals(selectedNightMode, nightModes[index])) {
          selected = index;
          break;
        }
      }
    }

    // A theme resource of 0 makes the builder use the context's default dialog theme.
    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(settings.requireContext(), 0);
    String title = settings.getString(R.string.dialog_theme_selection_title);
    // The preselected index lets the listener skip saving when the user taps the same row again.
    NightModeClickListener listener = new NightModeClickListener(selected, prefs, nightModes);

    builder.setTitle(title).setSingleChoiceItems(R.array.ui_modes, selected, listener).show();
    return true;
  }
}
