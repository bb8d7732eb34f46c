/*
 * Holds the latest permission result map in LiveData so it survives configuration changes and
 * reaches observers registered afterwards.
 */
package app.ui.permission;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Map;

public final class PermissionViewModel extends ViewModel {
  public final MutableLiveData<Map<String, Boolean>> permissionResults = new MutableLiveData<>();
}
