/*
 * Settings screen offering password reset, cache clearing, a version label and account switching.
 * onCreate binds the views, sets up the toolbar, wires the row listeners, writes the version
 * label, and puts the summed size of the cache folders into cacheSizeTv. onClick then routes each
 * tap to a finish, a ResetPassWordActivity launch or one of two confirmation dialogs. The confirm
 * actions of those dialogs are handed to SettingsClearCacheListener and SettingsLogoutListener,
 * which receive this activity. The static activeInstance and ActivityStack hold the screen from
 * onCreate until onDestroy.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.HttpApi;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.FileUtils;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

import java.io.File;

public class SettingsActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.reset_pwd_layout)
    RelativeLayout resetPwdLayout;
    @Bind(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @Bind(R.id.clear_cache_layout)
    RelativeLayout clearCacheLayout;
    @Bind(R.id.version_num_tv)
    TextView versionNumTv;
    @Bind(R.id.version_layout)
    RelativeLayout versionLayout;
    @Bind(R.id.switch_account_layout)
    RelativeLayout switchAccountLayout;
    @Bind(R.id.reset_pw_tv) TextView resetPwTv;
    @Bind(R.id.clear_cache_tv) TextView clearCacheTv;
    @Bind(R.id.version_tv) TextView versionTv;
    @Bind(R.id.switch_account_tv) TextView switchAccountTv;

    /**
     * Set in onCreate. onDestroy clears it only when it still points at this instance.
     */
    public static SettingsActivity activeInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // Binding must follow setContentView, because the binder requires every bound id to exist
        // in the inflated layout.
        ButterKnife.bind(this);
        activeInstance = this;

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        setTitleName("设置");
        initViews();
        applyFont();

        ActivityStack.getInstance().push(this);
    }
    private void applyFont() {
        // Seven text views get the FontManager font; the image views and layouts are not included.
        TextView[] textViews = new TextView[]{toolbarTitleTv, versionNumTv, resetPwTv, clearCacheTv, versionTv, switchAccountTv, cacheSizeTv};
        for (int i = 0; i < textViews.length; i ++) {
            FontManager.getInstance(this).applyFont(textViews[i]);
        }
    }

    private void initViews() {
        resetPwdLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        if(HttpApi.baseUrl.startsWith("https://www")) {
            versionNumTv.setText("v" + NetworkUtils.getVersionName());
        } else {
            versionNumTv.setText("test" + NetworkUtils.getVersionName());
        }
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarLeftImg.setOnClickListener(this);
        toolbarTitleTv.setText(R.string.setting_text);
        switchAccountLayout.setOnClickListener(this);

        // The cache size is computed only here, when the screen is created; onResume does not
        // recompute it.
        refreshCacheSize();
    }
    /**
     * Total = internal files dir + internal cache dir + the FileUtils disk cache dir, the last
     * one only on API level 8 or higher.
     */
    private void refreshCacheSize(){
        long fileSize = 0;
        // Shown unchanged when the summed size is 0, so an empty cache reads 0KB without a call to
        // formatFileSize.
        String cacheSize = "0KB";
        File filesDir = getFilesDir();
        File cacheDir = getCacheDir();
        fileSize += FileUtils.getFolderSize(filesDir);
        fileSize += FileUtils.getFolderSize(cacheDir);
        if (AppContext.isSdkAtLeast(AppContext.FROYO_SDK)) {
            fileSize += FileUtils.getFolderSize(FileUtils.getDiskCacheDir(this));
        }
        if (fileSize > 0) {
            cacheSize = FileUtils.formatFileSize(fileSize);
        }
        cacheSizeTv.setText(cacheSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.reset_pwd_layout:
                // Opens ResetPassWordActivity on top without finishing this screen, so going back
                // returns here.
                Intent resetPwdIntent = new Intent();
                resetPwdIntent.setClass(SettingsActivity.this, ResetPassWordActivity.class);
                startActivity(resetPwdIntent);
                break;
            case R.id.clear_cache_layout:
                showClearCacheDialog();
                break;
            case R.id.switch_account_layout:
                showSwitchAccountDialog();
                break;
        }
    }

    private void showClearCacheDialog() {
        // widthMode is a static field of CommonDialog, so this assignment is shared state seen by
        // any other code that reads it, not a setting of this one dialog. It is made before the
        // dialog is created.
        CommonDialog.widthMode=CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(SettingsActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setHtmlMessage(R.string.clean_cache_mes);
        // SettingsClearCacheListener receives this activity and handles the confirm button; the
        // cancel button gets no listener.
        dialog.setPositiveButton(R.string.ok_text, new SettingsClearCacheListener(SettingsActivity.this));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    private void showSwitchAccountDialog() {
        CommonDialog.widthMode=CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(SettingsActivity.this);
        dialog.setHtmlMessage(R.string.switch_account_text);
        dialog.setCanceledOnTouchOutside(true);
        // Confirming hands this activity to SettingsLogoutListener. As with cache clearing, the
        // cancel button gets no listener.
        dialog.setPositiveButton(R.string.ok_text, new SettingsLogoutListener(SettingsActivity.this));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
        // The identity check keeps a newer SettingsActivity's reference when an older instance is
        // destroyed after the newer one was created.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }
}
