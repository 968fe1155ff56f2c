/*
 * Wires the views of the layout inflated for MyFragment into that fragment's package-private
 * fields, and clears them again. bind resolves each field in turn from its resource id in the
 * given source, casting it to the field's declared type, and unbind later sets the same 37 fields
 * back to null. The fragment calls ButterKnife.bind right after inflating its layout, so every
 * field is filled before its click listeners, fonts and text are set up. Once unbind has run, code
 * that reads the fields sees null, and MyFragment's badge update checks for exactly that.
 */
package com.cylarel.app.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

/**
 * Implements ButterKnife's ViewBinder contract for any MyFragment subtype T, reaching the fields
 * directly, which is why they are package-private in the fragment.
 */
public class MyFragment$$ViewBinder<T extends com.cylarel.app.view.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes binding fail with the quoted field
   * description instead of leaving a null field. `source` is the root view the fragment passes in,
   * and `finder` decides how ids are looked up in it. The single local `view` is reused for every
   * step, and each step finds first and casts second.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // imvPhoto is a SimpleDraweeView, so castView must yield that type or binding stops here with
    // this field's description.
    view = finder.findRequiredView(source, R.id.imv_photo, "field 'imvPhoto'");
    target.imvPhoto = finder.castView(view, R.id.imv_photo, "field 'imvPhoto'");
    view = finder.findRequiredView(source, R.id.rlayout_my, "field 'rlayoutMy'");
    target.rlayoutMy = finder.castView(view, R.id.rlayout_my, "field 'rlayoutMy'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.new_mess_icon, "field 'newMessIcon'");
    // newMessIcon is declared as a plain View, so the found view is assigned without castView.
    target.newMessIcon = view;
    view = finder.findRequiredView(source, R.id.new_mess_layout, "field 'newMessLayout'");
    target.newMessLayout = finder.castView(view, R.id.new_mess_layout, "field 'newMessLayout'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    // The pending_payment and pendend_payment ids are separate entries that feed different fields,
    // and the fragment opens a different order tab for each.
    view = finder.findRequiredView(source, R.id.pending_payment_layout, "field 'pendingPayLayout'");
    target.pendingPayLayout = finder.castView(view, R.id.pending_payment_layout, "field 'pendingPayLayout'");
    view = finder.findRequiredView(source, R.id.pendend_payment_layout, "field 'pendendPayLayout'");
    target.pendendPayLayout = finder.castView(view, R.id.pendend_payment_layout, "field 'pendendPayLayout'");
    view = finder.findRequiredView(source, R.id.cancel_pay_layout, "field 'cancelPayLayout'");
    target.cancelPayLayout = finder.castView(view, R.id.cancel_pay_layout, "field 'cancelPayLayout'");
    view = finder.findRequiredView(source, R.id.tv_show_lev, "field 'tvShowLev'");
    target.tvShowLev = finder.castView(view, R.id.tv_show_lev, "field 'tvShowLev'");
    view = finder.findRequiredView(source, R.id.tv_show_lesson_num, "field 'tvShowLessonNum'");
    target.tvShowLessonNum = finder.castView(view, R.id.tv_show_lesson_num, "field 'tvShowLessonNum'");
    view = finder.findRequiredView(source, R.id.tv_show_time_long, "field 'tvShowTimeLong'");
    target.tvShowTimeLong = finder.castView(view, R.id.tv_show_time_long, "field 'tvShowTimeLong'");
    view = finder.findRequiredView(source, R.id.tv_show_surplus, "field 'tvShowSurplus'");
    target.tvShowSurplus = finder.castView(view, R.id.tv_show_surplus, "field 'tvShowSurplus'");
    // minuteConText is bound like the other labels; the fragment later shows or hides it depending
    // on whether a class length is present.
    view = finder.findRequiredView(source, R.id.minute_con_text, "field 'minuteConText'");
    target.minuteConText = finder.castView(view, R.id.minute_con_text, "field 'minuteConText'");
    view = finder.findRequiredView(source, R.id.llayout_one, "field 'llayoutOne'");
    target.llayoutOne = finder.castView(view, R.id.llayout_one, "field 'llayoutOne'");
    view = finder.findRequiredView(source, R.id.order_tv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.order_tv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.llayout_two, "field 'llayoutTwo'");
    target.llayoutTwo = finder.castView(view, R.id.llayout_two, "field 'llayoutTwo'");
    view = finder.findRequiredView(source, R.id.coupon_rlayout, "field 'couponRlayout'");
    target.couponRlayout = finder.castView(view, R.id.coupon_rlayout, "field 'couponRlayout'");
    view = finder.findRequiredView(source, R.id.phone_number_rlayout, "field 'phoneNumberRlayout'");
    target.phoneNumberRlayout = finder.castView(view, R.id.phone_number_rlayout, "field 'phoneNumberRlayout'");
    view = finder.findRequiredView(source, R.id.acty_rlayout, "field 'actyRlayout'");
    target.actyRlayout = finder.castView(view, R.id.acty_rlayout, "field 'actyRlayout'");
    view = finder.findRequiredView(source, R.id.review_rlayout, "field 'reviewRlayout'");
    target.reviewRlayout = finder.castView(view, R.id.review_rlayout, "field 'reviewRlayout'");
    view = finder.findRequiredView(source, R.id.my_teacher_rlayout, "field 'myTeacherRlayout'");
    target.myTeacherRlayout = finder.castView(view, R.id.my_teacher_rlayout, "field 'myTeacherRlayout'");
    view = finder.findRequiredView(source, R.id.my_setting_rlayout, "field 'mySettingRlayout'");
    target.mySettingRlayout = finder.castView(view, R.id.my_setting_rlayout, "field 'mySettingRlayout'");
    // The tv_lev to tv_surplus labels are separate from the tv_show_* ones bound above, and only
    // the tv_show_* labels get their text from lesson data.
    view = finder.findRequiredView(source, R.id.tv_lev, "field 'tvLev'");
    target.tvLev = finder.castView(view, R.id.tv_lev, "field 'tvLev'");
    view = finder.findRequiredView(source, R.id.tv_lesson_num, "field 'tvLessonNum'");
    target.tvLessonNum = finder.castView(view, R.id.tv_lesson_num, "field 'tvLessonNum'");
    view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tvTimeLong'");
    target.tvTimeLong = finder.castView(view, R.id.tv_time_long, "field 'tvTimeLong'");
    view = finder.findRequiredView(source, R.id.tv_surplus, "field 'tvSurplus'");
    target.tvSurplus = finder.castView(view, R.id.tv_surplus, "field 'tvSurplus'");
    view = finder.findRequiredView(source, R.id.pending_payment_tv, "field 'pendingPaymentTv'");
    target.pendingPaymentTv = finder.castView(view, R.id.pending_payment_tv, "field 'pendingPaymentTv'");
    view = finder.findRequiredView(source, R.id.pendend_payment_tv, "field 'pendendPaymentTv'");
    target.pendendPaymentTv = finder.castView(view, R.id.pendend_payment_tv, "field 'pendendPaymentTv'");
    view = finder.findRequiredView(source, R.id.cancel_pay_tv, "field 'cancelPayTv'");
    target.cancelPayTv = finder.castView(view, R.id.cancel_pay_tv, "field 'cancelPayTv'");
    view = finder.findRequiredView(source, R.id.acty_tv, "field 'actyTv'");
    target.actyTv = finder.castView(view, R.id.acty_tv, "field 'actyTv'");
    view = finder.findRequiredView(source, R.id.review_tv, "field 'reviewTv'");
    target.reviewTv = finder.castView(view, R.id.review_tv, "field 'reviewTv'");
    view = finder.findRequiredView(source, R.id.my_teacher_tv, "field 'myTeacherTv'");
    target.myTeacherTv = finder.castView(view, R.id.my_teacher_tv, "field 'myTeacherTv'");
    view = finder.findRequiredView(source, R.id.coupon_tv, "field 'couponTv'");
    target.couponTv = finder.castView(view, R.id.coupon_tv, "field 'couponTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    // settingTv is the last field bound, and unbind clears the same fields in the same order.
    view = finder.findRequiredView(source, R.id.setting_tv, "field 'settingTv'");
    target.settingTv = finder.castView(view, R.id.setting_tv, "field 'settingTv'");
  }

  /**
   * Sets every field that bind assigned back to null, releasing the fragment's references to the
   * view tree; no view state itself is changed.
   */
  @Override public void unbind(T target) {
    target.imvPhoto = null;
    target.rlayoutMy = null;
    target.userName = null;
    // newMessIcon is nulled like the rest, which makes the fragment's badge method skip all its
    // work after unbinding.
    target.newMessIcon = null;
    target.newMessLayout = null;
    target.countTv = null;
    target.pendingPayLayout = null;
    target.pendendPayLayout = null;
    target.cancelPayLayout = null;
    target.tvShowLev = null;
    target.tvShowLessonNum = null;
    target.tvShowTimeLong = null;
    target.tvShowSurplus = null;
    target.minuteConText = null;
    target.llayoutOne = null;
    target.orderTv = null;
    target.llayoutTwo = null;
    target.couponRlayout = null;
    target.phoneNumberRlayout = null;
    target.actyRlayout = null;
    target.reviewRlayout = null;
    target.myTeacherRlayout = null;
    target.mySettingRlayout = null;
    target.tvLev = null;
    target.tvLessonNum = null;
    target.tvTimeLong = null;
    target.tvSurplus = null;
    target.pendingPaymentTv = null;
    target.pendendPaymentTv = null;
    target.cancelPayTv = null;
    target.actyTv = null;
    target.reviewTv = null;
    target.myTeacherTv = null;
    target.couponTv = null;
    target.phoneTv = null;
    target.phoneNumberTv = null;
    target.settingTv = null;
  }
}
