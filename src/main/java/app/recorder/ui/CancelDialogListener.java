/*
 * A dialog button handler that does nothing; the shared INSTANCE lets a cancel button simply close
 * its dialog.
 */
package app.recorder.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
