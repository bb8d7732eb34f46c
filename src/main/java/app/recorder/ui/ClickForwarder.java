/*
 * Forwards a tap on the row's play button to the row root's click handler, so the play button
 * behaves exactly like tapping the row.
 */
package app.recorder.ui;

import android.view.View;

import app.ui.binding.RecordingItemBinding;

public final class ClickForwarder implements View.OnClickListener {
    public final RecordingItemBinding view;

    public ClickForwarder(RecordingItemBinding view) {
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        view.rootView.callOnClick();
    }
}
