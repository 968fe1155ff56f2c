/*
 * First step of password reset. It takes a phone number, asks the server to send an SMS code,
 * collects that code and forwards both to ForgetPasswordTwoActivity. initData wires the toolbar
 * and the get-code label, and attaches ButtonStateWatcher to both fields. The watcher enables the
 * next button and attaches its listener only while both fields have text. initData also registers
 * an SMS receiver, which onDestroy unregisters. extractVerifyCode pulls a six-digit code from a
 * message body.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordOneActivity extends BaseAppCompatActivity implements View.OnClickListener {
	protected static final String simpleName = LoginActivity.class.getSimpleName();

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

	@Bind(R.id.next_btn)
	Button nextBtn;

	private String phone;
	private String smsCode;

	/**
	 * Holds this activity as a listener so the watcher can reattach it to nextBtn whenever both
	 * fields become non-empty.
	 */
	private View.OnClickListener nextClickListener;
	/**
	 * 广播接收短信
	 */
	private BroadcastReceiver smsReceiver;

	String receivedSmsCode;
	/**
	 * isStartApp and handStart come from the launching intent and are forwarded unchanged to the
	 * next step.
	 */
	private boolean isStartApp = false;
	private String handStart = "0";

	//实例化当前的activity对象
	public static ForgetPasswordOneActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_one);
		ButterKnife.bind(this);
		//注册Toolbar
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar can return null, so the display options are set only when an action
		// bar exists.
		if (actionBar != null){
			// Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, leaving just the
			// custom toolbar content visible.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
		setTitleName("忘记密码");
		instance = this;
		ActivityStack.getInstance().push(this);
		initData();
		initViewStyles();
	}

	private void initViewStyles() {
		TextView textViews[] = {toolbarTitleTv, getVerifyCodeTv};
		for (int i = 0; i < textViews.length; i++) {
			FontManager.getInstance(this).applyFont(textViews[i]);
		}
		EditText editTexts[] = {verifyEdit, numberEdit};
		for (int i = 0; i < editTexts.length; i++) {
			FontManager.getInstance(this).applyFont(editTexts[i]);
		}
		FontManager.getInstance(this).applyFont(nextBtn);
	}

	private void initData() {
		toolbarLeftImg.setVisibility(View.VISIBLE);
		toolbarRightImg.setVisibility(View.GONE);
		toolbarTitleTv.setVisibility(View.VISIBLE);
		toolbarLeftImg.setOnClickListener(this);
		toolbarTitleTv.setText(R.string.forget_password_text_one);
		isStartApp = getIntent().getBooleanExtra("isStartApp",false);
		// This replaces the default "0" with whatever the intent carries, which is null when the
		// extra is absent.
		handStart = getIntent().getStringExtra("handStart");

		//设置两个按钮的状态
		ButtonStateWatcher buttonStateWatcher = new ButtonStateWatcher();
		numberEdit.addTextChangedListener(buttonStateWatcher);
		verifyEdit.addTextChangedListener(buttonStateWatcher);

		getVerifyCodeTv.setOnClickListener(this);
		nextClickListener = this;
		// Next starts with no listener; taps do nothing until ButtonStateWatcher attaches
		// nextClickListener.
		nextBtn.setOnClickListener(null);
		/**
		 * 生成短信验证广播（BroadcastReceiver）
		 */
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
		// Unregisters the receiver registered in initData; the two calls must stay paired.
		ActivityStack.getInstance().finishActivity(this);
		// 注销短信广播接收器
		unregisterReceiver(smsReceiver);
	}


	/**
	 * A single watcher serves both fields, so an edit to either one re-reads both lengths.
	 */
	class ButtonStateWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			boolean isNumberInputReady = numberEdit.getText().length() > 0;
			boolean isCodeInputReady = verifyEdit.getText().length() > 0;
			// Lengths are raw and untrimmed, so a field holding only spaces still counts as ready.
			// Both conditions are always evaluated.
			if (isNumberInputReady & isCodeInputReady) {
				nextBtn.setEnabled(true);
				// The listener is attached together with the enabled state, so a click can only
				// reach onClick while both fields have text.
				nextBtn.setOnClickListener(nextClickListener);
				nextBtn.setBackgroundResource(R.drawable.shape_login);
			} else {
				nextBtn.setEnabled(false);
				nextBtn.setOnClickListener(null);
				nextBtn.setBackgroundResource(R.drawable.shape_unlogin);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_left_img:
				finish();
				break;
			case R.id.get_verifycode_tv:
				requestVerifyCode();
				break;
			case R.id.next_btn:
				// Before moving on, the checks are rerun with stricter rules than the watcher's
				// simple length test.
				if (validateInput()) {
					//跳转到重置密码的下一步
					Intent intent = new Intent();
					intent.putExtra("isStartApp", isStartApp);
					intent.putExtra("handStart", handStart);
					intent.putExtra("telephone",phone);
					intent.putExtra("smsVerify",smsCode);
					intent.setClass(this, ForgetPasswordTwoActivity.class);
					startActivity(intent);

				}
				break;
		}
	}

	/**
	 * 请求获得验证码
	 */
	private void requestVerifyCode() {
		// Phone checks match validateInput: non-empty, exactly 11 characters after trimming, then
		// isMobileNumber. The first failure shows a toast and focuses the number field.
		String inputMobile = numberEdit.getText().toString().trim();
		// Calls sendVerifyCode with "reset" as its second argument; when offline, no network check
		// is made here, unlike validateInput.
		if (StringUtils.isEmpty(inputMobile)) {
			AppContext.showToast(R.string.tip_please_input_username);
			numberEdit.requestFocus();
		} else if (inputMobile.trim().length() != 11) {
			AppContext.showToast(R.string.tip_please_input_11);
			numberEdit.requestFocus();
		} else if (!StringUtils.isMobileNumber(inputMobile)) {
			AppContext.showToast(R.string.tip_please_input_correct);
			numberEdit.requestFocus();
		} else {
				ApiEndpoints.sendVerifyCode(inputMobile,"reset",new SendVerifyCodeCallback(this));

		}
	}


	/*
	 * 校验输入，全部通过时返回true
	 */
	private boolean validateInput() {
		boolean result = false;
		// phone and smsCode are stored untrimmed in fields and forwarded as typed; only the
		// 11-character length check trims.
		phone = numberEdit.getText().toString();
		smsCode = verifyEdit.getText().toString();
		// Checks stop at the first failure. For example, a 10-digit number gives
		// tip_please_input_11 and never reaches the code check.
		if(!NetworkUtils.isNetworkAvailable()){ // 没有联网
			AppContext.showToast(R.string.tip_no_internet);
		} else if (StringUtils.isEmpty(phone)) {
			// 提示“please_input_username”
			AppContext.showToast(R.string.tip_please_input_username);
			numberEdit.requestFocus();
		} else if (phone.trim().length() != 11) {
			AppContext.showToast(R.string.tip_please_input_11);
			numberEdit.requestFocus();
		} else if (!StringUtils.isMobileNumber(phone)) {
			AppContext.showToast(R.string.tip_please_input_correct);
			numberEdit.requestFocus();
		} else if (StringUtils.isEmpty(smsCode)) {
			AppContext
					.showToast(R.string.tip_please_input_vercode);
			verifyEdit.requestFocus();
		} else {
			result = true;
		}
		return result;


	}

	/**
	 * 注册一个短信验证的广播
	 */
	private void registerSmsReceiver() {
		// The receiver gets this activity and a ForgetPasswordHandler, and it listens for the
		// SMS_RECEIVED broadcast.
		ForgetPasswordHandler smsHandler = new ForgetPasswordHandler(this);
		IntentFilter triggerFilter = new IntentFilter();
		triggerFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE asks for the highest delivery priority among receivers of this ordered
		// broadcast.
		triggerFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this, smsHandler);
		registerReceiver(smsReceiver, triggerFilter);
	}

	/**
	 * 提取验证码（最后一个独立的6位数字）
	 */
	final String extractVerifyCode(String body) {
		// Stays empty when the body contains no qualifying six-digit run.
		String code = "";
		// The lookarounds reject runs that are part of longer digit runs. For "code 123456, ref
		// 1234567" only 123456 matches. With several matches, the loop keeps the last one.
		Pattern p = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
		Matcher m = p.matcher(body);
		while (m.find()) {
			System.out.print(m.group());
			code = m.group();
		}
		return code;
	}

}
