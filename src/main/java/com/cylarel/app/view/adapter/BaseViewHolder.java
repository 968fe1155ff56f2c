/*
 * Wraps one list row and offers chained setters. Each setter looks up a child view by id and
 * changes one thing about it: text, image, visibility, strike-through, colours, font or click
 * handling. Lookups go through find, which keeps every view found in a SparseArray, so a present
 * id is searched in the row only once over the holder's life. The holder also carries
 * dataPosition, which BaseQuickAdapter writes when it binds and reads when a row is clicked.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylarel.app.activity.FontManager;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row holder of BaseQuickAdapter. Finds the row's views once by id; every setter returns the
 * holder so calls can be chained.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps each id to the view found for it, so a reused holder does not search its row again. An
     * id not found stores null, and get then returns null, so that id is searched again on every
     * call.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    /**
     * The row's context, used for the font and for colour resources.
     */
    private final Context context;
    /** Data index of the row last bound, set by BaseQuickAdapter. */
    int dataPosition = -1;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Asking for an id as the wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        return (V) view;
    }

    /**
     * Applies the app typeface to the given TextViews; "Tv" is the only kind used.
     */
    public BaseViewHolder applyFont(int[] viewIds, String kind) {
        // Any other kind changes nothing and still returns the holder.
        if ("Tv".equals(kind)) {
            for (int viewId : viewIds) {
                TextView view = find(viewId);
                FontManager.getInstance(context).applyFont(view);
            }
        }
        return this;
    }

    /**
     * Sets the text.
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = find(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Loads the image at url into a SimpleDraweeView; an empty url clears it.
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView view = find(viewId);
        // A null or empty url sets a null URI, so a reused row is cleared instead of keeping the
        // previous row's picture.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        return this;
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = find(viewId);
        // GONE also frees the view's space, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 1 strikes the text through (the original price); any other value clears that.
     */
    public BaseViewHolder setStrikeThrough(int viewId, int strikeThrough) {
        TextView view = find(viewId);
        if (strikeThrough == 1) {
            // Only the strike flag is changed and the other paint flags are kept. The flag is also
            // cleared for other values because rows are reused, and a row once struck would
            // otherwise stay struck.
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            view.setPaintFlags(view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return this;
    }

    /**
     * Sets the tag and the click listener; the listener reads the tag back.
     */
    public BaseViewHolder setOnClickListener(int viewId, Object tag, View.OnClickListener listener) {
        View view = find(viewId);
        // The tag is set before the listener, so one shared listener can tell rows apart through
        // v.getTag().
        view.setTag(tag);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = find(viewId);
        // Leaves the view's tag as it was.
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the image from a drawable resource.
     */
    public BaseViewHolder setImageResource(int viewId, int drawableRes) {
        ImageView view = find(viewId);
        view.setImageResource(drawableRes);
        return this;
    }

    /**
     * Sets the background from a drawable resource.
     */
    public BaseViewHolder setBackgroundRes(int viewId, int drawableRes) {
        View view = find(viewId);
        view.setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * Sets the text colour from a colour value.
     */
    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = find(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * Sets the text colour from a colour resource.
     */
    public BaseViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = find(viewId);
        // The resource id is resolved to a colour value through the row's resources before it is
        // set.
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }
}
