package app.ui.permission;

import d.o.o;
import d.o.u;

import java.util.Map;

public final class PermissionViewModel extends u {
  /**
   * Holds the latest non-empty permission grant map posted by PermissionResultObserver.
   */
  public final o<Map<String, Boolean>> permissionResults = new o<>();
}
