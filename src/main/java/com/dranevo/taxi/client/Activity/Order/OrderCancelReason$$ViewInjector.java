/*
 * Binds the view fields of an OrderCancelReason activity to the views with matching ids in a
 * source, and clears them again. inject looks up each of the thirteen views through the Finder and
 * casts it to its field's type. reset sets the same thirteen fields back to null. Both methods
 * must name the same fields, so a view newly bound on the activity has to be added to both.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class OrderCancelReason$$ViewInjector<T extends OrderCancelReason> implements ButterKnife.Injector<T> {


  /**
   * Each pair of calls finds a required view by id and casts it. The quoted text names the field
   * in the error raised when a view is missing or has the wrong type. One local is reused for
   * every lookup, and the order of the pairs has no effect.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_drivername, "field 'tv_drivername'");
    target.tv_drivername = (TextView) finder.castView(view, R.id.tv_drivername, "field 'tv_drivername'");
    view = (View) finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = (TextView) finder.castView(view, R.id.tv_start, "field 'tv_start'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = (View) finder.findRequiredView(source, R.id.tv_rating, "field 'tv_rating'");
    target.tv_rating = (TextView) finder.castView(view, R.id.tv_rating, "field 'tv_rating'");
    view = (View) finder.findRequiredView(source, R.id.sliding_card_content_view, "field 'sliding_card_content_view'");
    target.sliding_card_content_view = (RelativeLayout) finder.castView(view, R.id.sliding_card_content_view, "field 'sliding_card_content_view'");
    // The field tv_order_type is bound to the id order_type, not to an id of the same name, so
    // renaming either side must keep this pairing.
    view = (View) finder.findRequiredView(source, R.id.order_type, "field 'tv_order_type'");
    target.tv_order_type = (TextView) finder.castView(view, R.id.order_type, "field 'tv_order_type'");
    view = (View) finder.findRequiredView(source, R.id.rb_rating, "field 'rb_rating'");
    target.rb_rating = (RatingBar) finder.castView(view, R.id.rb_rating, "field 'rb_rating'");
    view = (View) finder.findRequiredView(source, R.id.tv_car_no, "field 'tv_car_no'");
    target.tv_car_no = (TextView) finder.castView(view, R.id.tv_car_no, "field 'tv_car_no'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = (View) finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = (TextView) finder.castView(view, R.id.tv_end, "field 'tv_end'");
    view = (View) finder.findRequiredView(source, R.id.layout_driver, "field 'layout_driver'");
    target.layout_driver = (LinearLayout) finder.castView(view, R.id.layout_driver, "field 'layout_driver'");
  }

  /**
   * After this the target holds no view references, and any use of these fields before the next
   * inject would hit null.
   */
  @Override public void reset(T target) {
    target.tv_drivername = null;
    target.tv_start = null;
    target.tv_count = null;
    target.tv_reason = null;
    target.tv_rating = null;
    target.sliding_card_content_view = null;
    target.tv_order_type = null;
    target.rb_rating = null;
    target.tv_car_no = null;
    target.tv_time = null;
    target.btn_confirm = null;
    target.tv_end = null;
    target.layout_driver = null;
  }
}
