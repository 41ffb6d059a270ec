/*
 * Binds the views of ContactPersonActivity through ButterKnife's Injector contract. inject looks
 * up seven views by resource id in the given source, casts each one, and stores it in the matching
 * field of the target. reset sets those same seven fields back to null.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.swipemenu.MyListView;

public class ContactPersonActivity$$ViewInjector<T extends ContactPersonActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists in the source. The quoted
    // description names the field in that error, and castView uses it again if the view is not the
    // expected type.
    view = finder.findRequiredView(source, R.id.iv_contact_del, "field 'iv_contact_del'");
    target.iv_contact_del = (ImageView) finder.castView(view, R.id.iv_contact_del, "field 'iv_contact_del'");
    view = finder.findRequiredView(source, R.id.iv_tel_del, "field 'iv_tel_del'");
    target.iv_tel_del = (ImageView) finder.castView(view, R.id.iv_tel_del, "field 'iv_tel_del'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = (EditText) finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.contactperson, "field 'contactperson'");
    target.contactperson = (MaxByteLengthEditText) finder.castView(view, R.id.contactperson, "field 'contactperson'");
    view = finder.findRequiredView(source, R.id.layout_prompt, "field 'layout_prompt'");
    target.layout_prompt = (RelativeLayout) finder.castView(view, R.id.layout_prompt, "field 'layout_prompt'");
    view = finder.findRequiredView(source, R.id.layout_addresslist, "field 'layout_addresslist'");
    target.layout_addresslist = (LinearLayout) finder.castView(view, R.id.layout_addresslist, "field 'layout_addresslist'");
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (MyListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
  }

  /**
   * Clears the seven fields that inject set, so the activity no longer holds those view references
   * after a reset.
   */
  @Override public void reset(T target) {
    target.iv_contact_del = null;
    target.iv_tel_del = null;
    target.telephone = null;
    target.contactperson = null;
    target.layout_prompt = null;
    target.layout_addresslist = null;
    target.mMyListView = null;
  }
}
