/*
 * Recording state that carries an elapsed duration: Idle always holds 0 and Active holds the given
 * value. The private constructor limits subclasses to these two nested classes.
 */
package app.recorder.fragment;

public abstract class RecordingState {

    private RecordingState(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public final long durationMillis;

    public static final class Idle extends RecordingState {
        public Idle() {
            super(0L);
        }
    }

    public static final class Active extends RecordingState {
        public Active(long durationMillis) {
            super(durationMillis);
        }

        public Active(long durationMillis, int defaultsMask) {
            // Bit 1 of defaultsMask replaces the duration with 0, so Active(500, 1) holds 0 and
            // Active(500, 0) holds 500.
            super((defaultsMask & 1) != 0 ? 0L : durationMillis);
        }
    }
}
