/*
 * Binds the login screen's seven view fields to views in the layout, and clears them again. bind
 * looks up each view by resource ID on the given source and casts it to the field's type. unbind
 * sets the same fields back to null.
 */
package com.cylarel.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylarel.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds a view, then casts
    // and assigns it.
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent, so a layout
    // missing any of these IDs breaks binding.
    view = finder.findRequiredView(source, R.id.phoneNum_edit, "field 'phoneNumEdit'");
    target.phoneNumEdit = finder.castView(view, R.id.phoneNum_edit, "field 'phoneNumEdit'");
    view = finder.findRequiredView(source, R.id.pwd_et, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.pwd_et, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
    view = finder.findRequiredView(source, R.id.reset_pw_tv, "field 'resetPwTv'");
    target.resetPwTv = finder.castView(view, R.id.reset_pw_tv, "field 'resetPwTv'");
    view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register_tv, "field 'registerTv'");
    view = finder.findRequiredView(source, R.id.phone_clear_img, "field 'phoneClearImg'");
    target.phoneClearImg = finder.castView(view, R.id.phone_clear_img, "field 'phoneClearImg'");
    view = finder.findRequiredView(source, R.id.pw_clear_img, "field 'pwClearImg'");
    target.pwClearImg = finder.castView(view, R.id.pw_clear_img, "field 'pwClearImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind assigned, so the activity stops holding references to its
    // views.
    target.phoneNumEdit = null;
    target.pwdEt = null;
    target.loginTv = null;
    target.resetPwTv = null;
    target.registerTv = null;
    target.phoneClearImg = null;
    target.pwClearImg = null;
  }
}
