/*
 * Shows the user's unpaid orders in a pull-to-refresh list. onCreateView binds the views, then
 * initView wires the error layout, adapter and helper listeners and starts the refresh indicator.
 * loadPendingPayList asks ApiEndpoints for orders with status "non" and hands the reply to
 * PendingPayCallback. A receiver for UPDATE_ORDER is registered in onCreate and unregistered in
 * onDestroy, covering the fragment's whole lifetime. Load-more is switched off.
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
import com.cylarel.app.bean.PendingPayBean;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.adapter.PendingPayAdapter;
import com.cylarel.app.view.base.BaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PendingPayFragment extends BaseFragment implements View.OnClickListener {

    protected static final String TAG = PendingPayFragment.class.getSimpleName();
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;//RecyclerView
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;//error_layout
    /**
     * Package-private so the callback and listener classes in this package can read and set them.
     */
    PendingPayAdapter adapter;
    PendingPayBean payBean;
    /**
     * Built with the fragment instance, so it exists before onCreate registers it.
     */
    private final BroadcastReceiver payReceiver = new PendingPayReceiver(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending_pay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        // Must run before initView, which dereferences mRecyclerView and errorLayout.
        ButterKnife.bind(this, v);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter pdFilter = new IntentFilter("com.cylarel.app.action.UPDATE_ORDER");
        // Registered on the host activity. onDestroy must unregister from the same activity.
        getActivity().registerReceiver(payReceiver, pdFilter);
    }


    @Override
    public void initView(final View view) {
        // Tapping the error layout retries through PendingPayRetryListener.
        errorLayout.setOnLayoutClickListener(new PendingPayRetryListener(this));
        // The loading state shows until the first response changes it.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        adapter = new PendingPayAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingListener(new PendingPayRefreshListener(this));
        adapter.setOnItemClickListener(new PendingPayItemClickListener(this));
        mRecyclerView.setAdapter(adapter);
        // With load-more off, only refreshes reach PendingPayRefreshListener.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);

    }

    /**
     * With no network it shows a toast and the network-error layout and ends the refresh spinner,
     * instead of issuing the request.
     */
    final void loadPendingPayList() {
        if (NetworkUtils.isNetworkAvailable()) {
            // "non" selects the unpaid order status; the user id is read from the stored login
            // user.
            ApiEndpoints.getMyOrders(AppContext.getInstance().loadUser().getUserId(), "non", new PendingPayCallback(this));
        } else {
            AppContext.showToast("网络未连接，请检查网络！");
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // ends the pull-to-refresh animation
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
        // Pairs with the registration in onCreate. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(payReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        // No id is handled; every click falls through to default.
        switch (v.getId()) {
            default:
                break;

        }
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
