/*
 * Shows a rating screen where the user picks one of three grades and types a comment, then sends
 * both with a lesson id to the server. onCreate binds the views, sets up the toolbar, reads the
 * lesson id and wires every click to the single onClick. Three Boolean flags hold the current
 * choice: onClick sets exactly one of them and redraws through updateRatingUi, and
 * submitEvaluation turns the flags into a rating code before calling ApiEndpoints.commentCourse.
 */
package com.cylarel.app.view.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

public class EvaluateActivity extends BaseAppCompatActivity implements View.OnClickListener {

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
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.good_imv)
    ImageView goodImv;
    @Bind(R.id.soso_imv)
    ImageView sosoImv;
    @Bind(R.id.bad_imv)
    ImageView badImv;
    @Bind(R.id.verygood_layout)
    RelativeLayout verygoodLayout;
    @Bind(R.id.soso_layout)
    RelativeLayout sosoLayout;
    @Bind(R.id.verybad_layout)
    RelativeLayout verybadLayout;
    @Bind(R.id.llayout)
    LinearLayout llayout;
    @Bind(R.id.context_edt)
    EditText contextEdt;
    @Bind(R.id.verygood_tv)
    TextView verygoodTv;
    @Bind(R.id.soso_tv)
    TextView sosoTv;
    @Bind(R.id.verybad_tv)
    TextView verybadTv;
    /**
     * Selection state: each rating branch of onClick leaves exactly one flag true, and very good
     * is the starting choice, so submitting without tapping any grade sends rating 1.
     */
    private Boolean verygoodSelected = true;
    private Boolean verybadSelected = false;
    private Boolean sosoSelected = false;

    /**
     * Never null after initData, which replaces a missing or empty extra with an empty string.
     */
    private String lessonId;
    String content;
    String rating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_layout);
        // Must run before setSupportActionBar and initData, because until it runs the bound view
        // fields, toolbar included, are still null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // initData comes before applyStyles, and both rely on the binding above; the activity is
        // pushed on the shared ActivityStack last, and onDestroy passes it back through
        // finishActivity.
        initData();
        applyStyles();
        ActivityStack.getInstance().push(this);
    }

    private void applyStyles() {
        // The font goes to the toolbar title, the three grade labels and the right toolbar text;
        // the comment field gets the same font in a separate call below.
        TextView[] fontTvs = new TextView[]{toolbarTitleTv, verybadTv, sosoTv, verygoodTv, toolbarRightTv};
        for (int i = 0; i < fontTvs.length; i++) {
            FontManager.getInstance(EvaluateActivity.this).applyFont(fontTvs[i]);
        }
        FontManager.getInstance(EvaluateActivity.this).applyFont(contextEdt);
    }

    private void initData() {
        lessonId=getIntent().getStringExtra("lessonId");
        if(StringUtils.isEmpty(lessonId)){
            lessonId="";
        }
        toolbarTitleTv.setText("评价");
        toolbarLeftImg.setOnClickListener(this);
        // The right image is hidden and the right text is shown in its place; that text is the
        // submit action handled in onClick.
        toolbarRightImg.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setOnClickListener(this);
        verygoodLayout.setOnClickListener(this);
        sosoLayout.setOnClickListener(this);
        verybadLayout.setOnClickListener(this);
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
        ActivityStack.getInstance().finishActivity(EvaluateActivity.this);
    }

    /**
     * For example, tapping soso_layout sets sosoSelected and clears the other two flags, so
     * updateRatingUi takes its third branch and a later submit sends rating 2. Ids not listed here
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.toolbar_right_tv:
                submitEvaluation();
                break;
            case R.id.verygood_layout:
                verygoodSelected = true;
                sosoSelected = false;
                verybadSelected = false;
                updateRatingUi();
                break;
            case R.id.soso_layout:
                sosoSelected = true;
                verygoodSelected = false;
                verybadSelected = false;
                updateRatingUi();
                break;
            case R.id.verybad_layout:
                verybadSelected = true;
                sosoSelected = false;
                verygoodSelected = false;
                updateRatingUi();
                break;
        }
    }

    /**
     * Checks the flags in the order very good, very bad, so-so. The chosen grade gets its selected
     * drawable and its own text colour, while the other two get their default drawables and colour
     * 666666; with all flags false nothing changes. It is only called from onClick, so until the
     * first tap the icons are whatever the layout declares.
     */
    private void updateRatingUi() {
        if (verygoodSelected) {
            goodImv.setImageResource(R.drawable.ee_verygood_selected);
            sosoImv.setImageResource(R.drawable.ee_soso_default);
            badImv.setImageResource(R.drawable.ee_verybad_default);
            verygoodTv.setTextColor(getResources().getColor(R.color.color_e60909));
            sosoTv.setTextColor(getResources().getColor(R.color.color_666666));
            verybadTv.setTextColor(getResources().getColor(R.color.color_666666));
        } else if (verybadSelected) {
            goodImv.setImageResource(R.drawable.ee_verygood_default);
            sosoImv.setImageResource(R.drawable.ee_soso_default);
            badImv.setImageResource(R.drawable.ee_verybad_selected);
            verygoodTv.setTextColor(getResources().getColor(R.color.color_666666));
            sosoTv.setTextColor(getResources().getColor(R.color.color_666666));
            verybadTv.setTextColor(getResources().getColor(R.color.color_d0d0d0));
        } else if (sosoSelected) {
            goodImv.setImageResource(R.drawable.ee_verygood_default);
            sosoImv.setImageResource(R.drawable.ee_soso_selected);
            badImv.setImageResource(R.drawable.ee_verybad_default);
            verygoodTv.setTextColor(getResources().getColor(R.color.color_666666));
            sosoTv.setTextColor(getResources().getColor(R.color.color_ffae00));
            verybadTv.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * The comment text is sent as typed, possibly empty, and the result of the request goes to an
     * EvaluateCallback built with this activity.
     */
    private void submitEvaluation() {
        content=contextEdt.getText().toString();
        // Rating codes: 1 very good, 2 so-so, 3 very bad
        if(verygoodSelected){
            rating="1";
        }else if(verybadSelected){
            rating="3";
        }else if(sosoSelected){
            rating="2";
        }else{
            // Fallback for when no flag is set, matching the very good default.
            rating="1";
        }
        ApiEndpoints.commentCourse(lessonId, content, rating, new EvaluateCallback(EvaluateActivity.this));
    }
}
