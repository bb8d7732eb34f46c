package app.recorder.fragment;

import d.l.b.m;

/**
 * Returns the owner itself and serves as the index-1 owner source for recordingViewModel.
 */
public final class FragmentProvider extends g.o.b.g_2 implements g.o.a.a {

    private final m owner;

    @Override
    public Object a() { return owner; }

    public FragmentProvider(m owner) {
        super(0);
        this.owner = owner;
    }
}
