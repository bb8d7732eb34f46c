/*
 * Gathers Context and View helpers for toasts, permission checks and snackbars. showSnackbar
 * resolves its text from the view's resources, walks up the view tree for a host, builds the
 * snackbar there and, only when an action is given, wraps it in ActionClickListener with text
 * taken from the host's context.
 */
package app.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarUtils {
    /**
     * Shows the message with Toast.LENGTH_LONG.
     */
    public static final void showLongToast(Context context, String message) {
        // "<this>" names the Kotlin receiver, so a null context fails with NullPointerException
        // naming it.
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the message with Toast.LENGTH_SHORT.
     */
    public static final void showShortToast(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static final boolean hasPermission(Context context, String permission) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // Any result other than PERMISSION_GRANTED, denied included, gives false.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final void showSnackbar(View view, int length, int textRes, int actionTextRes, Function0<Unit> action) {
        // The view must be non-null here, before the walk begins.
        CharSequence text = view.getResources().getText(textRes);
        // Walk up to a CoordinatorLayout or the content frame; any other FrameLayout on the way is the fallback
        ViewGroup viewGroup = null;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            } else if ((view instanceof FrameLayout) && view.getId() == android.R.id.content) {
                viewGroup = (ViewGroup) view;
                break;
            } else {
                if (view instanceof FrameLayout) {
                    // Each FrameLayout passed overwrites the fallback, so the outermost one on the
                    // path wins: a view in frame A inside frame B, with neither being the content
                    // frame and no CoordinatorLayout above, lands in B.
                    viewGroup = (ViewGroup) view;
                }
                ViewParent parent = view.getParent();
                View parentView = parent instanceof View ? (View) parent : null;
                if (parentView == null) {
                    view = null;
                    break;
                }
                view = parentView;
            }
        }
        if (viewGroup == null) {
            // Thrown only when the path to the top holds no CoordinatorLayout and no FrameLayout.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = viewGroup.getContext();
        // length takes Snackbar.LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or a duration in
        // milliseconds.
        Snackbar snackbar = Snackbar.make(viewGroup, text, length);
        if (action != null) {
            ActionClickListener listener = new ActionClickListener(action);
            // actionTextRes is read only here, so callers without an action may pass any value.
            CharSequence actionText = context.getText(actionTextRes);
            snackbar.setAction(actionText, listener);
        }
        // Hand the snackbar to the manager, replacing or queueing behind the one shown now
        snackbar.show();
    }
}
