// Plain stand-in for the unavailable MarqueeView library (com.sunfusheng.marqueeview), written
// from the app's calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Flips through single-line texts, one every 3 s.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL_MILLIS = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this fixed 3 s interval is set; this stub ignores the XML attributes and the flip
        // animations that the MarqueeView library configures.
        setFlipInterval(INTERVAL_MILLIS);
    }

    /**
     * Replaces the shown texts with these, one TextView each, and flips through them when there
     * is more than one.
     */
    public void startWithList(List<? extends CharSequence> texts) {
        stopFlipping();
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (CharSequence text : texts) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(text);
            addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
