/*
 * Closes the settings activity by calling finish on it whenever the view it is set on is clicked.
 */
package app.ui.listener;

import ae.ucg.app.recorder.activity.SettingsActivity;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

  public final SettingsActivity activity;

  public FinishClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
