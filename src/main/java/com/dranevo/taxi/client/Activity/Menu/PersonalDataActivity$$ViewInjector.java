/*
 * Binds the views of PersonalDataActivity to its eleven fields and releases them again, using
 * ButterKnife's Finder. inject looks up each view by its resource id and casts it to the type of
 * the matching field. reset sets the same eleven fields back to null.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.CircleHead.CircleImageView;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

public class PersonalDataActivity$$ViewInjector<T extends PersonalDataActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids makes
   * injection fail at once, with the quoted field name in the message. No field is left null
   * silently.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    // pop_background is declared as a plain View, so it is assigned without castView.
    target.pop_background = view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
    target.layout_name = finder.castView(view, R.id.layout_name, "field 'layout_name'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rb_man'");
    target.rb_man = finder.castView(view, R.id.rb_man, "field 'rb_man'");
    view = finder.findRequiredView(source, R.id.headlayout, "field 'headlayout'");
    target.headlayout = finder.castView(view, R.id.headlayout, "field 'headlayout'");
    view = finder.findRequiredView(source, R.id.rb_girl, "field 'rb_girl'");
    target.rb_girl = finder.castView(view, R.id.rb_girl, "field 'rb_girl'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.layout_code, "field 'layout_code'");
    target.layout_code = finder.castView(view, R.id.layout_code, "field 'layout_code'");
  }

  /**
   * Nulls exactly the fields set in inject, so the activity no longer holds the views. Any field
   * added to inject must also be cleared here.
   */
  @Override public void reset(T target) {
    target.et_name = null;
    target.tv_code = null;
    target.pop_background = null;
    target.iv_delete = null;
    target.layout_name = null;
    target.rb_man = null;
    target.headlayout = null;
    target.rb_girl = null;
    target.head = null;
    target.tv_phone = null;
    target.layout_code = null;
  }
}
