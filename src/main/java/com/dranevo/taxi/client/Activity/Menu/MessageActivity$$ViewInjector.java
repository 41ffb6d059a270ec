/*
 * Binds three views from MessageActivity's layout to the activity's fields by resource id, then
 * clears them again on reset. Each view is looked up as required and cast to the field's type.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class MessageActivity$$ViewInjector<T extends MessageActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes a label naming the target field. The found view is then cast to that
     * field's declared type, so the layout ids must exist and match those types.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
        target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
        view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
        target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
        view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
        target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    }

    /**
     * Sets the three bound fields back to null so the target no longer holds its views.
     */
    @Override public void reset(T target) {
        target.layout_nodata = null;
        target.pullToRefreshLayout = null;
        target.mMyListView = null;
    }
}
