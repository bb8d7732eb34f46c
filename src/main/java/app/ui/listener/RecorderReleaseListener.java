package app.ui.listener;

import ae.ucg.app.recorder.activity.SettingsActivity;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Stops and releases the shared MediaRecorder when the dialog closes, then drops pending handler
 * work.
 */
public final class RecorderReleaseListener implements DialogInterface.OnDismissListener {

  public final g.o.b.h_2 mediaRecorderRef;
  public final Handler handler;

  public RecorderReleaseListener(g.o.b.h_2 mediaRecorderRef, Handler handler) {
    this.mediaRecorderRef = mediaRecorderRef;
    this.handler = handler;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    g.o.b.h_2 mediaRecorder = this.mediaRecorderRef;
    Handler handler = this.handler;
    int initialState = SettingsActivity.SettingsFragment.INITIAL_STATE;

    // Any exception, including one from stop(), silently ends the remaining steps.
    try {
      MediaRecorder recorder = (MediaRecorder) mediaRecorder.m;
      // Each step checks for null, so a second dismiss leaves the cleared recorder alone.
      if (recorder != null) {
        recorder.stop();
      }

      recorder = (MediaRecorder) mediaRecorder.m;
      if (recorder != null) {
        recorder.release();
      }

      mediaRecorder.m = null;
      handler.removeCallbacksAndMessages(null);
    } catch (Exception ignored) {
    }
  }
}
