/*
 * Receives the permission-to-granted map from a multi-permission request and hands it to the
 * activity's PermissionViewModel, where observers of permissionResults pick it up.
 */
package app.ui.listener;

import ae.ucg.app.recorder.activity.MainActivity;

import app.ui.permission.PermissionViewModel;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.Objects;

public final class PermissionResultObserver implements androidx.activity.result.ActivityResultCallback {

  public final MainActivity activity;

  public PermissionResultObserver(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Handles the received permission results
   */
  @Override
  public final void onActivityResult(Object result) {
    Map<String, Boolean> grantResults = (Map) result;
    // An empty map is dropped, so observers only see results that name at least one permission.
    if (!grantResults.isEmpty()) {
      PermissionViewModel viewModel = activity.getViewModel();
      Objects.requireNonNull(viewModel);
      MutableLiveData<Map<String, Boolean>> liveData = viewModel.permissionResults;
      // postValue delivers on the main thread later; if two maps are posted before delivery,
      // observers see only the last one.
      liveData.postValue(grantResults);
    }
  }
}
