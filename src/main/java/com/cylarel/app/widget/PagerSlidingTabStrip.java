/*
 * Tabs are TextViews that addTab puts into one horizontal LinearLayout. selectedPosition is the
 * one piece of state shared by select, addTab and onDraw. A tab tap sets the pager page and
 * selects directly; pager page changes reach select through PageListener, so a tap that changes
 * the page runs select twice with the same index. setViewPager should come before addTab, so that
 * new tabs pick up the pager's current page.
 */
package com.cylarel.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylarel.app.R;

/**
 * Row of tabs bound to a ViewPager: the tabs share the width, the selected one is coloured and
 * underlined, and it follows the pager's page changes. A tap on a tab shows its page and tells
 * the OnTabClickListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Tab taps.
     */
    public interface OnTabClickListener {
        void onTabClick(View tab, int position);
    }

    /**
     * Holds only the tabs, so a child index is a tab position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private boolean smoothScroll;
    private OnTabClickListener tabClickListener;
    /**
     * Index of the underlined, coloured tab; a value outside the tab range draws no underline.
     */
    private int selectedPosition = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width, so the equal weights share the whole width
        // when the tabs fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Ensures onDraw runs, since the underline is drawn there rather than by a child.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.app_main_color));
        indicatorHeight = dp(2);
    }

    /**
     * Follows the pager's page changes; smoothScroll decides how a tab tap changes the page.
     */
    public void setViewPager(ViewPager pager, boolean smoothScroll) {
        this.pager = pager;
        this.smoothScroll = smoothScroll;
        // Each call adds another listener; a listener added for an earlier pager is never removed.
        pager.addOnPageChangeListener(new PageListener());
        // Only the stored index changes here; tabs already added keep their selected state until
        // the next select.
        selectedPosition = pager.getCurrentItem();
    }

    /**
     * Appends a tab with the title and, unless iconRes is -1, the icon left of it.
     */
    public void addTab(CharSequence title, int iconRes) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The selected state gets app_main_color and every other state main_black, so select only
        // has to toggle setSelected.
        tab.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{getResources().getColor(R.color.app_main_color), getResources().getColor(R.color.main_black)}));
        if (iconRes != -1) {
            tab.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            tab.setCompoundDrawablePadding(dp(6));
        }
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setOnClickListener(new TabClickListener());
        // Before the add, the child count equals the new tab's index. With selectedPosition 1,
        // only the second tab added starts selected.
        tab.setSelected(tabsContainer.getChildCount() == selectedPosition);
        // Width 0 with weight 1 gives every tab an equal share of the row.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    public void setOnClickTabListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Shows page index in pager and selects its tab; works before the first layout too.
     */
    public void setCurrentTab(ViewPager pager, int index) {
        // false changes the page without animation.
        pager.setCurrentItem(index, false);
        // Tabs are updated directly, even if the pager raises no page change. Before layout the
        // tab's left and width are 0, so the scroll target is 0.
        select(index);
    }

    private void select(int position) {
        selectedPosition = position;
        int count = tabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // An out-of-range position deselects every tab, and onDraw then draws no underline.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        if (position >= 0 && position < count) {
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab in the strip. With a strip 360 wide and a tab at left 400 and 120
            // wide, the target is 400 − (360 − 120) / 2 = 280. smoothScrollTo keeps targets inside
            // the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Redraws so onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition < 0 || selectedPosition >= tabsContainer.getChildCount()) {
            return;
        }
        // Underline below the selected tab.
        View tab = tabsContainer.getChildAt(selectedPosition);
        int height = getHeight();
        // Drawn in content coordinates across the bottom indicatorHeight pixels, from the tab's
        // left to its right edge, so it scrolls along with the tabs.
        canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
    }

    private int dp(float value) {
        // Converts dp to pixels, truncated to an int; 2 dp at density 1.5 gives 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View tab) {
            // The listener holds no position, so the index is looked up from the container; tabs
            // are never removed here, so it stays valid.
            int position = tabsContainer.indexOfChild(tab);
            if (pager != null) {
                // With a pager set, a real page change also comes back through onPageSelected.
                pager.setCurrentItem(position, smoothScroll);
            }
            select(position);
            if (tabClickListener != null) {
                tabClickListener.onTabClick(tab, position);
            }
        }
    }

    /**
     * Only completed page changes move the selection; the underline does not follow the finger
     * during a swipe.
     */
    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    }
}
