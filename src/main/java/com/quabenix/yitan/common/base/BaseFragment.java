/*
 * Subclasses give the layout and initView, and put their fetching in refreshData, which the first
 * load reuses through loadData. showLoading and hideLoading share one dialog made on the host
 * activity; onDestroyView dismisses it and unbinds the views so nothing outlives the view.
 */
package com.quabenix.yitan.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quabenix.yitan.ui.view.LoadingDialog2;

/**
 * Base for tab fragments. The view comes from getLayoutId(); once it exists it is bound with
 * ButterKnife, context is set to the host activity, and initView then loadData run.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set in onViewCreated.
     */
    protected Context context;
    private Unbinder unbinder;
    private LoadingDialog2 loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Set before initView and loadData so both can use it.
        context = getActivity();
        initView(savedInstanceState);
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * First load after the view is created. Defaults to refreshData().
     */
    protected void loadData() {
        refreshData();
    }

    protected void refreshData() {
    }

    /**
     * Shows the shared loading dialog; does nothing while the fragment has no activity.
     */
    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Built on the activity because a dialog needs an activity window; created once per
            // view lifetime.
            loadingDialog = new LoadingDialog2(getActivity());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        // Dropped so the next view lifetime makes a fresh dialog rather than reusing one from this
        // view's run.
        loadingDialog = null;
        if (unbinder != null) {
            // Clears the ButterKnife fields so they no longer hold the destroyed view.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
