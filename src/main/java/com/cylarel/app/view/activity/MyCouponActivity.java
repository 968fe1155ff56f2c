/*
 * Shows the coupons for the user id held by AppContext in a vertical pull-to-refresh list, with an
 * edit mode for deletion. onCreate sets the layout, binds the views and installs the toolbar.
 * initView then wires the listeners and the adapter and puts the list into its refreshing state,
 * and applyFonts styles four text views. loadCoupons fetches coupons when a network is present;
 * otherwise it shows a toast, ends the refresh and switches the empty layout to its network error.
 * The edit and cancel buttons toggle the adapter's selected flag and swap the edit button with the
 * delete/cancel bar.
 */
package com.cylarel.app.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.adapter.MyCouponAdapter;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 我的优惠券列表页面.
 */
public class MyCouponActivity extends BaseAppCompatActivity implements View.OnClickListener {

    protected static final String TAG = MyCouponActivity.class.getSimpleName();
    private MyCouponActivity instance;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.edit_btn)
    TextView editBtn;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.delete_btn)
    TextView deleteBtn;
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.delete_or_cancel_llayout)
    LinearLayout deleteOrCancelLlayout;
    /**
     * Created in initView. onClick reads and toggles its selected flag, so it must exist before
     * any button can be clicked.
     */
    MyCouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupon_layout);
        instance = this;
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set. It must also come before setSupportActionBar, which needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the action bar
            // draws no title or home icon of its own.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        initView();
        applyFonts();
        // Pairs with finishActivity in onDestroy.
        ActivityStack.getInstance().push(MyCouponActivity.this);
    }

    private void applyFonts() {
        TextView[] textViews = new TextView[]{
                toolbarTitleTv,cancelBtn,deleteBtn,editBtn
        };

        for (int i = 0; i < textViews.length; i++) {
            FontManager.getInstance(this).applyFont(textViews[i]);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Defaults to false when the launching intent carries no isSelectCoupon extra. The value
        // is only handed to the item click listener.
        boolean isSelectCoupon = getIntent().getBooleanExtra("isSelectCoupon",false);
        toolbarTitleTv.setText("优惠券");
        toolbarLeftImg.setOnClickListener(this);
        toolbarRightImg.setVisibility(View.GONE);
        //编辑(删除)
        editBtn.setVisibility(View.GONE);
        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        errorLayout.setOnLayoutClickListener(new CouponRetryListener(this));
        // The empty layout shows its loading state before any request is made.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        adapter = new MyCouponAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Load-more is off, so only the pull-down refresh reaches the loading listener.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new CouponRefreshListener(this));
        adapter.setOnItemClickListener(new CouponItemClickListener(this,isSelectCoupon));
        mRecyclerView.setAdapter(adapter);
        // initView never calls loadCoupons directly. It only puts the list into its refreshing
        // state, after the adapter and the loading listener are in place.
        mRecyclerView.setRefreshing(true);
    }

    /**
     * 加载优惠券
     */
    final void loadCoupons() {
        if (NetworkUtils.isNetworkAvailable()) {
            String userId = AppContext.getInstance().loadUser().getUserId();
            ApiEndpoints.getCoupons(userId, new CouponListCallback(MyCouponActivity.this));
        } else {
            AppContext.showToast("网络未连接，请检查网络！");
            mRecyclerView.refreshComplete();
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the push made in onCreate.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.edit_btn:
                // The guard makes a second press harmless while already in edit mode.
                // notifyDataSetChanged redraws every row so each one reflects the new selected
                // flag.
                if (!adapter.getSelected()) {
                    adapter.setSelected(true);
                    adapter.notifyDataSetChanged();
                    editBtn.setVisibility(View.GONE);
                    deleteOrCancelLlayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.delete_btn:
                //删除处理
                CommonDialog commonDialog = DialogFactory.createDialogNotCanceledOnTouch(this);
                commonDialog.setTitle("提示 !");
                String[] items = new String[]{"删除的数据不可恢复"};
                commonDialog.setCanceledOnTouchOutside(true);
                commonDialog.setSingleChoiceItems(items, null);
                commonDialog.setNegativeButton("取消", null);
                // The confirm button is wired to DismissListener, which closes the dialog through
                // the DialogInterface it receives.
                commonDialog.setPositiveButton("确定", new DismissListener());
                commonDialog.show();
                break;
            case R.id.cancel_btn:
                // Unlike the edit branch, cancel sets the flag without checking it. It restores
                // the bar and the edit button whatever the current state.
                adapter.setSelected(false);
                adapter.notifyDataSetChanged();
                deleteOrCancelLlayout.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 关闭弹出框.
     */
    class DismissListener implements DialogInterface.OnClickListener {
        /**
         * Ignores which button was pressed and only dismisses the dialog passed in.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
