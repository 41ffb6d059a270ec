package com.dranevo.taxi.client.Activity.Main;
import android.hardware.SensorEventListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.InjectView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Util.MeasureViewUtils;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.WaveView.WaveView;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * Main screen hosting three trip panels: sn, cj and kj. Each panel is inflated lazily from its own
 * ViewStub. Every show method hides the other two panels before showing its own, so at most one is
 * visible.
 */
public class MainActivity extends BaseMapMainActivity implements View.OnClickListener, CategoryTabStrip.OnTabStripPageChangeListener,
		MainAttribute.OnContentFillingListener, DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener,
		MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener, OnGetGeoCoderResultListener,
		MyHorizontalScrollView.ScrollViewListener, SensorEventListener, IMainContract.ViewMain {

	@InjectView(R.id.iv_left)
	ImageView iv_left;
	@InjectView(R.id.layout_confirm)
	RelativeLayout layout_confirm;
	/**
	 * Both may be null. showCJ and showKJ check them before hiding them.
	 */
	public RelativeLayout layout_no_incity;
	public LinearLayout layout_tel;
	public IMainContract.Presenter mPresenter;
	private WaveView mWaveView;
	private MainAttribute main;

	/**
	 * When null, showSN skips showCityType and keeps the current city display.
	 */
	public CITYTYPE Citytype = null;


	/**=============================sn==============================*/
	RelativeLayout layout_sn_start_address;
	RelativeLayout layout_sn_end_address;
	RelativeLayout layout_sn_convert;
	TextView tv_sn_start_address;
	TextView tv_sn_end_address;
	TextView tv_sn_time;
	TextView sn_label_yuyue;
	TextView sn_label_now;
	ImageView sn_iv_locate;
	LinearLayout sn_layout_info;
	View view_sn;
	View view_sn_address;
	View view_sn_lable;
	View view_sn_time;
	ScrollView sn_scrollview;
	LinearLayout layout_sn_label;
	LinearLayout layout_sn_time;

	/**=============================kj==============================*/
	RelativeLayout layout_kj_start_address;
	RelativeLayout layout_kj_end_address;
	RelativeLayout layout_kj_convert;
	RelativeLayout layout_kj_end_parent;
	TextView tv_kj_start_address;
	TextView tv_kj_end_address;
	TextView tv_kj_end_person;
	TextView tv_kj_time;
	TextView tv_kj_shou;
	TextView kj_label_yuyue;
	TextView kj_label_now;
	ImageView kj_iv_locate;
	LinearLayout kj_layout_info;
	View view_kj_address;
	View view_kj_lable;
	LinearLayout layout_kj_label;
	LinearLayout layout_kj_time;
	View view_kj;
	View view_kj_time;
	ScrollView kj_scrollview;
	/**=============================cj==============================*/
	View view_cj;
	View view_cj_address;
	View view_cj_lable;
	View view_cj_time;
	RelativeLayout layout_cj_start_address;
	RelativeLayout layout_cj_end_address;
	RelativeLayout layout_cj_convert;
	TextView tv_cj_start_address;
	TextView tv_cj_end_address;
	TextView tv_cj_time;
	TextView cj_label_pc;
	TextView cj_label_bc;
	TextView cj_label_sf;
	LinearLayout cj_layout_info;
	ImageView cj_iv_locate;
	LinearLayout layout_cj_label;
	LinearLayout layout_cj_time;
	ScrollView cj_scrollview;
	ScrollView scrollview=null;

	/**
	 * One new instance is attached to each panel's start-address TextView. All of them act on the
	 * presenter's current state, not on the panel they belong to.
	 */
	public class startTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {
			// Runs on every change of a start-address field, in any of the three panels. The map
			// is recentred only when the presenter reports the start side as isNoStartNull and not
			// the end side as isNoEndNull. The coordinates follow isCity(), so city and non-city
			// trips read their own start point.
			if (mPresenter.isNoStartNull() && !mPresenter.isNoEndNull()) {
				LatLng ptCenter = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
				// Geocoding is switched off before the map is moved to the start point.
				setGeoCoder(false);
				setMapStatus(ptCenter, -1);
				MypositionVisibility(View.VISIBLE);
				setAnchor();
			}
		}
	}


	@Override
	public void showSN() {
		// Unlike showCJ and showKJ, this does not hide layout_no_incity or layout_tel.
		clearMarker(false);

		if (Citytype != null) {
			showCityType(Citytype);
		}
		setAnchor();
		if (view_cj!=null)
			view_cj.setVisibility(View.GONE);
		if (view_kj!=null)
			view_kj.setVisibility(View.GONE);
		int delayMillis = 500;
		// The confirm bar is collapsed only if it is currently shown, so the hide logic runs only
		// when there is something to hide.
		if (layout_confirm.getVisibility() != View.GONE) {
			setConfirm(false);
		}

		// The sn panel and its three child stubs are inflated only on the first call. A ViewStub
		// can be inflated once, and it leaves the hierarchy afterwards, so a second findViewById
		// for it would return null. Later calls only reuse the stored views.
		if (view_sn == null) {
			ViewStub stub_sn = (ViewStub) findViewById(R.id.stub_sn);
			view_sn = stub_sn.inflate();
			View v = view_sn;
			// The panel starts hidden. On both paths showRunnable, posted 500 ms later, is what
			// reveals it.
			v.setVisibility(View.GONE);
			sn_layout_info = (LinearLayout) v.findViewById(R.id.layout_info);
			sn_layout_info.setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
			sn_iv_locate = (ImageView) v.findViewById(R.id.iv_locate);
			sn_iv_locate.setOnClickListener(this);
			sn_scrollview = (ScrollView) v.findViewById(R.id.scrollview);

			if (view_sn_address == null) {
				ViewStub stub_address = (ViewStub) v
						.findViewById(R.id.stub_address);
				view_sn_address = stub_address.inflate();
				View v_add = view_sn_address;
				tv_sn_start_address = (TextView) v_add
						.findViewById(R.id.tv_start_address);
				tv_sn_start_address.addTextChangedListener(new startTextWatcher());
				tv_sn_end_address = (TextView) v_add
						.findViewById(R.id.tv_end_address);

				layout_sn_convert = (RelativeLayout) v_add
						.findViewById(R.id.layout_convert);
				layout_sn_convert.setVisibility(View.GONE);
				layout_sn_start_address = (RelativeLayout) v_add
						.findViewById(R.id.layout_start_address);
				layout_sn_end_address = (RelativeLayout) v_add
						.findViewById(R.id.layout_end_address);
				layout_sn_start_address.setOnClickListener(this);
				layout_sn_end_address.setOnClickListener(this);
				layout_sn_convert.setOnClickListener(this);
			}

			if (view_sn_lable == null) {
				ViewStub stub_label = (ViewStub) v
						.findViewById(R.id.stub_label_time);
				view_sn_lable = stub_label.inflate();
				View v_label = view_sn_lable;
				sn_label_yuyue = (TextView) v_label
						.findViewById(R.id.lable_yuyue);
				sn_label_now = (TextView) v_label.findViewById(R.id.lable_now);
				layout_sn_label = (LinearLayout) v_label
						.findViewById(R.id.layout_label);
				sn_label_yuyue.setOnClickListener(this);
				sn_label_now.setOnClickListener(this);

			}

			if (view_sn_time == null) {

				ViewStub stub_time = (ViewStub) v.findViewById(R.id.stub_time);
				view_sn_time = stub_time.inflate();
				view_sn_time.setVisibility(View.GONE);
				layout_sn_time = (LinearLayout) view_sn_time
						.findViewById(R.id.layout_time);
				layout_sn_time.setOnClickListener(this);
				tv_sn_time = (TextView) view_sn_time.findViewById(R.id.tv_time);
			}

			mHandler.postDelayed(showRunnable, delayMillis);

		} else {
			mHandler.postDelayed(showRunnable, delayMillis);
			// On a repeat visit the price info is reloaded after 1500 ms. A first inflation skips
			// this and only posts showRunnable.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					initPriceInfo();
				}
			}, 1500);
		}

	}

	@Override
		public void showCJ() {
			clearMarker(false);
			showCjType();
			setAnchor();
			if (layout_no_incity!=null)
			layout_no_incity.setVisibility(View.GONE);
			if (layout_tel!=null){
				layout_tel.setVisibility(View.GONE);
				// The wave animation is stopped only when the tel layout exists and is being
				// hidden with it.
				if (mWaveView!=null){
					mWaveView.stop();
				}
			}
			if (view_sn!=null)
			view_sn.setVisibility(View.GONE);
			if (view_kj!=null)
			view_kj.setVisibility(View.GONE);
			int delayMillis = 500;
			if (layout_confirm.getVisibility() != View.GONE) {
				setConfirm(false);
			}

			// Same lazy one-time inflation as showSN, but for the cj panel. Later calls only reuse
			// the stored views.
			if (view_cj == null) {
				ViewStub stub_cj = (ViewStub) findViewById(R.id.stub_cj);
				view_cj = stub_cj.inflate();
				View v = view_cj;
				v.setVisibility(View.GONE);
				cj_layout_info = (LinearLayout) v.findViewById(R.id.layout_info);
				cj_layout_info.setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
				cj_iv_locate = (ImageView) v.findViewById(R.id.iv_locate);
				cj_iv_locate.setOnClickListener(this);
				cj_scrollview = (ScrollView) v.findViewById(R.id.scrollview);


				if (view_cj_address == null) {
					ViewStub stub_address = (ViewStub) v
							.findViewById(R.id.stub_address);
					view_cj_address = stub_address.inflate();
					View v_add = view_cj_address;
					tv_cj_start_address = (TextView) v_add
							.findViewById(R.id.tv_start_address);
					tv_cj_start_address.addTextChangedListener(
							new startTextWatcher());
					tv_cj_end_address = (TextView) v_add
							.findViewById(R.id.tv_end_address);
					layout_cj_convert = (RelativeLayout) v_add
							.findViewById(R.id.layout_convert);

					// Both address rows get right padding equal to the convert button's measured
					// width. This keeps that width free beside them. Only cj leaves the convert
					// button visible, so only cj needs this.
					int paddingright = MeasureViewUtils
							.getMeasuredWidth(layout_cj_convert);
					layout_cj_start_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_start_address);
					layout_cj_start_address.setPadding(0, 0, paddingright, 0);

					layout_cj_end_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_end_address);
					layout_cj_end_address.setPadding(0, 0, paddingright, 0);
					layout_cj_start_address.setOnClickListener(this);
					layout_cj_end_address.setOnClickListener(this);
					layout_cj_convert.setOnClickListener(this);
				}
				if (view_cj_lable == null) {
					ViewStub stub_label = (ViewStub) v
							.findViewById(R.id.stub_label_type);
					view_cj_lable = stub_label.inflate();
					View v_label = view_cj_lable;
					cj_label_pc = (TextView) v_label.findViewById(R.id.lable_pc);
					cj_label_bc = (TextView) v_label.findViewById(R.id.lable_bc);
					cj_label_sf = (TextView) v_label.findViewById(R.id.lable_sf);
					layout_cj_label = (LinearLayout) v_label
							.findViewById(R.id.layout_label);
					cj_label_pc.setOnClickListener(this);
					cj_label_bc.setOnClickListener(this);
					cj_label_sf.setOnClickListener(this);

				}

				// Unlike sn and kj, the cj time row is not hidden after inflation. cj has type
				// labels (pc, bc, sf) rather than a now/booking toggle.
				if (view_cj_time == null) {
					ViewStub stub_time = (ViewStub) v.findViewById(R.id.stub_time);
					view_cj_time = stub_time.inflate();

					View v_time = view_cj_time;
						layout_cj_time = (LinearLayout) v_time
						.findViewById(R.id.layout_time);
					layout_cj_time.setOnClickListener(this);
					tv_cj_time = (TextView) v_time.findViewById(R.id.tv_time);

				}
				mHandler.postDelayed(showRunnable, delayMillis);

			} else {
				mHandler.postDelayed(showRunnable, delayMillis);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						initPriceInfo();
					}
				}, 1500);
			}

		}

	@Override
		public void showKJ() {
			clearMarker(false);
			setAnchor();
			if (layout_no_incity!=null)
			layout_no_incity.setVisibility(View.GONE);

			if (layout_tel!=null){
				layout_tel.setVisibility(View.GONE);
				if (mWaveView!=null){
					mWaveView.stop();
				}
			}
			if (view_cj!=null)
			view_cj.setVisibility(View.GONE);
			if (view_sn!=null)
			view_sn.setVisibility(View.GONE);
			int delayMillis = 500;
			if (layout_confirm.getVisibility() != View.GONE) {
				setConfirm(false);
			}

			// Same lazy one-time inflation as showSN, but for the kj panel. Later calls only reuse
			// the stored views.
			if (view_kj == null) {
				ViewStub stub_kj = (ViewStub) findViewById(R.id.stub_kj);
				view_kj = stub_kj.inflate();
				View v = view_kj;
				v.setVisibility(View.GONE);
				kj_layout_info = (LinearLayout) v.findViewById(R.id.layout_info);
				kj_layout_info.setLayoutTransition(mPresenter.getCurrencyLayoutTransition());
				kj_iv_locate = (ImageView) v.findViewById(R.id.iv_locate);
				kj_iv_locate.setOnClickListener(this);
				kj_scrollview = (ScrollView) v.findViewById(R.id.scrollview);

				if (view_kj_address == null) {
					ViewStub stub_address = (ViewStub) v
							.findViewById(R.id.stub_address);
					view_kj_address = stub_address.inflate();
					View v_add = view_kj_address;
					tv_kj_start_address = (TextView) v_add
							.findViewById(R.id.tv_start_address);
					tv_kj_start_address.addTextChangedListener(
							new startTextWatcher());
					tv_kj_end_address = (TextView) v_add
							.findViewById(R.id.tv_end_address);

					// Only kj shows the end-person row, made visible a few lines below.
					layout_kj_end_parent = (RelativeLayout) v_add
							.findViewById(R.id.layout_end_parent);
					tv_kj_end_person = (TextView) v_add
							.findViewById(R.id.tv_end_person);
					tv_kj_shou = (TextView) v_add
							.findViewById(R.id.tv_shou);

					// The "shou" marker is visible only while the recipient text is non-empty.
					tv_kj_end_person.addTextChangedListener(
							new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence arg0,
														  int arg1, int arg2, int arg3) {
									String text = "" + arg0;
									if (text != null && !text.equals("")) {
										tv_kj_shou.setVisibility(View.VISIBLE);
									} else {
										tv_kj_shou.setVisibility(View.GONE);
									}

								}
								@Override
								public void beforeTextChanged(CharSequence arg0,
															  int arg1, int arg2, int arg3) {
								}
								@Override
								public void afterTextChanged(Editable arg0) {
								}
							});

					layout_kj_end_parent.setVisibility(View.VISIBLE);

					layout_kj_convert = (RelativeLayout) v_add
							.findViewById(R.id.layout_convert);
					// The convert button is wired for clicks but hidden, so kj offers no start/end
					// swap. sn does the same.
					layout_kj_convert.setVisibility(View.GONE);
					layout_kj_start_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_start_address);
					layout_kj_end_address = (RelativeLayout) v_add
							.findViewById(R.id.layout_end_address);
					layout_kj_start_address.setOnClickListener(this);
					layout_kj_end_address.setOnClickListener(this);
					layout_kj_convert.setOnClickListener(this);
					layout_kj_end_parent.setOnClickListener(this);
				}

				if (view_kj_lable == null) {
					ViewStub stub_label = (ViewStub) v
							.findViewById(R.id.stub_label_time);
					view_kj_lable = stub_label.inflate();
					View v_label = view_kj_lable;
					kj_label_yuyue = (TextView) v_label
							.findViewById(R.id.lable_yuyue);
					kj_label_now = (TextView) v_label.findViewById(R.id.lable_now);
					layout_kj_label = (LinearLayout) v_label
							.findViewById(R.id.layout_label);
					kj_label_yuyue.setOnClickListener(this);
					kj_label_now.setOnClickListener(this);

				}

				if (view_kj_time == null) {

					ViewStub stub_time = (ViewStub) v.findViewById(R.id.stub_time);
					view_kj_time = stub_time.inflate();
					view_kj_time.setVisibility(View.GONE);
					layout_kj_time = (LinearLayout) view_kj_time
							.findViewById(R.id.layout_time);
					layout_kj_time.setOnClickListener(this);

					tv_kj_time = (TextView) view_kj_time.findViewById(R.id.tv_time);
				}
				mHandler.postDelayed(showRunnable, delayMillis);

			} else {
				mHandler.postDelayed(showRunnable, delayMillis);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						initPriceInfo();
					}
				}, 1500);
			}

		}

	@Override
	public void setTitleLeft() {
		// While price info is shown, the left button uses the blank icon. Otherwise it uses the
		// "me" icon.
		if (mPresenter.isPriceInfo()) {
			iv_left.setImageResource(R.drawable.btn_top_blank);
		} else
			iv_left.setImageResource(R.drawable.btn_top_leftme);
		setTitle();
	}

	@Override
	public void showSnOrKjTime(boolean isShow, boolean all) {
		// With all set, the sn panel is updated first and then the kj panel. If the sn label or
		// time views were never inflated, the method returns before kj is touched.
		if (all) {
			if (layout_sn_label == null || view_sn_time == null) {
				return;
			}
			// isShow true selects booking: the time row appears and the booking label turns blue.
			// false selects "now": the row hides, the time resets to Value.now_time, and the
			// presenter refreshes the time view.
			if (isShow) {
				layout_sn_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_book));
				if (view_sn_time != null) {
					view_sn_time.setVisibility(View.VISIBLE);
					sn_label_now.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					sn_label_yuyue.setTextColor(getResources().getColor(
							R.color.blue));
				}

			} else {
				layout_sn_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_now));
				if (view_sn_time != null){
					view_sn_time.setVisibility(View.GONE);
					sn_label_now.setTextColor(getResources().getColor(
							R.color.blue));
					sn_label_yuyue.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					main.setTime(Value.now_time, mPresenter.isCity());
					// City trips refresh the shared view as sn, all others as share.
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn,IMainContract.SHAREVIEW_TYPE2.time);
					} else {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share,IMainContract.SHAREVIEW_TYPE2.time);
					}
				}

			}

			if (layout_kj_label == null || view_kj_time == null) {
				return;
			}
			if (isShow) {
				layout_kj_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_book));
				if (view_kj_time != null) {
					view_kj_time.setVisibility(View.VISIBLE);
					kj_label_now.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					kj_label_yuyue.setTextColor(getResources().getColor(
							R.color.blue));
				}

			} else {
				layout_kj_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_now));
				if (view_kj_time != null){
					view_kj_time.setVisibility(View.GONE);
					kj_label_now.setTextColor(getResources().getColor(
							R.color.blue));
					kj_label_yuyue.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					main.setTime(Value.now_time, mPresenter.isCity());
					if (mPresenter.isCity()) {
						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn,IMainContract.SHAREVIEW_TYPE2.time);
					} else {

						mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share,IMainContract.SHAREVIEW_TYPE2.time);
					}

				}

			}
		} else {
			View layout_label = null;
			View view_time = null;
			TextView tv_label_now = null;
			TextView tv_label_yuyue = null;
			// Only view ids 0 (sn) and 2 (kj) have a now/booking toggle. Id 1 and any other id
			// leave the references null, so the method returns with nothing changed.
			switch (mPresenter.getViewId()) {
				case 0:
					layout_label = layout_sn_label;
					view_time = view_sn_time;
					tv_label_now = sn_label_now;
					tv_label_yuyue = sn_label_yuyue;
					break;
				case 1:

					break;
				case 2:
					layout_label = layout_kj_label;
					view_time = view_kj_time;
					tv_label_now = kj_label_now;
					tv_label_yuyue = kj_label_yuyue;
					break;

				default:
					break;
			}

			if (layout_label == null || view_time == null) {
				return;
			}
			if (isShow) {
				layout_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_book));
				if (view_time != null) {
					view_time.setVisibility(View.VISIBLE);
					tv_label_now.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					tv_label_yuyue.setTextColor(getResources().getColor(
							R.color.blue));
				}

			} else {
				layout_label
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.label_bg_now));
				if (view_time != null){
					view_time.setVisibility(View.GONE);
					tv_label_now.setTextColor(getResources().getColor(
							R.color.blue));
					tv_label_yuyue.setTextColor(getResources().getColor(
							com.example.mylistview.R.color.black));
					main.setTime(Value.now_time, mPresenter.isCity());
					// In the single-panel path, input is disabled and the shared-view refresh
					// waits 800 ms. The all path above refreshes at once and does not disable
					// anything.
					setEnabled(false);
					if (mPresenter.isCity()) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.sn,IMainContract.SHAREVIEW_TYPE2.time);
							}
						},800);
					} else {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPresenter.shareView(IMainContract.SHAREVIEW_TYPE.share,IMainContract.SHAREVIEW_TYPE2.time);
							}
						},800);
					}
				}

			}

		}
	}


}
