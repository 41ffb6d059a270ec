/*
 * A BaseDragLayout panel that lists the estimated fare breakdown. setDetail stores the totals.
 * setCombo, called after it, rebuilds the rows from those stored values and the combo terms,
 * dismisses any loading dialog given to setLoadView, and opens the panel.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.taxi.client.Activity.Main.IMainContract;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.VersionUtils;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

/**
 * 首页预估费用明细面板：先 setDetail，再 setCombo 填明细并打开
 */
public class FareDetailDragLayout extends BaseDragLayout {
	private LinearLayout layout_rows;
	private LoadingDialog mLoadingDialog;
	private double actualPrice, couponSum;
	private long discountPrice;
	private int thanksFee;

	public FareDetailDragLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public void initView() {
		LinearLayout panel = addPanel();
		addText(panel).setText(R.string.cost_detail);
		layout_rows = new LinearLayout(context);
		layout_rows.setOrientation(LinearLayout.VERTICAL);
		panel.addView(layout_rows);
	}

	public void setLoadView(LoadingDialog mLoadingDialog) {
		this.mLoadingDialog = mLoadingDialog;
		// Shows the dialog only if it is not already showing. setCombo dismisses it.
		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/** 金额均以分计：实付、车费、优惠券、感谢费 */
	public void setDetail(double actualPrice, long discountPrice, double couponSum, int thanksFee) {
		this.actualPrice = actualPrice;
		this.discountPrice = discountPrice;
		this.couponSum = couponSum;
		this.thanksFee = thanksFee;
	}

	/**
	 * 计费（CALC_TYPE_jifei）时列出套餐费及超出套餐里程/时长的费用，否则列车费；
	 * 再列优惠券、感谢费和总费用，然后打开面板
	 */
	public void setCombo(IMainContract.Presenter mPresenter, int business_type, int calc_type, int combo_price,
			int default_miles, int default_minutes, int time_price, int mile_price, int miles, int minutes) {
		layout_rows.removeAllViews();
		if (calc_type == CarType.CALC_TYPE_jifei) {
			addRow(R.string.price_combo, combo_price);
			// Only usage beyond the included amount is charged: mile_price 200, miles 12 and
			// default_miles 10 give 200 * 2 = 400, and anything at or below the included amount
			// shows 0. The double cast keeps the product out of int arithmetic.
			addRow(R.string.price_mile, (double) mile_price * Math.max(0, miles - default_miles));
			addRow(R.string.price_time, (double) time_price * Math.max(0, minutes - default_minutes));
		} else {
			addRow(R.string.fare, discountPrice);
		}
		// Coupon and thanks-fee rows appear only for positive amounts. The total row always comes
		// last.
		if (couponSum > 0) {
			addRow(R.string.end_coupon, couponSum);
		}
		if (thanksFee > 0) {
			// The label depends on whether VersionUtils reports the bbx version type.
			addRow(VersionUtils.getVersionType(context) == VersionUtils.VersionType.bbx ? R.string.schedule_fee
					: R.string.schedule_fee2, thanksFee);
		}
		addRow(R.string.total_fare, actualPrice);
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		open();
	}

	private void addRow(int name, double price) {
		addText(layout_rows).setText(context.getString(name) + "  " + FormatUtil.onFormatPrice(price)
				+ context.getString(R.string.unit_yuan));
	}
}
