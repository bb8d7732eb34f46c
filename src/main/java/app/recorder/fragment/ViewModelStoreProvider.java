package app.recorder.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Supplies a view model store chosen by index. Any index other than 0 or 1 throws a
 * NullPointerException through throw null.
 */
public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    private final int index;

    private final Object owner;

    // index 0: store of the fragment's activity; index 1: store of the owner produced by the given function
    @Override
    public final Object invoke() {
        if (index != 0) {
            if (index != 1) {
                throw null;
            }

            // Index 1 expects owner to be a function object whose result is a ViewModelStoreOwner; RecordFragment
            // passes a FragmentProvider.
            return ((ViewModelStoreOwner) ((kotlin.jvm.functions.Function0) owner).invoke()).getViewModelStore();

        } else {
            return ((Fragment) owner).requireActivity().getViewModelStore();
        }
    }

    public ViewModelStoreProvider(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }
}
