/*
 * Second step of the profile form. It takes the ids and names from the first step, lets the user
 * pick a gender and a birthday, and submits everything through ApiEndpoints.completeProfile.
 * onCreate binds the views, registers the screen and wires every clickable view to onClick.
 * onClick tracks the gender in sex, opens BirthdayPickerDialog for the birthday, and on submit
 * checks gender, birthday and network in that order before showing a wait dialog and sending the
 * request. The result is handled by CompleteInfoTwoCallback.
 */
package com.cylarel.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.dialog.BirthdayPickerDialog;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

public class FillInformationTwoActivity extends BaseAppCompatActivity implements View.OnClickListener {
    protected static final String simpleName = FillInformationTwoActivity.class
            .getSimpleName();

    // 上个页面传递下来的参数
    String userId;
    /**
     * These hold the extras received from the first step and are passed unchanged to
     * completeProfile on submit.
     */
    String mobilePhone;
    String cName;
    String eName;
    String pName;

    @Bind(R.id.back_layout)
    RelativeLayout backLayout;

    @Bind(R.id.next_tv)
    TextView nextTv;

    //男生
    @Bind(R.id.boy_sex_layout)
    RelativeLayout boySexLayout;

    //女生
    @Bind(R.id.girl_sex_layout)
    RelativeLayout girlSexLayout;

    // 宝宝生日
    @Bind(R.id.child_birthday_tv)
    TextView childBirthdayTv;

    @Bind(R.id.completed_btn)
    Button completedBtn;


    /**
     * Becomes 1 after tapping the boy row and 2 after the girl row, as in the single-screen form;
     * 0 is none chosen. It is sent as its decimal string, for example 1 becomes "1".
     */
    int sex = 0;

    //实例化当前的activity对象
    public static FillInformationTwoActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillinformation_two);
        ButterKnife.bind(this);
        setTitleName("填写资料(2/2)");
        // Holds the most recently created instance until onDestroy clears it.
        instance = this;
        ActivityStack.getInstance().push(this);
        initData();
        initViewStyles();

    }

    private void initViewStyles() {
        TextView textViews[] = {childBirthdayTv, nextTv};
        for (int i = 0; i < textViews.length; i++) {
            FontManager.getInstance(this).applyFont(textViews[i]);
        }
        FontManager.getInstance(this).applyFont(completedBtn);

    }

    private void initData() {

        userId = getIntent().getStringExtra("userId");
        mobilePhone = getIntent().getStringExtra("mobilePhone");

        cName = getIntent().getStringExtra("c_Name");
        eName = getIntent().getStringExtra("e_Name");
        pName = getIntent().getStringExtra("p_Name");

        boySexLayout.setOnClickListener(this);
        girlSexLayout.setOnClickListener(this);
        childBirthdayTv.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The toolbar's next label is renamed to 完成 and shares the submit handler with
        // completedBtn, so tapping either one submits the form.
        nextTv.setText("完成");
        nextTv.setOnClickListener(this);
        completedBtn.setOnClickListener(this);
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
        instance = null;
        // Balances the ActivityStack push done in onCreate.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completed_btn:
            case R.id.next_tv:
                // A gender and a birthday must be chosen first, as the button's look shows. Without
                // a network only a toast is shown, with no wait dialog and no request.
                if (sex == 0) {
                    AppContext.showToast(R.string.tip_sex_null_text);
                } else if (StringUtils.isEmpty(childBirthdayTv.getText().toString().trim())) {
                    AppContext.showToast(R.string.tip_birthday_null_text);
                } else if (checkNetwork()) {
                    //显示"加载中...."
                    _isVisible = true; // 通知：此Activity已显示
                    // The wait dialog is shown before completeProfile is called. The birthday is
                    // sent as the label's raw text, while the emptiness check above used the
                    // trimmed text.
                    showWaitDialog(R.string.loading);
                    // 发送请求
                    ApiEndpoints.completeProfile(userId, sex + "", childBirthdayTv.getText().toString(), cName, eName, pName, new CompleteInfoTwoCallback(this));
                }
                break;
            case R.id.back_layout:
                finish();
                break;

            case R.id.boy_sex_layout:
                // Picking a gender swaps the two row backgrounds, so only one row looks selected.
                // The submit button gets its active style only if a birthday is already shown, and
                // no branch here sets it back.
                sex = 1;
                boySexLayout.setBackgroundResource(R.drawable.shape_selected_bg);
                girlSexLayout.setBackgroundResource(R.drawable.shape_unlogin);
                //如果生日不为空的话，就显示可提交的按钮样式
                if (!StringUtils.isEmpty(childBirthdayTv.getText().toString().trim())) {
                    completedBtn.setBackgroundResource(R.drawable.shape_login);
                    completedBtn.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.girl_sex_layout:
                sex = 2;
                boySexLayout.setBackgroundResource(R.drawable.shape_unlogin);
                girlSexLayout.setBackgroundResource(R.drawable.shape_selected_bg);
                //如果生日不为空的话，就显示可提交的按钮样式
                if (!StringUtils.isEmpty(childBirthdayTv.getText().toString().trim())) {
                    completedBtn.setBackgroundResource(R.drawable.shape_login);
                    completedBtn.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.child_birthday_tv:
                // The birthday can only be set through this picker; tapping the label opens it
                // each time.
                showBirthdayPicker();
                break;

        }
    }

    /**
     * 判断网络是否可用
     */
    private boolean checkNetwork() {
        // Shows the no-internet toast and returns false when offline, so the caller only needs to
        // test the result.
        if (!NetworkUtils.isNetworkAvailable()) { // 没有联网
            AppContext.showToast(R.string.tip_no_internet);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 生日选择器
     */
    private void showBirthdayPicker() {
        BirthdayPickerDialog picker = new BirthdayPickerDialog(
                this);
        // The picker starts at getTodayYear() minus ten, with 1 and 1 as the other two arguments.
        // For a current year Y, that is setDate(Y - 10, 1, 1).
        picker.setDate(picker.getTodayYear() - 10, 1, 1);
        picker.show(); // 显示

        // The selection listener is built with this activity and attached after show().
        picker.setOnBirthdaySelectedListener(new BirthdayPickedListener(this));

    }

}
