/*
 * Supplies the item views of a wheel picker. getItemView checks the index against getItemsCount,
 * inflates the item layout or reuses the cached view, and fills its text view from the subclass's
 * getItemText. The text size is chosen by comparing the index with currentItem, so that item
 * stands out. Every text view filled is remembered in itemViews, where callers can reach it to
 * restyle it later.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Items of a wheel, each a view of the item layout whose text view shows getItemText. The item
 * given as current at construction is drawn at maxTextSize, the others at minTextSize (sp). The
 * text views handed out are kept in getItemViews, so callers can restyle them.
 */
public abstract class AbstractWheelAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int currentItem;
    protected int maxTextSize;
    protected int minTextSize;
    /**
     * Holds the text views handed out so far, each only once. The shown code never clears it, so
     * it can keep views that are no longer on screen.
     */
    private final ArrayList<View> itemViews = new ArrayList<View>();

    /**
     * @param itemTextResource id of the text view in the item layout; 0 when it is set later by
     *                         setItemTextResource
     */
    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int textViewResourceId) {
        this.itemTextResourceId = textViewResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The view of item index, built from the item layout or made from cachedView.
     */
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        // An index outside 0..count-1 gives null and fills nothing; with 5 items, both -1 and 5
        // give null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view is refilled as it is, so it has to come from the same item layout for the
        // text view lookup to find anything.
        View view = cachedView != null ? cachedView : inflater.inflate(itemResourceId, parent, false);
        // findViewById also matches the root itself, so the text view may be the whole item.
        TextView textView = (TextView) view.findViewById(itemTextResourceId);
        if (textView != null) {
            textView.setText(getItemText(index));
            // Only the item equal to currentItem gets maxTextSize. With currentItem 2, index 2 is
            // drawn at maxTextSize and indexes 1 and 3 at minTextSize. One-argument setTextSize
            // reads the value in sp.
            textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
            // View does not override equals, so contains compares by identity, and refilling a
            // reused view does not add it twice.
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
        }
        return view;
    }

    /**
     * The text views of the items handed out so far.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }
}
