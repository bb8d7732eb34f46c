/*
 * Adapts a no-argument Kotlin function to a click listener, running it on each click.
 */
package app.ui.util;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function0 callback;

    public ActionClickListener(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view and the function's result are both ignored.
        this.callback.invoke();
    }
}
