/*
 * Copies views out of a layout into the fields of an EvaluateActivity and clears them again. bind
 * looks up each of eighteen view ids in the source through the ButterKnife Finder, casts the
 * result to the field's type and stores it on the target. unbind sets the same eighteen fields
 * back to null. bind must run before the activity touches any of its view fields, and unbind
 * releases them afterwards.
 */
package com.cylarel.app.view.activity;

import butterknife.ButterKnife;

import com.cylarel.app.R;

/**
 * T is bounded by EvaluateActivity so the binder can write that class's package-visible view
 * fields directly.
 */
public class EvaluateActivity$$ViewBinder<T extends com.cylarel.app.view.activity.EvaluateActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup goes through findRequiredView, so an id that is missing from the source makes
   * binding fail with the quoted field description instead of leaving a null field. castView then
   * converts the found view to the declared field type; for example, R.id.toolbar ends up in the
   * Toolbar field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.toolbarLeftImg = finder.castView(finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'"), R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarTitleTv = finder.castView(finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'"), R.id.toolbar_title_tv, "field 'toolbarTitleTv'");
    target.toolbarRightImg = finder.castView(finder.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg'"), R.id.toolbar_right_img, "field 'toolbarRightImg'");
    target.toolbarRightTv = finder.castView(finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'"), R.id.toolbar_right_tv, "field 'toolbarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
    target.coordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'"), R.id.coordinator_layout, "field 'coordinatorLayout'");
    target.goodImv = finder.castView(finder.findRequiredView(source, R.id.good_imv, "field 'goodImv'"), R.id.good_imv, "field 'goodImv'");
    target.sosoImv = finder.castView(finder.findRequiredView(source, R.id.soso_imv, "field 'sosoImv'"), R.id.soso_imv, "field 'sosoImv'");
    target.badImv = finder.castView(finder.findRequiredView(source, R.id.bad_imv, "field 'badImv'"), R.id.bad_imv, "field 'badImv'");
    target.verygoodLayout = finder.castView(finder.findRequiredView(source, R.id.verygood_layout, "field 'verygoodLayout'"), R.id.verygood_layout, "field 'verygoodLayout'");
    target.sosoLayout = finder.castView(finder.findRequiredView(source, R.id.soso_layout, "field 'sosoLayout'"), R.id.soso_layout, "field 'sosoLayout'");
    target.verybadLayout = finder.castView(finder.findRequiredView(source, R.id.verybad_layout, "field 'verybadLayout'"), R.id.verybad_layout, "field 'verybadLayout'");
    target.llayout = finder.castView(finder.findRequiredView(source, R.id.llayout, "field 'llayout'"), R.id.llayout, "field 'llayout'");
    target.contextEdt = finder.castView(finder.findRequiredView(source, R.id.context_edt, "field 'contextEdt'"), R.id.context_edt, "field 'contextEdt'");
    target.verygoodTv = finder.castView(finder.findRequiredView(source, R.id.verygood_tv, "field 'verygoodTv'"), R.id.verygood_tv, "field 'verygoodTv'");
    target.sosoTv = finder.castView(finder.findRequiredView(source, R.id.soso_tv, "field 'sosoTv'"), R.id.soso_tv, "field 'sosoTv'");
    target.verybadTv = finder.castView(finder.findRequiredView(source, R.id.verybad_tv, "field 'verybadTv'"), R.id.verybad_tv, "field 'verybadTv'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so the target keeps no
   * references to the views after unbinding; no lookups are done and the source is not needed.
   */
  @Override
  public void unbind(T target)
  {
    target.toolbarLeftImg = null;
    target.toolbarTitleTv = null;
    target.toolbarRightImg = null;
    target.toolbarRightTv = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.goodImv = null;
    target.sosoImv = null;
    target.badImv = null;
    target.verygoodLayout = null;
    target.sosoLayout = null;
    target.verybadLayout = null;
    target.llayout = null;
    target.contextEdt = null;
    target.verygoodTv = null;
    target.sosoTv = null;
    target.verybadTv = null;
  }
}
