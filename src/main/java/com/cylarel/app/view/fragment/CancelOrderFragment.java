/*
 * Lists the user's canceled orders in a pull-to-refresh XRecyclerView. initView sets the loading
 * state, adapter and listeners, turns off load-more and calls setRefreshing(true) after the
 * loading listener is attached. loadCanceledOrders sends the request with status "canceled" and a
 * callback bound to this fragment; offline, it shows a toast and the network-error state and stops
 * the refresh spinner. The static currentFragment gives other code the instance whose view was
 * built last.
 */
package com.cylarel.app.view.fragment;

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
import com.cylarel.app.bean.PendingPayBean;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.adapter.CancelOrderAdapter;
import com.cylarel.app.view.base.BaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CancelOrderFragment
 * @Description: 已取消订单界面
 */

public class CancelOrderFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    //已取消订单列表
    List<PendingPayBean.ListBean> orders = new ArrayList<>();
    protected static final String TAG = CancelOrderFragment.class.getSimpleName();
    CancelOrderAdapter adapter;
    @Bind(R.id.error_layout)
    public EmptyLayout errorLayout;
    /**
     * Assigned in onCreateView, so it refers to the most recently created view.
     */
    public static CancelOrderFragment currentFragment;

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the pending-payment screen and binds to its recyclerview and
        // error_layout ids.
        return R.layout.fragment_pending_pay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        currentFragment = this;
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        // The retry listener is set before the loading state, so a tap on the error layout is
        // handled from its first display.
        errorLayout.setOnLayoutClickListener(new CancelOrderRetryListener(this));

        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        adapter = new CancelOrderAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingListener(new CancelOrderRefreshListener(this));
        adapter.setOnItemClickListener(new CancelOrderItemClickListener(this));

        mRecyclerView.setAdapter(adapter);
        // Load-more is off, so the whole canceled list comes from one request per refresh.
        mRecyclerView.setLoadingMoreEnabled(false);
        // Called last, after setLoadingListener and setAdapter, so the refresh it starts reaches a
        // listener and a ready list.
        mRecyclerView.setRefreshing(true);
    }

    final void loadCanceledOrders() {
        if (NetworkUtils.isNetworkAvailable()) {
            // The "canceled" status string selects which orders the server returns for the current
            // user's id.
            ApiEndpoints.getMyOrders( AppContext.getInstance().loadUser().getUserId(), "canceled", new CancelOrderLoadCallback(this));
        } else {
            AppContext.showToast("网络未连接，请检查网络！");
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // Ends the refresh spinner even when offline, so the user can pull to try again.
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        v.getId();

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
