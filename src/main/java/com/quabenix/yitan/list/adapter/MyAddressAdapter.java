/*
 * Shows the user's saved addresses, each with a name, the address text and an icon chosen by row
 * position, and passes the tapped MyAddress to an optional listener.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.entity.MyAddress;
import com.quabenix.yitan.holder.ViewCacheHolder;

public class MyAddressAdapter extends BaseRecyclerAdapter<MyAddress> {
    private OnAddressClickListener listener;

    public MyAddressAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_my_address;
    }

    @Override public void bindViewHolder(ViewCacheHolder holder, int position) {
        ImageView tagImageView = holder.findView(R.id.ivTag);
        TextView nameTextView = holder.findView(R.id.tvName);
        TextView addressTextView = holder.findView(R.id.tvAddress);
        final MyAddress myAddress = dataList.get(position); // 得到当前项的数据

        // The icon depends only on position: rows 0, 1 and 2 get the home, company and other
        // icons, and any later row gets the checked icon, so reordering dataList changes which
        // icon each address shows.
        if (position == 0) {
            tagImageView.setBackgroundResource(R.drawable.ic_home_address);
        } else if (position == 1) {
            tagImageView.setBackgroundResource(R.drawable.ic_company_address);
        } else if (position == 2) {
            tagImageView.setBackgroundResource(R.drawable.ic_other_address);
        } else {
            tagImageView.setBackgroundResource(R.drawable.ic_checked);
        }
        nameTextView.setText(myAddress.getName());
        // A null or empty address shows a prompt to set it, so unset entries still appear as rows.
        if (TextUtils.isEmpty(myAddress.getAddress())) {
            addressTextView.setText(R.string.click_to_set_address);
        } else {
            addressTextView.setText(myAddress.getAddress());
        }
    }

    @Override public void onItemClick(int position) {
        // Without a listener, taps are ignored and the item is not read.
        if (listener != null) {
            final MyAddress myAddress = dataList.get(position); // 得到当前项的数据
            listener.onAddressClick(myAddress);
        }
    }

    public interface OnAddressClickListener {
        void onAddressClick(MyAddress address);
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }
}
