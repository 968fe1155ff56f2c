/*
 * Builds the pages of a tabbed ViewPager from a list of page descriptions. Each addTab stores the
 * fragment class, arguments and title and adds a matching tab to the strip. getItem makes a fresh
 * fragment from that description when the pager needs the page. startUpdate and finishUpdate
 * bracket the pager's own page updates through the updating flag, and instantiateItem commits the
 * pending fragment work at once when it is called outside them.
 */
package com.cylarel.app.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cylarel.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment per tab of a PagerSlidingTabStrip. The adapter installs
 * itself on the pager and binds the strip to it. instantiateItem keeps and returns the same
 * fragment for a position, also when called before the pager first shows its pages.
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final PagerSlidingTabStrip mPagerStrip;
    /**
     * Page descriptions in tab order: index k is both page k and tab k.
     */
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();
    /** Between the pager's startUpdate and finishUpdate. */
    private boolean updating;

    /**
     * @param smoothScroll whether a tab tap slides to its page (true) or jumps there (false)
     */
    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager, boolean smoothScroll) {
        super(fm);
        mContext = pager.getContext();
        mPagerStrip = pageStrip;
        // The adapter is set first, so the strip is bound to a pager that already has it.
        pager.setAdapter(this);
        mPagerStrip.setViewPager(pager, smoothScroll);
    }

    /**
     * Appends a page showing a new clss fragment with args, and its tab with title and the icon
     * (-1 for none). tag names the page; nothing reads it back.
     */
    public void addTab(String title, String tag, int iconRes, Class<?> clss, Bundle args) {
        mTabs.add(new ViewPageInfo(title, clss, args));
        mPagerStrip.addTab(title, iconRes);
        // Tells the pager its count changed; the strip already got its tab directly above.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mTabs.get(position);
        // Makes a new fragment on every call. FragmentStatePagerAdapter calls this only when it
        // holds no fragment for the position, and restores any saved state into the new one.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Set before super, so an instantiateItem during this update counts as the pager's own.
        updating = true;
        super.startUpdate(container);
    }

    /**
     * A fragment asked for outside the pager's own update (a screen taking its page fragments
     * before the first layout) is added at once, so it has its views as soon as the screen is
     * started, whether or not the pager has been laid out by then.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (!updating) {
            // super.finishUpdate commits the transaction that added the fragment, so its views are
            // made now rather than at the pager's next update.
            super.finishUpdate(container);
        }
        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        updating = false;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from addTab; a position past the last tab throws IndexOutOfBoundsException.
        return mTabs.get(position).title;
    }

    /**
     * Description of one page: its title, fragment class and arguments.
     */
    static class ViewPageInfo {
        final String title;
        final Class<?> clss;
        final Bundle args;

        ViewPageInfo(String title, Class<?> clss, Bundle args) {
            this.title = title;
            this.clss = clss;
            this.args = args;
        }
    }
}
