/*
 * Settings screen that only routes. Each of its three rows passes a WebActivity page constant to
 * IntentUtil.startWeb, with this activity as the context that starts it. Nothing is stored or sent
 * from here, so adding a row means one more view id and page constant.
 */
package com.quabenix.yitan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quabenix.yitan.R;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.common.base.BaseActivity2;

/**
 * Three rows, each opening a WebActivity page: tutorial, feedback, account deletion.
 */
public class SettingActivity extends BaseActivity2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(R.string.setting_title);
        findViewById(R.id.setting_tutorial).setOnClickListener(
                v -> IntentUtil.startWeb(this, WebActivity.PAGE_TUTORIAL));
        findViewById(R.id.setting_feedback).setOnClickListener(
                v -> IntentUtil.startWeb(this, WebActivity.PAGE_FEEDBACK));
        findViewById(R.id.setting_destroy).setOnClickListener(
                v -> IntentUtil.startWeb(this, WebActivity.PAGE_DESTROY));
    }
}
