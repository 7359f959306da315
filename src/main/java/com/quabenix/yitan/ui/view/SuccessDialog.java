/*
 * A one-button notice from dialog_success that cannot be cancelled by back press or outside touch,
 * so the button is the only way out and the listener runs on every close.
 */
package com.quabenix.yitan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quabenix.yitan.R;

/**
 * Tells that the membership was bought. It can only be closed with its button, which then calls
 * the listener.
 */
public class SuccessDialog extends Dialog {

    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public SuccessDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_success);
        setCancelable(false);
        findViewById(R.id.btn_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so a listener may start a new screen
                // or dialog without this one on top.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
