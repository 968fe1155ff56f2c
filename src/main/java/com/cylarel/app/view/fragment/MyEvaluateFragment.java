/*
 * Displays the user's rating and written comment for a finished lesson. onCreateView inflates the
 * layout, binds the four views with ButterKnife and applies the app font to the three text views;
 * the other lifecycle methods only log. showEvaluation then switches between the not-yet-rated
 * message and the rating icon, label and comment text.
 */
package com.cylarel.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.bean.LessonDoneDetailBean;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseFragment;

/**
 * <h2>点评页面</h2>
 */

public class MyEvaluateFragment extends BaseFragment implements View.OnClickListener{


    @Bind(R.id.contents_tv)
    TextView contentsTv;

    @Bind(R.id.empty_tv)
    TextView emptyTv;

    @Bind(R.id.ee_icon)
    ImageView eeIcon;

    @Bind(R.id.contents_ee_tv)
    TextView contentsEeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notes_comments_eva;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log("==============onCreateView ap");
        View contentView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, contentView);
        initView(contentView);
        // applyTypeface reads the bound fields, so it must follow ButterKnife.bind.
        applyTypeface();
        return contentView;
    }

    private void applyTypeface() {
        TextView[] textViews = new TextView[]{ contentsEeTv, emptyTv, contentsTv};
        for (int i = 0; i < textViews.length; i++) {
            FontManager.getInstance(getActivity()).applyFont(textViews[i]);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.log("==============onViewCreated ap");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("==============onCreate ap");
    }

    /**
     * Empty: all setup happens in onCreateView.
     */
    @Override
    public void initView(View view) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("==============onDestroyView ap");
    }

    /**
     * Needs the views bound by onCreateView, since the fields are null before it runs. A feel of
     * -1 shows only the not-rated message and hides the other three views.
     */
    public void showEvaluation(LessonDoneDetailBean.DataBean.Comment4sBean comment4s) {

        if (comment4s.getFeel() == -1) {
            emptyTv.setVisibility(View.VISIBLE);
            emptyTv.setText("您尚未评价这节课");
            contentsTv.setVisibility(View.GONE);
            eeIcon.setVisibility(View.GONE);
            contentsEeTv.setVisibility(View.GONE);
        } else {
            int feel = comment4s.getFeel();
            emptyTv.setVisibility(View.GONE);
            contentsTv.setVisibility(View.VISIBLE);
            eeIcon.setVisibility(View.VISIBLE);
            contentsEeTv.setVisibility(View.VISIBLE);

            // Feel 1, 2 and 3 pick the very good, so-so and very bad icon and label; any other
            // value leaves the icon and label as they were, though they are now visible.
            if (feel == 1) {
                eeIcon.setImageResource(R.drawable.ee_verygood_selected);
                contentsEeTv.setText("太棒了");
            } else if (feel == 2) {
                eeIcon.setImageResource(R.drawable.ee_soso_selected);
                contentsEeTv.setText("一般般");
            } else if (feel == 3) {
                eeIcon.setImageResource(R.drawable.ee_verybad_selected);
                contentsEeTv.setText("很糟糕");
            }
            // An empty comment leaves contentsTv with its previous text.
            if (!StringUtils.isEmpty(comment4s.getContent())) {
                contentsTv.setText(comment4s.getContent());
            }



        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("==============onDestroy ap");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log("==============onStop ap");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("==============onResume ap");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("==============onPause ap");
    }

}
