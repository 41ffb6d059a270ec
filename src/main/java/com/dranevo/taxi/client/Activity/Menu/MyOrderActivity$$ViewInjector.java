/*
 * Binds the views of MyOrderActivity's layout into its annotated fields and clears them again.
 * inject looks up each id in the source through ButterKnife's Finder, casts the view to the
 * field's type and assigns it on the target. reset sets the same five fields back to null.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.client.xinjiang.R;

public class MyOrderActivity$$ViewInjector<T extends MyOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with the quoted field name instead of
   * leaving the field null. castView then checks the view against the field type and uses the same
   * description in its error.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    //把注解 @butterknife.InjectView(value= id )的对象 赋给target
    View view;
    //----field: mViewPager
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (MyViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    //----field: tv_allorder
    view = (View) finder.findRequiredView(source, R.id.tv_allorder, "field 'tv_allorder'");
    target.tv_allorder = (TextView) finder.castView(view, R.id.tv_allorder, "field 'tv_allorder'");
    //----field: image_bar
    view = (View) finder.findRequiredView(source, R.id.image_bar, "field 'image_bar'");
    target.image_bar = (ImageView) finder.castView(view, R.id.image_bar, "field 'image_bar'");
    //----field: pop_background
    view = (View) finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    // pop_background is declared as a plain View, so it needs no cast.
    target.pop_background = view;
    //----field: tv_ordering
    view = (View) finder.findRequiredView(source, R.id.tv_ordering, "field 'tv_ordering'");
    target.tv_ordering = (TextView) finder.castView(view, R.id.tv_ordering, "field 'tv_ordering'");
  }

  @Override
  public void reset(T target) {
    //for target.field : mViewPager
    target.mViewPager = null;
    //for target.field : tv_allorder
    target.tv_allorder = null;
    //for target.field : image_bar
    target.image_bar = null;
    //for target.field : pop_background
    target.pop_background = null;
    //for target.field : tv_ordering
    target.tv_ordering = null;
  }
}
