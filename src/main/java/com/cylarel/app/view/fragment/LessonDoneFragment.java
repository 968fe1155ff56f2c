/*
 * Lists the user's finished lessons in a pull-to-refresh XRecyclerView, eight rows per request.
 * onCreateView inflates, binds and initialises only once and reuses rootView afterwards. initView
 * wires the recycler, adapter and listeners, then calls loadData, which goes to the network
 * through DoneListCallback or, when offline, to the cached "doneBean". A receiver for the
 * "evaluatesuceed" broadcast is kept from onCreate until onDestroy.
 */
package com.cylarel.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.DoneBean;
import com.cylarel.app.cache.CacheManager;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.adapter.LessonDoneAdapter;
import com.cylarel.app.view.base.BaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LessonDoneFragment extends BaseFragment implements
		View.OnClickListener {

	@Bind(R.id.recyclerview)
	XRecyclerView mRecyclerView;
	@Bind(R.id.error_layout)
	EmptyLayout mErrorLayout;
	LessonDoneAdapter adapter;
	/**
	 * Zero-based page; loadFromNetwork sends offset page * 8, so page 2 asks for 8 rows from
	 * offset 16.
	 */
	int page = 0;
	DoneBean doneBean;
	private View rootView;
	private boolean firstLoad = true;
	/**
	 * Collects rows as they load; loadFromCache appends here and hands this same list to the
	 * adapter.
	 */
	List<DoneBean.DataBean.DoneListBean> doneList = new ArrayList<>();

	//评价成功的广播接收器
	private final BroadcastReceiver evaluateReceiver = new EvaluateSucceedReceiver(this);

	/**
	 * Static wrapper around loadData for code that holds a fragment reference.
	 */
	static void requestData(LessonDoneFragment fragment, boolean showLoading) {
		fragment.loadData(showLoading);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_lesson_done;
	}

	/**
	 * 为fragment指定xml的Layout文件并绑定视图，返回View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView and its first loadData therefore run once per fragment instance, not each time
		// the view is recreated.
		if (rootView == null) {
			rootView =  inflater.inflate(getLayoutId(), container, false);
			ButterKnife.bind(this, rootView);
			initView(rootView);
		}
		// A reused rootView may still sit in its old container; detaching it first avoids the
		// IllegalStateException raised when a view that already has a parent is added again.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册评价成功的广播
		IntentFilter filter = new IntentFilter(
				"evaluatesuceed");
		// getActivity() must be non-null here, and onDestroy unregisters from the same activity.
		getActivity().registerReceiver(evaluateReceiver, filter);
	}

	@Override
	public void initView(View view) {

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mErrorLayout.setOnLayoutClickListener(new ReloadClickListener(this));
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(9);
		mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
		mRecyclerView.setLoadingListener(new DoneListLoadListener(this));
		adapter = new LessonDoneAdapter(getActivity());
		mRecyclerView.setAdapter(adapter);
		//设置条目点击事件
		adapter.setOnItemClickListener(new DoneItemClickListener(this));
		loadData(true);

	}

	/**
	 * 有网络时从网络加载，否则读取缓存
	 */
	void loadData(boolean showLoading) {
		// With showLoading false, the error layout keeps its current state while the request runs.
		if (showLoading) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}
		if (NetworkUtils.isNetworkAvailable()) {
			loadFromNetwork();
		} else {
			loadFromCache();
		}
	}

	final void loadFromCache() {
		// Both indicators stop first, so a refresh or load-more gesture ends even when the cache
		// is not read.
		mRecyclerView.refreshComplete();
		mRecyclerView.loadMoreComplete();
		// Only page 0 reads the cache; offline with a page above 0, nothing happens beyond
		// stopping the indicators.
		if (page == 0) {
			doneBean = (DoneBean) CacheManager.getInstance(getActivity()).readObject("doneBean");
			if (doneBean != null) {
				// Appends rather than replaces, so rows already in doneList stay ahead of the
				// cached ones.
				doneList.addAll(doneBean.getData().getDoneList());
				adapter.setData(doneList);
				adapter.notifyDataSetChanged();
				// the cached rows are page 0, so loading more goes on with page 1
				page = 1;

				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			} else {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}

		}
	}

	/**
	 * Offset and limit are sent as strings: page 0 sends "0" and "8", and page 3 sends "24" and
	 * "8".
	 */
	private void loadFromNetwork() {
		ApiEndpoints.getFinishedCourses(AppContext.getInstance().loadUser().getUserId(),
				String.valueOf(page * 8), String.valueOf(8),
				new DoneListCallback(this));
	}

	private View createHeaderView() {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.lesson_done_item_header, null, true);
		return v;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(evaluateReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
