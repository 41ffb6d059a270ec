/*
 * Binds the view with id iv_launch to the target's iv_launch field and fails if that view is
 * missing; reset sets the field back to null.
 */
package com.dranevo.taxi.client.Activity.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class WelcomeFragment$$ViewInjector<T extends WelcomeFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_launch, "field 'iv_launch'");
        target.iv_launch = finder.castView(view, R.id.iv_launch, "field 'iv_launch'");
    }

    @Override
    public void reset(T target) {
        target.iv_launch = null;
    }
}
