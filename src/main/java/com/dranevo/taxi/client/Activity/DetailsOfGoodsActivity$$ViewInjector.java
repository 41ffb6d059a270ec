/*
 * Binds the five views of the goods-details screen to fields of the activity and clears them
 * again. inject looks up each view by id in the source and casts it to the field's type, and reset
 * sets the same fields back to null.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

public class DetailsOfGoodsActivity$$ViewInjector<T extends DetailsOfGoodsActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// ButterKnife's findRequiredView throws when no view with this id exists, so a layout
		// missing any of these ids fails at injection time; the quoted field name is used in that
		// error message.
		view = finder.findRequiredView(source, R.id.tv_volume, "field 'tv_volume'");
		target.tv_volume = finder.<TextView>castView(view, R.id.tv_volume, "field 'tv_volume'");
		view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
		target.tv_weight = finder.<TextView>castView(view, R.id.tv_weight, "field 'tv_weight'");
		view = finder.findRequiredView(source, R.id.layout_weight, "field 'layout_weight'");
		target.layout_weight = finder.<RelativeLayout>castView(view, R.id.layout_weight, "field 'layout_weight'");
		view = finder.findRequiredView(source, R.id.layout_volume, "field 'layout_volume'");
		target.layout_volume = finder.<RelativeLayout>castView(view, R.id.layout_volume, "field 'layout_volume'");
		view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
		target.et_message = finder.<MaxByteLengthEditText>castView(view, R.id.et_message, "field 'et_message'");
	}

	@Override public void reset(T target) {
		// reset clears exactly the fields that inject assigns, so a view added to one method must
		// also be added to the other.
		target.tv_volume = null;
		target.tv_weight = null;
		target.layout_weight = null;
		target.layout_volume = null;
		target.et_message = null;
	}
}
