/*
 * Shows the details of a lesson that has already taken place. onCreate binds the views, builds a
 * three-tab pager (class notes, teacher comments, own evaluation) and loads the lesson whose id
 * came in the intent, with an EmptyLayout covering the loading and no-network states. Once
 * lessonDetail is loaded, it fills the header texts, the status label and the two comment
 * fragments, and it later backs the replay and evaluate buttons. markEvaluated takes its input
 * from evaluateContent and evaluateFeel, switches the evaluate button to its greyed "done" look
 * and blocks any further evaluation. A receiver for the "evaluatesuceed" action stays registered
 * from onCreate until onDestroy.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.LessonDoneDetailBean;
import com.cylarel.app.bean.LessonDoneDetailBean.DataBean.Comment4sBean;
import com.cylarel.app.bean.LessonDoneDetailBean.DataBean.LessonBean;
import com.cylarel.app.interfaces.Refreshable;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.adapter.ViewPageFragmentAdapter;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.cylarel.app.view.fragment.ClassNotesFragment;
import com.cylarel.app.view.fragment.MyEvaluateFragment;
import com.cylarel.app.view.fragment.TeacherCommentsFragment;
import com.cylarel.app.widget.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

/**
 * 已上课程详请
 */
public class DoneLessonDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, Refreshable, PagerSlidingTabStrip.OnTabClickListener {
    /**
     * Bundle key under which buildTabArgs stores each tab's index for the fragment it creates.
     */
    public static final String EVALUATE_KEY = "BUNDLE_KEY_EVALUATE";
    /**
     * The three tab indices match the order of the addTab calls in setupTabs, the positions in the
     * label array and the positions passed to instantiateItem.
     */
    public static final int TAB_CLASS_NOTES = 0;
    public static final int TAB_TEACHER_COMMENTS = 1;
    public static final int TAB_MY_EVALUATE = 2;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity, so a
     * newer instance that replaced it stays referenced.
     */
    public static DoneLessonDetailActivity currentInstance;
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
    @Bind(R.id.header_lesson_name_tv)
    TextView headerLessonNameTv;
    @Bind(R.id.header_imv_photo)
    SimpleDraweeView headerImvPhoto;
    @Bind(R.id.header_teachername_tv)
    TextView headerTeachernameTv;
    @Bind(R.id.done_type_tv)
    TextView doneTypeTv;
    @Bind(R.id.show_big_time_tv)
    TextView showBigTimeTv;
    @Bind(R.id.lesson_msg_rlayout)
    RelativeLayout lessonMsgRlayout;
    @Bind(R.id.replay_tv)
    TextView replayTv;
    @Bind(R.id.evaluate_tv)
    TextView evaluateTv;
    @Bind(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @Bind(R.id.pager)
    ViewPager pager;
    protected ViewPageFragmentAdapter pagerAdapter;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;
    private ClassNotesFragment classNotesFragment;
    private TeacherCommentsFragment teacherCommentsFragment;
    private MyEvaluateFragment myEvaluateFragment;
    /**
     * Becomes false after markEvaluated, so the evaluate button stays inert even while the loaded
     * Comment4s still has feel -1.
     */
    private boolean evaluable = true;  // 判断能够被评价

    /**
     * Needs evaluateContent, and evaluateFeel holding an integer string, before it is called.
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    final void markEvaluated() {
        Comment4sBean comment4sBean = new Comment4sBean();
        comment4sBean.setContent(evaluateContent);
        comment4sBean.setFeel(Integer.parseInt(evaluateFeel));
        myEvaluateFragment.showEvaluation(comment4sBean);
        evaluateTv.setText("已评");
        evaluateTv.setTextColor(getResources().getColor(R.color.color_aeaeae));
        // View.setBackground exists only from API 16. Below that level, the text turns grey but
        // the background stays unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            evaluateTv.setBackground(getResources().getDrawable(R.drawable.shape_gray));
        }
        evaluable = false;
    }

    /**
     * Null until the detail request has delivered a result. bindLessonDetail, and the replay and
     * evaluate clicks, all read through it.
     */
    LessonDoneDetailBean lessonDetail;
    private int selectedTab = 0;
    /**
     * Cleared on the first setupTabs call when the first tab is selected. Nothing else in this
     * activity reads it.
     */
    private boolean firstLoad = true;
    /**
     * Never null after initViews, because a missing or empty extra becomes "".
     */
    public String lessonId = "";
    /**
     * A single instance built with this activity, so onDestroy unregisters the same object that
     * onCreate registered.
     */
    private final BroadcastReceiver evaluateReceiver = new DoneLessonDetailReceiver(this);
    String evaluateContent;
    String evaluateFeel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // id in that layout.
        setContentView(R.layout.done_teacher_detail_layout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the custom display option is kept, so the toolbar shows its own views rather
            // than the default title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        currentInstance = this;
        initViews();
        applyFonts();
        //注册廣播相關
        IntentFilter filter = new IntentFilter("evaluatesuceed");
        // The matching unregisterReceiver in onDestroy keeps the receiver from outliving the
        // activity.
        registerReceiver(evaluateReceiver, filter);
    }

    private void applyFonts() {
        TextView[] fonts = {toolbarTitleTv, evaluateTv, replayTv, doneTypeTv, showBigTimeTv, headerTeachernameTv, headerLessonNameTv};
        // Each of the seven header and toolbar texts receives the font from FontManager one by
        // one.
        for (int i = 0; i < fonts.length; i++) {
            FontManager.getInstance(this).applyFont(fonts[i]);
        }
    }

    private void initViews() {
        lessonId = getIntent().getStringExtra("lessonId");
        if (StringUtils.isEmpty(lessonId)) {
            lessonId = "";
        }
        // The retry listener gets this activity so that a tap on the error layout can act on it.
        mErrorLayout.setOnLayoutClickListener(new DoneLessonDetailRetryListener(this));
        toolbarTitleTv.setText("课程详情");

        toolbarLeftImg.setOnClickListener(this);
        toolbarRightImg.setVisibility(View.GONE);
        replayTv.setOnClickListener(this);
        evaluateTv.setOnClickListener(this);

        // The adapter receives the tab strip and the pager together, and setupTabs then adds the
        // pages through it.
        pagerAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), pagerTabstrip, pager, false);
        setupPager();
        setupTabs(pagerAdapter);

