/*
 * Fills the fourteen view fields of a PaySucessActivity from its inflated layout, and clears them
 * again. bind looks up each id through the ButterKnife Finder, then casts the view to the field's
 * declared type. unbind sets each of those same fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate is what calls bind, so the layout must already be set when that happens.
 */
package com.cylarel.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class PaySucessActivity$$ViewBinder<T extends PaySucessActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Reads from source, the object holding the inflated views. It assigns the fields straight
     * onto target, which is why those fields are package-visible rather than private.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails at once if the layout lacks this id. The quoted field name is
        // only used in that error message, so it must match the field it describes.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // Casts the found view to the field's type, here Toolbar. If the layout declares a
        // different widget class under this id, binding fails here instead of later at first use.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        target.toolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'");
        view = finder.findRequiredView(source, R.id.trade_amount_tv, "field 'tradeAmountTv'");
        target.tradeAmountTv = finder.castView(view, R.id.trade_amount_tv, "field 'tradeAmountTv'");
        view = finder.findRequiredView(source, R.id.trade_name_tv, "field 'tradeNameTv'");
        target.tradeNameTv = finder.castView(view, R.id.trade_name_tv, "field 'tradeNameTv'");
        view = finder.findRequiredView(source, R.id.trade_time_tv, "field 'tradeTimeTv'");
        target.tradeTimeTv = finder.castView(view, R.id.trade_time_tv, "field 'tradeTimeTv'");
        view = finder.findRequiredView(source, R.id.trade_order_tv, "field 'tradeOrderTv'");
        target.tradeOrderTv = finder.castView(view, R.id.trade_order_tv, "field 'tradeOrderTv'");
        view = finder.findRequiredView(source, R.id.pay_sucess_tv, "field 'paySucessTv'");
        target.paySucessTv = finder.castView(view, R.id.pay_sucess_tv, "field 'paySucessTv'");
        // The four *Const fields are bound the same way as the value fields. They are kept
        // separately so the activity can restyle them.
        view = finder.findRequiredView(source, R.id.trade_amount_const, "field 'tradeAmountConst'");
        target.tradeAmountConst = finder.castView(view, R.id.trade_amount_const, "field 'tradeAmountConst'");
        view = finder.findRequiredView(source, R.id.trade_name_const, "field 'tradeNameConst'");
        target.tradeNameConst = finder.castView(view, R.id.trade_name_const, "field 'tradeNameConst'");
        view = finder.findRequiredView(source, R.id.trade_time_const, "field 'tradeTimeConst'");
        target.tradeTimeConst = finder.castView(view, R.id.trade_time_const, "field 'tradeTimeConst'");
        view = finder.findRequiredView(source, R.id.trade_order_const, "field 'tradeOrderConst'");
        target.tradeOrderConst = finder.castView(view, R.id.trade_order_const, "field 'tradeOrderConst'");
    }

    /**
     * Drops every view reference bound above. After this, any code still touching these fields on
     * target sees null.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.toolbarLeftImg = null;
        target.toolbarTitleTv = null;
        target.toolbarRightImg = null;
        target.toolbarRightTv = null;
        target.tradeAmountTv = null;
        target.tradeNameTv = null;
        target.tradeTimeTv = null;
        target.tradeOrderTv = null;
        target.paySucessTv = null;
        target.tradeAmountConst = null;
        target.tradeNameConst = null;
        target.tradeTimeConst = null;
        target.tradeOrderConst = null;
    }
}
