package com.dranevo.taxi.client.Activity.Main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.widget.Drag.FareDetailDragLayout;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

public class MainActivity extends BaseMapMainActivity implements
		View.OnClickListener,
		CategoryTabStrip.OnTabStripPageChangeListener,
		MainAttribute.OnContentFillingListener,
		DatePicker.OnPoPViewStateListener,
		CollecteAddressPop.OnAddressPoPViewStateListener,
		MyApplication.OnLocationResultListener,
		MyOrderingTask.OnOrderingFinishListener, ObserverListener,
		OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener,
		SensorEventListener,IMainContract.ViewMain
{

	public static Activity context;
	private MainAttribute main;
	/**
	 * MVP中的Presenter
	 */
	public IMainContract.Presenter mPresenter;
// -------- 页面相关
	View view_price_info,view_sn_price_info,view_cj_price_info,view_kj_price_info;
	RelativeLayout layout_sn_remind,layout_cj_remind,layout_sn_pay,layout_cj_pay,layout_kj_remind,layout_kj_pay,layout_sn_price,layout_cj_price,layout_kj_price,layout_thanks_fee;
	RelativeLayout layout_pb_sn_price,layout_pb_cj_price,layout_pb_kj_price;
	TextView tv_kj_clause;
	ProgressBar pb_sn_price,pb_cj_price,pb_kj_price,pb_sn_coupon,pb_cj_coupon,pb_kj_coupon;
	ImageView sn_content_open,cj_content_open,kj_content_open,content_open;
	View sn_open_padding,cj_open_padding, kj_open_padding;
	TextView tv_thanks_fee,tv_car_count,tv_sn_remind,tv_cj_remind,tv_kj_remind,tv_sn_coupon,tv_cj_coupon,tv_kj_coupon,tv_sn_pay,tv_cj_pay,tv_kj_pay;
	boolean isOpen = false;
	View view_sn,view_cj,view_kj;
	MyHorizontalScrollView cj_horizontalScrollView;
	LinearLayout cj_layout_scroll,cj_layout_scroll2;
	ImageView cj_iv_more_left,cj_iv_more_right;
	RelativeLayout cj_layout_cartype,cj_layout_rent;
	Button cj_btn_rent_1,cj_btn_rent_2,cj_btn_rent_3;
	/**
	 * These initial elements are all null, because the button fields are still unset when field
	 * initializers run; the array only holds real buttons after initPriceInfo rebuilds it for the
	 * cj panel.
	 */
	Button[] list_rent_btn = {cj_btn_rent_1, cj_btn_rent_2, cj_btn_rent_3};
	FareDetailDragLayout dragLayout;
	View view_fare_detail;
	View view_cj_contact_info,view_sn_contact_info,view_kj_contact_info;
	TextView tv_sn_telephone,tv_sn_message,tv_cj_telephone,tv_cj_message,tv_kj_telephone,tv_kj_message;
// ------ 页面相关
	@Override
	public void initPriceInfo() {
		switch (mPresenter.getViewId()) {
			case  0:
				if (view_sn_price_info == null) {
					ViewStub stub_price_info = (ViewStub) view_sn.findViewById(R.id.stub_price_info);
					// A ViewStub can be inflated only once, since it removes itself from its
					// parent, so the null check on the panel field is what keeps a second call
					// from failing.
					view_sn_price_info = stub_price_info.inflate();
					view_price_info = view_sn_price_info;
					((LinearLayout) view_price_info).setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
					// The panel starts hidden so that showPriceInfo sees it as not visible and
					// takes the path that reveals it and confirms.
					view_price_info.setVisibility(View.GONE);
					// 用于控制展开或收起视图

					sn_content_open = (ImageView) view_price_info.findViewById(R.id.iv_content_open);
					sn_open_padding = view_price_info.findViewById(R.id.open_padding);
					tv_thanks_fee = (TextView) view_price_info.findViewById(R.id.tv_thanks_fee);
					tv_sn_remind = (TextView) view_price_info.findViewById(R.id.tv_remind);
					layout_sn_remind = (RelativeLayout) view_price_info.findViewById(R.id.layout_remind);
					layout_sn_pay = (RelativeLayout) view_price_info.findViewById(R.id.stub_price);
					// INVISIBLE rather than GONE keeps the pay row's space in the layout while it
					// has no content.
					layout_sn_pay.setVisibility(View.INVISIBLE);
					tv_sn_coupon = (TextView) view_price_info.findViewById(R.id.tv_coupon);
					pb_sn_coupon = (ProgressBar) view_price_info.findViewById(R.id.progress_coupon);
					pb_sn_price = (ProgressBar) view_price_info.findViewById(R.id.progress_price);
					layout_pb_sn_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_progress_price);
					tv_sn_pay = (TextView) view_price_info.findViewById(R.id.tv_pay);
					layout_sn_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_price);
					layout_sn_price.setOnClickListener(this);
					sn_content_open.setOnClickListener(this);
					tv_thanks_fee.setOnClickListener(this);
					tv_sn_coupon.setOnClickListener(this);
				}//if
				break;//case
			case 1:
			case 2://同样的报价初始情况
				if (view_cj_price_info == null) {
					ViewStub stub_price_info = (ViewStub) view_cj.findViewById(R.id.stub_price_info);
					view_cj_price_info = stub_price_info.inflate();
					view_price_info = view_cj_price_info;
					((LinearLayout) view_price_info).setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
					view_price_info.setVisibility(View.GONE);
					cj_content_open = (ImageView) view_price_info.findViewById(R.id.iv_content_open);
					cj_open_padding = view_price_info.findViewById(R.id.open_padding);
					// The cj panel reuses the thanks-fee text view to show the car count.
					tv_car_count = (TextView) view_price_info.findViewById(R.id.tv_thanks_fee);
					tv_cj_remind = (TextView) view_price_info.findViewById(R.id.tv_remind);
					layout_cj_remind = (RelativeLayout) view_price_info.findViewById(R.id.layout_remind);
					layout_cj_pay = (RelativeLayout) view_price_info.findViewById(R.id.stub_price);
					tv_cj_coupon = (TextView) view_price_info.findViewById(R.id.tv_coupon);
					pb_cj_coupon = (ProgressBar) view_price_info.findViewById(R.id.progress_coupon);
					pb_cj_price = (ProgressBar) view_price_info.findViewById(R.id.progress_price);
					layout_pb_cj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_progress_price);
					tv_cj_pay = (TextView) view_price_info.findViewById(R.id.tv_pay);
					cj_horizontalScrollView = (MyHorizontalScrollView) view_price_info.findViewById(R.id.horizontalscrollview);
					cj_layout_scroll = (LinearLayout) view_price_info.findViewById(R.id.layout_scroll);
					cj_layout_scroll2 = (LinearLayout) view_price_info.findViewById(R.id.layout_scroll2);
					cj_iv_more_left = (ImageView) view_price_info.findViewById(R.id.iv_more_left);
					cj_iv_more_right = (ImageView) view_price_info.findViewById(R.id.iv_more_right);
					cj_layout_cartype = (RelativeLayout) view_price_info.findViewById(R.id.layout_cartype);
					cj_layout_rent = (RelativeLayout) view_price_info.findViewById(R.id.layout_rent);
					cj_btn_rent_1 = (Button) view_price_info.findViewById(R.id.btn_rent_1);
					cj_btn_rent_2 = (Button) view_price_info.findViewById(R.id.btn_rent_2);
					cj_btn_rent_3 = (Button) view_price_info.findViewById(R.id.btn_rent_3);
					list_rent_btn = new Button[]{cj_btn_rent_1, cj_btn_rent_2, cj_btn_rent_3};
					cj_btn_rent_1.setOnClickListener(this);
					cj_btn_rent_2.setOnClickListener(this);
					cj_btn_rent_3.setOnClickListener(this);
					cj_content_open.setOnClickListener(this);
					tv_car_count.setOnClickListener(this);
					tv_cj_coupon.setOnClickListener(this);
					layout_cj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_price);
					layout_cj_price.setOnClickListener(this);
					showCjType();
				}//if
				// The kj panel is inflated in the same pass as the cj panel for both ids 1 and 2,
				// so both exist once either is shown; when both were new, view_price_info is left
				// pointing at the kj panel.
				if (view_kj_price_info == null) {
					ViewStub stub_price_info = (ViewStub) view_kj.findViewById(R.id.stub_price_info);
					view_kj_price_info = stub_price_info.inflate();
					view_price_info = view_kj_price_info;
					((LinearLayout) view_price_info).setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
					view_price_info.setVisibility(View.GONE);
					kj_content_open = (ImageView) view_price_info.findViewById(R.id.iv_content_open);
					kj_open_padding = view_price_info.findViewById(R.id.open_padding);
					// no carCount
					layout_thanks_fee = (RelativeLayout) view_price_info.findViewById(R.id.layout_thanks_fee);
					// The kj mode has no car count, so the whole row that would hold it is hidden.
					layout_thanks_fee.setVisibility(View.GONE);
					tv_kj_remind = (TextView) view_price_info.findViewById(R.id.tv_remind);
					layout_kj_remind = (RelativeLayout) view_price_info.findViewById(R.id.layout_remind);
					layout_kj_pay = (RelativeLayout) view_price_info.findViewById(R.id.stub_price);
					tv_kj_coupon = (TextView) view_price_info.findViewById(R.id.tv_coupon);
					tv_kj_coupon.setPadding(0, 0, 0, 0);
					pb_kj_coupon = (ProgressBar) view_price_info.findViewById(R.id.progress_coupon);
					pb_kj_price = (ProgressBar) view_price_info.findViewById(R.id.progress_price);
					layout_pb_kj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_progress_price);
					tv_kj_pay = (TextView) view_price_info.findViewById(R.id.tv_pay);
					tv_kj_clause = (TextView) view_price_info.findViewById(R.id.tv_clause);
					tv_kj_clause.setVisibility(View.VISIBLE);
					tv_kj_clause.setOnClickListener(this);
					kj_content_open.setOnClickListener(this);
					tv_kj_coupon.setOnClickListener(this);
					layout_kj_price = (RelativeLayout) view_price_info.findViewById(R.id.layout_price);
					layout_kj_price.setOnClickListener(this);
				}
			break;
		}//switch
	}//方法

	@Override
	public void showPriceInfo() {
		switch (mPresenter.getViewId()) {
			case 0:
				if(view_sn_price_info != null) {
					if(view_sn_price_info.getVisibility() != View.VISIBLE){
						view_sn_price_info.setVisibility(View.VISIBLE);
						setConfirm(true);
						setThanks_fee();
						break;
					}else{
						// 这里没有设置 展示
						setConfirm(true);
						setThanks_fee();
						// An already visible panel only refreshes the confirm state and thanks
						// fee; the fare detail, scroll and setHandler(11) below are skipped.
						return;
					}

				} else {
					// After inflation the recursive call finds the panel present and hidden, so it
					// goes through the reveal branch.
					initPriceInfo();
					showPriceInfo();
				}
				break;
			case 1:
				if (!Value.isChengDu()) {
					// Outside ChengDu the car count is capped at 4, e.g. a count of 6 becomes 4
					// and the label is redrawn with the number in red; the label is only updated
					// if the cj panel has been inflated.
					if (main.getCount() > 4) {
						main.setCount(4);
						if (tv_car_count != null) {
							tv_car_count.setText(Html.fromHtml(String.format(context.getString(R.string.num), "<font color=\"#ff0000\">" + main.getCount() + "</font>")));
						}
					}
				}
				if(view_cj_price_info != null){
					if(view_cj_price_info.getVisibility() != View.VISIBLE){
						view_cj_price_info.setVisibility(View.VISIBLE);
						setConfirm(true);
						break;
					}else{
						setConfirm(true);
						return;
					}
				} else {
					initPriceInfo();
					showPriceInfo();
				}
					break;
			case 2:
					if(view_kj_price_info != null){
						if(view_kj_price_info.getVisibility() != View.VISIBLE) {
							view_kj_price_info.setVisibility(View.VISIBLE);
							setConfirm(true);
							break;
						}else{
							setConfirm(true);
							return;
						}

					} else {
						initPriceInfo();
						showPriceInfo();
					}
		}
		// The fare detail is inflated once and shared by all three modes.
		if (view_fare_detail == null) {
			ViewStub stub_fare_detail = (ViewStub) findViewById(R.id.stub_fare_detail);
			view_fare_detail = stub_fare_detail.inflate();
			dragLayout = (FareDetailDragLayout) view_fare_detail.findViewById(R.id.dragLayout);
		}
		setTitleLeft();
		fullScroll();
		setHandler(11);
	}
	@Override
	public void hidePriceInfo(boolean isAll) {
		// With isAll every inflated price panel is hidden; otherwise only the panel for the
		// current view id is hidden.
		if (isAll == true) {
			if (view_sn_price_info != null && view_sn_price_info.getVisibility() == View.VISIBLE) {
				view_sn_price_info.setVisibility(View.GONE);
			}
			if (view_cj_price_info != null && view_cj_price_info.getVisibility() == View.VISIBLE) {
				view_cj_price_info.setVisibility(View.GONE);
				// The car type and rent rows of the cj panel are hidden along with it, so they do
				// not come back visible with the next show.
				if (cj_layout_cartype != null) {
					cj_layout_cartype.setVisibility(View.GONE);
				}
				if (cj_layout_rent != null) {
					cj_layout_rent.setVisibility(View.GONE);
				}
			}
			if (view_kj_price_info != null && view_kj_price_info.getVisibility() == View.VISIBLE) {
				view_kj_price_info.setVisibility(View.GONE);
			}
		} else {
			View view_price_info = null;
			switch (mPresenter.getViewId()) {
				case 0:
					view_price_info = view_sn_price_info;
					break;
				case 1:
					view_price_info = view_cj_price_info;
					if (cj_layout_cartype != null) {
						cj_layout_cartype.setVisibility(View.GONE);
					}
					if (cj_layout_rent != null) {
						cj_layout_rent.setVisibility(View.GONE);
					}
					break;
				case 2:
					view_price_info = view_kj_price_info;
					break;
			}
			if (view_price_info != null && view_price_info.getVisibility() == View.VISIBLE) {
				view_price_info.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void showContactInfo() {
		switch (mPresenter.getViewId()) {
			case 0:
				// The first call inflates and opens the contact info, and only this first opening
				// calls shareView; later calls toggle between shown and hidden.
				if (view_sn_contact_info == null) {
					ViewStub stub_contact_info = (ViewStub) view_sn.findViewById(R.id.stub_contact_info);
					view_sn_contact_info = stub_contact_info.inflate();
					tv_sn_telephone = (TextView) view_sn_contact_info
							.findViewById(R.id.tv_telephone);
					tv_sn_telephone.setOnClickListener(this);
					tv_sn_message = (TextView) view_sn_contact_info
							.findViewById(R.id.tv_leave_message);
					// The sn contact info has no leave-message entry, so its view is hidden and
					// gets no click listener.
					tv_sn_message.setVisibility(View.GONE);
					view_sn_contact_info.setVisibility(View.VISIBLE);
					// The open_padding views come from the price panel, so initPriceInfo must have
					// run for this mode before the contact info is shown.
					sn_open_padding.setVisibility(View.GONE);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn, IMainContract.SHAREVIEW_TYPE2.name, false);
					mPresenter.setContactInfo(true);
					isOpen = true;
				}else if(view_sn_contact_info.getVisibility() == View.VISIBLE){
					view_sn_contact_info.setVisibility(View.GONE);
					sn_open_padding.setVisibility(View.VISIBLE);
					mPresenter.setContactInfo(false);
					isOpen = false;
				}else{
					view_sn_contact_info.setVisibility(View.VISIBLE);
					sn_open_padding.setVisibility(View.GONE);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}
				content_open = sn_content_open;
				break;
			case 1:
				if (view_cj_contact_info == null) {
					ViewStub stub_contact_info = (ViewStub) view_cj.findViewById(R.id.stub_contact_info);
					view_cj_contact_info = stub_contact_info.inflate();
					tv_cj_telephone = (TextView) view_cj_contact_info
							.findViewById(R.id.tv_telephone);
					tv_cj_telephone.setOnClickListener(this);
					tv_cj_message = (TextView) view_cj_contact_info
							.findViewById(R.id.tv_leave_message);
					tv_cj_message.setOnClickListener(this);
					view_cj_contact_info.setVisibility(View.VISIBLE);
					cj_open_padding.setVisibility(View.GONE);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.pc, IMainContract.SHAREVIEW_TYPE2.name, false);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}else if(view_cj_contact_info.getVisibility() == View.VISIBLE){
					view_cj_contact_info.setVisibility(View.GONE);
					cj_open_padding.setVisibility(View.VISIBLE);
					mPresenter.setContactInfo(false);
					isOpen = false;
				}else{
					view_cj_contact_info.setVisibility(View.VISIBLE);
					cj_open_padding.setVisibility(View.GONE);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}
					content_open = cj_content_open;
				break;
			case 2:
				if (view_kj_contact_info == null) {
					ViewStub stub_contact_info = (ViewStub) view_kj.findViewById(R.id.stub_contact_info);
					view_kj_contact_info = stub_contact_info.inflate();
					tv_kj_telephone = (TextView) view_kj_contact_info
									.findViewById(R.id.tv_telephone);
					tv_kj_telephone.setOnClickListener(this);
					tv_kj_message = (TextView) view_kj_contact_info
						.findViewById(R.id.tv_leave_message);
					tv_kj_message.setOnClickListener(this);
					view_kj_contact_info.setVisibility(View.VISIBLE);
					kj_open_padding.setVisibility(View.GONE);
					mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.kj, IMainContract.SHAREVIEW_TYPE2.name, false);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}else if(view_kj_contact_info.getVisibility() == View.VISIBLE){
					view_kj_contact_info.setVisibility(View.GONE);
					kj_open_padding.setVisibility(View.VISIBLE);
					mPresenter.setContactInfo(false);
					isOpen = false;
				}else{
					view_kj_contact_info.setVisibility(View.VISIBLE);
					kj_open_padding.setVisibility(View.GONE);
					mPresenter.setContactInfo(true);
					fullScroll();
					isOpen = true;
				}
					content_open = kj_content_open;
				break;
			}
			// Opening turns the arrow from 0 to 180 degrees, closing from 180 to 360, which looks
			// the same as 0, so the arrow always ends at one of two orientations.
			ObjectAnimator open_anim = ObjectAnimator.ofFloat(content_open,"rotation",isOpen ? 0f : 180f,isOpen ? 180f : 360f);
			open_anim.setDuration(300);
			open_anim.start();
		}

	@Override
	public void hideContactInfo(boolean isAll) {
		if (isAll == true) {
			// Hiding all contact info resets the presenter state for every mode, even for panels
			// that were never inflated.
			mPresenter.setContactInfoAll(false);
			if (view_sn_contact_info != null && view_sn_contact_info.getVisibility() == View.VISIBLE) {
				view_sn_contact_info.setVisibility(View.GONE);
				sn_open_padding.setVisibility(View.VISIBLE);
				// A zero-length 0 to 0 animation puts the arrow back to its closed orientation at
				// once, without a visible turn.
				ObjectAnimator sn_open_anim = ObjectAnimator.ofFloat(sn_content_open, "rotation", 0f, 0f);
				sn_open_anim.setDuration(0);
				sn_open_anim.start();
			}
			if (view_cj_contact_info != null && view_cj_contact_info.getVisibility() == View.VISIBLE) {
				view_cj_contact_info.setVisibility(View.GONE);
				cj_open_padding.setVisibility(View.VISIBLE);
				ObjectAnimator cj_open_anim = ObjectAnimator.ofFloat(cj_content_open, "rotation", 0f, 0f);
				cj_open_anim.setDuration(0);
				cj_open_anim.start();
			}
			if (view_kj_contact_info != null && view_kj_contact_info.getVisibility() == View.VISIBLE) {
				view_kj_contact_info.setVisibility(View.GONE);
				kj_open_padding.setVisibility(View.VISIBLE);
				ObjectAnimator cj_open_anim = ObjectAnimator.ofFloat(kj_content_open,"rotation",0f, 0f);
				cj_open_anim.setDuration(0);
				cj_open_anim.start();
			}
		} else {
			View view_contact_info = null;
			switch (mPresenter.getViewId()) {
				case 0:
					view_contact_info = view_sn_contact_info;
					break;
				case 1:
					view_contact_info = view_cj_contact_info;
					break;
				case 2:
					view_contact_info = view_kj_contact_info;
					break;
			}
			if (view_contact_info != null && view_contact_info.getVisibility() == View.VISIBLE) {
				// The view is visible here, so showContactInfo takes its close branch, which also
				// animates the arrow back and tells the presenter the info is closed.
				showContactInfo();
			}
		}
	}

	/**
	 * 切换优惠券进度条与优惠券文字的显示
	 * @param isVisible
     */
	@Override
	public void setCouponProgressBar(boolean isVisible) {
		ProgressBar pb_coupon = null;
		TextView tv_coupon = null;
		switch (mPresenter.getViewId()) {
		case 0:
			pb_coupon = pb_sn_coupon;
			tv_coupon = tv_sn_coupon;
			break;
		case 1:
			pb_coupon = pb_cj_coupon;
			tv_coupon = tv_cj_coupon;
			break;
		case 2:
			pb_coupon = pb_kj_coupon;
			tv_coupon = tv_kj_coupon;
			break;
		}
		// pb_coupon and tv_coupon are set together when the panel is inflated, so checking one
		// covers both; before inflation the call does nothing. The progress bar and the coupon
		// text are never visible at the same time.
		if (pb_coupon != null) {
			if (isVisible == true) {
				pb_coupon.setVisibility(View.VISIBLE);
				tv_coupon.setVisibility(View.GONE);
			} else {
				pb_coupon.setVisibility(View.GONE);
				tv_coupon.setVisibility(View.VISIBLE);
			}
		}
	}
}
