/*
 * Rows bind the name, actual price, struck-through original price and selection; a tap moves the
 * selection and reports the row. Each bound countdown view is kept in countdownViews with its row
 * position as tag, and one self-repeating Runnable refreshes them all. The time left is measured
 * from the server time plus the elapsed realtime since it was set, so a wrong device clock does
 * not shift it. setData starts the loop only when some row has a time_end; release stops it for
 * good.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.entity.BuyData;
import com.quabenix.yitan.holder.ViewCacheHolder;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 会员价格列表适配器. A price with a time_end shows a countdown from the server's "now" to
 * time_end, ticking once a second on the main thread until release().
 */
public class PriceAdapter extends BaseRecyclerAdapter<BuyData.PricesBean> {

    /**
     * Used for both the server time and every time_end; both are parsed in the same zone, so their
     * difference does not depend on it.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long TICK_MILLIS = 1000L;

    private final int vipType;
    private int selectedPosition = 0;
    private OnPriceSelectListener listener;

    /**
     * The server's "now" in milliseconds and the elapsedRealtime at which it was set. Without a
     * server time the device clock stands in.
     */
    private long serverNowMillis = System.currentTimeMillis();
    /**
     * elapsedRealtime keeps counting through sleep and ignores clock changes, which keeps the
     * countdown steady.
     */
    private long serverTimeSetAt = SystemClock.elapsedRealtime();

    /**
     * Countdown views of bound rows; each carries its row position as tag (-1 for none).
     */
    private final List<TextView> countdownViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps only one tick pending; without it every setData would post another Runnable and rows
     * would update several times a second.
     */
    private boolean ticking;
    /**
     * Once set it is never cleared, so setData after release does not restart the loop.
     */
    private boolean released;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            for (TextView view : countdownViews) {
                updateCountdown(view);
            }
            // Reposts itself, so one post sustains the loop; it keeps running after all countdowns
            // reach zero, until release.
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public PriceAdapter(Context context, int vipType) {
        super(context);
        this.vipType = vipType;
    }

    public interface OnPriceSelectListener {
        void onPriceSelected(int id, String actualPrice);
    }

    public void setOnPriceSelectListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the row shown as selected. Does not call the listener.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Sets the server's current time ("yyyy-MM-dd HH:mm:ss"); countdowns run from it. An empty or
     * unreadable value keeps the device clock.
     */
    public void setServerTime(String now) {
        long parsed = parseTime(now);
        // parseTime returns -1 on failure, so any non-positive result falls back to the device
        // clock.
        serverNowMillis = parsed > 0 ? parsed : System.currentTimeMillis();
        // The baseline moves with every call, so elapsed time is measured from the latest server
        // time; if time_end is two hours after the server time, the row shows 02:00:00 whatever
        // the device clock says.
        serverTimeSetAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void setData(List<BuyData.PricesBean> data) {
        super.setData(data);
        // Checked after the new list is in place, so a first list without time_end starts nothing
        // and a later one with it starts the loop.
        startTicking();
    }

    /**
     * Stops the countdown. Call when the screen goes away.
     */
    public void release() {
        released = true;
        ticking = false;
        handler.removeCallbacks(tick);
    }

    private void startTicking() {
        if (ticking || released || !hasCountdown()) {
            return;
        }
        ticking = true;
        handler.postDelayed(tick, TICK_MILLIS);
    }

    private boolean hasCountdown() {
        for (BuyData.PricesBean bean : dataList) {
            if (bean != null && !TextUtils.isEmpty(bean.getTime_end())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_price;
    }

    @Override
    public void bindViewHolder(ViewCacheHolder holder, int position) {
        BuyData.PricesBean bean = dataList.get(position);
        TextView nameTextView = holder.findView(R.id.tv_price_name);
        TextView actualTextView = holder.findView(R.id.tv_price_actual);
        TextView originalTextView = holder.findView(R.id.tv_price_original);
        TextView countdownTextView = holder.findView(R.id.tv_price_countdown);

        nameTextView.setText(bean.getName());
        actualTextView.setText(context.getString(R.string.price_yuan, nullToEmpty(bean.getActual_price())));
        if (TextUtils.isEmpty(bean.getOriginal_price())) {
            originalTextView.setVisibility(View.GONE);
        } else {
            originalTextView.setVisibility(View.VISIBLE);
            originalTextView.setText(context.getString(R.string.price_original, bean.getOriginal_price()));
            // OR keeps the view's other paint flags; the strike flag is never removed, and this
            // view is only shown with it.
            originalTextView.setPaintFlags(originalTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // setSelectedPosition and onItemClick rebind every row, which moves the selected state to
        // the new row.
        holder.itemView.setSelected(position == selectedPosition);

        // Rewritten on every bind, so a recycled view always points at the row it currently shows.
        countdownTextView.setTag(position);
        // The same view is bound many times; the check keeps one entry per view, so the list is
        // bounded by the number of views created.
        if (!countdownViews.contains(countdownTextView)) {
            countdownViews.add(countdownTextView);
        }
        // Drawn now so a freshly bound row does not stay blank until the next tick.
        updateCountdown(countdownTextView);
    }

    /**
     * Selects the tapped row and reports its id and actual price.
     */
    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            BuyData.PricesBean bean = dataList.get(position);
            listener.onPriceSelected(bean.getId(), bean.getActual_price());
        }
    }

    /**
     * Shows the time left for the row in the view's tag, or hides the view when that row has no
     * time_end.
     */
    private void updateCountdown(TextView view) {
        Object tag = view.getTag();
        int position = tag instanceof Integer ? (Integer) tag : -1;
        // A position outside the current list, left over from a longer list, gives no bean and
        // hides the view.
        BuyData.PricesBean bean = position >= 0 && position < dataList.size() ? dataList.get(position) : null;
        long end = bean != null ? parseTime(bean.getTime_end()) : -1;
        // A time_end that is empty, unreadable or at or before the epoch hides the countdown.
        if (end <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        long elapsed = SystemClock.elapsedRealtime() - serverTimeSetAt;
        // Example: a time_end 7200000 ms after the server time and 61000 ms elapsed since
        // setServerTime leave 7139000 ms, shown as "01:58:59".
        long left = (end - serverNowMillis) - elapsed;
        if (left <= 0) {
            // Once time runs out the view shows a fixed text instead of a negative time.
            view.setText(R.string.price_countdown_over);
        } else {
            view.setText(context.getString(R.string.price_countdown, formatLeft(left)));
        }
    }

    /**
     * For example 90061000 ms gives "1天01:01:01" and 3661000 ms gives "01:01:01".
     */
    static String formatLeft(long millis) {
        // Integer division drops partial seconds, so 999 ms shows as "00:00:00"; days have no
        // upper bound.
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // Locale.US keeps the digits ASCII whatever the device locale.
        String clock = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + clock : clock;
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text in the device time zone, or -1 when empty or
     * unreadable.
     */
    private static long parseTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            // A new SimpleDateFormat is made on each call because instances are not thread-safe.
            // parse(String) reads from the start and may ignore trailing text, and trim allows
            // surrounding spaces.
            return new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
