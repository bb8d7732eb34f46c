/*
 * A no-op dialog button handler; the shared INSTANCE serves buttons that only need to close their
 * dialog.
 */
package app.recorder.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
