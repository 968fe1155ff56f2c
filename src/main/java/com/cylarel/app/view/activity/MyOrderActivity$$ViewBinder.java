/*
 * Fills the six view fields of a MyOrderActivity: the toolbar with its left image, title and right
 * image, plus the tab strip and the view pager. bind finds each id in the source and casts the
 * view to the field's type. unbind sets the same six fields back to null.
 */
package com.cylarel.app.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.widget.PagerSlidingTabStrip;

/**
 * 类似于 InjectView之类 的初始化注解框架代码
 */
public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * A missing id stops binding with an error quoting the field text, for example "field
     * 'pager'". The tab strip and pager are both required because the activity builds its tab
     * adapter from them.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        target.toolbarTitleTv = finder.castView(view, R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        target.toolbarRightImg = finder.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'");
        view = finder.findRequiredView(source, R.id.pager_tabstrip, "field 'pagerTabstrip'");
        target.pagerTabstrip = finder.castView(view, R.id.pager_tabstrip, "field 'pagerTabstrip'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");

    }

    /**
     * Mirrors bind field for field. After it, the fields read null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.toolbarLeftImg = null;
        target.toolbarTitleTv = null;
        target.toolbarRightImg = null;
        target.pagerTabstrip = null;
        target.pager = null;
    }
}
