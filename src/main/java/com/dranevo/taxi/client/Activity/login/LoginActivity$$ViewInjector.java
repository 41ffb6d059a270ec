/*
 * Binds the views of the login layout into LoginActivity's fields and later releases them.
 * ButterKnife calls inject with a Finder and the source to search. Each field is looked up by
 * resource id with findRequiredView, which fails with the quoted field description if the view is
 * missing, and is then cast to the field's widget type. reset sets the same eleven fields back to
 * null, so the activity stops holding the views.
 */
package com.dranevo.taxi.client.Activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

/**
 * Typed on LoginActivity so it can write that class's package-visible view fields directly.
 */
public class LoginActivity$$ViewInjector<T extends com.dranevo.taxi.client.Activity.login.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tel_del, "field 'iv_tel_del'");
    target.iv_tel_del = (ImageView) finder.castView(view, R.id.iv_tel_del, "field 'iv_tel_del'");
    view = finder.findRequiredView(source, R.id.iv_code_del, "field 'iv_code_del'");
    target.iv_code_del = (ImageView) finder.castView(view, R.id.iv_code_del, "field 'iv_code_del'");
    view = finder.findRequiredView(source, R.id.et_recommend_code, "field 'et_recommend_code'");
    target.et_recommend_code = (EditText) finder.castView(view, R.id.et_recommend_code, "field 'et_recommend_code'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = (EditText) finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.layout_recommend_code, "field 'layout_recommend_code'");
    target.layout_recommend_code = (RelativeLayout) finder.castView(view, R.id.layout_recommend_code, "field 'layout_recommend_code'");
    view = finder.findRequiredView(source, R.id.tv_clause, "field 'tv_clause'");
    target.tv_clause = (TextView) finder.castView(view, R.id.tv_clause, "field 'tv_clause'");
    view = finder.findRequiredView(source, R.id.cb_clause, "field 'cb_clause'");
    target.cb_clause = (CheckBox) finder.castView(view, R.id.cb_clause, "field 'cb_clause'");
    // The id code fills the field et_code, so the id and the field name differ. The description
    // string names the field, which is what an error message would show.
    view = finder.findRequiredView(source, R.id.code, "field 'et_code'");
    target.et_code = (EditText) finder.castView(view, R.id.code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.dynamic_code, "field 'dynamic_code'");
    target.dynamic_code = (Button) finder.castView(view, R.id.dynamic_code, "field 'dynamic_code'");
    view = finder.findRequiredView(source, R.id.iv_recommend_code, "field 'iv_recommend_code'");
    target.iv_recommend_code = (ImageView) finder.castView(view, R.id.iv_recommend_code, "field 'iv_recommend_code'");
    // Likewise the id login fills btn_login.
    view = finder.findRequiredView(source, R.id.login, "field 'btn_login'");
    target.btn_login = (Button) finder.castView(view, R.id.login, "field 'btn_login'");
  }

  /**
   * Nulls each field that inject set; the views themselves are not touched.
   */
  @Override public void reset(T target) {
    target.iv_tel_del = null;
    target.iv_code_del = null;
    target.et_recommend_code = null;
    target.telephone = null;
    target.layout_recommend_code = null;
    target.tv_clause = null;
    target.cb_clause = null;
    target.et_code = null;
    target.dynamic_code = null;
    target.iv_recommend_code = null;
    target.btn_login = null;
  }
}
