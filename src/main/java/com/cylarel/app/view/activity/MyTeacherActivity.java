/*
 * Shows the teachers for the current user's id in a plain vertical list, with both pull-to-refresh
 * and load-more turned off. onCreate binds the views and sets up the toolbar. initView then wires
 * the adapter and the retry listener before calling load once. load puts the empty layout into its
 * loading state and then either sends the request or shows the network error.
 */
package com.cylarel.app.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.MyTeacherBean;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.adapter.MyTeacherAdapter;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 我的老师
 */
public class MyTeacherActivity extends BaseAppCompatActivity implements View.OnClickListener {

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
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;
    MyTeacherAdapter adapter;
    MyTeacherBean teacherBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher_layout);
        // Must follow setContentView, so that the ids are found in my_teacher_layout.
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
    }

    private void applyFonts() {
        TextView[] textViews = new TextView[]{
                toolbarTitleTv
        };

        for (int i = 0; i < textViews.length; i++) {
            FontManager.getInstance(this).applyFont(textViews[i]);
        }
    }


    /**
     * 初始化界面
     */
    private void initView() {
        toolbarTitleTv.setText("我的老师");
        toolbarLeftImg.setOnClickListener(this);
        toolbarRightImg.setVisibility(View.GONE);
        // The retry listener receives this activity. load is package-visible, so classes in this
        // package can call it again.
        mErrorLayout.setOnLayoutClickListener(new TeacherRetryListener(this));
        adapter = new MyTeacherAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingMoreEnabled(false);
        // With pull refresh and load-more both off, the list itself offers no gesture that starts
        // a load.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setAdapter(adapter);
        // Called last, after the adapter is attached to the list.
        load();
    }


    /**
     * The loading state is set first so it shows while the request runs. When offline, it is
     * replaced at once by the network error.
     */
    final void load() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        if (NetworkUtils.isNetworkAvailable()) {
            requestTeachers();
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * 我的老师列表
     */
    private void requestTeachers() {
        // The user id comes from the user stored in AppContext, and the callback is handed this
        // activity.
        String userId = AppContext.getInstance().loadUser().getUserId();
        ApiEndpoints.getMyTeacher(userId, new TeacherListCallback(this));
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
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; any other view id falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
        }
    }

}
