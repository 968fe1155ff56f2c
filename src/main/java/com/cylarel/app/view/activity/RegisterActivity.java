/*
 * Drives a phone-number registration form made of a number, an SMS verification code, a password
 * typed twice and an agreement toggle. onCreate inflates the layout and binds the views. It then
 * calls initViews, which attaches one shared click handler and one text watcher and registers an
 * SMS receiver that onDestroy unregisters. The watcher gives the register button its listener only
 * while all four fields are non-empty. onClick then runs validateInput, which also copies the
 * field text into phone, verifyCode and password; these go to ApiEndpoints.register with the
 * password passed through CryptoUtils.encrypt. extractVerifyCode pulls a six-digit code out of a
 * message body.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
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
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.update.CryptoUtils;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册类
 */

public class RegisterActivity extends BaseAppCompatActivity implements
        View.OnClickListener {
    protected static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * phone is first filled from the launching intent's "phoneNum" extra and is overwritten by
     * validateInput. verifyCode and password are set only there, so all three hold the values from
     * the last register attempt.
     */
    private String phone, verifyCode, password;
    String smsCode;
    /**
     * false means the password field starts masked; each click on its layout flips the flag and
     * the display.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;
    /**
     * Starts true, so the agreement counts as accepted until the user toggles protocolSelectImg.
     * The watcher ignores this flag; only validateInput rejects false.
     */
    private boolean protocolChecked = true;
    /**
     * Holds this activity so the watcher can attach it to registerBtn when the form is full and
     * detach it otherwise.
     */
    private View.OnClickListener registerClickListener;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;

    @Bind(R.id.number_edit)
    EditText numberEdit;
    @Bind(R.id.verify_edit)
    EditText verifyEdit;
    @Bind(R.id.get_verifycode_tv)
    TextView getVerifyCodeTv;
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
    @Bind(R.id.protocol_select_img)
    ImageView protocolSelectImg;
    @Bind(R.id.agreement_text)
    TextView agreementText;
    @Bind(R.id.register_btn)
    Button registerBtn;
    @Bind(R.id.phone_clear_img)
    ImageView phoneClearImg;
    @Bind(R.id.pwd_one_imv)
    ImageView pwdOneImv;
    @Bind(R.id.pwd_two_imv)
    ImageView pwdTwoImv;
    @Bind(R.id.protocol_tv)
    TextView protocolTv;

    /**
     * Set to this activity in onCreate, so it points to the most recently created instance.
     */
    public static RegisterActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks the ids up in the
        // inflated layout. initViews and initViewStyles run afterwards, so the bound fields are
        // non-null by then.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Showing only the custom option hides the action bar's default title and home icon,
            // leaving the toolbar's own views visible.
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        setTitleName("注册");

        instance = this;
        // Pairs with finishActivity in onDestroy.
        ActivityStack.getInstance().push(this);
        initViews();
        initViewStyles();
    }

    private void initViewStyles() {
        // Applies FontManager's font to four text views, four edit texts and the register button,
        // fetching the manager once per view.
        TextView[] textviews = new TextView[]{toolbarTitleTv, agreementText, getVerifyCodeTv, protocolTv};
        for (int i = 0; i < textviews.length; i++) {
            FontManager.getInstance(this).applyFont(textviews[i]);
        }
        EditText[] edits = new EditText[]{confirmPwdEdit, pwdEdit, verifyEdit, numberEdit};
        for (int i = 0; i < edits.length; i++) {
            FontManager.getInstance(this).applyFont(edits[i]);
        }
        FontManager.getInstance(this).applyFont(registerBtn);

    }

    // 初始化视图控件
    private void initViews() {
        // The "phoneNum" extra is optional. When present, the number is prefilled and focus moves
        // to the code field; otherwise focus stays on the number field. Either way the keyboard is
        // requested for the focused field with a 200L delay argument.
        phone = getIntent().getStringExtra("phoneNum");

        if (!StringUtils.isEmpty(phone)) {
            numberEdit.setText(phone);
            verifyEdit.requestFocus();
            NetworkUtils.showKeyboard(verifyEdit, 200L);
        } else {
            numberEdit.requestFocus();
            NetworkUtils.showKeyboard(numberEdit, 200L);
        }
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);

        toolbarLeftImg.setOnClickListener(this);
        toolbarTitleTv.setText(R.string.signin_text);
        // One watcher is shared by all four fields because it rereads every field on each change,
        // whichever field fired.
        FormTextWatcher formTextWatcher = new FormTextWatcher();
        numberEdit.addTextChangedListener(formTextWatcher);
        verifyEdit.addTextChangedListener(formTextWatcher);
        pwdEdit.addTextChangedListener(formTextWatcher);
        confirmPwdEdit.addTextChangedListener(formTextWatcher);

        getVerifyCodeTv.setOnClickListener(this);
        phoneClearImg.setOnClickListener(this);
        pwdOneImv.setOnClickListener(this);
        pwdTwoImv.setOnClickListener(this);
        // Stored rather than attached here; the watcher attaches it once the form is full.
        registerClickListener = this;
        protocolSelectImg.setOnClickListener(this);
        pwdPlaintextLayout.setOnClickListener(this);
        comfirmPwdPlaintextLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);

        // The button starts with no listener, so pressing it before all four fields hold text does
        // nothing.
        registerBtn.setOnClickListener(null);
        registerSmsReceiver();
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
        ActivityStack.getInstance().finishActivity(this);
        // Unregisters the receiver created in registerSmsReceiver, which onCreate always reaches
        // through initViews.
        unregisterReceiver(smsReceiver);
    }

    /**
     * 表单内容监听，如果都满足条件了则高亮 注册按钮
     */
    class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Each non-empty field contributes one bit: number 1, code 2, password 4 and
            // confirmation 8. For example, only the number and password filled gives 1|4 = 5.
            int numberBit = numberEdit.getText().length() > 0 ? 1 << 0 : 0;
            int verifyCodeBit = verifyEdit.getText().length() > 0 ? 1 << 1 : 0;
            int pwdBit = pwdEdit.getText().length() > 0 ? 1 << 2 : 0;
            int confirmPwdBit = confirmPwdEdit.getText().length() > 0 ? 1 << 3
                    : 0;
            // Each clear icon is shown only while its own field has text.
            if (numberBit != 0) {
                phoneClearImg.setVisibility(View.VISIBLE);
            } else {
                phoneClearImg.setVisibility(View.GONE);
            }
            if (pwdBit != 0) {
                pwdOneImv.setVisibility(View.VISIBLE);
            } else {
                pwdOneImv.setVisibility(View.GONE);
            }
            if (confirmPwdBit != 0) {
                pwdTwoImv.setVisibility(View.VISIBLE);
            } else {
                pwdTwoImv.setVisibility(View.GONE);
            }
            int sum = numberBit | verifyCodeBit | pwdBit | confirmPwdBit;
            // 当所有编辑框都有内容时按钮才高亮
            if (sum == (1 | 1 << 1 | 1 << 2 | 1 << 3)) {
                // Enabling the button, attaching the listener and swapping the background happen
                // together, so the look always matches whether a click does anything.
                registerBtn.setEnabled(true);
                registerBtn.setOnClickListener(registerClickListener);
                registerBtn.setBackgroundResource(R.drawable.shape_login);
            } else {
                registerBtn.setEnabled(false);
                registerBtn.setOnClickListener(null);
                registerBtn.setBackgroundResource(R.drawable.shape_unlogin);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onClick(View v) {
        // Only the agreement_text branch assigns it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.get_verifycode_tv: { // 获取验证码
                sendVerifyCode();
            }
            break;
            case R.id.pwd_plaintext_layout: {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    pwdPlaintextBtn
                            .setImageResource(R.drawable.checkbox_selected_icon);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // Changing the transformation method can reset the cursor, so it is moved back
                    // to the end of the text.
                    pwdEdit.setSelection(pwdEdit.getText().length());
                } else {
                    pwdPlaintextBtn
                            .setImageResource(R.drawable.checkbox_normal_icon);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }
            }
            break;
            case R.id.comfirm_pwd_plaintext_layout: {
                confirmPasswordVisible = !confirmPasswordVisible;
                if (confirmPasswordVisible) {
                    comfirmPwdPlaintextBtn
                            .setImageResource(R.drawable.checkbox_selected_icon);
                    confirmPwdEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    confirmPwdEdit.setSelection(confirmPwdEdit.getText()
                            .length());
                } else {
                    comfirmPwdPlaintextBtn
                            .setImageResource(R.drawable.checkbox_normal_icon);
                    confirmPwdEdit
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    confirmPwdEdit.setSelection(confirmPwdEdit.getText()
                            .length());
                }
            }
            break;
            case R.id.phone_clear_img:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // register button.
                numberEdit.getText().clear();
                numberEdit.requestFocus();
                break;
            case R.id.pwd_one_imv:
                pwdEdit.getText().clear();
                pwdEdit.requestFocus();
                break;
            case R.id.pwd_two_imv:
                confirmPwdEdit.getText().clear();
                confirmPwdEdit.requestFocus();
                break;
            case R.id.register_btn: { // 注册
                // validateInput both checks the fields and copies them into phone, verifyCode and
                // password, so the request uses exactly the values just validated.
                if (validateInput()) {
                    _isVisible = true;
                    showWaitDialog(R.string.registering);
                    // The channel comes from manifest meta-data; when it is empty or absent, a
                    // fixed default name is used.
                    String channel = NetworkUtils.getMetaData(this,
                            "com.growingio.android.GConfig.Channel");
                    if (StringUtils.isEmpty(channel)) {
                        channel = "exampleapp";
                    }
                    // Only the password is encrypted; the phone and code are sent as typed.
                    // RegisterCallback receives this activity to handle the response.
                    ApiEndpoints.register(
                            phone, CryptoUtils.encrypt(password), verifyCode, channel,
                            new RegisterCallback(RegisterActivity.this));
                }
            }
            break;
            case R.id.protocol_select_img:
                // Toggling the agreement does not re-run the watcher; it is checked only inside
                // validateInput.
                protocolChecked = !protocolChecked;
                if (protocolChecked) {
                    protocolSelectImg.setImageResource(R.drawable.btn_radio_on);
                } else {
                    protocolSelectImg.setImageResource(R.drawable.btn_radio_off);
                }
                break;
            case R.id.agreement_text:
                // 跳转到 协议申明界面
                intent = new Intent();
                // Opens WebViewActivity with the JS flag off, the agreement URL and a fixed title.
                intent.setClass(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("isSupportJS", false);
                intent.putExtra("Url", AppConstants.AGREEMENT_URL);
                intent.putExtra("Title", "示例一对一注册协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {

        // The trimmed number is checked in order: empty, length not 11, then isMobileNumber. Each
        // failure shows a toast, focuses the number field and returns without sending a request.
        String username = numberEdit.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            AppContext.showToast(R.string.tip_please_input_username);
            numberEdit.requestFocus();
            return;
        }
        if (username.trim().length() != 11) {
            AppContext.showToast(R.string.tip_please_input_11);
            numberEdit.requestFocus();
            return;
        }
        if (!StringUtils.isMobileNumber(username)) {
            AppContext.showToast(R.string.tip_please_input_correct);
            numberEdit.requestFocus();
            return;
        }
        // The "register" argument is passed along with the number and a VerifyCodeCallback bound
        // to this activity.
        ApiEndpoints.sendVerifyCode(username, "register", new VerifyCodeCallback(this));
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // The fields are read untrimmed. Only the length test trims phone, so the stored phone and
        // the isMobileNumber check see any surrounding spaces.
        phone = numberEdit.getText().toString();
        verifyCode = verifyEdit.getText().toString();
        password = pwdEdit.getText().toString();
        String comfirmPassword = confirmPwdEdit.getText().toString();

        // The checks stop at the first failure and show one toast. For example, a 5-character
        // password with a matching confirmation fails the length test before the equality test,
        // and focus then goes to the confirmation field even though the short value is in the
        // password field.
        if (!NetworkUtils.isNetworkAvailable()) {
            AppContext.showToast(R.string.tip_no_internet);
        } else if (StringUtils.isEmpty(phone)) {
            AppContext.showToast(R.string.tip_please_input_username);
            numberEdit.requestFocus();
        } else if (phone.trim().length() != 11) {
            AppContext.showToast(R.string.tip_please_input_11);
            numberEdit.requestFocus();
        } else if (!StringUtils.isMobileNumber(phone)) {
            AppContext.showToast(R.string.tip_please_input_correct);
            numberEdit.requestFocus();
        } else if (StringUtils.isEmpty(verifyCode)) {
            AppContext.showToast(R.string.tip_please_input_vercode);
            verifyEdit.requestFocus();
        } else if (StringUtils.isEmpty(password)) {
            AppContext.showToast(R.string.tip_please_input_pwd);
            pwdEdit.requestFocus();
        } else if (StringUtils.isEmpty(comfirmPassword)) {
            AppContext.showToast(R.string.tip_please_input_confirmpwd);
            confirmPwdEdit.requestFocus();
        } else if (password.length() < 6 || comfirmPassword.length() < 6) {
            AppContext.showToast(R.string.tip_please_input_pwd_num);
            confirmPwdEdit.requestFocus();
        } else if (!comfirmPassword.equals(password)) {
            AppContext.showToast(R.string.tip_pwd_confirmpwd_nosame);
            confirmPwdEdit.requestFocus();
        } else if (!protocolChecked) {
            AppContext.showToast(R.string.tip_select_protocol);
        } else {
            // This is the only path that returns true; every failed check falls through to return
            // false.
            return true;
        }
        return false;

    }


    // 注册短信广播接收器
    private void registerSmsReceiver() {
        // The handler and the receiver both hold this activity; the receiver also gets the
        // handler.
        VerifyCodeHandler smsHandler = new VerifyCodeHandler(this);
        IntentFilter filter = new IntentFilter();
        // Listens for the system SMS-received broadcast, and the filter priority is set to
        // Integer.MAX_VALUE.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // 设置此广播接收器优先级为最大值
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsCodeReceiver(this, smsHandler);
        this.registerReceiver(smsReceiver, filter);
    }

    /**
     * Assigned in registerSmsReceiver and passed to unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver smsReceiver;


    /**
     * 从字符串中提取验证码
     */
    final String extractVerifyCode(String body) {
        // The lookarounds reject digits next to the run, so only runs of exactly six digits match.
        // The loop keeps the last match: "code 123456 ref 9876543" yields "123456", since the
        // seven-digit run fails, and "111111 then 222222" yields "222222". With no match the
        // result is "".
        String regEx = "(?<![0-9])([0-9]{" + 6 + "})(?![0-9])";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(body);
        // This local variable shadows the smsCode field, so the field is left unchanged.
        String smsCode = "";
        while (m.find()) {
            smsCode = m.group();
        }
        return smsCode;
    }
}
