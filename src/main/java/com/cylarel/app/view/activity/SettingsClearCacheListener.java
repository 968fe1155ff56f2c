/*
 * Confirms cache clearing: FileUtils clears the cache using the static active settings instance
 * and the activity's cache-size view, then the dialog closes.
 */
package com.cylarel.app.view.activity;

import android.content.DialogInterface;

import com.cylarel.app.update.FileUtils;

// 清除缓存的确定操作
class SettingsClearCacheListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsClearCacheListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        FileUtils.clearCache(SettingsActivity.activeInstance, activity.cacheSizeTv);
        dialog.dismiss();
    }
}
