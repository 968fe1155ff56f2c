/*
 * Lets the saved user change their password by entering the old one, a new one and a confirmation.
 * One shared text watcher keeps each field's clear icon and the submit button in step with which
 * fields hold text. Clicks clear fields, switch plain-text display or start submission. Submitting
 * runs validateInput and then submitReset, which sends only the encrypted old password with a
 * token callback. requestResetWithToken later sends the encrypted new password together with a
 * token. The three String fields carry the checked values between these steps, and the static
 * instance points at the live activity from onCreate until onDestroy.
 */
package com.cylarel.app.view.activity;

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
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.CryptoUtils;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

/**
 * 设置密码
 */
public class ResetPassWordActivity extends
        BaseAppCompatActivity implements
        View.OnClickListener {

    /**
     * These view fields are filled by the generated binder during ButterKnife.bind in onCreate, so
     * they are null before that call.
     */
    @Bind(R.id.toolbar)
    Toolbar            toolbar;
    @Bind(R.id.toolbar_left_img)
    ImageView          toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView           toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView          toolbarRightImg;
    @Bind(R.id.old_pwd_edit)
    EditText           oldPwdEdit;                        // 原密码
    @Bind(R.id.old_pwd_clear_img)
    ImageView          oldPwdClearImg;                    // 清空原密码按钮
    @Bind(R.id.old_pwd_plaintext_layout)
    RelativeLayout     oldPwdPlaintextLayout;             // 显示明文布局
    @Bind(R.id.old_pwd_plaintext_btn)
    ImageView          oldPwdPlaintextBtn;                // 显示明文按钮
    /**
     * Eye-toggle state for the old-password field. It starts false, so the first tap on
     * oldPwdPlaintextLayout switches to plain text; newPwdVisible and confirmPwdVisible work the
     * same way.
     */
    private boolean    oldPwdVisible        = false;      // 原密码是否显示明文
    @Bind(R.id.new_pwd_edit)
    EditText           newPwdEdit;                        // 新密码
    @Bind(R.id.new_pwd_clear_img)
    ImageView          newPwdClearImg;                    // 清空新密码按钮
    @Bind(R.id.new_pwd_plaintext_layout)
    RelativeLayout     newPwdPlaintextLayout;             // 显示明文布局
    @Bind(R.id.new_pwd_plaintext_btn)
    ImageView          newPwdPlaintextBtn;                // 显示明文按钮
    private boolean    newPwdVisible        = false;      // 新密码是否显示明文
    @Bind(R.id.confirm_pwd_edit)
    EditText           confirmPwdEdit;                    // 确认密码
    @Bind(R.id.confirm_pwd_clear_img)
    ImageView          confirmPwdClearImg;                // 清空确认密码按钮
    @Bind(R.id.confirm_pwd_plaintext_layout)
    RelativeLayout     confirmPwdPlaintextLayout;         // 显示明文布局
    @Bind(R.id.confirm_pwd_plaintext_btn)
    ImageView          confirmPwdPlaintextBtn;            // 显示明文按钮
    private boolean    confirmPwdVisible    = false;      // 确认密码是否显示明文
    @Bind(R.id.ok_btn)
    Button             okBtn;                             // 提交重置密码

    /**
     * These copies are refreshed only by validateInput. submitReset and requestResetWithToken send
     * whatever was stored here last, not the live field text.
     */
    String             oldPassword          = "";         // 输入的原密码
    String             newPassword          = "";         // 输入的新密码
    String             confirmPassword      = "";         // 输入的确认密码
    /**
     * Set in onCreate and cleared in onDestroy, so code that reaches the screen through it must
     * expect null when no such activity exists.
     */
    public static       ResetPassWordActivity instance;
    protected static final String             TAG = ResetPassWordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        // Must follow setContentView, because the binder looks views up in the inflated layout and
        // fails on any missing ID. It must also come before bindListeners and applyFonts, which
        // use the bound fields.
        ButterKnife.bind(this);
        instance = this;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        setTitleName("设置");
        bindListeners();
        applyFonts();
        // Paired with ActivityStack.finishActivity in onDestroy.
        ActivityStack.getInstance().push(this);
    }

    /**
     * [设置字体样式]
     */
    private void applyFonts() {
        // 页面中需要设置字体样式的TextView
        TextView[] titles = new TextView[] { toolbarTitleTv };
        for (int i = 0; i < titles.length; i++) {
            FontManager.getInstance(this).applyFont(titles[i]);
        }
        // 页面中需要设置字体样式的EditText
        EditText[] texts = new EditText[] { confirmPwdEdit, newPwdEdit,
                oldPwdEdit };
        for (int i = 0; i < texts.length; i++) {
            FontManager.getInstance(this).applyFont(texts[i]);
        }
        FontManager.getInstance(this).applyFont(okBtn);
    }

    /**
     * Also sets up the toolbar: the left image is shown and made clickable as the back control,
     * the right image is hidden, and the title text is set.
     */
    private void bindListeners() {
        okBtn.setOnClickListener(this);
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarLeftImg.setOnClickListener(this);
        toolbarTitleTv.setText(R.string.reset_pwd_text);
        // A single watcher serves all three fields, which works only because it re-reads every
        // field instead of the changed text.
        PwdClearWatcher watcher = new PwdClearWatcher();
        oldPwdEdit.addTextChangedListener(watcher); // 原密码输入框监听
        newPwdEdit.addTextChangedListener(watcher); // 新密码输入框监听
        confirmPwdEdit.addTextChangedListener(watcher); // 确认输入框监听
        oldPwdClearImg.setOnClickListener(this); // 清空原密码输入框按钮
        newPwdClearImg.setOnClickListener(this); // 清空新密码输入框按钮
        confirmPwdClearImg.setOnClickListener(this); // 清空确认输入框按钮
        oldPwdPlaintextLayout.setOnClickListener(this); // 原密码显示明文
        newPwdPlaintextLayout.setOnClickListener(this); // 新密码显示明文
        confirmPwdPlaintextLayout.setOnClickListener(this); // 确认显示明文
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with no case here fall through with no action.
        switch (v.getId()) {
        case R.id.toolbar_left_img:
            ResetPassWordActivity.this.finish(); // 返回
            break;
        case R.id.confirm_pwd_clear_img:
            confirmPwdEdit.getText().clear(); // 清空确认密码框
            // Focus returns to the emptied field so the user can type again straight away.
            confirmPwdEdit.requestFocus();
            break;
        case R.id.confirm_pwd_plaintext_layout: // 确认密码框显示状态切换
            // Flip the state first, then apply it. True shows plain text through
            // HideReturnsTransformationMethod with the selected icon; false masks the text with
            // PasswordTransformationMethod. Example: starting from false, one tap reveals the text
            // and a second tap masks it again.
            confirmPwdVisible = !confirmPwdVisible;
            if (confirmPwdVisible == true) {
                confirmPwdPlaintextBtn
                        .setImageResource(R.drawable.checkbox_selected_icon);
                confirmPwdEdit
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                // Puts the cursor at the end after the transformation changes, so typing carries
                // on after the last character.
                confirmPwdEdit.setSelection(confirmPwdEdit.getText()
                        .length());
            } else {
                confirmPwdPlaintextBtn
                        .setImageResource(R.drawable.checkbox_normal_icon);
                confirmPwdEdit
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                confirmPwdEdit.setSelection(confirmPwdEdit.getText()
                        .length());
            }
            break;
        case R.id.new_pwd_clear_img:
            newPwdEdit.getText().clear(); // 清空新密码框
            newPwdEdit.requestFocus();
            break;
        case R.id.new_pwd_plaintext_layout: // 新密码框显示状态切换
            // Same toggle steps as the confirmation field, applied to the new password.
            newPwdVisible = !newPwdVisible;
            if (newPwdVisible == true) {
                newPwdPlaintextBtn
                        .setImageResource(R.drawable.checkbox_selected_icon);
                newPwdEdit
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                newPwdEdit.setSelection(newPwdEdit.getText().length());
            } else {
                newPwdPlaintextBtn
                        .setImageResource(R.drawable.checkbox_normal_icon);
                newPwdEdit
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                newPwdEdit.setSelection(newPwdEdit.getText().length());
            }
            break;
        case R.id.old_pwd_clear_img:
            oldPwdEdit.getText().clear(); // 清空原先的密码框
            oldPwdEdit.requestFocus();// 原密码框获取焦点
            break;
        case R.id.old_pwd_plaintext_layout: // 修改原密码显示状态
            // Same toggle steps again, for the old password.
            oldPwdVisible = !oldPwdVisible;
            if (oldPwdVisible == true) {
                oldPwdPlaintextBtn
                        .setImageResource(R.drawable.checkbox_selected_icon);
                oldPwdEdit
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                oldPwdEdit.setSelection(oldPwdEdit.getText().length());
            } else {
                oldPwdPlaintextBtn
                        .setImageResource(R.drawable.checkbox_normal_icon);
                oldPwdEdit
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                oldPwdEdit.setSelection(oldPwdEdit.getText().length());
            }
            break;
        case R.id.ok_btn:
            // validateInput also refreshes the stored copies that submitReset reads, so it must
            // run first.
            if (validateInput()) {
                submitReset();
            }
            break;
        }
    }

    /** 输入框监听：控制清除图标显示和确认按钮是否可用 */
    class PwdClearWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // All three fields are read on every change, and beforeTextChanged and
            // afterTextChanged are left empty.
            boolean hasOldPwd = oldPwdEdit.getText().length() > 0; // 原密码
            boolean hasNewPwd = newPwdEdit.getText().length() > 0; // 新密码
            boolean hasConfirmPwd = confirmPwdEdit.getText().length() > 0; // 确认密码
            // INVISIBLE keeps the icon's layout space, so the fields do not shift when it hides.
            oldPwdClearImg.setVisibility(hasOldPwd ? View.VISIBLE : View.INVISIBLE);
            newPwdClearImg.setVisibility(hasNewPwd ? View.VISIBLE : View.INVISIBLE);
            confirmPwdClearImg.setVisibility(hasConfirmPwd ? View.VISIBLE
                    : View.INVISIBLE);
            // okBtn is enabled only when all three fields are non-empty. Example: old "abc", new
            // "" and confirm "x" leave it disabled. Until the first edit, the button keeps
            // whatever state the layout gives it.
            if (hasConfirmPwd & hasNewPwd & hasOldPwd) {
                okBtn.setEnabled(true);
                okBtn.setBackgroundResource(R.drawable.shape_login);
            } else {
                okBtn.setEnabled(false);
                okBtn.setBackgroundResource(R.drawable.shape_unlogin);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /** 校验网络状态及输入的密码格式是否正确 */
    private boolean validateInput() {
        boolean ret = false;
        // The copies are taken before the network check, so the fields are refreshed even when
        // that check fails.
        oldPassword = oldPwdEdit.getText().toString();
        newPassword = newPwdEdit.getText().toString();
        confirmPassword = confirmPwdEdit.getText().toString();
        // Network is checked before any field, so when offline no field message is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            AppContext.showToast(R.string.tip_no_internet);
        } else {
            // Checks stop at the first failure, in this order: empty old, empty new, empty
            // confirmation, mismatch, then length. Example: new "abc" and confirm "abd" get the
            // mismatch toast, not the length one.
            if (StringUtils.isEmpty(oldPassword)) {
                AppContext.showToast(R.string.tip_please_input_pwd);
                oldPwdEdit.requestFocus();
            } else if (StringUtils.isEmpty(newPassword)) {
                AppContext.showToast(R.string.tip_please_input_newpwd);
                newPwdEdit.requestFocus();
            } else if (StringUtils.isEmpty(confirmPassword)) {
                AppContext.showToast(R.string.tip_please_input_confirmpwd);
                confirmPwdEdit.requestFocus();
            } else if (!newPassword.equals(confirmPassword)) {
                AppContext.showToast(R.string.tip_pwd_confirmpwd_nosame);
                confirmPwdEdit.requestFocus();
            } else if (oldPassword.length() < 6 || newPassword.length() < 6
                    || confirmPassword.length() < 6) {
                // Each field needs at least six characters. Example: old "secret1" with new and
                // confirm both "abcde" lands here, because five is below six. No field gets focus
                // for this failure.
                AppContext.showToast(R.string.tip_please_input_pwd_num);
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /** 提交原密码校验请求 */
    private void submitReset() {
        // First of two requests. Only the old password goes out here, encrypted with
        // CryptoUtils.encrypt; the new password is sent later by requestResetWithToken.
        _isVisible = true;
        // The wait dialog goes up before the request is sent, so it shows while the callback is
        // pending.
        showWaitDialog("修改密码中，请稍后...");
        // Both requests name the account by the user ID of the saved login.
        String uid = AppContext.getInstance().loadUser().getUserId();
        // The callback gets this activity, which gives it access to non-private methods such as
        // requestResetWithToken.
        ApiEndpoints.verifyPassword(uid, CryptoUtils.encrypt(oldPassword), new ResetPassWordTokenCallback(
                this));
    }

    /** 请求修改密码 */
    final void requestResetWithToken(String token) {
        // Package-private, so other classes in this package can call it. token is passed to
        // updatePassword unchanged, while the new password is encrypted the same way as the old
        // one.
        String uid = AppContext.getInstance().loadUser().getUserId();
        // The second request follows the same pattern as the first and gives
        // ResetPassWordResetCallback this activity.
        ApiEndpoints.updatePassword(uid, CryptoUtils.encrypt(newPassword), token, new ResetPassWordResetCallback(
                this));
    }

    /** 切换账户弹框提醒 */
    private void showSwitchAccountDialog() {
        CommonDialog commDialog = DialogFactory
                .createDialogNotCanceledOnTouch(this);
        commDialog.setMessage(getString(R.string.switch_account_text));
        // Lets a tap outside the dialog dismiss it. The positive button passes this activity to
        // ResetPassWordLogoutListener, and the negative button has no listener.
        commDialog.setCanceledOnTouchOutside(true);
        // 确定重新登录
        commDialog.setPositiveButton(R.string.ok_text, new ResetPassWordLogoutListener(this));
        // 取消，停留在当前页面
        commDialog.setNegativeButton(R.string.cancel_text, null);
        commDialog.show();
    }

    @Override
    protected void onResume() {
        // Does nothing beyond the superclass call.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference before handing the activity back through ActivityStack,
        // matching the push in onCreate.
        instance = null;
        ActivityStack.getInstance().finishActivity(this);
    }

}
