/*
 * Shows the dialog_add_friend_first layout with a single button; tapping it closes the dialog and
 * then asks IntentUtil to start the add-friend screen from the context given to the constructor.
 */
package com.quabenix.yitan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quabenix.yitan.R;
import com.quabenix.yitan.app.utils.IntentUtil;

/**
 * The "no friend yet" dialog: 您还没有好友，先添加好友吧, and a button that opens the add-friend
 * screen and closes the dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(final Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_add_friend_first);
        findViewById(R.id.btn_add_friend_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                IntentUtil.startAddFriendActivity(context);
            }
        });
    }
}
