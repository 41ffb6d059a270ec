/*
 * Binds the three views CouponActivity reads to its fields by id: the pull-to-refresh layout, the
 * empty-state layout and the coupon list.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class CouponActivity$$ViewInjector<T extends CouponActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required and then cast to its field type, so a missing id or a wrong
   * view type fails here rather than later in initView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = (LinearLayout) finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (MyListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
  }

  /**
   * Nulls the same three fields so the activity drops its view references.
   */
  @Override public void reset(T target) {
    target.pullToRefreshLayout = null;
    target.layout_nodata = null;
    target.mMyListView = null;
  }
}
