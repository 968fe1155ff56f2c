/*
 * Login screen: it reads launch flags from the intent, keeps the login button and the two clear
 * icons in step with what is typed, and validates the input. It then sends the phone number and
 * encrypted password to the login endpoint with a callback built on this activity. onLoginSuccess
 * and showNotRegisteredDialog are package-visible: one routes onward and broadcasts the user
 * change, the other offers registration. A static instance and an ActivityStack entry are set in
 * onCreate and released in onDestroy. isStartApp and handStart decide how back presses behave and
 * where a successful login leads.
 */
package com.cylarel.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.BackPressHandler;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.CryptoUtils;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener {
    protected static final String TAG = LoginActivity.class.getSimpleName();
    @Bind(R.id.phoneNum_edit)
    EditText phoneNumEdit;
    @Bind(R.id.pwd_et)
    EditText pwdEt;
    @Bind(R.id.login_tv)
    Button loginTv;
    @Bind(R.id.reset_pw_tv)
    TextView resetPwTv;
    @Bind(R.id.register_tv)
    TextView registerTv;
    @Bind(R.id.phone_clear_img)
    ImageView phoneClearImg;
    @Bind(R.id.pw_clear_img)
    ImageView pwClearImg;

    private BackPressHandler exitHelper;
    private String phoneNum;
    private String password;
    /**
     * Starts empty, but initData overwrites it with the raw extra, which is null when the intent
     * has none.
     */
    private String fromAction = "";
    /**
     * Read from the isStartApp extra, false if absent. When true, back presses go through
     * exitHelper and a successful login opens the next screen itself.
     */
    private boolean isStartApp;

    /**
     * Launch mode passed on to later screens. The value "2" also closes an open MainActivity, and
     * a missing value falls back to "0".
     */
    private String handStart = "0";

    /**
     * Static handle to the live login screen, set in onCreate and cleared in onDestroy.
     * GoRegisterClickListener uses it as its intent context.
     */
    public static LoginActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must precede initData and
        // initViewEffects, which use the bound fields.
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        instance = this;
        setTitleName("登录");
        initData();
        initViewEffects();
        ActivityStack.getInstance().push(LoginActivity.this);
    }

    private void initViewEffects() {
        // 设置字体
        TextView[] txts = {registerTv, resetPwTv};
        for (int i = 0; i < txts.length; i++) {
            FontManager.getInstance(this).applyFont(txts[i]);
        }
        EditText[] edits = {phoneNumEdit, pwdEt};
        for (int i = 0; i < edits.length; i++) {
            FontManager.getInstance(this).applyFont(edits[i]);
        }
        FontManager.getInstance(this).applyFont(loginTv);
    }

    public void initData() {
        // getBooleanExtra falls back to false, but getStringExtra returns null, which is why
        // handStart is reset to "0" before any equals call.
        isStartApp = getIntent().getBooleanExtra("isStartApp", false);
        handStart = getIntent().getStringExtra("handStart");
        if (StringUtils.isEmpty(handStart)) {
            handStart = "0";
        }
        // handStart 为 "2" 时关闭已打开的主页面
        if (handStart.equals("2")) {
            // Acts only if a main screen is alive; it is removed from ActivityStack and then
            // finished.
            if (MainActivity.instance != null) {
                ActivityStack.getInstance().finishActivity(MainActivity.instance);
                MainActivity.instance.finish();
            }
        }

        exitHelper = new BackPressHandler(this);
        // One watcher serves both fields, because it recomputes state from both texts whichever
        // one changed.
        LoginInputWatcher loginInputWatcher = new LoginInputWatcher();
        // 添加输入框监听器
        phoneNumEdit.addTextChangedListener(loginInputWatcher);
        pwdEt.addTextChangedListener(loginInputWatcher);
        fromAction = getIntent().getStringExtra("fromAction");
        registerTv.setOnClickListener(this);
        resetPwTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        phoneClearImg.setOnClickListener(this);
        pwClearImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Created up front but used only by the register and reset branches. Reset passes on
        // isStartApp and handStart, while register passes no extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.phone_clear_img: {
                // Clearing the text fires LoginInputWatcher, which hides this icon and disables
                // the login button.
                phoneNumEdit.getText().clear();
                phoneNumEdit.requestFocus();
                break;
            }
            case R.id.pw_clear_img: {
                pwdEt.getText().clear();
                pwdEt.requestFocus();
                break;
            }
            case R.id.login_tv:
                doLogin();
                break;
            case R.id.register_tv: {
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.reset_pw_tv: {
                intent.putExtra("isStartApp", isStartApp);
                intent.putExtra("handStart", handStart);
                intent.setClass(LoginActivity.this, ForgetPasswordOneActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back pass straight to super, so backspace keeps editing the focused field
        // and the volume keys keep their work.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // With isStartApp set and the BEILE_KEY_DOUBLE_CLICK_EXIT setting on (default true),
            // the screen finishes only when exitHelper reports an exit. Every back press here is
            // consumed by the final return true.
            if (isStartApp && AppContext.getBoolean("BEILE_KEY_DOUBLE_CLICK_EXIT", true)) {
                // 双击退出
                if (exitHelper.handleKeyUp(keyCode, event)) {
                    this.finish();
                }
            } else {
            	// Outside app start, a single back press finishes the screen and still passes the
            	// key to super.
            	this.finish();
            	return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /**
     * 登陆操作
     */
    private void doLogin() {
        // checkInput shows its own toast on failure, so nothing more happens here when it returns
        // false.
        if (checkInput()) {
            phoneNum = phoneNumEdit.getText().toString();
            password = pwdEt.getText().toString();
            _isVisible = true;
            showWaitDialog(R.string.progress_login);
            // phoneNum is stored first so the not-registered dialog and GoRegisterClickListener
            // can show and forward it. The password is sent only after passing through
            // CryptoUtils.encrypt.
            ApiEndpoints.login(phoneNum, CryptoUtils.encrypt(password), new LoginCallback(LoginActivity.this));
        }
    }

    final void showNotRegisteredDialog() {
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(LoginActivity.this);
        dialog.setTitle(null);
        // 设置点击窗口外边，窗口消失
        dialog.setCanceledOnTouchOutside(true);
        // Shows the number from the last doLogin, then a blank line, then the not-registered
        // notice.
        dialog.setMessage(phoneNum + "\n\n此号尚未注册");
        dialog.setNegativeButton("", null);
        dialog.setPositiveButtonBackground(R.drawable.touch_ok_one_btn_bg);
        dialog.setButtonTextColors(Color.parseColor("#303030"), getResources().getColor(R.color.main_title_color));
        dialog.setPositiveButton("去注册", new GoRegisterClickListener());
        dialog.show();
    }

    class GoRegisterClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent();
            // Forwards the number that failed to log in, so registration starts with it filled in.
            intent.putExtra("phoneNum", phoneNum);
            intent.setClass(LoginActivity.instance, RegisterActivity.class);
            startActivity(intent);
            dialog.dismiss();
        }
    }

    final void onLoginSuccess(User user) {
        // Only at app start does this screen open the next one; otherwise it just broadcasts and
        // finishes.
        if (isStartApp) {
            // A dataIntegrity of exactly "false" leads to FillInformationActivity with the user's
            // ID and phone. Any other value leads to MainActivity carrying handStart.
            if (user.getDataIntegrity().equals("false")) {
                Intent intent = new Intent();
                intent.putExtra("isResetAcountInfor", false);
                intent.putExtra("userId", user.getUserId());
                intent.putExtra("mobilePhone", user.getMobilePhone());
                intent.setClass(LoginActivity.this, FillInformationActivity.class);
                startActivity(intent);
            } else {
                if (handStart.equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    intent.putExtra("handStart", handStart);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    intent.putExtra("handStart", handStart);
                    startActivity(intent);
                }
            }
        }

        // 通知用户已变更
        sendBroadcast(new Intent("com.cylarel.app.action.USER_CHANGE"));

        finish();
    }

    /**
     * 验证输入
     */
    private boolean checkInput() {
        // Checks run in order and stop at the first failure, each showing a toast and focusing the
        // field at fault. The network check comes before the fields are even read.
        boolean flag = false;
        if (!NetworkUtils.isNetworkAvailable()) {
            AppContext.showToast(R.string.tip_no_internet);
        } else {
            String phone = phoneNumEdit.getText().toString();
            String pwd = pwdEt.getText().toString();
            // If both fields are empty, no toast appears and false is returned.
            if (!StringUtils.isEmpty(phone) || !StringUtils.isEmpty(pwd)) {
                if (StringUtils.isEmpty(phone)) {
                    AppContext.showToast(R.string.tip_please_input_username);
                    phoneNumEdit.requestFocus();
                } else if (phone.trim().length() != 11) {
                    AppContext.showToast(R.string.tip_please_input_11);
                    phoneNumEdit.requestFocus();
                } else if (!StringUtils.isMobileNumber(phone)) {
                    AppContext.showToast(R.string.tip_please_input_correct);
                    phoneNumEdit.requestFocus();
                } else if (StringUtils.isEmpty(pwd)) {
                    AppContext.showToast(R.string.tip_please_input_pwd);
                    pwdEt.requestFocus();
                } else {
                    flag = true;
                }
            }
        }
        return flag;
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
        // Releases the static handle and the ActivityStack entry added in onCreate.
        instance = null;
        ActivityStack.getInstance().finishActivity(LoginActivity.this);
    }

    class LoginInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read each time rather than s, so the state stays right whichever
            // field changed.
            boolean hasPhone = phoneNumEdit.getText().length() > 0;
            boolean hasPassword = pwdEt.getText().length() > 0;
            // INVISIBLE rather than GONE keeps the icons' space in the layout.
            phoneClearImg.setVisibility(hasPhone ? View.VISIBLE : View.INVISIBLE);
            pwClearImg.setVisibility(hasPassword ? View.VISIBLE : View.INVISIBLE);
            // Login is enabled only when both fields have text, and its background drawable is
            // swapped to match.
            if (hasPhone & hasPassword) {
                loginTv.setEnabled(true);
                loginTv.setBackgroundResource(R.drawable.shape_login);
            } else {
                loginTv.setEnabled(false);
                loginTv.setBackgroundResource(R.drawable.shape_unlogin);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
