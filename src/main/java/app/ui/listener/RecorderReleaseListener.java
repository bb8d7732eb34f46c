package app.ui.listener;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Stops and releases the shared MediaRecorder when the dialog closes, then drops pending handler
 * work.
 */
public final class RecorderReleaseListener implements DialogInterface.OnDismissListener {

  public final kotlin.jvm.internal.Ref.ObjectRef mediaRecorderRef;
  public final Handler handler;

  public RecorderReleaseListener(kotlin.jvm.internal.Ref.ObjectRef mediaRecorderRef, Handler handler) {
    this.mediaRecorderRef = mediaRecorderRef;
    this.handler = handler;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // Any exception but one from stop() silently ends the remaining steps.
    try {
      MediaRecorder recorder = (MediaRecorder) mediaRecorderRef.element;
      // Each step checks for null, so a second dismiss leaves the cleared recorder alone.
      if (recorder != null) {
        try {
          recorder.stop();
        } catch (RuntimeException stopFailed) {
          // stop() throws when nothing was recorded yet; the recorder is still released below.
        }
      }

      recorder = (MediaRecorder) mediaRecorderRef.element;
      if (recorder != null) {
        recorder.release();
      }

      mediaRecorderRef.element = null;
      handler.removeCallbacksAndMessages(null);
    } catch (Exception ignored) {
    }
  }
}
