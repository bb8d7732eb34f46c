package app.recorder.fragment;

import d.l.b.m;

/**
 * Paired with the index-0 store provider for RecordFragment's shared view model.
 */
public final class ActivityFactoryProvider extends g.o.b.g_2 implements g.o.a.a {
    private final m owner;

    @Override
    public Object a() {
        var componentActivity = owner.v0();
        return componentActivity.n();
    }

    public ActivityFactoryProvider(m owner) {
        super(0);
        this.owner = owner;
    }
}
