/*
 * Binds friends to rows that show a 1-based sequence label and the friend's mobile number, with an
 * edit button on each row. Taps on that button are forwarded, by friend ID, to a single listener
 * set from outside; with no listener set, the tap is ignored.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.holder.ViewCacheHolder;

/**
 * 好友列表适配器
 */
public class FriendListAdapter extends BaseRecyclerAdapter<Friend> {
    private OnFriendActionListener listener;

    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_friend;
    }

    @Override public void bindViewHolder(ViewCacheHolder holder, int position) {
        final Friend friend = dataList.get(position);
        TextView positionTextView = holder.findView(R.id.tvName);
        TextView mobileTextView = holder.findView(R.id.tvMobile);
        ImageButton editImageButton = holder.findView(R.id.ibEdit);
        // The tvName view shows a row number, not a name: friend_number is formatted with position
        // + 1, so the first row (position 0) shows 1.
        positionTextView.setText(String.format(context.getString(R.string.friend_number), position + 1));
        mobileTextView.setText(friend.getMobile());
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    // Only the ID is passed, so a receiver that needs other fields must look the
                    // friend up again.
                    listener.onFriendAction(friend.getId());
                }
            }
        });
    }

    public interface OnFriendActionListener {
        void onFriendAction(int friendId);
    }

    public void setOnFriendActionListener(OnFriendActionListener listener) {
        this.listener = listener;
    }
}
