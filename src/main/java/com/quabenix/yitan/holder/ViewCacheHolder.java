/*
 * RecyclerView holder that caches child views by id so repeated lookups on the same item view skip
 * findViewById.
 */
package com.quabenix.yitan.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewCacheHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache = new SparseArray<>();

    public ViewCacheHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the cached view for viewId and calls findViewById only on a miss. The cast to T is
     * unchecked, so asking for the wrong type fails with ClassCastException where the caller
     * assigns the result.
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        // A null result is also stored, but it reads back as null, so an id that is absent from
        // the item view is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }
}
