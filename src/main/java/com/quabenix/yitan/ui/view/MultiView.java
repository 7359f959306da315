/*
 * A vertical, centred LinearLayout that inflates view_multi into itself and keeps only its
 * ImageView, so callers can swap the picture and nothing else; the two-argument constructor lets
 * it be declared in XML.
 */
package com.quabenix.yitan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabenix.yitan.R;

/**
 * Empty view: an image above the text 暂无消息.
 */
public class MultiView extends LinearLayout {

    private ImageView imageView;

    public MultiView(Context context) {
        this(context, null);
    }

    public MultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated children directly to this layout, with no extra
        // wrapper.
        LayoutInflater.from(context).inflate(R.layout.view_multi, this, true);
        imageView = findViewById(R.id.iv_multi_image);
    }

    public void setImageViewResource(int resId) {
        imageView.setImageResource(resId);
    }
}
