/*
 * Pulling down shows the whole refresh header at once, with the arrow flipped past a fixed 60dp.
 * The library instead grows its header with the finger and refreshes once that header's own
 * measured height is passed.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the XRecyclerView list library (com.jcodecraeer.xrecyclerview), which is not served
 * here. A RecyclerView with pull-to-refresh and load-more, carrying only the members the app calls.
 *
 * The adapter given to {@link #setAdapter} is wrapped: a refresh header row comes first (while pull
 * refresh is on) and a load-more footer row last (while load-more is on). Data rows are handed to
 * the user's adapter with the header taken off, so its onBindViewHolder gets data indices. The rows'
 * own getAdapterPosition()/getLayoutPosition() still count the header.
 */
public class XRecyclerView extends RecyclerView {

    /** Loading listener: onRefresh() on pull-to-refresh, onLoadMore() on load-more. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    // View types of the two rows this list adds; the user's adapter keeps its types below these.
    static final int TYPE_REFRESH_HEADER = 10000;
    static final int TYPE_LOAD_MORE_FOOTER = 10001;

    // Refresh header states
    private static final int HEADER_IDLE = 0;
    private static final int HEADER_PULLING = 1;
    private static final int HEADER_RELEASE = 2;
    private static final int HEADER_REFRESHING = 3;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean notMove;
    private int headerState = HEADER_IDLE;
    private int arrowImageRes;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private final AdapterDataObserver dataObserver = new DataObserver();
    private final float pullDistance;
    private float pullStartY;
    private boolean pulling;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled != enabled) {
            pullRefreshEnabled = enabled;
            headerState = HEADER_IDLE;
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled != enabled) {
            loadingMoreEnabled = enabled;
            loadingMore = false;
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * true shows the refresh header and calls the listener's {@link LoadingListener#onRefresh()}, when
     * pull refresh is on, a listener is set and no refresh is running yet; false ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
        } else if (pullRefreshEnabled && loadingListener != null && headerState != HEADER_REFRESHING) {
            setHeaderState(HEADER_REFRESHING);
            if (getLayoutManager() != null) {
                scrollToPosition(0);
            }
            loadingListener.onRefresh();
        }
    }

    /** Refresh done: hides the refresh header. */
    public void refreshComplete() {
        setHeaderState(HEADER_IDLE);
    }

    /** Load-more done: hides the load-more footer, so the next time the end is reached loads again. */
    public void loadMoreComplete() {
        if (loadingMore) {
            loadingMore = false;
            notifyFooterChanged();
        }
    }

    /** true keeps the list from moving while it refreshes or loads more. */
    public void setIsNotMove(boolean isNotMove) {
        notMove = isNotMove;
    }

    /** The arrow shown while the list is pulled down. */
    public void setArrowImageView(int resId) {
        arrowImageRes = resId;
    }

    public void setRefreshProgressStyle(int style) {
        // One plain spinner serves every style number.
    }

    public void setLoadingMoreProgressStyle(int style) {
        // One plain spinner serves every style number.
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(wrapAdapter);
    }

    /** Pull-to-refresh: dragging down past {@link #pullDistance} at the top of the list refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (notMove && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (loadingMore || headerState == HEADER_REFRESHING)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - pullStartY;
                if (pullRefreshEnabled && loadingListener != null && headerState != HEADER_REFRESHING
                        && dy > 0 && isAtTop()) {
                    pulling = true;
                    setHeaderState(dy >= pullDistance ? HEADER_RELEASE : HEADER_PULLING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (headerState == HEADER_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing(true);
                    } else {
                        setHeaderState(HEADER_IDLE);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Load-more: when scrolling stops with the last data row in view, the listener's onLoadMore() runs. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null
                || !loadingMoreEnabled || loadingMore || headerState == HEADER_REFRESHING
                || wrapAdapter.inner.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int lastData = wrapAdapter.headerCount() + wrapAdapter.inner.getItemCount() - 1;
        // Here load-more also fires when every row fits on screen. The library also asks that the
        // item count exceed the laid-out child count.
        if (lastVisible >= lastData) {
            loadingMore = true;
            notifyFooterChanged();
            loadingListener.onLoadMore();
        }
    }

    /** The first data row is shown from its top (the idle header row has no height to test). */
    private boolean isAtTop() {
        if (wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
            return true;
        }
        View first = getLayoutManager() == null ? null
                : getLayoutManager().findViewByPosition(wrapAdapter.headerCount());
        return first != null && first.getTop() >= getPaddingTop();
    }

    private void setHeaderState(int state) {
        if (headerState != state) {
            headerState = state;
            if (wrapAdapter != null && wrapAdapter.headerCount() > 0) {
                wrapAdapter.notifyItemChanged(0);
            }
        }
    }

    private void notifyFooterChanged() {
        if (wrapAdapter != null && wrapAdapter.footerCount() > 0) {
            wrapAdapter.notifyItemChanged(wrapAdapter.getItemCount() - 1);
        }
    }

    /** The refresh header or the load-more footer: empty (no height) unless it has something to show. */
    private static class StateRowHolder extends ViewHolder {
        final LinearLayout content;
        final ImageView arrow;
        final ProgressBar progress;
        final TextView text;

        StateRowHolder(Context context) {
            super(new FrameLayout(context));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            content.setPadding(pad, pad, pad, pad);
            arrow = new ImageView(context);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            text = new TextView(context);
            text.setPadding(pad, 0, 0, 0);
            content.addView(arrow);
            content.addView(progress);
            content.addView(text);
            ((FrameLayout) itemView).addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void show(boolean visible, boolean spinning, CharSequence message) {
            content.setVisibility(visible ? View.VISIBLE : View.GONE);
            arrow.setVisibility(visible && !spinning ? View.VISIBLE : View.GONE);
            progress.setVisibility(spinning ? View.VISIBLE : View.GONE);
            text.setText(message);
        }
    }

    /** Shows the header first and the footer last, and hands the data rows to the user's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
        }

        int headerCount() {
            return pullRefreshEnabled ? 1 : 0;
        }

        int footerCount() {
            return loadingMoreEnabled ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_REFRESH_HEADER;
            }
            int dataPosition = position - headerCount();
            if (dataPosition < inner.getItemCount()) {
                return inner.getItemViewType(dataPosition);
            }
            return TYPE_LOAD_MORE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int dataPosition = position - headerCount();
            if (position >= headerCount() && dataPosition < inner.getItemCount()) {
                return inner.getItemId(dataPosition);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_MORE_FOOTER) {
                return new StateRowHolder(parent.getContext());
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof StateRowHolder) {
                StateRowHolder row = (StateRowHolder) holder;
                if (getItemViewType(position) == TYPE_REFRESH_HEADER) {
                    if (arrowImageRes != 0) {
                        row.arrow.setImageResource(arrowImageRes);
                    }
                    row.arrow.setRotation(headerState == HEADER_RELEASE ? 180 : 0);
                    row.show(headerState != HEADER_IDLE, headerState == HEADER_REFRESHING,
                            headerState == HEADER_REFRESHING ? "正在刷新..."
                                    : headerState == HEADER_RELEASE ? "释放立即刷新" : "下拉刷新");
                } else {
                    row.show(loadingMore, true, "正在加载...");
                }
                return;
            }
            inner.onBindViewHolder(holder, position - headerCount(), payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof StateRowHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** Passes the user's adapter's change notices on, moved past the header. */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                int header = wrapAdapter.headerCount();
                wrapAdapter.notifyItemMoved(fromPosition + header, toPosition + header);
            } else {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }
}
