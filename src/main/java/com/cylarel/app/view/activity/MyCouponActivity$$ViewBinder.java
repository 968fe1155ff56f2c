/*
 * Copies the views of the coupon list screen into the matching fields of a MyCouponActivity. bind
 * runs once the layout exists: for each field it finds the view with the given id in the source,
 * casts it to the field's type and stores it on the target. unbind clears the same eleven fields,
 * so both methods must name the same set.
 */
package com.cylarel.app.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 类似于 InjectView之类 的初始化注解框架代码
 */
public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each required lookup stops binding with an error quoting the field text, such as "field
     * 'editBtn'", when the id is absent from the source. A layout lacking any of these ids
     * therefore fails here, not later through a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines first finds the view, then
        // casts it to the type of the field it is written to, so a view of the wrong class fails
        // at the cast.
        View view;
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
        view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
        target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
        target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
        view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
        target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view = finder.findRequiredView(source, R.id.delete_or_cancel_llayout, "field 'deleteOrCancelLlayout'");
        target.deleteOrCancelLlayout = finder.castView(view, R.id.delete_or_cancel_llayout, "field 'deleteOrCancelLlayout'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    }

    /**
     * Sets every field that bind filled back to null, in the same order. After this the fields
     * read null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.toolbarLeftImg = null;
        target.toolbarTitleTv = null;
        target.toolbarRightImg = null;
        target.toolbarRightTv = null;
        target.toolbar = null;
        target.editBtn = null;
        target.mRecyclerView = null;
        target.deleteBtn = null;
        target.cancelBtn = null;
        target.deleteOrCancelLlayout = null;
        target.errorLayout = null;
    }
}
