/*
 * Backs a RecyclerView list with items of type T, laid out as header views first and data rows
 * after them. getItemCount and getItemViewType split adapter positions at the header count.
 * onCreateViewHolder builds a holder for a header or inflates the row layout. onBindViewHolder
 * turns the position into a data index, stores it on the holder and hands it to the subclass's
 * convert, and RowClickListener reads that stored index back on a tap. Changing the data or the
 * headers calls notifyDataSetChanged, so the whole list is rebound.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: one row layout per item, optional header views above the rows, and
 * item clicks reported with the index into the data list.
 *
 * Positions: the position a wrapping adapter (XRecyclerView) passes to onBindViewHolder is this
 * adapter's own position, so data index = position - header count. The index is kept on the
 * holder at bind time and read back on click; the RecyclerView's own holder positions are never
 * used, because a wrapper's refresh header shifts them.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View type of the data rows. */
    private static final int TYPE_ITEM = 0;
    /** Header k has view type TYPE_HEADER + k; kept well below the types wrappers reserve. */
    private static final int TYPE_HEADER = 1000;

    protected Context context;
    /**
     * The list shown. It is never null after construction or setData, and it may be the caller's
     * own list.
     */
    protected List<T> data;
    private final int layoutResId;
    private final LayoutInflater inflater;
    /**
     * Header views in the order added; header k sits at adapter position k.
     */
    private final List<View> headerViews = new ArrayList<View>();
    private OnItemClickListener onItemClickListener;

    /**
     * Item click, reported with the data index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseQuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<T>();
    }

    /**
     * Binds one data row; position is the index into the data list.
     */
    protected abstract void convert(BaseViewHolder holder, int position, T item);

    /**
     * Shows the given list itself (no copy), so later changes to it show after a notify. null
     * shows an empty list.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Each header gets its own type, so onCreateViewHolder can find the view from the type
            // alone. With 2 headers, positions 0 and 1 have types 1000 and 1001, and positions
            // from 2 on are TYPE_ITEM.
            return TYPE_HEADER + position;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The upper bound keeps a type past the current header count from matching, and any type
        // outside the range builds a data row.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            View header = headerViews.get(viewType - TYPE_HEADER);
            // A header without layout params is given full width and its own height; params the
            // caller set are kept.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Header holders get no click listener and keep dataPosition -1.
            return new BaseViewHolder(header);
        }
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(layoutResId, parent, false));
        // The listener is attached once per holder, at creation, and stays with the holder through
        // every rebind.
        holder.itemView.setOnClickListener(new RowClickListener(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With 2 headers, position 2 is data index 0 and position 5 is data index 3.
        int index = position - headerViews.size();
        // A header position gives a negative index. Header views are set up once and are not
        // rebound here.
        if (index < 0) {
            return;
        }
        // Stored before convert, so a click on this row reports the index it now shows.
        holder.dataPosition = index;
        convert(holder, index, data.get(index));
    }

    /**
     * Reads the listeners at click time, so a listener set after the rows exist still gets the
     * clicks.
     */
    private class RowClickListener implements View.OnClickListener {
        private final BaseViewHolder holder;

        RowClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.dataPosition;
            // The stored index is out of range when the data shrank after the last bind, and such
            // a click is dropped.
            if (position < 0 || position >= data.size()) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }
}
