/*
 * Binds the register screen's views to RegisterActivity's package-private fields and later clears
 * them. bind looks up each layout id in the source through the Finder, casts the found view to the
 * field's declared type and assigns it. unbind sets the same fields back to null so the views can
 * be released. The two methods must stay in step: bind assigns twenty fields and unbind nulls
 * those same twenty. RegisterActivity.onCreate reaches bind through ButterKnife.bind(this) after
 * setContentView, so every id must already exist in the inflated layout at that point.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view, which fails with an exception quoting the
   * description string if the id is absent, and then casts it to the field's type. The single
   * local view is reused from pair to pair, and no pair depends on another, so the order of the
   * pairs has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted "field '...'" strings only feed error messages; they do not have to match
    // anything at runtime.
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
    view = finder.findRequiredView(source, R.id.get_verifycode_tv, "field 'getVerifyCodeTv'");
    target.getVerifyCodeTv = finder.castView(view, R.id.get_verifycode_tv, "field 'getVerifyCodeTv'");
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.pwd_plaintext_layout, "field 'pwdPlaintextLayout'");
    target.pwdPlaintextLayout = finder.castView(view, R.id.pwd_plaintext_layout, "field 'pwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.pwd_plaintext_btn, "field 'pwdPlaintextBtn'");
    target.pwdPlaintextBtn = finder.castView(view, R.id.pwd_plaintext_btn, "field 'pwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_edit, "field 'confirmPwdEdit'");
    target.confirmPwdEdit = finder.castView(view, R.id.confirm_pwd_edit, "field 'confirmPwdEdit'");
    // The "comfirm" spelling in the id and the field name must match the layout and
    // RegisterActivity exactly as written, or the build or the lookup fails.
    view = finder.findRequiredView(source, R.id.comfirm_pwd_plaintext_layout, "field 'comfirmPwdPlaintextLayout'");
    target.comfirmPwdPlaintextLayout = finder.castView(view, R.id.comfirm_pwd_plaintext_layout, "field 'comfirmPwdPlaintextLayout'");
    view = finder.findRequiredView(source, R.id.comfirm_pwd_plaintext_btn, "field 'comfirmPwdPlaintextBtn'");
    target.comfirmPwdPlaintextBtn = finder.castView(view, R.id.comfirm_pwd_plaintext_btn, "field 'comfirmPwdPlaintextBtn'");
    view = finder.findRequiredView(source, R.id.protocol_select_img, "field 'protocolSelectImg'");
    target.protocolSelectImg = finder.castView(view, R.id.protocol_select_img, "field 'protocolSelectImg'");
    view = finder.findRequiredView(source, R.id.agreement_text, "field 'agreementText'");
    target.agreementText = finder.castView(view, R.id.agreement_text, "field 'agreementText'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.phone_clear_img, "field 'phoneClearImg'");
    target.phoneClearImg = finder.castView(view, R.id.phone_clear_img, "field 'phoneClearImg'");
    view = finder.findRequiredView(source, R.id.pwd_one_imv, "field 'pwdOneImv'");
    target.pwdOneImv = finder.castView(view, R.id.pwd_one_imv, "field 'pwdOneImv'");
    view = finder.findRequiredView(source, R.id.pwd_two_imv, "field 'pwdTwoImv'");
    target.pwdTwoImv = finder.castView(view, R.id.pwd_two_imv, "field 'pwdTwoImv'");
    view = finder.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv'");
    target.protocolTv = finder.castView(view, R.id.protocol_tv, "field 'protocolTv'");
  }

  /**
   * Nulls every reference set in bind. A field added to bind but not here would keep its view
   * alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.numberEdit = null;
    target.verifyEdit = null;
    target.getVerifyCodeTv = null;
    target.pwdEdit = null;
    target.pwdPlaintextLayout = null;
    target.pwdPlaintextBtn = null;
    target.confirmPwdEdit = null;
    target.comfirmPwdPlaintextLayout = null;
    target.comfirmPwdPlaintextBtn = null;
    target.protocolSelectImg = null;
    target.agreementText = null;
    target.registerBtn = null;
    target.phoneClearImg = null;
    target.pwdOneImv = null;
    target.pwdTwoImv = null;
    target.protocolTv = null;
  }
}
