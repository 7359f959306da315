/*
 * Binds notifications to rows that show their kind, read state, time and detail subject. Depending
 * on the detail's show type, a row then shows nothing more, up to two option buttons, or a text
 * describing the choice made. Option button taps go to a single listener together with the
 * notification's extra and business IDs.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.entity.MessageData;
import com.quabenix.yitan.holder.ViewCacheHolder;

import java.util.List;

/**
 * 消息列表适配器
 */
public class NotificationAdapter extends BaseRecyclerAdapter<MessageData.NotificationsBean> {
    private OnNotificationOptionListener listener;

    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_notification;
    }

    @Override
    public void bindViewHolder(ViewCacheHolder holder, int position) {
        TextView typeTextView = holder.findView(R.id.tvType);
        TextView timeTextView = holder.findView(R.id.tvTime);
        TextView subjectTextView = holder.findView(R.id.tvSubject);
        TextView selectDescTextView = holder.findView(R.id.tvSelectDesc);
        TextView option1TextView = holder.findView(R.id.tvOption1);
        TextView option2TextView = holder.findView(R.id.tvOption2);
        ImageView unreadImageView = holder.findView(R.id.ivUnread);
        final LinearLayout optionsLinearLayout = holder.findView(R.id.llOptions);
        final MessageData.NotificationsBean notification = dataList.get(position);

        // Type 1 is labeled as a system message; every other type is labeled as a friend message.
        if (notification.getType() == 1) {
            typeTextView.setText("系统消息");
        } else {
            typeTextView.setText("好友消息");
        }

        // Status 0 shows the unread marker; any other status hides it.
        if (notification.getStatus() == 0) {
            unreadImageView.setVisibility(View.VISIBLE);
        } else {
            unreadImageView.setVisibility(View.GONE);
        }

        timeTextView.setText(notification.getCreated_at());

        MessageData.DetailBean detail = notification.getDetail();
        // With no detail, binding stops after the type, read state and time, and the remaining
        // views are not set.
        if (null == detail) {
            return;
        }
        subjectTextView.setText(detail.getSubject());
        // Show type 1 hides both options and description, 2 shows the option buttons, and any
        // other value shows select_desc instead of buttons.
        switch (detail.getShow_type()) {
            case 1:
                optionsLinearLayout.setVisibility(View.GONE);
                selectDescTextView.setVisibility(View.GONE);
                break;
            case 2:
                optionsLinearLayout.setVisibility(View.VISIBLE);
                selectDescTextView.setVisibility(View.GONE);
                final List<MessageData.OptionsBean> options = detail.getOptions();
                // Each button is filled and shown only when the list has that many entries. With a
                // single option, the second button is hidden.
                option1TextView.setVisibility(options != null && options.size() > 0 ? View.VISIBLE : View.GONE);
                option2TextView.setVisibility(options != null && options.size() > 1 ? View.VISIBLE : View.GONE);
                if (options != null && options.size() > 0) {
                    MessageData.OptionsBean option = options.get(0);
                    option1TextView.setText(option.getOption_content());
                    // The click reads the option list captured at bind time and passes the first
                    // option's ID.
                    option1TextView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (listener != null) {
                                listener.onOptionOneClick(options.get(0).getOption_id(),
                                        notification.getExtra_id(), notification.getBusiness_id());
                            }
                        }
                    });
                }
                if (options != null && options.size() > 1) {
                    MessageData.OptionsBean option = options.get(1);
                    option2TextView.setText(option.getOption_content());
                    // Works like the first button but sends the second option's ID through
                    // onOptionTwoClick.
                    option2TextView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (listener != null) {
                                listener.onOptionTwoClick(options.get(1).getOption_id(),
                                        notification.getExtra_id(), notification.getBusiness_id());
                            }
                        }
                    });
                }
                break;
            default:
                optionsLinearLayout.setVisibility(View.GONE);
                selectDescTextView.setVisibility(View.VISIBLE);
                selectDescTextView.setText(detail.getSelect_desc());
                break;
        }
    }

    public interface OnNotificationOptionListener {
        /**
         * Both methods receive the chosen option ID plus the notification's extra and business
         * IDs; which method fires tells the receiver which button was tapped.
         */
        void onOptionOneClick(int option, int extraId, int businessId);
        void onOptionTwoClick(int option, int extraId, int businessId);
    }

    public void setOnNotificationOptionListener(OnNotificationOptionListener onClickListener) {
        this.listener = onClickListener;
    }
}
