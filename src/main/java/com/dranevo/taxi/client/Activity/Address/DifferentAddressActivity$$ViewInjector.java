/*
 * Binds DifferentAddressActivity's swipe list (id MyListView) to its mMyListView field through the
 * ButterKnife Finder, failing if the view is missing or is not a MyListView; reset sets the field
 * back to null.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.swipemenu.MyListView;

public class DifferentAddressActivity$$ViewInjector<T extends DifferentAddressActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (MyListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
  }

  @Override public void reset(T target) {
    target.mMyListView = null;
  }
}
