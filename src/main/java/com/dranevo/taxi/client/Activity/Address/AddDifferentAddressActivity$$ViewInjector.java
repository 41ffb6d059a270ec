/*
 * Binds the seven views of AddDifferentAddressActivity's layout to its fields by resource id, and
 * clears them again. inject looks each id up in the source through the ButterKnife Finder and
 * casts it to the field's type. reset sets the same fields back to null so the activity stops
 * holding the views.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

/**
 * Every field here is required. findRequiredView fails with the quoted field description if the id
 * is absent from the inflated layout, and castView fails the same way if the view found is of
 * another type.
 */
public class AddDifferentAddressActivity$$ViewInjector<T extends AddDifferentAddressActivity> implements ButterKnife.Injector<T> {

  /**
   * Each field takes two steps, a lookup and then a cast, so a wrong widget type is reported
   * against the field name instead of as a bare ClassCastException.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = (Button) finder.castView(view, R.id.confirm, "field 'confirm'");
    view = (View) finder.findRequiredView(source, R.id.setout, "field 'setout'");
    target.setout = (TextView) finder.castView(view, R.id.setout, "field 'setout'");
    view = (View) finder.findRequiredView(source, R.id.telephonelayout, "field 'telephonelayout'");
    target.telephonelayout = (LinearLayout) finder.castView(view, R.id.telephonelayout, "field 'telephonelayout'");
    view = (View) finder.findRequiredView(source, R.id.setoutlayout, "field 'setoutlayout'");
    target.setoutlayout = (LinearLayout) finder.castView(view, R.id.setoutlayout, "field 'setoutlayout'");
    view = (View) finder.findRequiredView(source, R.id.destinationlayout, "field 'destinationlayout'");
    target.destinationlayout = (LinearLayout) finder.castView(view, R.id.destinationlayout, "field 'destinationlayout'");
    view = (View) finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = (TextView) finder.castView(view, R.id.telephone, "field 'telephone'");
    view = (View) finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = (TextView) finder.castView(view, R.id.destination, "field 'destination'");
  }

  /**
   * Nulls exactly the seven fields that inject set, in no required order.
   */
  @Override public void reset(T target) {
    target.confirm = null;
    target.setout = null;
    target.telephonelayout = null;
    target.setoutlayout = null;
    target.destinationlayout = null;
    target.telephone = null;
    target.destination = null;
  }
}
