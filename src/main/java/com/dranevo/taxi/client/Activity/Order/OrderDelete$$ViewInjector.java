/*
 * Binds the single text_nodata view of an OrderDelete screen through Butter Knife's finder, and
 * clears that field again on reset.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;

public class OrderDelete$$ViewInjector<T extends OrderDelete> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails rather than returning null when the id is absent.
        view = finder.findRequiredView(source, R.id.text_nodata, "field 'text_nodata'");
        target.text_nodata = finder.castView(view, R.id.text_nodata, "field 'text_nodata'");
    }

    @Override
    public void reset(T target) {
        target.text_nodata = null;
    }
}
