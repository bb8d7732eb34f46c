/*
 * Opens the options popup for a recording row, anchored to the tapped view. It inflates popup_menu
 * into the popup and routes item choices to a MenuItemListener bound to this row.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.R;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

public final class PopupMenuOpener implements View.OnClickListener {
    public final RecordingsAdapter.RecordingViewHolder recordingViewHolder;

    public PopupMenuOpener(RecordingsAdapter.RecordingViewHolder recordingViewHolder) {
        this.recordingViewHolder = recordingViewHolder;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        PopupMenu popupMenu = new PopupMenu(context, v);
        // The adapter comes from the holder, so the menu acts on the list that owns this row.
        RecordingsAdapter adapter = recordingViewHolder.getAdapter();
        new SupportMenuInflater(context).inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemListener(adapter, recordingViewHolder));
        popupMenu.show();
    }
}
