/*
 * Handles taps on a row's checkbox. In selection mode it toggles the row's selection in the
 * adapter, and in every case it then flips the checkbox's checked state.
 */
package app.recorder.ui;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.RecordingViewHolder recordingViewHolder;

    public CheckBoxClickListener(RecordingsAdapter adapter, RecordingsAdapter.RecordingViewHolder recordingViewHolder) {
        this.adapter = adapter;
        this.recordingViewHolder = recordingViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Outside selection mode no selection is recorded; only the box's checked state changes.
        if (adapter.itemSelectedListener.isSelectionMode()) {
            recordingViewHolder.toggleSelection();
        }

        CheckBox checkBox = recordingViewHolder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
    }
}
