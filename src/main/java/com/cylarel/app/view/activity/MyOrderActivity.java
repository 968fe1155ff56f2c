/*
 * Shows the user's orders as three swipeable tabs, each backed by its own fragment class. onCreate
 * binds the views and sets up the toolbar. initViews then builds the pager adapter from the tab
 * strip and pager, sets the offscreen page limit and adds the tabs, opening the one named by the
 * intent's currentIndex extra. The activity also forwards refresh to the fragment of the visible
 * page and keeps a static reference to the live instance.
 */
package com.cylarel.app.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.interfaces.Refreshable;
import com.cylarel.app.view.adapter.ViewPageFragmentAdapter;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.cylarel.app.view.fragment.CancelOrderFragment;
import com.cylarel.app.view.fragment.PendendPayFragment;
import com.cylarel.app.view.fragment.PendingPayFragment;
import com.cylarel.app.widget.PagerSlidingTabStrip;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseAppCompatActivity implements View.OnClickListener,
		Refreshable, PagerSlidingTabStrip.OnTabClickListener{

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.toolbar_left_img)
	ImageView toolbarLeftImg;
	@Bind(R.id.toolbar_title_tv)
	TextView toolbarTitleTv;
	@Bind(R.id.toolbar_right_img)
	ImageView toolbarRightImg;
	@Bind(R.id.pager_tabstrip)
	PagerSlidingTabStrip pagerTabstrip;
	@Bind(R.id.pager)
	ViewPager pager;
	protected ViewPageFragmentAdapter pagerAdapter;
	/**
	 * These constants index both the my_order_arrays titles and the ORDER_KEY argument, so tab
	 * order must match the order of the string array.
	 */
	public static final int TAB_PENDING = 0;
	public static final int TAB_PENDED = 1;
	public static final int TAB_CANCEL = 2;
	/**
	 * Bundle key under which each tab fragment receives its tab index.
	 */
	public static final String ORDER_KEY = "BUNDLE_KEY_ORDER";
	private boolean firstLoad = true;
	private int currentIndex = 0;
	/**
	 * Set in onCreate and cleared in onDestroy; it holds the most recently created instance.
	 */
	public static MyOrderActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		ButterKnife.bind(this);
		instance = this;
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if(actionBar!=null){
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
		setTitleName("我的订单");
		initViews();
		applyFonts();
		ActivityStack.getInstance().push(MyOrderActivity.this);
	}

	private void applyFonts() {
		TextView[] textViews = new TextView[]{
				toolbarTitleTv
		};

		for (int i = 0; i < textViews.length; i++) {
			FontManager.getInstance(this).applyFont(textViews[i]);
		}
	}

	private void initViews() {
		// Defaults to 0, the pending tab, when the intent has no currentIndex extra.
		currentIndex = getIntent().getIntExtra("currentIndex", 0);
		toolbarLeftImg.setVisibility(View.VISIBLE);
		toolbarRightImg.setVisibility(View.GONE);
		toolbarTitleTv.setVisibility(View.VISIBLE);

		toolbarLeftImg.setOnClickListener(this);
		toolbarTitleTv.setText(R.string.my_order_text);
		pagerAdapter = new ViewPageFragmentAdapter(
				getSupportFragmentManager(), pagerTabstrip, pager, false);
		setupPager();
		setupFragments(pagerAdapter);
	}

	protected void setupFragments(ViewPageFragmentAdapter adapter) {
		String[] ordersName = getResources().getStringArray(
				R.array.my_order_arrays);
		adapter.addTab(ordersName[TAB_PENDING], "pending_pay",
				-1, PendingPayFragment.class,
				buildArgs(TAB_PENDING));
		adapter.addTab(ordersName[TAB_PENDED], "pended_pay",
				-1, PendendPayFragment.class,
				buildArgs(TAB_PENDED));
		adapter.addTab(ordersName[TAB_CANCEL], "cancel_order",
				-1, CancelOrderFragment.class,
				buildArgs(TAB_CANCEL));
		// 点击事件
		pagerTabstrip.setOnClickTabListener(this);

		// Index 0 is never sent to the strip, which leaves the pager on its first page. For
		// example, currentIndex 2 selects the tab added with CancelOrderFragment.
		if (currentIndex != 0) {
			pagerTabstrip.setCurrentTab(pager, currentIndex);
		}

		// 第一次加载完成
		if (firstLoad && currentIndex == 0) {
			firstLoad = false;
		}
	}

	/**
	 * For example, buildArgs(TAB_PENDED) returns a bundle mapping BUNDLE_KEY_ORDER to 1.
	 */
	private Bundle buildArgs(int index) {
		Bundle args = new Bundle();
		args.putInt(ORDER_KEY, index);
		return args;
	}

	protected void setupPager() {
		// ViewPager keeps this many pages on each side of the current one. With three tabs, every
		// fragment stays alive from any tab: from tab 0, tabs 1 and 2 are both within two pages.
		pager.setOffscreenPageLimit(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_left_img:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().finishActivity(this);
		// Clears the static only if it still points to this activity, so a newer instance set by a
		// later onCreate is not wiped.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void refresh() {
		try{
			int i = pager.getCurrentItem();
			Fragment item = getSupportFragmentManager().getFragments().get(i);
			if (item!=null&&item instanceof Refreshable) {
				((Refreshable) item).refresh();
			}
		}
		catch (NullPointerException e){
		}
	}
	@Override
	public void onTabClick(View view, int position) {
		// Only records the tapped position in currentIndex.
		currentIndex = position;
	}

}
