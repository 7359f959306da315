/*
 * Lists points of interest from AMap search results with title, distance and address, highlights
 * the selected row and passes the tapped PoiItem to a listener.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quabenix.yitan.R;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.holder.ViewCacheHolder;

/**
 * POI列表适配器
 */
public class PoiAdapter extends BaseRecyclerAdapter<PoiItem> {
    private OnPoiClickListener listener;
    private int selectedPosition = -1;

    public PoiAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_poi;
    }

    @Override
    public void bindViewHolder(ViewCacheHolder holder, int position) {
        TextView nameTextView = holder.findView(R.id.tvName);
        TextView addressTextView = holder.findView(R.id.tvAddress);
        TextView distanceTextView = holder.findView(R.id.tvDistance);
        final PoiItem poi = dataList.get(position); // 得到当前项的数据
        nameTextView.setText(poi.getTitle());
        // Distance is shown in meters, with the 米 suffix appended.
        distanceTextView.setText(poi.getDistance() + "米");
        // City, district and snippet are joined with no separator between them.
        addressTextView.setText(poi.getCityName() + poi.getAdName() + poi.getSnippet());
        // The selected row gets a light tinted ARGB background, and all other rows get opaque
        // white.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(0xFFF0F1F8);
        } else {
            holder.itemView.setBackgroundColor(0xFFFFFFFF);
        }
    }

    @Override public void onItemClick(int position) {
        if (listener != null) {
            // Selection changes only when a listener is set; without one, a tap neither highlights
            // the row nor reports it.
            selectedPosition = position;
            notifyDataSetChanged();
            listener.onPoiClick(dataList.get(position));
        }
    }

    public interface OnPoiClickListener {
        void onPoiClick(PoiItem poiItem);
    }

    public void setOnPoiClickListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    /**
     * This setter does not refresh the list; the highlight appears only when rows are next
     * rebound, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
