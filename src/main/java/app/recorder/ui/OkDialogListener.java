/*
 * A no-op dialog button handler; the shared INSTANCE lets an OK button just close its dialog.
 */
package app.recorder.ui;

import android.content.DialogInterface;

public final class OkDialogListener implements DialogInterface.OnClickListener {
    public static final OkDialogListener INSTANCE = new OkDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
