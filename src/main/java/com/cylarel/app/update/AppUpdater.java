/*
 * Checks the server for a newer app version, offers it in a dialog and starts the download.
 * checkUpdate sends the request; UpdateCheckCallback fills updateBean and calls promptUpdate.
 * Choosing to update goes through UpdateClickListener to startDownload, which starts and binds
 * DownloadService. One shared instance carries the activity, the manualCheck flag and the last
 * updateBean between these steps, and manualCheck decides whether wait and failure feedback
 * appears.
 */
package com.cylarel.app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.UpdateBean;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.dialog.LoadingDialog;
import com.cylarel.app.listener.ProgressListener;
import com.cylarel.app.service.DownloadService;

public class AppUpdater {

    /**
     * Created by the first getInstance call and kept until clearInstance.
     */
    private static AppUpdater instance = null;

    Activity activity;

    private LoadingDialog progressDialog;

    /**
     * Set before checkUpdate. True shows the wait dialog and reports up-to-date or failure; false
     * stays silent unless an update exists.
     */
    public boolean manualCheck = false;

    /**
     * Set by UpdateCheckCallback and stays null until a response with code 0 is parsed.
     */
    UpdateBean updateBean;

    DialogInterface.OnKeyListener exitKeyListener = new ExitKeyListener(this);

    private AppUpdater(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The activity is used only when no instance exists; later calls get the instance holding the
     * first activity until clearInstance runs.
     */
    public static AppUpdater getInstance(Activity activity) {

        if (instance == null) {
            instance = new AppUpdater(activity);
        }

        return instance;

    }

    public static void clearInstance() {
        instance = null;
    }

    public boolean hasNewVersion() {

        // False until a response has been parsed. Otherwise it compares the installed version code
        // with the server's versionNo: 41 against 42 means an update.
        return updateBean != null && NetworkUtils.getVersionCode(AppContext.getInstance().getPackageName()) < updateBean.getData().getVersionNo();
    }

    public void checkUpdate() {

        if (manualCheck) {
            showProgressDialog();
        }

        // Asynchronous: updateBean is not yet set when this returns, and the result reaches
        // promptUpdate through UpdateCheckCallback.
        ApiEndpoints.getVersion(new UpdateCheckCallback(this));
    }

    @SuppressLint("ShowToast")
    public void promptUpdate(Context context) {

        if (hasNewVersion()) {
            showUpdateDialog(context);
        } else if (manualCheck) {
            AppContext.showToast("已经是最新版本了");
        }
    }

    private void showProgressDialog() {
        // Created on the first manual check and reused afterwards.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createWaitDialog(activity, "正在获取新版本信息...");
        }
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showUpdateDialog(Context context) {
        if (null != updateBean) {
            CommonDialog dialog;
            // Set on the shared CommonDialog field before the dialog is built.
            CommonDialog.widthMode = CommonDialog.MODE_WIDE;
            dialog = DialogFactory.createDialogNotCanceledOnTouch(context);
            dialog.setTitle("发现新版本");
            dialog.setCenterText(false);
            dialog.setHtmlMessage(
                    "星知课堂最新版本 " + updateBean.getData().getVersionStr() + "<br><br>更新日志：<br>" + updateBean.getData().getDetail());
            // A forced update (isForce 1) gets no cancel button and ignores outside touches, and
            // back exits the app through ExitKeyListener.
            if (updateBean.getData().getIsForce() == 1) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(exitKeyListener);
            } else {
                dialog.setNegativeButton(R.string.cancel_text, null);
            }
            dialog.setPositiveButton("立即更新", new UpdateClickListener(this, context));
            dialog.show();
        }
    }

    private void showLatestVersionDialog() {
        CommonDialog dialog;
        dialog = DialogFactory.createDialogNotCanceledOnTouch(activity);
        dialog.setHtmlMessage("已经是最新版本了");
        dialog.setPositiveButton("", null);
        dialog.show();
    }

    final void showNetworkErrorDialog() {
        CommonDialog dialog;
        dialog = DialogFactory.createDialogNotCanceledOnTouch(activity);
        dialog.setHtmlMessage("网络异常，无法获取新版本信息");
        dialog.setPositiveButton("", null);
        dialog.show();
    }

    public static void startDownload(Context context, String url, String title) {
        // Progress reports from the download are discarded.
        ProgressListener callback = new NoOpCallback();

        final ServiceConnection conn = new DownloadServiceConnection(context, callback);

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", title);
        // Starting before binding keeps the service alive after DownloadServiceConnection unbinds.
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
