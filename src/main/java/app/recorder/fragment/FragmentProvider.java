/*
 * Function object that returns the fragment it wraps; RecordFragment hands it to
 * ViewModelStoreProvider so RecordingViewModel uses the fragment's own store.
 */
package app.recorder.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    private final Fragment owner;

    @Override
    public Object invoke() { return owner; }

    public FragmentProvider(Fragment owner) {
        super(0);
        this.owner = owner;
    }
}
