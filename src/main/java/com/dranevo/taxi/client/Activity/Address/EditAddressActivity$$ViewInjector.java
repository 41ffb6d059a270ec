/*
 * Binds the views of the address editing screen to the fields of an EditAddressActivity and lets
 * go of them again. inject finds each view by its resource ID in the given source, casts it to the
 * field's declared type and assigns it, and reset sets every one of those fields back to null.
 * inject can only succeed once the layout holding all these IDs is in place, and reset is the
 * matching step that drops the references to those views.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dranevo.taxi.client.widget.Drag.CityDragLayout;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * Generic over T, so the same binder fills an EditAddressActivity or any subclass of it. It writes
 * the activity's package-private fields directly, which the language only allows because it shares
 * the activity's package.
 */
public class EditAddressActivity$$ViewInjector<T extends EditAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Each binding is a lookup followed by a cast. findRequiredView fails at once when an ID is
   * missing from source, and the quoted text names the field in that failure. A layout that lacks
   * any one of these views therefore stops binding instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layout_nodata'");
    target.layout_nodata = finder.castView(view, R.id.layout_nodata, "field 'layout_nodata'");
    view = finder.findRequiredView(source, R.id.tv_myposition, "field 'tv_myposition'");
    target.tv_myposition = finder.castView(view, R.id.tv_myposition, "field 'tv_myposition'");
    // The map widget is looked up under the ID bmapView but stored in mMapView, so the field name
    // and the resource name differ only here.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.iv_city_delete, "field 'iv_city_delete'");
    target.iv_city_delete = finder.castView(view, R.id.iv_city_delete, "field 'iv_city_delete'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'et_city'");
    target.et_city = finder.castView(view, R.id.et_city, "field 'et_city'");
    view = finder.findRequiredView(source, R.id.layout_listview, "field 'layout_listview'");
    target.layout_listview = finder.castView(view, R.id.layout_listview, "field 'layout_listview'");
    view = finder.findRequiredView(source, R.id.tv_city_jiantou, "field 'tv_city_jiantou'");
    target.tv_city_jiantou = finder.castView(view, R.id.tv_city_jiantou, "field 'tv_city_jiantou'");
    view = finder.findRequiredView(source, R.id.citydragLayout, "field 'citydragLayout'");
    target.citydragLayout = finder.castView(view, R.id.citydragLayout, "field 'citydragLayout'");
    // map_view is declared as a plain View, so the view that is found is assigned without a cast.
    view = finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
    target.map_view = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layout_map'");
    target.layout_map = finder.castView(view, R.id.layout_map, "field 'layout_map'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tv_loading'");
    target.tv_loading = finder.castView(view, R.id.tv_loading, "field 'tv_loading'");
    view = finder.findRequiredView(source, R.id.layout_city_search, "field 'layout_city_search'");
    target.layout_city_search = finder.castView(view, R.id.layout_city_search, "field 'layout_city_search'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'layout_city'");
    target.layout_city = finder.castView(view, R.id.layout_city, "field 'layout_city'");
    view = finder.findRequiredView(source, R.id.icon_mapid, "field 'icon_mapid'");
    target.icon_mapid = finder.castView(view, R.id.icon_mapid, "field 'icon_mapid'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.layout_switch_city, "field 'layout_switch_city'");
    target.layout_switch_city = finder.castView(view, R.id.layout_switch_city, "field 'layout_switch_city'");
    view = finder.findRequiredView(source, R.id.iv_locate, "field 'iv_locate'");
    target.iv_locate = finder.castView(view, R.id.iv_locate, "field 'iv_locate'");
    view = finder.findRequiredView(source, R.id.et_edit, "field 'et_edit'");
    target.et_edit = finder.castView(view, R.id.et_edit, "field 'et_edit'");
  }

  /**
   * Clears every field that inject set, in the same order. Reading any of these fields afterwards
   * gives null, so code that still touches them after reset needs its own null checks.
   */
  @Override public void reset(T target) {
    target.iv_delete = null;
    target.tv_cancel = null;
    target.layout_nodata = null;
    target.tv_myposition = null;
    target.mMapView = null;
    target.iv_city_delete = null;
    target.et_city = null;
    target.layout_listview = null;
    target.tv_city_jiantou = null;
    target.citydragLayout = null;
    target.map_view = null;
    target.listview = null;
    target.layout_map = null;
    target.tv_loading = null;
    target.layout_city_search = null;
    target.layout_city = null;
    target.icon_mapid = null;
    target.tv_city = null;
    target.layout_switch_city = null;
    target.iv_locate = null;
    target.et_edit = null;
  }
}
