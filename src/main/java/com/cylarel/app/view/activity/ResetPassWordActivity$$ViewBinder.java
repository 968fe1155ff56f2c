/*
 * Wires the reset-password screen's views to the activity's fields and later lets go of them. bind
 * looks up each of seventeen views by resource ID inside source and stores it in the matching
 * field of target. unbind sets those same seventeen fields back to null. ButterKnife finds this
 * class by its name when the activity calls ButterKnife.bind(this), so bind must run only after
 * the layout holding every listed ID is in place.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

/**
 * The bound T extends ResetPassWordActivity lets bind and unbind write the activity's fields
 * directly. Because of that, every field named here must stay non-private in the activity, and
 * this class must stay in the same package.
 */
public class ResetPassWordActivity$$ViewBinder<T extends ResetPassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does the same two steps. findRequiredView looks the ID up in source and
   * fails with an error naming the field if the view is absent. castView then converts the View to
   * the field's declared type. The quoted text is used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Steps run in field order, so a missing ID stops binding at that field and leaves every later
    // field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.old_pwd_edit, "field 'oldPwdEdit'");
    target.oldPwdEdit = finder.castView(view, R.id.old_pwd_edit, "field 'oldPwdEdit'");
    view = finder.findRequiredView(source, R.id.old_pwd_clear_img, "field 'oldPwdClearImg'");
    target.oldPwdClearImg = finder.castView(view, R.id.old_pwd_clear_img, "field 'oldPwdClearImg'");
    view = finder.findRequiredView(source, R.id.old_pwd_plaintext_layout, "field 'oldPwdPlaintextLayout'");
    target.oldPwdPlaintextLayout = finder.castView(view, R.id.old_pwd_plaintext_layout, "field 'oldPwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.old_pwd_plaintext_btn, "field 'oldPwdPlaintextBtn'");
    target.oldPwdPlaintextBtn = finder.castView(view, R.id.old_pwd_plaintext_btn, "field 'oldPwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.new_pwd_edit, "field 'newPwdEdit'");
    target.newPwdEdit = finder.castView(view, R.id.new_pwd_edit, "field 'newPwdEdit'");
    view = finder.findRequiredView(source, R.id.new_pwd_clear_img, "field 'newPwdClearImg'");
    target.newPwdClearImg = finder.castView(view, R.id.new_pwd_clear_img, "field 'newPwdClearImg'");
    view = finder.findRequiredView(source, R.id.new_pwd_plaintext_layout, "field 'newPwdPlaintextLayout'");
    target.newPwdPlaintextLayout = finder.castView(view, R.id.new_pwd_plaintext_layout, "field 'newPwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.new_pwd_plaintext_btn, "field 'newPwdPlaintextBtn'");
    target.newPwdPlaintextBtn = finder.castView(view, R.id.new_pwd_plaintext_btn, "field 'newPwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_edit, "field 'confirmPwdEdit'");
    target.confirmPwdEdit = finder.castView(view, R.id.confirm_pwd_edit, "field 'confirmPwdEdit'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_clear_img, "field 'confirmPwdClearImg'");
    target.confirmPwdClearImg = finder.castView(view, R.id.confirm_pwd_clear_img, "field 'confirmPwdClearImg'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_plaintext_layout, "field 'confirmPwdPlaintextLayout'");
    target.confirmPwdPlaintextLayout = finder.castView(view, R.id.confirm_pwd_plaintext_layout, "field 'confirmPwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_plaintext_btn, "field 'confirmPwdPlaintextBtn'");
    target.confirmPwdPlaintextBtn = finder.castView(view, R.id.confirm_pwd_plaintext_btn, "field 'confirmPwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
  }

  /**
   * Only clears the references that bind stored; it does not remove listeners the activity
   * attached to those views. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.oldPwdEdit = null;
    target.oldPwdClearImg = null;
    target.oldPwdPlaintextLayout = null;
    target.oldPwdPlaintextBtn = null;
    target.newPwdEdit = null;
    target.newPwdClearImg = null;
    target.newPwdPlaintextLayout = null;
    target.newPwdPlaintextBtn = null;
    target.confirmPwdEdit = null;
    target.confirmPwdClearImg = null;
    target.confirmPwdPlaintextLayout = null;
    target.confirmPwdPlaintextBtn = null;
    target.okBtn = null;
  }
}
