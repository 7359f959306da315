/*
 * Connects AddressFragment to its layout. The constructor assigns the recycler view to the
 * fragment's field and routes add-button clicks to clickAddAddress; unbind undoes both.
 */
package com.quabenix.yitan.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;

public class AddressFragment_ViewBinding implements Unbinder {
    private AddressFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View addAddressView;

    @UiThread
    public AddressFragment_ViewBinding(final AddressFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView throws if the layout lacks this id; the description string appears in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_address_add, "method 'clickAddAddress'");
        addAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddAddress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressFragment target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        addAddressView.setOnClickListener(null);
        addAddressView = null;
    }
}
