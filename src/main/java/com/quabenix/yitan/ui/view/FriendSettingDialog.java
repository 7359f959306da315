/*
 * One dialog per friend row. The caller fills mobile, remark and shield state through the setters;
 * each of the three user actions then closes the dialog and forwards to the single
 * LoadingListener, with the trimmed remark as the only data passed. The shield switch shares one
 * listener instance between the constructor and setShield, which detaches and reattaches it so
 * only taps reach the listener. The listener is read at event time, so setLoadingListener may come
 * after the views are wired.
 */
package com.quabenix.yitan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.net.LoadingListener;

/**
 * Settings of one friend: shows the mobile, edits the remark, switches shielding and deletes the
 * friend. The three actions go to the LoadingListener's hooks (FriendManageAdapter uses them as
 * actions): save remark -> showError(remark), shield switch -> hideLoading(), delete ->
 * showLoading(). Each action closes the dialog first.
 */
public class FriendSettingDialog extends Dialog {

    private final TextView mobileView;
    private final EditText remarkEdit;
    private final Switch shieldSwitch;
    private LoadingListener listener;

    /**
     * Kept in a field rather than inline so setShield can put back the same instance after
     * changing the switch in code; it fires on every checked change in either direction, and the
     * new isChecked value is not passed on.
     */
    private final CompoundButton.OnCheckedChangeListener shieldChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    dismiss();
                    if (listener != null) {
                        listener.hideLoading();
                    }
                }
            };

    public FriendSettingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_friend_setting);
        mobileView = findViewById(R.id.tv_setting_mobile);
        remarkEdit = findViewById(R.id.et_setting_remark);
        shieldSwitch = findViewById(R.id.switch_setting_shield);
        findViewById(R.id.btn_setting_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read and trimmed before dismiss, so "  a  " is passed as "a", and a remark of
                // only spaces arrives as an empty string.
                String remark = remarkEdit.getText().toString().trim();
                dismiss();
                if (listener != null) {
                    listener.showError(remark);
                }
            }
        });
        findViewById(R.id.btn_setting_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.showLoading();
                }
            }
        });
        shieldSwitch.setOnCheckedChangeListener(shieldChangeListener);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setMobile(String mobile) {
        mobileView.setText(mobile);
    }

    public void setRemark(String remark) {
        remarkEdit.setText(remark);
        // Places the cursor after the last character, so editing continues at the end of the
        // loaded remark.
        remarkEdit.setSelection(remarkEdit.getText().length());
    }

    /**
     * Sets the switch without it counting as the user's action.
     */
    public void setShield(boolean shield) {
        // setChecked fires onCheckedChanged even when called from code, which would dismiss the
        // dialog and call hideLoading; removing the listener for the call and restoring it
        // afterwards keeps that from happening.
        shieldSwitch.setOnCheckedChangeListener(null);
        shieldSwitch.setChecked(shield);
        shieldSwitch.setOnCheckedChangeListener(shieldChangeListener);
    }
}
