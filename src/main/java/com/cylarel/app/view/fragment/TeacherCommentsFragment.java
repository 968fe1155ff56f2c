/*
 * Displays a teacher's comment on a finished lesson. onCreateView inflates and binds four views,
 * then applies the app font to the three text views. The content comes only from a caller passing
 * the comment bean to showComment. showComment shows either a "not yet evaluated" text, or a
 * feeling icon with its label plus the comment text.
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
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseFragment;

public class TeacherCommentsFragment extends BaseFragment implements View.OnClickListener {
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
        View v = inflater.inflate(getLayoutId(), container, false);
        // Binding must run before applyFontToViews, which reads the bound text fields.
        ButterKnife.bind(this, v);
        initView(v);
        applyFontToViews();
        return v;
    }

    private void applyFontToViews() {
        // eeIcon is left out because it is an image, not text.
        TextView[] views = new TextView[]{contentsEeTv, emptyTv,contentsTv};
        int len = views.length;
        for (int i = 0; i < len; i++) {
            FontManager.getInstance(getActivity()).applyFont(views[i]);
        }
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
    public void initView(final View view) {
    }

    /**
     * Needs the view already created so the fields are bound, and a non-null bean.
     */
    public void showComment(LessonDoneDetailBean.DataBean.Comment4tBean bean) {
        // feel == -1 means the teacher has not left a comment yet
        if (bean.getFeel() == -1) {
            contentsTv.setVisibility(View.GONE);
            eeIcon.setVisibility(View.GONE);
            contentsEeTv.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            emptyTv.setText("老师尚未评价");
        } else {
            // Feel 1, 2 and 3 choose the good, so-so and bad icon with a matching label; for
            // example, feel 2 sets ee_soso_selected and "一般般". Any other value besides -1 leaves
            // the icon and label as the layout set them.
            if (bean.getFeel() == 1) {
                eeIcon.setImageResource(R.drawable.ee_verygood_selected);
                contentsEeTv.setText("太棒了");
            } else if (bean.getFeel() == 2) {
                eeIcon.setImageResource(R.drawable.ee_soso_selected);
                contentsEeTv.setText("一般般");
            } else if (bean.getFeel() == 3) {
                eeIcon.setImageResource(R.drawable.ee_verybad_selected);
                contentsEeTv.setText("很糟糕");
            }
            // An empty or missing comment keeps whatever contentsTv already showed.
            if (!StringUtils.isEmpty(bean.getContent())) {
                contentsTv.setText(bean.getContent());
            }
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
        // No id is handled; every click falls to default.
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
