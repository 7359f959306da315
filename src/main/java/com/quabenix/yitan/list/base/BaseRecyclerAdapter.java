/*
 * Shows a List of T in a RecyclerView, with dataList as the single source for the row count, the
 * bound positions and the bounds check on taps. RecyclerView creates rows through
 * onCreateViewHolder, which inflates getItemLayoutId(viewType) into a ViewCacheHolder and wires
 * the tap. It binds them through onBindViewHolder, which forwards to the subclass's
 * bindViewHolder. setData and clear swap the list reference and call notifyDataSetChanged, so
 * every later count, bind and tap reads the new list.
 */
package com.quabenix.yitan.list.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenix.yitan.holder.ViewCacheHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of T. Every row is a ViewCacheHolder inflated from getItemLayoutId and
 * filled by bindViewHolder; a tap on a row's view calls onItemClick with its position.
 * <p>
 * The type argument is RecyclerView.ViewHolder rather than ViewCacheHolder because
 * RecyclerView.Adapter has a final bindViewHolder(VH, int): with VH = ViewCacheHolder the
 * subclasses' bindViewHolder(ViewCacheHolder, int) would try to override it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept for subclasses; the adapter's own inflation uses the parent's context instead.
     */
    protected Context context;
    /**
     * The list shown. setData keeps the caller's list itself, so removing a row here also removes
     * it from that list.
     */
    protected List<T> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * viewType is whatever getItemViewType returns, which is 0 for every row unless a subclass
     * overrides it; the id is inflated once per created holder, not once per bind.
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * Receives the holder built by onCreateViewHolder; position indexes dataList, from 0 to
     * getItemCount() - 1.
     */
    public abstract void bindViewHolder(ViewCacheHolder holder, int position);

    /**
     * Called when a row's view is tapped. Does nothing by default.
     */
    public void onItemClick(int position) {
    }

    @NonNull
    @Override
    public ViewCacheHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final ViewCacheHolder holder = new ViewCacheHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because one holder is reused for many rows; it
                // is NO_POSITION while the row is being removed or after a data change that layout
                // has not caught up with.
                int position = holder.getAdapterPosition();
                // The size check drops a tap that points past the end of a list swapped in by
                // setData or clear, for example position 4 right after setData of a 3-item list.
                if (position != RecyclerView.NO_POSITION && position < dataList.size()) {
                    onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewCacheHolder instances.
        bindViewHolder((ViewCacheHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Shows no rows. The current list is replaced by a new empty one, never emptied, because it
     * may be a list the caller still uses.
     */
    public void clear() {
        dataList = new ArrayList<>();
        // The whole list is replaced, so there is no finer change to report than
        // notifyDataSetChanged.
        notifyDataSetChanged();
    }

    /**
     * Shows the given list, keeping the caller's reference (null shows no rows).
     */
    public void setData(List<T> data) {
        dataList = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }
}
