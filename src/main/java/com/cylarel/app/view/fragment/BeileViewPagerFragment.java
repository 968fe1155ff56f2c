/*
 * Hosts two tabs in a view pager, the public-class page at position 0 and the activity-class page
 * at position 1. setupPages adds both through the adapter, passing each its tab number in a
 * Bundle, and registers this fragment for tab clicks, which record the selected tab. refresh
 * forwards to the current child page if it is Refreshable, and onResume asks MainActivity to set
 * its toolbar for this screen.
 */
package com.cylarel.app.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.interfaces.Refreshable;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.adapter.ViewPageFragmentAdapter;
import com.cylarel.app.view.base.BaseViewPagerFragment;
import com.cylarel.app.widget.PagerSlidingTabStrip;

public class BeileViewPagerFragment extends BaseViewPagerFragment  implements Refreshable, PagerSlidingTabStrip.OnTabClickListener {


    // 公开课堂
    public static final int TAB_OPEN_CLASS = 0;
    // 活动课堂
    public static final int TAB_ACTIVITY_CLASS = 1;
    /**
     * Bundle key under which each child page receives its tab number.
     */
    public static final String KEY_OPEN_CLASS_ARG = "BUNDLE_KEY_BEILE_OPENCLASS";
    private int selectedTab = TAB_OPEN_CLASS;
    private boolean firstLoad = true;
    public static BeileViewPagerFragment pagerInstance = null;




    @Override
    protected void setupPages(ViewPageFragmentAdapter adapter) {
        // 初始化tab fragment
        pagerInstance = this;
        // The string array must hold at least two titles; the order of the addTab calls is what
        // makes positions match TAB_OPEN_CLASS and TAB_ACTIVITY_CLASS.
        String[] tabArray = this.getResources().getStringArray(R.array.beilei_circle_arrays);
        adapter.addTab(tabArray[0], "open_class",R.drawable.open_class_icon, BeileOpenClassFragment.class, createTabArgs(TAB_OPEN_CLASS));
        adapter.addTab(tabArray[1], "activity_class",R.drawable.activity_class_icon, BeileActivityClassFragment.class, createTabArgs(TAB_ACTIVITY_CLASS));

        mTabStrip.setOnClickTabListener(this);
        // firstLoad only turns false when the selected tab is the open-class tab; setupPages makes
        // no other use of it.
        if (firstLoad) {
            switch (selectedTab) {
                case TAB_OPEN_CLASS:
                    // 默认显示的第一个tab
                    firstLoad = false;
                    break;
                default:
                    break;
            }
        }
    }

    private Bundle createTabArgs(int tab){
        Bundle args = new Bundle();
        args.putInt(KEY_OPEN_CLASS_ARG, tab);
        return args;
    }

    @Override
    protected void configureViewPager() {
        // 保留2panel，避免刷新
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the static MainActivity.instance, which must be set before this fragment resumes.
        MainActivity.instance.setBeiLePagerToolbar();
    }

    @Override
    public void initData() {
    }
    @Override
    public void initView(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void refresh() {
        // 刷新当前页
        try {
            int index = mViewPager.getCurrentItem();
            // Assumes the child fragment list is in page order; a NullPointerException, such as
            // from a null fragment list, is caught and the refresh is skipped.
            Fragment currentFrag = getChildFragmentManager().getFragments().get (index);
            if (currentFrag != null && currentFrag instanceof Refreshable) {
                ((Refreshable) currentFrag).refresh();
            }
        } catch (NullPointerException e) {

        }
    }
    @Override
    public void onTabClick(View tab, int position) {
        // 记录当前选中的tab
        selectedTab = position;
    }
}
