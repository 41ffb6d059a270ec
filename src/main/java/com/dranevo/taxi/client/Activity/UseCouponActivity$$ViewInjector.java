/*
 * Binds UseCouponActivity's layout_nodata and listview fields: it looks each id up as a required
 * view and casts it to the field's type. reset sets both fields back to null.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class UseCouponActivity$$ViewInjector<T extends UseCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void reset(T target) {
    target.layout_nodata = null;
    target.listview = null;
  }
}
