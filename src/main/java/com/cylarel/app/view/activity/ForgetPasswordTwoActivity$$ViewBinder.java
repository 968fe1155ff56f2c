/*
 * Binds the views of the second forgot-password screen onto the activity's fields by resource id,
 * and releases them again. bind fills eleven fields, from the toolbar parts to the two password
 * inputs, their show-password toggles and the OK button. unbind sets the same eleven fields back
 * to null. The activity relies on bind having run before it touches any of these fields, and on
 * unbind running before the fields are used again.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class ForgetPasswordTwoActivity$$ViewBinder<T extends com.cylarel.app.view.activity.ForgetPasswordTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view under source with the given id, then casts it to the
   * declared field type. The quoted field description is the text ButterKnife uses in its error
   * when a required view is missing or has the wrong type, so a layout without one of these ids
   * fails here rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.pwd_plaintext_layout, "field 'pwdPlaintextLayout'");
    target.pwdPlaintextLayout = finder.castView(view, R.id.pwd_plaintext_layout, "field 'pwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.pwd_plaintext_btn, "field 'pwdPlaintextBtn'");
    target.pwdPlaintextBtn = finder.castView(view, R.id.pwd_plaintext_btn, "field 'pwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_edit, "field 'confirmPwdEdit'");
    target.confirmPwdEdit = finder.castView(view, R.id.confirm_pwd_edit, "field 'confirmPwdEdit'");
    view = finder.findRequiredView(source, R.id.comfirm_pwd_plaintext_layout, "field 'comfirmPwdPlaintextLayout'");
    target.comfirmPwdPlaintextLayout = finder.castView(view, R.id.comfirm_pwd_plaintext_layout, "field 'comfirmPwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.comfirm_pwd_plaintext_btn, "field 'comfirmPwdPlaintextBtn'");
    target.comfirmPwdPlaintextBtn = finder.castView(view, R.id.comfirm_pwd_plaintext_btn, "field 'comfirmPwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
  }

  /**
   * Nulls every field that bind assigned, so the target keeps no references to the old view
   * hierarchy; after this call any access to these fields in the activity will hit null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.pwdEdit = null;
    target.pwdPlaintextLayout = null;
    target.pwdPlaintextBtn = null;
    target.confirmPwdEdit = null;
    target.comfirmPwdPlaintextLayout = null;
    target.comfirmPwdPlaintextBtn = null;
    target.okBtn = null;
  }
}
