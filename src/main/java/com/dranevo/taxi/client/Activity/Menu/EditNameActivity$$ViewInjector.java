/*
 * Binds EditNameActivity's clear icon and name field to their ids as required views, failing at
 * once if either is missing.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class EditNameActivity$$ViewInjector<T extends EditNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
  }

  /**
   * Nulls both fields so the activity drops its view references.
   */
  @Override public void reset(T target) {
    target.iv_delete = null;
    target.et_name = null;
  }
}
