/*
 * A BaseDragLayout whose panel lists an order's time, type, count, start, end, itemised fees,
 * total and payment method. initView builds the rows once after inflation and the setters fill
 * them. maximize and minimize open and close the panel, and onStatusChanged forwards each change
 * to the OnDragViewStatusListener.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Adapter.PayDetailsAdapter;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.List;
import java.util.Map;

/**
 * 订单评价页的费用明细面板
 */
public class DragLayout extends BaseDragLayout {

	public interface OnDragViewStatusListener {
		void onDragViewStatus(boolean isOpen);
	}

	private OnDragViewStatusListener mOnDragViewStatusListener;
	private TextView tv_time, tv_order_type, tv_count, tv_start, tv_end, tv_pay, tv_pay_gate;
	private LinearLayout layout_pay_detail;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public void initView() {
		LinearLayout panel = addPanel();
		tv_time = addText(panel);
		tv_order_type = addText(panel);
		tv_count = addText(panel);
		tv_start = addText(panel);
		tv_end = addText(panel);
		layout_pay_detail = new LinearLayout(context);
		layout_pay_detail.setOrientation(LinearLayout.VERTICAL);
		// Holder for the itemised fee rows. It sits between tv_end and tv_pay so setPayDetailList
		// can refill it in place.
		panel.addView(layout_pay_detail);
		tv_pay = addText(panel);
		tv_pay_gate = addText(panel);
	}

	public void setOnDragViewStatusListener(OnDragViewStatusListener listener) {
		mOnDragViewStatusListener = listener;
	}

	@Override
	protected void onStatusChanged(boolean isOpen) {
		if (mOnDragViewStatusListener != null) {
			mOnDragViewStatusListener.onDragViewStatus(isOpen);
		}
	}

	public void maximize() {
		open();
	}

	public void minimize() {
		close();
	}

	public void setTime(String time) {
		tv_time.setText(time);
	}

	public void setOrderType(String orderType) {
		tv_order_type.setText(orderType);
	}

	public void setCount(String count) {
		tv_count.setText(count);
	}

	public void setCountVisibility(int visibility) {
		tv_count.setVisibility(visibility);
	}

	public void setStart(String start) {
		tv_start.setText(start);
	}

	public void setEnd(String end) {
		tv_end.setText(end);
	}

	/**
	 * pay 以元计；已支付（notPayState）时显示支付方式
	 */
	public void setPay(double pay, boolean notPayState, String pay_gate) {
		tv_pay.setText(context.getString(R.string.total_fare) + " " + FormatUtil.onFormatDecimal(pay)
				+ context.getString(R.string.unit_yuan));
		tv_pay_gate.setText(pay_gate);
		// The payment-method text is set either way but is only visible when notPayState is true.
		tv_pay_gate.setVisibility(notPayState ? View.VISIBLE : View.GONE);
	}

	/** 明细行，键同 PayDetailsAdapter */
	public void setPayDetailList(List<Map<String, String>> list) {
		// Clears old rows first, so each call replaces the list instead of appending to it.
		layout_pay_detail.removeAllViews();
		PayDetailsAdapter adapter = new PayDetailsAdapter(context, list);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows come from the adapter's getView but are added to a LinearLayout, so every row
			// is created at once with no recycling.
			layout_pay_detail.addView(adapter.getView(i, null, layout_pay_detail));
		}
	}
}
