/*
 * Handles a row tap in the theme dialog: a new choice is saved under "nightMode" and applied
 * app-wide, and the dialog closes either way.
 */
package app.ui.listener;

import ae.ucg.app.recorder.App;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class NightModeClickListener implements DialogInterface.OnClickListener {

  public final int selectedIndex;
  public final SharedPreferences preferences;
  public final Integer[] nightModes;

  public NightModeClickListener(int selectedIndex, SharedPreferences preferences,
      Integer[] nightModes) {
    this.selectedIndex = selectedIndex;
    this.preferences = preferences;
    this.nightModes = nightModes;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Tapping the already selected row skips the write; with selectedIndex 2 and which 0,
    // MODE_NIGHT_NO is stored.
    if (selectedIndex != which) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putInt("nightMode", nightModes[which]);
      // commit writes synchronously, so the value is stored before applyNightMode is called.
      editor.commit();
      App.getInstance().applyNightMode();
    }

    dialog.dismiss();
  }
}
