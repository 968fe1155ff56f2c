/*
 * Wires the five view fields of a MainActivity to views in its layout, and clears them again. bind
 * looks up each id through the Finder, which requires the view to be present and casts it to the
 * field's type; the quoted field name is used in its error text. unbind sets the same five fields
 * back to null.
 */
package com.cylarel.app.view.activity;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.myToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'myToolbar'"), R.id.toolbar, "field 'myToolbar'");
        target.toolbarLeftImg = finder.castView(finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'"), R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        target.toolbarTitleTv = finder.castView(finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'"), R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
        target.toolbarRightImg = finder.castView(finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'"), R.id.toolbar_right_img, "field 'toolbarRightImg'");
        // The tab host uses the platform id android.R.id.tabhost, not an id from the app's own R
        // class.
        target.mTabHost = finder.castView(finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'"), android.R.id.tabhost, "field 'mTabHost'");
    }

    @Override
    public void unbind(T target) {
        target.myToolbar = null;
        target.toolbarLeftImg = null;
        target.toolbarTitleTv = null;
        target.toolbarRightImg = null;
        target.mTabHost = null;
    }
}
