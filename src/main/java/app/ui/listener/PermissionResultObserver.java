package app.ui.listener;

import ae.ucg.app.recorder.activity.MainActivity;

import app.ui.permission.PermissionViewModel;

import d.o.o;

import java.util.Map;
import java.util.Objects;

/**
 * Forwards the result of a multi-permission request to the activity's view model.
 */
public final class PermissionResultObserver implements d.a.e.b_2 {

  public final MainActivity activity;

  public PermissionResultObserver(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Handles the received permission results
   */
  @Override
  public final void a(Object result) {
    MainActivity activity = this.activity;
    Map<String, Boolean> grantResults = (Map) result;
    int initialState = MainActivity.INITIAL_STATE;
    // An empty map is dropped, so observers only get maps with at least one entry.
    if (!grantResults.isEmpty()) {
      PermissionViewModel viewModel = activity.getViewModel();
      // Fails fast if the activity returns no view model.
      Objects.requireNonNull(viewModel);
      o<Map<String, Boolean>> liveData = viewModel.permissionResults;
      liveData.i(grantResults);
    }
  }
}
