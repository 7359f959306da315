/*
 * A spinner dialog that guards its own show and dismiss so callers can invoke them freely. show
 * walks the context chain to the hosting Activity and skips showing on a finishing or destroyed
 * one. Repeated show or dismiss calls are no-ops.
 */
package com.quabenix.yitan.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.quabenix.yitan.R;

/**
 * The "loading" dialog: a spinner and a line of text. show() is skipped while the owning activity
 * is finishing or destroyed, and dismiss() only acts while the dialog is showing.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        Context context = getContext();
        Activity activity = findActivity(context);
        // When no Activity is found in the chain, this check is skipped and the dialog shows as
        // usual.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps layers such as a ContextThemeWrapper one at a time until an Activity appears; a
        // context that is not a ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
