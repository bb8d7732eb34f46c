/*
 * Holds one public int constant whose value is 0.
 */
package app.recorder.ids;

public final class DefaultValues {

    public static final int DEFAULT = 0;
}
