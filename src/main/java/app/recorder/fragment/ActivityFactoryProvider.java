/*
 * Supplies the host activity's default ViewModel factory each time it is invoked, so
 * activity-scoped ViewModels can be built; requireActivity throws while the fragment is detached.
 */
package app.recorder.fragment;

import androidx.fragment.app.Fragment;

public final class ActivityFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    private final Fragment owner;

    @Override
    public Object invoke() {
        var componentActivity = owner.requireActivity();
        return componentActivity.getDefaultViewModelProviderFactory();
    }

    public ActivityFactoryProvider(Fragment owner) {
        super(0);
        this.owner = owner;
    }
}
