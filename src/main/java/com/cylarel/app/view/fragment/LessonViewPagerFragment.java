/*
 * Hosts the lessons pager, with a waiting tab at index 0 and a done tab at index 1; each child is
 * built with a Bundle that carries its index under BUNDLE_KEY_LESSON. setupPages also publishes
 * this fragment through the static instance, which onDestroy clears. refresh passes on to the
 * child at the current pager position when that child is Refreshable.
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

import java.util.List;

/**
 * 课程页: 待上， 已上
 */
public class LessonViewPagerFragment extends BaseViewPagerFragment
		implements Refreshable, PagerSlidingTabStrip.OnTabClickListener {

	/***************************************
	 * 常量
	 **************************************/
	public static final String BUNDLE_KEY_LESSON = "BUNDLE_KEY_BEILE_LESSON";


	/***************************************
	 * Tab 下标
	 **************************************/
	public static final int TAB_WAIT = 0;
	/**
	 * These indices match both the title order in lesson_viewpage_arrays and the addTab order in
	 * setupPages.
	 */
	public static final int TAB_DONE = 1;

	/***************************************
	 * 属性
	 **************************************/
	private int currentTab = 0;
	
	private boolean firstSelect = true;
	
	public static LessonViewPagerFragment instance;

	/***************************************
	 * 初始化
	 **************************************/
	@Override
	protected void setupPages(ViewPageFragmentAdapter pageAdapter) {
		instance = this;
		String[] pagerArr = getResources()
				.getStringArray(R.array.lesson_viewpage_arrays);
		// Titles are taken by index, so the array needs at least two entries.
		pageAdapter.addTab(pagerArr[TAB_WAIT], "wait_class",
				R.drawable.lesson_wait_icon, LessonWaitFragment.class, createTabArgs(TAB_WAIT));
		pageAdapter.addTab(pagerArr[TAB_DONE], "done_class",
				R.drawable.lesson_done_icon, LessonDoneFragment.class, createTabArgs(TAB_DONE));
		
		mTabStrip.setOnClickTabListener(this);
		if (firstSelect && currentTab == TAB_WAIT) {
            firstSelect = false;
        }
	}
    private Bundle createTabArgs(int lessonType) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_LESSON, lessonType);
        return args;
    }
	@Override
	protected void configureViewPager() {
		// With two pages, a limit of 2 keeps both child fragments alive across tab switches.
		mViewPager.setOffscreenPageLimit(2);
	}

	 @Override
	public void onResume() {
    	super.onResume();
		// MainActivity.instance must be set whenever this fragment resumes.
		MainActivity.instance.setLessonPagerToolbar();
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The reference is cleared only if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
	}
    
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initView(View view) {
		
	}

	@Override
	public void initData() {

	}
	
	@Override
	public void refresh() {
		try {
			// The pager position is used directly as the index into the child manager's fragments;
			// if that list is null, the NullPointerException is caught and nothing refreshes.
			int currentPosition = mViewPager.getCurrentItem();
			List<Fragment> fragments = getChildFragmentManager().getFragments();
			Fragment currentItem = fragments.get(currentPosition);
			if (currentItem != null && currentItem instanceof Refreshable) {
				((Refreshable) currentItem).refresh();
			}
		} catch (NullPointerException e){
		}
	}

	@Override
	public void onTabClick(View tab, int tabIndex) {
		// Only records the tapped index; the tab view itself is not used.
		currentTab = tabIndex;
	}
}
