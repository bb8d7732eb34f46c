/*
 * Long-pressing a row toggles its selection in any mode, and returning true marks the press as
 * consumed, so no normal click follows.
 */
package app.recorder.ui;

import android.view.View;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    public final RecordingsAdapter.RecordingViewHolder recordingViewHolder;

    public SelectionLongClickListener(RecordingsAdapter.RecordingViewHolder recordingViewHolder) {
        this.recordingViewHolder = recordingViewHolder;
    }

    @Override
    public final boolean onLongClick(View it) {
        recordingViewHolder.toggleSelection();
        return true;
    }
}
