/*
 * Subclasses supply the layout and initView and may override initData and loadData. The base also
 * owns one loading dialog, shared by showLoading and hideLoading, and turns a failed BaseResponse
 * into a toast.
 */
package com.quabenix.yitan.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quabenix.yitan.R;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.ui.view.LoadingDialog2;
import com.quabenix.yitan.ui.view.ToastHelper;

/**
 * Base for screens built from one layout. onCreate sets the layout, binds it with ButterKnife,
 * wires the shared title bar (tv_title, iv_back) when the layout has it, then runs initView,
 * initData and loadData in that order. It does not register with EventBus.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /**
     * The title of layout_title_bar, or null when the layout has no such view.
     */
    protected TextView tvTitle;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which looks the bound views up in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Looked up with findViewById rather than bound, so layouts without the title bar still
        // work.
        tvTitle = findViewById(R.id.tv_title);
        View back = findViewById(R.id.iv_back);
        // Only layouts that contain iv_back get the finish-on-tap behaviour.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // initView runs before initData and loadData, so both can rely on the views being set up.
        initView(savedInstanceState);
        initData();
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected void initData() {
    }

    protected void loadData() {
    }

    /**
     * Shows the shared loading dialog; does nothing once the activity is finishing.
     */
    public void showLoading() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Created lazily and then reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.show();
    }

    /**
     * Toasts the backend's message of a failed reply, or a general failure text without one.
     */
    protected void showFailure(BaseResponse<?> response) {
        // For example, a null response or an empty message both fall back to request_failed; a
        // message "no data" is shown as is.
        String message = response == null ? null : response.getMessage();
        ToastHelper.with(getApplicationContext()).show(
                TextUtils.isEmpty(message) ? getString(R.string.request_failed) : message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its window goes away would leak it.
        hideLoading();
        super.onDestroy();
    }
}