        // instantiateItem is called for every tab right away, so the three fragment fields are set
        // before loadData's response calls bindLessonDetail, even for pages not yet shown.
        ViewPageFragmentAdapter adapter = (ViewPageFragmentAdapter) pager.getAdapter();
        classNotesFragment = (ClassNotesFragment) adapter.instantiateItem(pager, TAB_CLASS_NOTES);
        teacherCommentsFragment = (TeacherCommentsFragment) adapter.instantiateItem(pager, TAB_TEACHER_COMMENTS);
        myEvaluateFragment = (MyEvaluateFragment) adapter.instantiateItem(pager, TAB_MY_EVALUATE);

        // Runs last, after the fragments exist, because the loaded data is pushed into them.
        loadData();
    }

    /**
     * 加载数据，无网络时显示错误页
     */
    final void loadData() {
        // The loading state is shown first. Without a network it is replaced at once by the error
        // state, and no request is sent.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        if (NetworkUtils.isNetworkAvailable()) {
            requestLessonDetail();
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * 加载已上课程详情
     */
    private void requestLessonDetail() {
        // The callback receives this activity, and the lesson id may be "" when the intent carried
        // none.
        ApiEndpoints.getCourseDetail(lessonId, new DoneLessonDetailCallback(this));
    }

    /**
     * Needs lessonDetail with a non-null lesson and Comment4s, and the fragment fields set by
     * initViews.
     */
    final void bindLessonDetail() {
        LessonBean lessonBean = lessonDetail.getData().getLesson();
        headerImvPhoto.setImageURI(Uri.parse(lessonBean.getAvatar()));
        headerTeachernameTv.setText(lessonBean.getTeacherEnglish());
        String text = lessonBean.getCourseName() == null ? "" : lessonBean.getCourseName().trim();//含有:".pdf"
        // A missing name, or one blank after trimming, becomes the placeholder; otherwise the
        // untrimmed name is kept and every ".pdf" is removed, e.g. "Unit 3.pdf" becomes "Unit 3".
        text = StringUtils.isEmpty(text) ? "未知课程" : lessonBean.getCourseName();
        text = text.replace(".pdf", "");
        headerLessonNameTv.setText(text);
        // E prints the day of the week in the default locale, between the date and the 24-hour
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E HH:mm");
        String lessonTime = sdf.format(lessonBean.getClassStartDate());
        showBigTimeTv.setText(lessonTime);
        // Status codes 1 to 6 map to completed, leave, late, absent, cancelled and rescheduled.
        // Any other value leaves the status label blank.
        switch (lessonBean.getStatus()) {
            case 1:
                text = "完成";
                break;
            case 2:
                text = "请假";
                break;
            case 3:
                text = "迟到";
                break;
            case 4:
                text = "缺席";
                break;
            case 5:
                text = "取消";
                break;
            case 6:
                text = "重新安排";
                break;
            default:
                text = "";
                break;
        }
        doneTypeTv.setText(text);
        teacherCommentsFragment.showComment(lessonDetail.getData().getComment4t());
        myEvaluateFragment.showEvaluation(lessonDetail.getData().getComment4s());
        // A feel of -1 means the student has not evaluated. Any other value greys out the evaluate
        // button, just as markEvaluated does.
        if (lessonDetail.getData().getComment4s().getFeel() != -1) {
            evaluateTv.setText("已评");
            evaluateTv.setTextColor(getResources().getColor(R.color.color_aeaeae));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                evaluateTv.setBackground(getResources().getDrawable(R.drawable.shape_gray));
            }
        }

    }

    protected void setupTabs(ViewPageFragmentAdapter adapter) {
        // The string array needs at least three entries, or indexing by TAB_MY_EVALUATE throws.
        String[] preTabLabels = getResources().getStringArray(R.array.class_evaluate_arrays);
        adapter.addTab(preTabLabels[TAB_CLASS_NOTES], "class_notes", -1, ClassNotesFragment.class, buildTabArgs(TAB_CLASS_NOTES));
        adapter.addTab(preTabLabels[TAB_TEACHER_COMMENTS], "teacher_comments", -1, TeacherCommentsFragment.class, buildTabArgs(TAB_TEACHER_COMMENTS));
        adapter.addTab(preTabLabels[TAB_MY_EVALUATE], "my_evaluater", -1, MyEvaluateFragment.class, buildTabArgs(TAB_MY_EVALUATE));
        pagerTabstrip.setOnClickTabListener(this);
        // The strip switches the pager only for a nonzero tab. The first tab is already the
        // pager's default.
        if (selectedTab != 0) pagerTabstrip.setCurrentTab(pager, selectedTab);

        if (firstLoad && selectedTab == 0) {
            firstLoad = false;
        }
    }

    private Bundle buildTabArgs(int index) {
        Bundle args = new Bundle();
        args.putInt(EVALUATE_KEY, index);
        return args;
    }


    protected void setupPager() {
        // With three pages, a limit of two keeps all of them alive, so the fragments cached in
        // initViews stay attached while the user swipes.
        pager.setOffscreenPageLimit(2);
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
        //登出廣播相關
        unregisterReceiver(evaluateReceiver);
        // Another instance may have replaced currentInstance in the meantime, and it must not be
        // cleared here.
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.replay_tv:
                // An empty replay URL shows a toast instead of opening the web view. The URL, a
                // fixed title and disabled JavaScript go to WebViewActivity as extras.
                String replayURL = lessonDetail.getData().getLesson().getStudentUrl();
                if (!StringUtils.isEmpty(replayURL)) {
                    Intent intent = new Intent();
                    intent.putExtra("isSupportJS", false);
                    intent.putExtra("Url", replayURL);
                    intent.putExtra("Title", "课程回放");
                    intent.setClass(this, WebViewActivity.class);
                    startActivity(intent);
                } else {
                    AppContext.showToast("您要访问的课程回放不存在！");
                }
                break;
            case R.id.evaluate_tv:
                // The evaluation screen opens only while the loaded data shows no evaluation and
                // markEvaluated has not run since.
                if (lessonDetail.getData().getComment4s().getFeel() == -1 && evaluable) {
                    Intent intent = new Intent();
                    intent.putExtra("lessonId", lessonId);
                    intent.setClass(this, EvaluateActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
        try {
            // The pager's current position is used as an index into the fragment manager's list.
            // The fragment found there is refreshed only if it implements Refreshable.
            int currentItem = pager.getCurrentItem();
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentItem);
            if (fragment != null && fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onTabClick(View view, int index) {
        // Only records the tapped index. The strip handles the page switch itself.
        selectedTab = index;
    }
}
