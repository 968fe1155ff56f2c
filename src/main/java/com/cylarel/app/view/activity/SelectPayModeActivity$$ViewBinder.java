/*
 * Copies the views of a SelectPayModeActivity layout into the activity's fields and clears them
 * again. bind looks up each of eleven view ids in the source and stores the cast view in the
 * matching field of target. unbind sets those same eleven fields to null. bind can only succeed
 * once the layout holding these ids is the content of the source, because every lookup is
 * required.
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
 * Typed on T extends SelectPayModeActivity, so subclasses can use it as well. It writes the
 * target's fields directly, so those fields must stay visible within this package.
 */
public class SelectPayModeActivity$$ViewBinder<T extends SelectPayModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the quoted
    // description names the field in that error. castView fails the same way if the view is not of
    // the field's type. A changed layout therefore shows up as an error at bind time rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.pending_amount_tv, "field 'pendingAmountTv'");
    target.pendingAmountTv = finder.castView(view, R.id.pending_amount_tv, "field 'pendingAmountTv'");
    view = finder.findRequiredView(source, R.id.pay_alipay_layout, "field 'payAlipayLayout'");
    target.payAlipayLayout = finder.castView(view, R.id.pay_alipay_layout, "field 'payAlipayLayout'");
    view = finder.findRequiredView(source, R.id.pay_weixin_layout, "field 'payWeixinLayout'");
    target.payWeixinLayout = finder.castView(view, R.id.pay_weixin_layout, "field 'payWeixinLayout'");
    view = finder.findRequiredView(source, R.id.waiting_pay_tv, "field 'waitingPayTv'");
    target.waitingPayTv = finder.castView(view, R.id.waiting_pay_tv, "field 'waitingPayTv'");
    view = finder.findRequiredView(source, R.id.pay_mode_const, "field 'payModeConst'");
    target.payModeConst = finder.castView(view, R.id.pay_mode_const, "field 'payModeConst'");
    view = finder.findRequiredView(source, R.id.alibaba_pay_tv, "field 'alibabaPayTv'");
    target.alibabaPayTv = finder.castView(view, R.id.alibaba_pay_tv, "field 'alibabaPayTv'");
    view = finder.findRequiredView(source, R.id.wahtchar_pay_tv, "field 'wahtcharPayTv'");
    target.wahtcharPayTv = finder.castView(view, R.id.wahtchar_pay_tv, "field 'wahtcharPayTv'");
  }

  /**
   * Leaves every bound field null, so any later use of these views through the fields would throw
   * a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.pendingAmountTv = null;
    target.payAlipayLayout = null;
    target.payWeixinLayout = null;
    target.waitingPayTv = null;
    target.payModeConst = null;
    target.alibabaPayTv = null;
    target.wahtcharPayTv = null;
  }
}
