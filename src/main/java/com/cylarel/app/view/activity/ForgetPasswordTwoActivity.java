/*
 * Runs the second step of resetting a forgotten password: the user types a new password twice, and
 * it is sent with the phone number and SMS code that came in the launching intent. A text watcher
 * on both inputs enables the OK button and attaches its click handler only while neither input is
 * empty. On click, checkInput checks the network, that both fields are filled, that they match and
 * that the password has at least six characters; only then does resetPassword show a wait dialog
 * and send the encrypted password. navigateAfterReset opens either the main screen or the
 * fill-information screen, broadcasts a user change and finishes this screen and the earlier login
 * and forgot-password screens.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.app.update.CryptoUtils;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

public class ForgetPasswordTwoActivity extends BaseAppCompatActivity implements View.OnClickListener{
    protected static final String TAG = ForgetPasswordTwoActivity.class.getSimpleName();

    /**
     * Set to the newest instance in onCreate and cleared in onDestroy.
     */
    public static ForgetPasswordTwoActivity instance;

    /**
     * Both values come straight from the intent extras in initViews and are passed unchanged to
     * the reset request.
     */
    private String telephone;
    private String smsVerify;

    private boolean isStartApp = false;
    /**
     * Defaults to "0" when the extra is missing or empty; the value "2" switches the main screen
     * to its first tab.
     */
    private String handStart = "0";
    /**
     * Filled by checkInput and read by resetPassword, so checkInput must run first or a stale or
     * null value is encrypted and sent.
     */
    private String password;//输入密码;

    /**
     * Holds this activity as the OK listener so the inner watcher can attach and detach it as the
     * inputs fill or empty.
     */
    private View.OnClickListener okClickListener;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.pwd_plaintext_layout)
    RelativeLayout pwdPlaintextLayout;
    @Bind(R.id.pwd_plaintext_btn)
    ImageView pwdPlaintextBtn;
    @Bind(R.id.confirm_pwd_edit)
    EditText confirmPwdEdit;
    @Bind(R.id.comfirm_pwd_plaintext_layout)
    RelativeLayout comfirmPwdPlaintextLayout;
    @Bind(R.id.comfirm_pwd_plaintext_btn)
    ImageView comfirmPwdPlaintextBtn;
    @Bind(R.id.ok_btn)
    Button okBtn;

    /**
     * Track whether each password field currently shows plain text; each click on its toggle
     * layout flips the flag.
     */
    private boolean pwdVisible = false;
    private boolean confirmPwdVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_two);
        // Must come before setSupportActionBar and initViews, because toolbar and every other
        // @Bind field is null until ButterKnife fills them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        setTitleName("忘记密码");
        // Set before initViews, and cleared in onDestroy together with removal from ActivityStack.
        instance = this;
        ActivityStack.getInstance().push(this);
        initViews();
        applyStyles();
    }

    private void applyStyles() {
        final TextView[] tvs = {toolbarTitleTv};
        for (int i = 0; i < tvs.length; i++) {
            FontManager.getInstance(this).applyFont(tvs[i]);
        }
        final EditText[] ets = {confirmPwdEdit,pwdEdit};
        for (int i = 0; i < ets.length; i++) {
            FontManager.getInstance(this).applyFont(ets[i]);
        }
        FontManager.getInstance(this).applyFont(okBtn);
    }

    private void initViews() {
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarLeftImg.setOnClickListener(this);
        toolbarTitleTv.setText(R.string.forget_password_text_two);

        isStartApp = getIntent().getBooleanExtra("isStartApp", false);
        handStart = getIntent().getStringExtra("handStart");
        if (StringUtils.isEmpty(handStart)) {
            handStart = "0";
        }
        // With handStart "2", the main screen, if it is alive, is switched to tab 0 behind this
        // one.
        if (handStart.equals("2")) {
            if (MainActivity.instance != null) {
                MainActivity.instance.mTabHost.setCurrentTab(0);
            }
        }

        telephone = getIntent().getStringExtra("telephone");
        smsVerify = getIntent().getStringExtra("smsVerify");
        // One watcher serves both inputs, because its check reads both fields no matter which one
        // changed.
        PasswordInputWatcher textWatcher = new PasswordInputWatcher();
        pwdEdit.addTextChangedListener(textWatcher);
        confirmPwdEdit.addTextChangedListener(textWatcher);

        okClickListener = this;
        pwdPlaintextLayout.setOnClickListener(this);
        comfirmPwdPlaintextLayout.setOnClickListener(this);
        // The OK button starts with no click handler; the watcher attaches okClickListener only
        // once both inputs have text.
        okBtn.setOnClickListener(null);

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
        ActivityStack.getInstance().finishActivity(ForgetPasswordTwoActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.pwd_plaintext_layout:
                // Clicking the toggle row either shows the password as plain text with a selected
                // checkbox icon or masks it again with the normal icon. After the display mode
                // changes, the selection is set to the text length so the cursor stays at the end.
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    pwdPlaintextBtn.setImageResource(R.drawable.checkbox_selected_icon);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }else{
                    pwdPlaintextBtn.setImageResource(R.drawable.checkbox_normal_icon);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }
                break;
            case R.id.comfirm_pwd_plaintext_layout:
                confirmPwdVisible = !confirmPwdVisible;
                if (confirmPwdVisible) {
                    comfirmPwdPlaintextBtn.setImageResource(R.drawable.checkbox_selected_icon);
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
                }else{
                    comfirmPwdPlaintextBtn.setImageResource(R.drawable.checkbox_normal_icon);
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
                }
                break;
            // A reset request is sent only when checkInput returns true; otherwise checkInput has
            // already shown a toast.
            case R.id.ok_btn:
                if (checkInput()) {
                    resetPassword();
                }
            default:
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its toast and focusing the
     * field concerned. Because the network check comes first, an offline user sees the no-internet
     * toast even when the fields are empty.
     */
    private boolean checkInput() {
        boolean isChecked = false;
        password = pwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();

        if (!NetworkUtils.isNetworkAvailable()) {
            AppContext.showLongToast(R.string.tip_no_internet);
        } else if (StringUtils.isEmpty(password)) {
            AppContext.showToast(R.string.tip_please_input_pwd);
            pwdEdit.requestFocus();
        } else if (StringUtils.isEmpty(confirmPwd)) {
            AppContext.showToast(R.string.tip_please_input_confirmpwd);
            confirmPwdEdit.requestFocus();
        } else if (!confirmPwd.equals(password)) {
            AppContext.showToast(R.string.tip_pwd_confirmpwd_nosame);
            confirmPwdEdit.requestFocus();
        } else if (password.length() < 6 || confirmPwd.length() < 6) {
            AppContext.showToast(R.string.tip_please_input_pwd_num);
            confirmPwdEdit.requestFocus();
        } else {
            isChecked = true;
        }

        return isChecked;
    }

    private void resetPassword() {
        // _isVisible is set just before the wait dialog is shown; the reset callback receives this
        // activity so it can act on the result.
        _isVisible = true;
        showWaitDialog("重置密码中，请稍后...");
        // Sends the password encrypted by CryptoUtils; the phone number and SMS code are sent as
        // they arrived in the intent.
        ApiEndpoints.resetPassword(telephone, CryptoUtils.encrypt(password), smsVerify, new ResetPasswordCallback(ForgetPasswordTwoActivity.this));
    }

    //监听输入文件框改变
    class PasswordInputWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Runs on every edit of either field. For example, "a" in the first field with an empty
         * confirm field gives false, so the button is disabled, loses its listener and gets the
         * grey style; typing into the confirm field then makes it true.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean valid = (pwdEdit.getText().length() > 0)
                    & (confirmPwdEdit.getText().length() > 0);
            if (valid) {
                okBtn.setEnabled(true);
                okBtn.setOnClickListener(okClickListener);
                okBtn.setBackgroundResource(R.drawable.shape_login);
                okBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                okBtn.setEnabled(false);
                okBtn.setOnClickListener(null);
                okBtn.setBackgroundResource(R.drawable.shape_unlogin);
                okBtn.setTextColor(getResources().getColor(R.color.color_797877));
            }
        }
    }

    /**
     * Builds the next screen from the user's dataIntegrity flag, then tears down the whole
     * forgot-password flow.
     */
    final void navigateAfterReset(final User user){
        String dataIntegrity = user.getDataIntegrity();
        Intent intent = new Intent();
        // Only the exact string "true" leads to the main screen; null, empty or any other value
        // sends the user to fill in their information.
        if (!StringUtils.isEmpty(dataIntegrity) && dataIntegrity.equals("true")) {
            intent.setClass(ForgetPasswordTwoActivity.this, MainActivity.class);
            intent.putExtra("handStart", 0);
            startActivity(intent);
        } else {
            intent.putExtra("isResetAcountInfor", false);
            // userId and mobilePhone come from the user stored in AppContext, not from the user
            // parameter.
            intent.putExtra("userId", AppContext.getInstance().loadUser().getUserId());
            intent.putExtra("mobilePhone", AppContext.getInstance().loadUser().getMobilePhone());
            intent.setClass(ForgetPasswordTwoActivity.this, FillInformationActivity.class);
            startActivity(intent);
        }
        // Announces the account change with the USER_CHANGE broadcast, then finishes the first
        // forgot-password step and the login screen if they are still alive, and finally this
        // activity.
        sendBroadcast(new Intent("com.cylarel.app.action.USER_CHANGE"));
        if (ForgetPasswordOneActivity.instance != null) {
            ForgetPasswordOneActivity.instance.finish();
        }
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        ForgetPasswordTwoActivity.this.finish();
    }
}
