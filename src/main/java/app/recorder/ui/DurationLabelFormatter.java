/*
 * Formats slider values, which hold milliseconds, with the app's shared mm:ss formatter.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.App;

import com.google.android.material.slider.LabelFormatter;

/**
 * Shared instance. Labels the slider's position, a millisecond count, as the other position texts
 * do.
 */
public final class DurationLabelFormatter implements LabelFormatter {
    public static final DurationLabelFormatter INSTANCE = new DurationLabelFormatter();

    @Override
    public String getFormattedValue(float value) {
        // The cast drops any fraction, so 90500.7 becomes 90500 ms and shows as 01:30.
        return App.durationFormat.format((long) value);
    }
}
