package app.ui.util;

import ae.ucg.app.recorder.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import e.b.a.c.b0.o;
import e.b.a.c.b0.p;

import g.j;
import g.o.b.f_2;

public final class SnackbarUtils {
    /**
     * Shows the message with Toast.LENGTH_LONG, which is 1.
     */
    public static final void showLongToast(Context context, String message) {
        f_2.e(context, "<this>");
        f_2.e(message, "message");
        f_2.e(context, "<this>");
        f_2.e(message, "message");
        Toast.makeText(context, message, 1).show();
    }

    /**
     * Shows the message with Toast.LENGTH_SHORT, which is 0.
     */
    public static final void showShortToast(Context context, String message) {
        f_2.e(context, "<this>");
        f_2.e(message, "message");
        f_2.e(context, "<this>");
        f_2.e(message, "message");
        Toast.makeText(context, message, 0).show();
    }

    public static final boolean hasPermission(Context context, String permission) {
        f_2.e(context, "<this>");
        f_2.e(permission, "permission");
        // Only a result of 0 counts as the permission being held.
        return d.h.c.a.a(context, permission) == 0;
    }

    public static final void showSnackbar(View view, int length, int textRes, int actionTextRes, g.o.a.a<j> action) {
        int[] styleAttrs = Snackbar.r;
        // The text is read before the walk because the loop reassigns view and may leave it null.
        CharSequence text = view.getResources().getText(textRes);
        // Walk up to a CoordinatorLayout or the content frame; any other FrameLayout on the way is the fallback
        ViewGroup viewGroup = null;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            } else if ((view instanceof FrameLayout) && view.getId() == 16908290) {
                viewGroup = (ViewGroup) view;
                break;
            } else {
                // Each FrameLayout passed overwrites the previous one, so the highest one reached
                // becomes the fallback.
                if (view instanceof FrameLayout) {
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
        // Reaching the top with neither a coordinator nor any FrameLayout is an error, not a
        // silent no-op.
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray attributes = context.obtainStyledAttributes(Snackbar.r);
        boolean useMaterialLayout = true;
        int firstStyle = attributes.getResourceId(0, -1);
        int secondStyle = attributes.getResourceId(1, -1);
        attributes.recycle();
        // The material layout is used only when both styled attributes resolve; otherwise the
        // older design layout is inflated.
        if (firstStyle == -1 || secondStyle == -1) {
            useMaterialLayout = false;
        }
        // Inflated without attaching, because the Snackbar adds the content to the chosen parent
        // itself.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(useMaterialLayout ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, viewGroup, false);
        Snackbar snackbar = new Snackbar(context, viewGroup, contentLayout, contentLayout);
        ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getMessageView().setText(text);
        snackbar.h = length;
        // With no action, the action view is left as inflated.
        if (action != null) {
            ActionClickListener listener = new ActionClickListener(action);
            CharSequence actionText = context.getText(actionTextRes);
            TextView actionView = ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getActionView();
            // Empty action text hides the action view and drops its listener, so nothing can be
            // clicked.
            if (TextUtils.isEmpty(actionText)) {
                actionView.setVisibility(8);
                actionView.setOnClickListener(null);
                snackbar.t = false;
            } else {
                snackbar.t = true;
                actionView.setVisibility(0);
                actionView.setText(actionText);
                actionView.setOnClickListener(new o(snackbar, listener));
            }
        }
        // Hand the snackbar to the manager, replacing or queueing behind the one shown now
        p manager = p.b();
        int duration = snackbar.i();
        p.b_2 callback = snackbar.q;
        // All manager state below is read and changed only while holding the lock on manager.b.
        synchronized (manager.b) {
            // If this callback is already shown, only its duration changes; pending messages for
            // that record are removed before it is rescheduled.
            if (manager.c(callback)) {
                p.c_2 record = manager.d;
                record.b = duration;
                manager.c.removeCallbacksAndMessages(record);
                manager.g(manager.d);
            } else {
                // Otherwise it becomes the next record, reusing that record and updating its
                // duration if it is already next.
                if (manager.d(callback)) {
                    manager.e.b = duration;
                } else {
                    manager.e = new p.c_2(duration, callback);
                }
                p.c_2 current = manager.d;
                // The current record is cleared and the next one shown when nothing is current or
                // a(current, 4) returns false.
                if (current == null || !manager.a(current, 4)) {
                    manager.d = null;
                    manager.h();
                }
            }
        }
    }
}
