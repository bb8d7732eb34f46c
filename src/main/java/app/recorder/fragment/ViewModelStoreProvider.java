package app.recorder.fragment;

import d.l.b.m;
import d.o.b0;
import d.o.c0;

/**
 * Supplies a view model store chosen by index. Any index other than 0 or 1 throws a
 * NullPointerException through throw null.
 */
public final class ViewModelStoreProvider extends g.o.b.g_2 implements g.o.a.a {
    private final int index;

    private final Object owner;

    // index 0: store of the fragment's activity; index 1: store of the owner produced by the given function
    @Override
    public final Object a() {
        if (index != 0) {
            if (index != 1) {
                throw null;
            }

            // Index 1 expects owner to be a function object whose result is a c0; RecordFragment
            // passes a FragmentProvider.
            var viewModelStore = ((c0) ((g.o.a.a) owner).a()).i();
            return (b0) viewModelStore;

        } else {
            var componentActivity = ((m) owner).v0();
            var viewModelStore = componentActivity.i();
            return (b0) viewModelStore;
        }
    }

    public ViewModelStoreProvider(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }
}
