/*
 * Looks up the required WebView by R.id.webView into target.webview and fails with the quoted
 * description if it is absent; reset clears that field.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class ClauseActivity$$ViewInjector<T extends ClauseActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
      target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    }

    @Override public void reset(T target) {
      target.webview = null;
    }
  }
