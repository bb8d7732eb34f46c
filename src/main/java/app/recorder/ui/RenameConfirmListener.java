/*
 * Applies the text entered in the rename dialog: the input is trimmed, ".mp3" is appended, and the
 * adapter renames the recording at the stored position.
 */
package app.recorder.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import kotlin.text.StringsKt;

public final class RenameConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final RecordingsAdapter adapter;
    public final int position;

    public RenameConfirmListener(EditText input, RecordingsAdapter adapter, int position) {
        this.input = input;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            CharSequence rename = StringsKt.trim(input.getText());

            // Blank or all-whitespace input is ignored, so "  " leaves the recording unchanged.
            if (rename.length() > 0) {
                adapter.renameRecording(position, rename + ".mp3");
            }
        } catch (Exception e) {
            Log.e("ae.ucg.recorder.Logging", "exception", e);
        }
    }
}
