package app.ui.listener;

/**
 * Wraps one call on the update manager so it can run later.
 */
public final class InstallUpdateAction extends g.o.b.g_2 implements g.o.a.a {
  public final e.b.a.d.a.a.b_2 appUpdateManager;

  public InstallUpdateAction(e.b.a.d.a.a.b_2 appUpdateManager) {
    super(0);
    this.appUpdateManager = appUpdateManager;
  }

  @Override
  public Object a() {
    this.appUpdateManager.d();
    return g.j.a;
  }
}
