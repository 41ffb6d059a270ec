/*
 * Generated ButterKnife injector for RecommenContentActivity: inject looks up each of eight views
 * by id in the source and casts it into the matching field, and reset sets all of them back to
 * null.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class RecommenContentActivity$$ViewInjector<T extends RecommenContentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view does not fit the field's type, so layout ids and field types must stay in step.
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_get, "field 'layout_get'");
    target.layout_get = finder.castView(view, R.id.layout_get, "field 'layout_get'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_totalsum, "field 'tv_totalsum'");
    target.tv_totalsum = finder.castView(view, R.id.tv_totalsum, "field 'tv_totalsum'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tv_notes'");
    target.tv_notes = finder.castView(view, R.id.tv_notes, "field 'tv_notes'");
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layout_list'");
    target.layout_list = finder.castView(view, R.id.layout_list, "field 'layout_list'");
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
  }

  /**
   * Clears every field that inject fills, so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mMyListView = null;
    target.pullToRefreshLayout = null;
    target.layout_get = null;
    target.tv_count = null;
    target.tv_totalsum = null;
    target.tv_notes = null;
    target.layout_list = null;
    target.layout_nodata = null;
  }
}
