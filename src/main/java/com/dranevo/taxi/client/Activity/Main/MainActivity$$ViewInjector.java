/*
 * Binds MainActivity's view fields and click handlers from its layout through ButterKnife's
 * Injector contract. inject looks up each id with findRequiredView, casts it into the matching
 * field, and for ids bound to 'onClick' attaches a DebouncingOnClickListener that forwards to
 * target.onClick. reset nulls the same 24 fields so the activity no longer holds view references
 * after unbinding. Any field added to or removed from inject must be mirrored in reset.
 */
package com.dranevo.taxi.client.Activity.Main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.taxi.client.xinjiang.R;

/**
 * Because T is bounded by MainActivity, any subclass can be bound too. The fields are written
 * directly, so they must not be private in MainActivity.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * The Finder decides how views are looked up in source. findRequiredView throws when an id is
   * absent, using the description string in its message, so binding stops at the first missing
   * view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener must be attached right after its
    // own findRequiredView and before the next one.
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    // castView converts to the field's declared type, so a layout widget of a different class
    // fails here rather than later.
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
    // One lookup serves both the field and the listener; the description names both so a failure
    // message covers each use.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener in this method calls the same target.onClick(View), which must tell the
          // sources apart by p0's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // tv_prompt is bound both as a field and as a click source.
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt' and method 'onClick'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.layout_prompt, "field 'layout_prompt'");
    target.layout_prompt = finder.castView(view, R.id.layout_prompt, "field 'layout_prompt'");
    // The exit icon is a separate click target inside layout_prompt, which itself is bound without
    // a listener.
    view = finder.findRequiredView(source, R.id.iv_prompt_exit, "field 'iv_prompt_exit' and method 'onClick'");
    target.iv_prompt_exit = finder.castView(view, R.id.iv_prompt_exit, "field 'iv_prompt_exit'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left_title, "field 'tv_left_title'");
    target.tv_left_title = finder.castView(view, R.id.tv_left_title, "field 'tv_left_title'");
    view = finder.findRequiredView(source, R.id.tv_myposition, "field 'tv_myposition'");
    target.tv_myposition = finder.castView(view, R.id.tv_myposition, "field 'tv_myposition'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.icon_mapid, "field 'icon_mapid'");
    target.icon_mapid = finder.castView(view, R.id.icon_mapid, "field 'icon_mapid'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
    // tv_kftel is wired like confirm, as both a field and a click source, through the same shared
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_kftel, "field 'tv_kftel' and method 'onClick'");
    target.tv_kftel = finder.castView(view, R.id.tv_kftel, "field 'tv_kftel'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id comes from com.dranevo.api.R, not the app's R. The layout must contain a view with that
    // library's id.
    view = finder.findRequiredView(source, com.dranevo.api.R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, com.dranevo.api.R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_coupon_count, "field 'tv_coupon_count'");
    target.tv_coupon_count = finder.castView(view, R.id.tv_coupon_count, "field 'tv_coupon_count'");
    view = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    // The field type is plain View, so the looked-up view is assigned without castView.
    target.pop_background = view;
    view = finder.findRequiredView(source, R.id.tv_nearcount, "field 'tv_nearcount'");
    target.tv_nearcount = finder.castView(view, R.id.tv_nearcount, "field 'tv_nearcount'");
    view = finder.findRequiredView(source, R.id.bg_transparent, "field 'bg_transparent'");
    // Like pop_background, stored as a plain View with no cast.
    target.bg_transparent = view;
    view = finder.findRequiredView(source, R.id.iv_right_sub, "field 'iv_right_sub'");
    target.iv_right_sub = finder.castView(view, R.id.iv_right_sub, "field 'iv_right_sub'");
    view = finder.findRequiredView(source, R.id.layout_confirm, "field 'layout_confirm'");
    target.layout_confirm = finder.castView(view, R.id.layout_confirm, "field 'layout_confirm'");
    view = finder.findRequiredView(source, R.id.layout_nearcount, "field 'layout_nearcount'");
    target.layout_nearcount = finder.castView(view, R.id.layout_nearcount, "field 'layout_nearcount'");
    view = finder.findRequiredView(source, R.id.layout_myposition, "field 'layout_myposition'");
    target.layout_myposition = finder.castView(view, R.id.layout_myposition, "field 'layout_myposition'");
    view = finder.findRequiredView(source, R.id.layout_gbslidebar, "field 'layout_gbslidebar'");
    target.layout_gbslidebar = finder.castView(view, R.id.layout_gbslidebar, "field 'layout_gbslidebar'");
    // From here on, the six ids are bound only for clicks and get no field, so the activity cannot
    // reach these views through target. A missing id still throws.
    view = finder.findRequiredView(source, R.id.personalDate, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_myorder, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // layout_coupon takes clicks, while the count inside it is shown through the separately bound
    // tv_coupon_count.
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Share and settings taps go to the same onClick as every other bound view, differing only by
    // id.
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only nulls the fields assigned in inject; the click listeners stay attached to their views and
   * keep a reference to target until those views are released.
   */
  @Override public void reset(T target) {
    target.layout_content = null;
    target.confirm = null;
    target.iv_left = null;
    target.tv_phone = null;
    target.tv_prompt = null;
    target.tv_name = null;
    target.layout_prompt = null;
    target.iv_prompt_exit = null;
    target.tv_left_title = null;
    target.tv_myposition = null;
    target.title_bar = null;
    target.icon_mapid = null;
    target.layout_main = null;
    target.tv_kftel = null;
    // tv_title was looked up with the library's id but is cleared like any other field.
    target.tv_title = null;
    target.tv_coupon_count = null;
    // pop_background and bg_transparent, held as plain Views, are cleared the same way as the cast
    // fields.
    target.pop_background = null;
    target.tv_nearcount = null;
    target.bg_transparent = null;
    target.iv_right_sub = null;
    target.layout_confirm = null;
    target.layout_nearcount = null;
    target.layout_myposition = null;
    target.layout_gbslidebar = null;
  }
}
