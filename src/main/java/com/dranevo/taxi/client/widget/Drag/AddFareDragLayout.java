/*
 * Shows an add-fare confirmation panel inside a drag layout. initView binds the child views and
 * button handlers, and setDetail fills in the prices and stores the presenter. The confirm button
 * closes the panel and then asks that presenter to submit the order, so setDetail must run before
 * confirm is tapped. setLoadView shows a loading dialog unless it is already showing.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.Main.IMainContract;
import com.dranevo.taxi.client.Activity.Main.MainPresenter;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

/**
 * 加价费拖动控件
 * 
 */
public class AddFareDragLayout extends BaseDragLayout implements MainPresenter.OnCouponFinish {

	private TextView tv_pay;
	private TextView tv_base_price;
	private TextView tv_base_discount;
	private TextView tv_coupon;
	private Button cancel;
	private Button confirm;
	private ImageView iv_left;

	/**
	 * Stays null until setDetail runs. Only the confirm click handler reads it.
	 */
	private IMainContract.Presenter mPresenter;
	LoadingDialog mLoadingDialog;

	public AddFareDragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AddFareDragLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public AddFareDragLayout(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// The desc_add_fare child becomes the content view, and every lookup below searches inside
		// it.
		setContentView(findViewById(R.id.desc_add_fare));

		tv_base_price = (TextView) getContentView().findViewById(R.id.tv_base_price);
		tv_base_discount = (TextView) getContentView().findViewById(R.id.tv_base_discount);
		tv_coupon = (TextView) getContentView().findViewById(R.id.tv_coupon);
		cancel = (Button) getContentView().findViewById(R.id.cancel);
		confirm = (Button) getContentView().findViewById(R.id.confirm);
		iv_left = (ImageView) getContentView().findViewById(R.id.iv_left);
		tv_pay = (TextView) getContentView().findViewById(R.id.tv_pay);
		tv_pay.setTextColor(context.getResources().getColor(R.color.red));// 加价费 标为红色
		ImageView iv_biaozhi = (ImageView) getContentView().findViewById(R.id.iv_biaozhi);
		// The marker image is always hidden in this panel.
		iv_biaozhi.setVisibility(View.GONE);

		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				close();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				close();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				close();
				// close runs first, and the order is submitted through the stored presenter
				// afterwards.
				mPresenter.onOrderSubmit();
			}
		});

	}

	public void setDetail(IMainContract.Presenter mPresenter, double price, double base_price, double base_discount, double coupon, int sale_type) {

		this.mPresenter = mPresenter;

		tv_pay.setText(FormatUtil.onFormatPrice(price));
		// base_price is formatted, wrapped in a red font tag, inserted into the addfare_base_price
		// string and rendered through Html.fromHtml.
		tv_base_price.setText(Html.fromHtml(String.format(context.getString(R.string.addfare_base_price), "<font color=\"#ff4343\">" + FormatUtil.onFormatPrice(base_price) + "</font>")));
		// The discount is shown as the raw double rather than through the price formatter, so 0.8
		// appears as "0.8".
		tv_base_discount.setText(base_discount + "");
		// sale_type picks the coupon wording: 0 uses the plain coupon string, and 1 and 2 use the
		// two sale strings. Any other value leaves the earlier coupon text unchanged.
		switch (sale_type) {
		case 0:
			tv_coupon.setText(Html.fromHtml(String.format(context.getString(R.string.addfare_coupon), "<font color=\"#ff4343\">" + FormatUtil.onFormatPrice(coupon) + "</font>")));
			break;
		case 1:
			tv_coupon.setText(Html.fromHtml(String.format(context.getString(R.string.addfare_coupon_sale_submit), "<font color=\"#ff4343\">" + FormatUtil.onFormatPrice(coupon) + "</font>")));
			break;
		case 2:
			tv_coupon.setText(Html.fromHtml(String.format(context.getString(R.string.addfare_coupon_sale_online), "<font color=\"#ff4343\">" + FormatUtil.onFormatPrice(coupon) + "</font>")));
			break;
		}
		// A coupon of exactly 0 hides the line whatever sale_type is, so the text set above is not
		// seen.
		if (coupon == 0) {
			tv_coupon.setVisibility(View.GONE);
		} else {
			tv_coupon.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onCouponFinish(double coupon_sum) {

	}

	public void setLoadView(LoadingDialog mLoadingDialog) {
		this.mLoadingDialog = mLoadingDialog;
		// The dialog is shown only if it is not already showing, so repeated calls do not show it
		// again. A null dialog is stored and nothing else happens.
		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

}
