/*
 * Two-button prompt from dialog_unlock whose message is the unlock_message string resource
 * formatted with the phone number. Each button hands off to the OnUnlockListener, which then owns
 * closing the dialog, or closes the dialog itself when no listener is set. The listener is read at
 * click time.
 */
package com.quabenix.yitan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quabenix.yitan.R;

/**
 * Asks a user whose account has a bound phone number to log in with it before buying: 继续开通
 * calls onContinue, 手机号登录 calls onLogin. The listener closes the dialog; without a listener a
 * button just closes it.
 */
public class UnlockDialog extends Dialog {

    private final TextView messageView;
    private OnUnlockListener listener;

    public interface OnUnlockListener {
        void onContinue();

        void onLogin();
    }

    public UnlockDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_unlock);
        messageView = findViewById(R.id.tv_unlock_message);
        // Fills the message once at construction, so it is already formatted from the string
        // resource even if setPhone is never called.
        setPhone("");
        findViewById(R.id.btn_unlock_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path does not dismiss, so the dialog stays open unless the listener closes
                // it.
                if (listener != null) {
                    listener.onContinue();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.btn_unlock_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLogin();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the bound number into the message; works before and after show().
     */
    public void setPhone(String phone) {
        // A null phone is formatted as an empty string rather than the text "null".
        messageView.setText(getContext().getString(R.string.unlock_message, phone == null ? "" : phone));
    }
}
