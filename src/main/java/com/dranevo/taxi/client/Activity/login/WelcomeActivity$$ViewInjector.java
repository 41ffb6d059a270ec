/*
 * Binds the view with id iv_splash to the target's iv_splash field and fails if that view is
 * missing; reset sets the field back to null so the view is no longer held.
 */
package com.dranevo.taxi.client.Activity.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_splash, "field 'iv_splash'");
        target.iv_splash = finder.castView(view, R.id.iv_splash, "field 'iv_splash'");
    }

    @Override
    public void reset(T target) {
        target.iv_splash = null;
    }
}
