/*
 * Generated ButterKnife injector that finds the required web view by id in the given source and
 * assigns it to the activity's webview field.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class RecommenActivity$$ViewInjector<T extends RecommenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  /**
   * Clears the binding so the view is no longer held.
   */
  @Override public void reset(T target) {
    target.webview = null;
  }
}
