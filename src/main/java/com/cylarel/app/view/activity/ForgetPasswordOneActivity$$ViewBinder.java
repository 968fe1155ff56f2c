/*
 * Binds and releases the eight views of the first forgot-password screen: the toolbar with its
 * left image, title and right image, the phone and code fields, the get-code label and the next
 * button. bind finds each required id and casts it into the target field. unbind nulls all eight
 * fields.
 */
package com.cylarel.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class ForgetPasswordOneActivity$$ViewBinder<T extends ForgetPasswordOneActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The Toolbar is bound here; the activity later hands it to setSupportActionBar, so it must be
    // present before onCreate goes on.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.number_edit, "field 'numberEdit'");
    target.numberEdit = finder.castView(view, R.id.number_edit, "field 'numberEdit'");
    view = finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'");
    target.verifyEdit = finder.castView(view, R.id.verify_edit, "field 'verifyEdit'");
    // The id get_verifycode_tv maps to the field getVerifyCodeTv; the quoted description names the
    // field, not the id, in any failure message.
    view = finder.findRequiredView(source, R.id.get_verifycode_tv, "field 'getVerifyCodeTv'");
    target.getVerifyCodeTv = finder.castView(view, R.id.get_verifycode_tv, "field 'getVerifyCodeTv'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
  }

  /**
   * Must clear every field bind set, or the target would keep views from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.numberEdit = null;
    target.verifyEdit = null;
    target.getVerifyCodeTv = null;
    target.nextBtn = null;
  }
}
