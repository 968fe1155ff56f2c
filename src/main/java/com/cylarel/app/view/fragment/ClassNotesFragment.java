/*
 * Shows the current lesson's notes page in a WebView and lets page script start an enrollment.
 * initView builds the URL and configures the WebView, then sets the EmptyLayout to loading or
 * network error until onPageLoaded hides it. Script calls a() on the bridge, which moves to the
 * main thread so handleEnroll can choose between a toast, the info dialog and the enrollment
 * confirm dialog.
 */
package com.cylarel.app.view.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.activity.DoneLessonDetailActivity;
import com.cylarel.app.view.base.BaseFragment;
import com.growingio.android.sdk.collection.GrowingIO;

public class ClassNotesFragment extends BaseFragment implements
		View.OnClickListener {

	@Bind(R.id.webview)
	WebView openWebview;
	@Bind(R.id.error_layout)
	EmptyLayout mErrorLayout;
	/**
	 * initView replaces this with NOTES_URL plus "?", so query parameters can follow directly.
	 */
	private String baseUrl = "http://www.kidclass.example";
	private String classUrl;
	/**
	 * This is read once in initView; when it is false, no bridge is added and page script has no
	 * beile101Client object.
	 */
	private boolean enableJsBridge = true;

	private WebChromeClient chromeClient = new ClassNotesChromeClient(
			this);
	private WebViewClient webViewClient = new ClassNotesWebViewClient(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_beile_webview;
	}

	/**
	 * 为fragment指定xml的Layout文件并绑定视图，返回View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);

		ButterKnife.bind(this, view);

		initView(view);
		return view;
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
	public void initView(View view) {
		baseUrl = AppConstants.NOTES_URL + "?";
		// DoneLessonDetailActivity.currentInstance must be set, or this throws
		// NullPointerException; with lessonId 42 the result is NOTES_URL followed by "?id=42".
		classUrl = baseUrl + "id="
				+ DoneLessonDetailActivity.currentInstance.lessonId;
		openWebview.getSettings().setJavaScriptEnabled(true);
		openWebview.getSettings().setDomStorageEnabled(true);

		String userAgent = openWebview.getSettings().getUserAgentString();
		// Appends to the stock user agent instead of replacing it, so the default tokens are kept.
		userAgent += "/beile101Client";
		openWebview.getSettings().setUserAgentString(userAgent);

		openWebview.setWebViewClient(webViewClient);
		openWebview.setWebChromeClient(chromeClient);
		// Page script reaches this object as beile101Client, and only methods annotated
		// @JavascriptInterface can be called from it.
		if (enableJsBridge) {
			openWebview.addJavascriptInterface(new BeileJavaScriptInterface(),
					"beile101Client");
		}
		// GrowingIO webview事件统计
		GrowingIO.trackWebView(openWebview, chromeClient);

		String url = classUrl;
		// Loading shows until onPageLoaded runs; when offline it is replaced at once by
		// NETWORK_ERROR and no load starts.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if (NetworkUtils.isNetworkAvailable()) {
			openWebview.loadUrl(url);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
		// The listener is set in both branches and carries the same url, so the error layout
		// always has a click handler.
		mErrorLayout.setOnLayoutClickListener(new ClassNotesReloadListener(this,
				url));
	}

	protected void onPageLoaded(WebView view, String url) {
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
	}

	/**
	 * Holds no state of its own; every call goes through the enclosing fragment.
	 */
	@SuppressLint("ParcelCreator")
	class BeileJavaScriptInterface implements Parcelable {

		// 由网页脚本按方法名调用，名称不可更改
		@JavascriptInterface
		public void a(final String classId, final String enrollState, final String position) {
			// 网页在 WebView 的后台线程里调用, 对话框和提示放到主线程
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					handleEnroll(classId, enrollState, position);
				}
			});
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

	}

	/**
	 * An enrollState of "false" ends in a toast. Otherwise only a dataIntegrity of exactly "true"
	 * reaches showEnrollConfirm, while null, empty or any other value opens the info dialog; for
	 * example, enrollState "1" with dataIntegrity "yes" opens the info dialog. enrollState must
	 * not be null, since equals is called on it.
	 */
	private void handleEnroll(String classId, String enrollState, String position) {
		LogUtil.log("classId", " = " + classId);
		LogUtil.log("enrollState", " = " + enrollState);
		LogUtil.log("position", " = " + position);
		if (enrollState.equals("false")) {
			AppContext.showToast("\u60a8\u5df2\u7ecf\u62a5\u8fc7\u540d\u4e86\u54e6~");
		} else {
			String dataIntegrity = AppContext.getInstance().loadUser().getDataIntegrity();
			if (StringUtils.isEmpty(dataIntegrity) || !dataIntegrity.equals("true")) {
				showPerfectInfoDialog();
			} else {
				showEnrollConfirm(classId, position);
			}
		}

	}

	private void showPerfectInfoDialog() {
		// widthMode is static on CommonDialog, so it is set before each dialog is built.
		CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
		CommonDialog dialog = DialogFactory
				.createDialogNotCanceledOnTouch(getActivity());
		dialog.setHtmlMessage("\u62a5\u540d\u524d\u5fc5\u987b\u5148\u5b8c\u5584\u5b9d\u8d1d\u7684\u4fe1\u606f\u54e6~");
		// Overrides the factory's not-canceled-on-touch setting, so a tap outside dismisses the
		// dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setPositiveButton(R.string.to_perfext_text,
				new GoToPerfectInfoListener(this));
		dialog.setNegativeButton(R.string.cancel_text, null);
		dialog.show();
	}

	private void showEnrollConfirm(String classId, String position) {
		CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
		CommonDialog dialog = DialogFactory
				.createDialogNotCanceledOnTouch(getActivity());
		dialog.setHtmlMessage("\u786e\u5b9a\u8981\u62a5\u540d\u5417\uff1f");
		dialog.setCanceledOnTouchOutside(true);
		dialog.setPositiveButton(R.string.ok_text,
				new EnrollConfirmListener(this, classId, position));
		dialog.setNegativeButton(R.string.cancel_text, null);
		dialog.show();
	}

	/**
	 * Sets the inherited _isVisible flag before showWaitDialog, then sends the sign-up with the
	 * current user's id; ClassSignUpCallback receives the position.
	 */
	final void enrollClass(String classId, String position) {
		_isVisible = true;
		showWaitDialog("\u62a5\u540d\u4e2d,\u8bf7\u7a0d\u540e...");
		ApiEndpoints.applyPublicClass(AppContext.getInstance().loadUser().getUserId(), classId,
				new ClassSignUpCallback(this,position));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		openWebview.destroy();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 随fragment生命周期同步调用WebView的onResume()和onPause()
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (openWebview != null) {
			openWebview.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// WebView.onPause runs only from API 11 on, while onResume has no version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (openWebview != null) {
				openWebview.onPause();
			}
		}
	}

}
