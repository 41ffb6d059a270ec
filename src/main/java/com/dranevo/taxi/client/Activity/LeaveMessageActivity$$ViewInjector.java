/*
 * Binds the message box, invoice button and invoice row of the leave-message screen to the
 * activity's fields with ButterKnife, casting each view to the field's type; reset sets those
 * three fields back to null.
 */
package com.dranevo.taxi.client.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

public class LeaveMessageActivity$$ViewInjector<T extends LeaveMessageActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a layout missing one of these ids fails at injection, and
		// the quoted field name appears in the error.
		view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
		target.et_message = finder.<MaxByteLengthEditText>castView(view, R.id.et_message, "field 'et_message'");
		view = finder.findRequiredView(source, R.id.btn_invoice, "field 'btn_invoice'");
		target.btn_invoice = finder.<Button>castView(view, R.id.btn_invoice, "field 'btn_invoice'");
		view = finder.findRequiredView(source, R.id.layout_invoice, "field 'layout_invoice'");
		target.layout_invoice = finder.<LinearLayout>castView(view, R.id.layout_invoice, "field 'layout_invoice'");
	}

	@Override public void reset(T target) {
		// Keep this list in step with inject whenever a bound view is added or removed.
		target.et_message = null;
		target.btn_invoice = null;
		target.layout_invoice = null;
	}
}
