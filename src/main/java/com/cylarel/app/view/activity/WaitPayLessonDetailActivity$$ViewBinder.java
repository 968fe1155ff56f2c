/*
 * Copies each view the activity needs out of its inflated layout into the activity's
 * package-visible fields, and later clears those fields again. bind repeats one pattern per field:
 * it finds the view by its resource id in the source, casts it to the field's declared type and
 * stores it on the target. The activity calls ButterKnife.bind(this) right after setContentView,
 * so the layout must already be set when bind runs. unbind is the mirror step and drops every
 * reference that bind set.
 */
package com.cylarel.app.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cylarel.app.R;

/**
 * The bound T extends WaitPayLessonDetailActivity lets this binder also fill a subclass of that
 * activity, because every field it writes is declared on the activity itself.
 */
public class WaitPayLessonDetailActivity$$ViewBinder<T extends WaitPayLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted field in its message when the
   * id is absent from the layout. A layout that loses any of these ids therefore stops the
   * activity in onCreate instead of leaving a null field to fail later. The quoted string is used
   * only in that error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair reuses the single local view. castView converts the found view to the field's
    // type, so a layout element of the wrong class also fails here with the same field
    // description.
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'orderNumberTv'");
    target.orderNumberTv = finder.castView(view, R.id.order_number_tv, "field 'orderNumberTv'");
    view = finder.findRequiredView(source, R.id.show_time_tv, "field 'showTimeTv'");
    target.showTimeTv = finder.castView(view, R.id.show_time_tv, "field 'showTimeTv'");
    view = finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lessonNameTv'");
    target.lessonNameTv = finder.castView(view, R.id.lesson_name_tv, "field 'lessonNameTv'");
    // The recyclerview id must resolve to an XRecyclerView, because the activity calls
    // list-specific setters on this field, such as setIsNotMove and setLoadingMoreEnabled.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.original_cost_tv, "field 'originalCostTv'");
    target.originalCostTv = finder.castView(view, R.id.original_cost_tv, "field 'originalCostTv'");
    view = finder.findRequiredView(source, R.id.favourable_tv, "field 'favourableTv'");
    target.favourableTv = finder.castView(view, R.id.favourable_tv, "field 'favourableTv'");
    view = finder.findRequiredView(source, R.id.current_price_tv, "field 'currentPriceTv'");
    target.currentPriceTv = finder.castView(view, R.id.current_price_tv, "field 'currentPriceTv'");
    // The quoted names are error text only. The field written is target.shouCouponLayout, so
    // renaming that field in the activity means this line has to change too.
    view = finder.findRequiredView(source, R.id.shou_coupon_layout, "field 'shouCouponLayout'");
    target.shouCouponLayout = finder.castView(view, R.id.shou_coupon_layout, "field 'shouCouponLayout'");
    view = finder.findRequiredView(source, R.id.show_coupon_num_tv, "field 'showCouponNumTv'");
    target.showCouponNumTv = finder.castView(view, R.id.show_coupon_num_tv, "field 'showCouponNumTv'");
    view = finder.findRequiredView(source, R.id.current_price_two_tv, "field 'currentPriceTwoTv'");
    target.currentPriceTwoTv = finder.castView(view, R.id.current_price_two_tv, "field 'currentPriceTwoTv'");
    view = finder.findRequiredView(source, R.id.go_pay_btn, "field 'goPayBtn'");
    target.goPayBtn = finder.castView(view, R.id.go_pay_btn, "field 'goPayBtn'");
    view = finder.findRequiredView(source, R.id.discount_tv, "field 'discountTv'");
    target.discountTv = finder.castView(view, R.id.discount_tv, "field 'discountTv'");
    // errorLayout must be an EmptyLayout, because the activity switches it between loading, error
    // and hidden states and registers a click listener on it.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.botoom_layout, "field 'botoomLayout'");
    target.botoomLayout = finder.castView(view, R.id.botoom_layout, "field 'botoomLayout'");
    view = finder.findRequiredView(source, R.id.pay_stayle_time_layout, "field 'payStayleTimeLayout'");
    target.payStayleTimeLayout = finder.castView(view, R.id.pay_stayle_time_layout, "field 'payStayleTimeLayout'");
    view = finder.findRequiredView(source, R.id.imv_one, "field 'imvOne'");
    target.imvOne = finder.castView(view, R.id.imv_one, "field 'imvOne'");
    view = finder.findRequiredView(source, R.id.show_totalmoney_tv, "field 'showTotalmoneyTv'");
    target.showTotalmoneyTv = finder.castView(view, R.id.show_totalmoney_tv, "field 'showTotalmoneyTv'");
    view = finder.findRequiredView(source, R.id.show_coupon_tv, "field 'showCouponTv'");
    target.showCouponTv = finder.castView(view, R.id.show_coupon_tv, "field 'showCouponTv'");
    view = finder.findRequiredView(source, R.id.show_name_layout, "field 'showNameLayout'");
    target.showNameLayout = finder.castView(view, R.id.show_name_layout, "field 'showNameLayout'");
    // The field name differs from its id here: show_money_rlayout decides which view is found, and
    // showMoneyLayout decides where it is stored.
    view = finder.findRequiredView(source, R.id.show_money_rlayout, "field 'showMoneyLayout'");
    target.showMoneyLayout = finder.castView(view, R.id.show_money_rlayout, "field 'showMoneyLayout'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    // This is cast to SimpleDraweeView, which the activity gives an image URI parsed from the
    // stored user's avatar.
    view = finder.findRequiredView(source, R.id.header_imv_photo, "field 'headerImvPhoto'");
    target.headerImvPhoto = finder.castView(view, R.id.header_imv_photo, "field 'headerImvPhoto'");
    view = finder.findRequiredView(source, R.id.show_pay_status, "field 'showPayStatus'");
    target.showPayStatus = finder.castView(view, R.id.show_pay_status, "field 'showPayStatus'");
    view = finder.findRequiredView(source, R.id.show_pay_style_tv, "field 'showPayStyleTv'");
    target.showPayStyleTv = finder.castView(view, R.id.show_pay_style_tv, "field 'showPayStyleTv'");
    view = finder.findRequiredView(source, R.id.show_pay_time_tv, "field 'showPayTimeTv'");
    target.showPayTimeTv = finder.castView(view, R.id.show_pay_time_tv, "field 'showPayTimeTv'");
    view = finder.findRequiredView(source, R.id.again_apply_tv, "field 'againApplyTv'");
    target.againApplyTv = finder.castView(view, R.id.again_apply_tv, "field 'againApplyTv'");
    view = finder.findRequiredView(source, R.id.pay_style_tv, "field 'payStyleTv'");
    target.payStyleTv = finder.castView(view, R.id.pay_style_tv, "field 'payStyleTv'");
    view = finder.findRequiredView(source, R.id.pay_time_tv, "field 'payTimeTv'");
    target.payTimeTv = finder.castView(view, R.id.pay_time_tv, "field 'payTimeTv'");
  }

  /**
   * unbind nulls the same fields in the same order that bind set them, so once it has run the
   * activity holds no view references. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.toolbarRightTv = null;
    target.toolbar = null;
    target.orderNumberTv = null;
    target.showTimeTv = null;
    target.lessonNameTv = null;
    target.mRecyclerView = null;
    target.originalCostTv = null;
    target.favourableTv = null;
    target.currentPriceTv = null;
    target.shouCouponLayout = null;
    target.showCouponNumTv = null;
    target.currentPriceTwoTv = null;
    target.goPayBtn = null;
    target.discountTv = null;
    target.errorLayout = null;
    target.botoomLayout = null;
    target.payStayleTimeLayout = null;
    target.imvOne = null;
    target.showTotalmoneyTv = null;
    target.showCouponTv = null;
    target.showNameLayout = null;
    target.showMoneyLayout = null;
    target.nameTv = null;
    target.headerImvPhoto = null;
    target.showPayStatus = null;
    target.showPayStyleTv = null;
    target.showPayTimeTv = null;
    target.againApplyTv = null;
    target.payStyleTv = null;
    // After this point, activity code that reads any of these fields sees null.
    target.payTimeTv = null;
  }
}
