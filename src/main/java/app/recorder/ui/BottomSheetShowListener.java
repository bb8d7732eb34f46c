/*
 * Expands a bottom sheet fully when it is shown; the listener keeps no state, so the single
 * instance serves every dialog. Passing a dialog that is not a BottomSheetDialog throws
 * ClassCastException.
 */
package app.recorder.ui;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the player's bottom sheet all the way once it shows, so the whole player is in view.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public static final BottomSheetShowListener INSTANCE = new BottomSheetShowListener();

    @Override
    public final void onShow(DialogInterface dialog) {
        ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
