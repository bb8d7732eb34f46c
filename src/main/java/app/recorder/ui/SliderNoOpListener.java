package app.recorder.ui;

/**
 * Shared instance. This class declares no methods of its own.
 */
public final class SliderNoOpListener implements e.b.a.c.a0.d_2 {
    public static final SliderNoOpListener INSTANCE = new SliderNoOpListener();
}
