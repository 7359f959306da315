/*
 * Shows guide pages, each item being a drawable resource ID, with a button that reports its page
 * position to a listener.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.holder.ViewCacheHolder;

public class GuideAdapter extends BaseRecyclerAdapter<Integer> {
    private OnGuideClickListener listener;

    public GuideAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_guide;
    }

    @Override
    public void bindViewHolder(ViewCacheHolder holder, final int position) {
        // Items are resource IDs rather than images, and they are applied as the view background.
        int resourceId = dataList.get(position);
        ImageView guideImageView = holder.findView(R.id.ivGuide);
        TextView nextTextView = holder.findView(R.id.tvNext);
        guideImageView.setBackgroundResource(resourceId);
        guideImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Positions 0 and 1 show the next-step label, and every other position shows the
        // start-using label; in a three-page guide, for example, only position 2 shows the
        // start-using label.
        if (position == 0 || position == 1) {
            nextTextView.setText("下一步");
        } else {
            nextTextView.setText("立即使用");
        }
        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    // The position captured at bind time is reported unchanged.
                    listener.onGuideClick(position);
                }
            }
        });
    }

    public interface OnGuideClickListener {
        void onGuideClick(int position);
    }

    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.listener = listener;
    }
}
