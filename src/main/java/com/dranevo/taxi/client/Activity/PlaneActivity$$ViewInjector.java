/*
 * Binds the five view fields of PlaneActivity from the inflated layout, and reset clears them
 * again. Each lookup uses findRequiredView with the field's id and a description naming the field,
 * then castView converts the view to the field's declared type; pop_background stays a plain View
 * and needs no cast.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.client.xinjiang.R;

public class PlaneActivity$$ViewInjector<T extends PlaneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_songji, "field 'tv_songji'");
    target.tv_songji = finder.castView(view, R.id.tv_songji, "field 'tv_songji'");
    view = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    target.pop_background = view;
    view = finder.findRequiredView(source, R.id.image_bar, "field 'image_bar'");
    target.image_bar = finder.castView(view, R.id.image_bar, "field 'image_bar'");
    view = finder.findRequiredView(source, R.id.tv_jieji, "field 'tv_jieji'");
    target.tv_jieji = finder.castView(view, R.id.tv_jieji, "field 'tv_jieji'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Nulls every field that inject set, so the target no longer holds references to its views.
   */
  @Override public void reset(T target) {
    target.tv_songji = null;
    target.pop_background = null;
    target.image_bar = null;
    target.tv_jieji = null;
    target.mViewPager = null;
  }
}
