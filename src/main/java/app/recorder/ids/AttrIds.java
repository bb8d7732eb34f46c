/*
 * Exposes four fixed int id values as a public array.
 */
package app.recorder.ids;

public final class AttrIds {

    public static final int[] IDS = {
        2130968741,
        2130968742,
        2130968743,
        2130968744,
    };
}
