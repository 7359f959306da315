/*
 * A reusable two-button prompt built from dialog_confirm. The constructor looks up the four text
 * views and wires both buttons. The setters change texts, or hide the cancel half, before or after
 * showing. The listener from setOnConfirmListener is read only at click time, so it may be set or
 * replaced after construction.
 */
package com.quabenix.yitan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quabenix.yitan.R;

/**
 * A title, a message, 取消 and a confirm button. Without setters it asks 确定要退出登录吗？ under
 * 提示. Confirm closes the dialog and then calls the listener; 取消 only closes it.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_confirm_title);
        messageView = findViewById(R.id.tv_confirm_message);
        cancelButton = findViewById(R.id.btn_confirm_cancel);
        confirmButton = findViewById(R.id.btn_confirm_ok);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback means a listener that opens another dialog or
                // finishes the screen runs with this one already gone; with no listener the button
                // still closes.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is final but still null until the constructor assigns it, so a call reaching
        // this override before then is ignored instead of throwing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The confirm button's text.
     */
    public void setPositiveButton(String text) {
        confirmButton.setText(text);
    }

    /**
     * Hides 取消, leaving the confirm button alone.
     */
    public void setSingleButton() {
        // The divider view is hidden along with the cancel button, so no separator is left next to
        // the lone confirm button.
        cancelButton.setVisibility(View.GONE);
        findViewById(R.id.v_confirm_divider).setVisibility(View.GONE);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
