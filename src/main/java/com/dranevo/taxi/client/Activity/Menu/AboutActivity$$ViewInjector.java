/*
 * Binds AboutActivity's views by resource id from the given source and attaches click handling.
 * inject looks up each required view and casts it into the matching target field. For the seven
 * clickable views it installs a DebouncingOnClickListener that forwards to target.onClick, where
 * the view id picks the action. iv_pubiao and tv_version only get their fields set. reset clears
 * every field that inject filled, so it belongs after inject, once the views are no longer needed.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.taxi.client.xinjiang.R;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with the quoted description in its message if the layout lacks this
      // id, so every id listed here must exist in the inflated layout.
      view = finder.findRequiredView(source, R.id.tv_nan, "field 'tv_nan' and method 'onClick'");
      target.tv_nan = finder.castView(view, R.id.tv_nan, "field 'tv_nan'");
      // Each clickable view gets its own debouncing listener, and all of them feed the single
      // target.onClick, which tells them apart by v.getId(); quick repeat taps within the debounce
      // window are dropped.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_bei, "field 'tv_bei' and method 'onClick'");
      target.tv_bei = finder.castView(view, R.id.tv_bei, "field 'tv_bei'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_telkf, "field 'tv_telkf' and method 'onClick'");
      target.tv_telkf = finder.castView(view, R.id.tv_telkf, "field 'tv_telkf'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_xi, "field 'tv_xi' and method 'onClick'");
      target.tv_xi = finder.castView(view, R.id.tv_xi, "field 'tv_xi'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      // No listener is set here; AboutActivity attaches a long-click listener to this image itself
      // in initView.
      view = finder.findRequiredView(source, R.id.iv_pubiao, "field 'iv_pubiao'");
      target.iv_pubiao = finder.castView(view, R.id.iv_pubiao, "field 'iv_pubiao'");
      view = finder.findRequiredView(source, R.id.tv_dong, "field 'tv_dong' and method 'onClick'");
      target.tv_dong = finder.castView(view, R.id.tv_dong, "field 'tv_dong'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita' and method 'onClick'");
      target.tv_qita = finder.castView(view, R.id.tv_qita, "field 'tv_qita'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      // Display-only field: initView fills in the version text.
      view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
      target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
      view = finder.findRequiredView(source, R.id.tv_zhong, "field 'tv_zhong' and method 'onClick'");
      target.tv_zhong = finder.castView(view, R.id.tv_zhong, "field 'tv_zhong'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }

    @Override public void reset(T target) {
      // Only the fields are cleared; the click listeners stay attached to the views.
      target.tv_nan = null;
      target.tv_bei = null;
      target.tv_telkf = null;
      target.tv_xi = null;
      target.iv_pubiao = null;
      target.tv_dong = null;
      target.tv_qita = null;
      target.tv_version = null;
      target.tv_zhong = null;
    }
  }
