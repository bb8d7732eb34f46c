/*
 * Handles the button on the permission-denied message. If the system says a rationale should be
 * shown, it asks for RECORD_AUDIO again. Otherwise it opens this app's system settings page, where
 * the user can grant the permission by hand.
 */
package app.recorder.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

public final class RecordPermissionClickListener implements View.OnClickListener {
    public final RecordFragment fragment;

    @Override
    public final void onClick(View view) {
        var shouldShowRationale = false;
        var activity = fragment.requireActivity();
        var sdkVersion = Build.VERSION.SDK_INT;
        // Below API 23 the flag stays false, so the settings branch always runs there.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            shouldShowRationale = activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO");
        }

        if (shouldShowRationale) {
            var componentActivity = fragment.requireActivity();
            var permissions = new String[]{"android.permission.RECORD_AUDIO"};
            // 37 is the request code returned to the activity's permission result callback.
            androidx.core.app.ActivityCompat.requestPermissions(componentActivity, permissions, 37);
        } else {
            // A package: URI carrying this app's package name makes the settings screen open on
            // this app's details; NEW_TASK lets it start as a separate task.
            var path = "package:" + fragment.requireContext().getPackageName();
            var uri = Uri.parse(path);
            var intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }
    }

    public RecordPermissionClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }
}
