/*
 * Binds the views of SetActivity's layout to that activity's fields and later releases them:
 * inject looks up each id in source through the Finder and stores the view in the matching field
 * of target, and reset sets the same ten fields back to null. The two methods touch exactly the
 * same fields, so a field added to one must be added to the other.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class SetActivity$$ViewInjector<T extends SetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error carrying its field description when the id is
   * absent from source. castView then converts the view to the field's declared type, Button or
   * TextView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_quit, "field 'btn_quit'");
    target.btn_quit = finder.castView(view, R.id.btn_quit, "field 'btn_quit'");
    view = finder.findRequiredView(source, R.id.pop_background, "field 'pop_background'");
    // pop_background is declared as a plain View, so the looked-up view is stored without a cast.
    target.pop_background = view;
    view = finder.findRequiredView(source, R.id.btn_help, "field 'btn_help'");
    target.btn_help = finder.castView(view, R.id.btn_help, "field 'btn_help'");
    view = finder.findRequiredView(source, R.id.btn_clause, "field 'btn_clause'");
    target.btn_clause = finder.castView(view, R.id.btn_clause, "field 'btn_clause'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btn_update'");
    target.btn_update = finder.castView(view, R.id.btn_update, "field 'btn_update'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
    target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view = finder.findRequiredView(source, R.id.btn_about, "field 'btn_about'");
    target.btn_about = finder.castView(view, R.id.btn_about, "field 'btn_about'");
    view = finder.findRequiredView(source, R.id.btn_version, "field 'btn_version'");
    target.btn_version = finder.castView(view, R.id.btn_version, "field 'btn_version'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  /**
   * Clearing every field drops the references to views that inject filled in.
   */
  @Override public void reset(T target) {
    target.btn_quit = null;
    target.pop_background = null;
    target.btn_help = null;
    target.btn_clause = null;
    target.btn_update = null;
    target.btn_share = null;
    target.btn_clear = null;
    target.btn_about = null;
    target.btn_version = null;
    target.tv_version = null;
  }
}
