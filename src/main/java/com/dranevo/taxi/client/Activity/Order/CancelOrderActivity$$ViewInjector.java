/*
 * Binds the cancel screen's confirm button, reason list and message field from source into the
 * target's fields by id. ButterKnife's required lookup fails with the named field when a view is
 * missing or has the wrong type; reset clears all three references.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

public class CancelOrderActivity$$ViewInjector<T extends CancelOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = (MaxByteLengthEditText) finder.castView(view, R.id.et_message, "field 'et_message'");
  }

  /**
   * Nulls each field that inject set, so the target must be injected again before these fields are
   * used.
   */
  @Override public void reset(T target) {
    target.btn_confirm = null;
    target.listview = null;
    target.et_message = null;
  }
}
