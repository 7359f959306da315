/*
 * Lists friends by mobile number only and hands the tapped Friend to an optional listener.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.holder.ViewCacheHolder;

/**
 * 好友手机号列表适配器
 */
public class FriendMobileAdapter extends BaseRecyclerAdapter<Friend> {
    private OnFriendClickListener listener;

    public FriendMobileAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_address;
    }

    @Override public void bindViewHolder(ViewCacheHolder holder, int position) {
        final Friend friend = dataList.get(position);
        // The item layout's root view is itself the TextView, so it is cast directly instead of
        // being looked up by ID.
        TextView nameTextView = (TextView) holder.itemView;
        nameTextView.setText(friend.getMobile());
    }

    @Override public void onItemClick(int position) {
        // The friend is read only when a listener is set; with none, taps do nothing.
        if (listener != null) {
            final Friend friend = dataList.get(position); // 得到当前项的数据
            listener.onFriendClick(friend);
        }
    }

    public interface OnFriendClickListener {
        void onFriendClick(Friend friend);
    }

    public void setOnFriendClickListener(OnFriendClickListener listener) {
        this.listener = listener;
    }
}
