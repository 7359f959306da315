/*
 * Lists payment channels with a name, a check box and an icon, keeps exactly one row checked and
 * reports the chosen Payment to a listener.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.entity.Payment;
import com.quabenix.yitan.holder.ViewCacheHolder;

/**
 * 支付渠道适配器
 */
public class PaymentAdapter extends BaseRecyclerAdapter<Payment> {
    private int selectedPosition = 0; // 默认选中第一项
    private OnPaymentSelectedListener listener;

    public PaymentAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_payment;
    }

    @Override public void bindViewHolder(ViewCacheHolder holder, int position) {
        Payment payment = dataList.get(position);
        TextView nameTextView = holder.findView(R.id.tvPaymentName);
        CheckBox checkBox = holder.findView(R.id.cbSelected);
        ImageView payIcon = holder.findView(R.id.ivPayIcon);
        nameTextView.setText(payment.getText());
        // Every bind sets the box from selectedPosition, so the check mark follows the stored
        // index rather than the recycled view's own state.
        if (selectedPosition == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The icon is chosen by the payment's name string; names other than these three set no
        // icon here.
        if ("aliPay".equals(payment.getName())) {
            payIcon.setBackgroundResource(R.drawable.ic_zfb_pay);
        } else if ("weChatPay".equals(payment.getName())) {
            payIcon.setBackgroundResource(R.drawable.ic_wx_pay);
        } else if ("zhangLingPay".equals(payment.getName())) {
            payIcon.setBackgroundResource(R.drawable.ic_px_pay);
        }
    }

    @Override public void onItemClick(int position) {
        // The index is updated and every row rebound before the listener runs, so the check mark
        // moves even when no listener is set.
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            Payment payment = dataList.get(position);
            listener.onPaymentSelected(payment);
        }
    }

    public interface OnPaymentSelectedListener {
        void onPaymentSelected(Payment payment);
    }

    public void setOnPaymentSelectedListener(OnPaymentSelectedListener listener) {
        this.listener = listener;
    }
}
