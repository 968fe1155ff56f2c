/*
 * Fills the view fields of a SettingsActivity from its layout and empties them again. bind
 * resolves fourteen view ids in the given source, casts each view to the type of its target field
 * and stores it. unbind sets the same fourteen fields to null. The ids cover the toolbar and its
 * three children plus the password, cache, version and account rows with their labels, so the
 * layout in the source must contain all of them.
 */
package com.cylarel.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;

/**
 * Generic over T extends SettingsActivity, so subclasses can use it too. The direct field writes
 * need those fields to stay visible within this package.
 */
public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up into one reused local and then cast. An id missing from the layout, or a
   * view of the wrong type, stops bind at that point with an exception naming the quoted field.
   * The fields set before that point keep their views, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reset_pwd_layout, "field 'resetPwdLayout'");
    target.resetPwdLayout = finder.castView(view, R.id.reset_pwd_layout, "field 'resetPwdLayout'");
    view = finder.findRequiredView(source, R.id.cache_size_tv, "field 'cacheSizeTv'");
    target.cacheSizeTv = finder.castView(view, R.id.cache_size_tv, "field 'cacheSizeTv'");
    view = finder.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout'");
    target.clearCacheLayout = finder.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'");
    view = finder.findRequiredView(source, R.id.version_num_tv, "field 'versionNumTv'");
    target.versionNumTv = finder.castView(view, R.id.version_num_tv, "field 'versionNumTv'");
    view = finder.findRequiredView(source, R.id.version_layout, "field 'versionLayout'");
    target.versionLayout = finder.castView(view, R.id.version_layout, "field 'versionLayout'");
    view = finder.findRequiredView(source, R.id.switch_account_layout, "field 'switchAccountLayout'");
    target.switchAccountLayout = finder.castView(view, R.id.switch_account_layout, "field 'switchAccountLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.reset_pw_tv, "field 'resetPwTv'");
    target.resetPwTv = finder.castView(view, R.id.reset_pw_tv, "field 'resetPwTv'");
    view = finder.findRequiredView(source, R.id.clear_cache_tv, "field 'clearCacheTv'");
    target.clearCacheTv = finder.castView(view, R.id.clear_cache_tv, "field 'clearCacheTv'");
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.version_tv, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.switch_account_tv, "field 'switchAccountTv'");
    target.switchAccountTv = finder.castView(view, R.id.switch_account_tv, "field 'switchAccountTv'");
  }

  /**
   * Nulls exactly the fields that bind set. After this the activity must not reach its views
   * through these fields.
   */
  @Override public void unbind(T target) {
    target.resetPwdLayout = null;
    target.cacheSizeTv = null;
    target.clearCacheLayout = null;
    target.versionNumTv = null;
    target.versionLayout = null;
    target.switchAccountLayout = null;
    target.toolbar = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.resetPwTv = null;
    target.clearCacheTv = null;
    target.versionTv = null;
    target.switchAccountTv = null;
  }
}
