/*
 * Builds the shared tabbed layout for fragments whose content is several child pages. onCreateView
 * inflates the base layout, finds the strip and the pager, and creates the adapter that links
 * them. It then runs the subclass hooks configureViewPager and setupPages before initView and
 * initData. The pages are child fragments under getChildFragmentManager, so they are managed
 * within this fragment.
 */
package com.cylarel.app.view.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylarel.app.R;
import com.cylarel.app.view.adapter.ViewPageFragmentAdapter;
import com.cylarel.app.widget.PagerSlidingTabStrip;

/**
 * A tab strip over a ViewPager of child fragments. The base builds the view and the adapter;
 * a subclass sets the page limit and adds its pages through the hooks, in that order.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Both are set before the hooks run, which use them.
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(
                getChildFragmentManager(), mTabStrip, mViewPager, false);
        // Runs before setupPages, so settings such as the page limit are in place before any page
        // is added.
        configureViewPager();
        setupPages(adapter);
        // initView and initData run last, when the pages already exist.
        initView(view);
        initData();
        return view;
    }

    /**
     * Adds the pages to the adapter.
     */
    protected void setupPages(ViewPageFragmentAdapter adapter) {
    }

    /**
     * Sets up the pager, e.g. its page limit, before the pages are added.
     */
    protected void configureViewPager() {
    }
}
