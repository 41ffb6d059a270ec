/*
 * Shows a thanks-fee panel that lists car types, each labelled with its schedule price, and lets
 * the user pick one. initView binds the views, sets the variant-specific title and fee label, and
 * attaches a ThanksAdapter to a list this layout owns. setDetail refills that list, passes the
 * current car class and rent id to the adapter and installs a click handler. The handler closes
 * the panel and passes the chosen class id and its price to the main view. The adapter reads this
 * layout's presenter and MainAttribute fields, so rows can show a price only after setDetail has
 * set them.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.CarType.NewData;
import com.dranevo.taxi.client.Activity.Main.IMainContract;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.VersionUtils;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.loadview.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 加价费拖动控件
 * 
 */
public class ThanksFeeDragLayout extends BaseDragLayout {

	private TextView tv_thanks_fee;
	private ListView lv_thanks;
	private TextView tv_content;
	private TextView tv_title;
	private TextView tv_type;
	private ThanksAdapter mThanksAdapter;
	/**
	 * The adapter holds this same instance, so setDetail must refill it in place rather than
	 * replace it.
	 */
	private List<NewData> list_data;

	IMainContract.Presenter mPresenter;
	LoadingDialog mLoadingDialog;
	/**
	 * Set in setDetail and read by both the item click handler and the adapter's price lookup.
	 */
	MainAttribute main;

	public ThanksFeeDragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThanksFeeDragLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ThanksFeeDragLayout(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		setContentView(findViewById(R.id.desc_thanks_free));

		tv_thanks_fee = (TextView) getContentView().findViewById(R.id.tv_thanks_fee);
		list_data = new ArrayList<NewData>();
		mThanksAdapter = new ThanksAdapter(context, list_data);
		lv_thanks = (ListView) getContentView().findViewById(R.id.lv_thanks);
		lv_thanks.setAdapter(mThanksAdapter);
		tv_content = (TextView) getContentView().findViewById(R.id.tv_content);
		// tv_title is looked up through the com.dranevo.api R class, not this app's R class.
		tv_title = (TextView) getContentView().findViewById(com.dranevo.api.R.id.tv_title);
		tv_type = (TextView) getContentView().findViewById(R.id.tv_type);
		// The variant selects separate string resources for the title and the fee label.
		switch (VersionUtils.getVersionType(context)) {
		case bbx:
			tv_title.setText(context.getString(R.string.add_thanks_fee_remind));
			tv_type.setText(context.getString(R.string.schedule_fee));
			break;
		case tianshang:
			tv_title.setText(context.getString(R.string.add_thanks_fee_remind2));
			tv_type.setText(context.getString(R.string.schedule_fee2));
			break;
		}

	}

	public void setDetail(final IMainContract.ViewMain mainview, final IMainContract.Presenter mPresenter, double thanks_fee, List<NewData> list, final int rent_id, String car_class_id) {
		main = MainAttribute.getInstance();
		this.mPresenter = mPresenter;
		// Clearing and refilling keeps the adapter's reference valid. A null list would throw at
		// addAll.
		list_data.clear();
		list_data.addAll(list);
		switch (VersionUtils.getVersionType(context)) {
		case bbx:
			tv_content.setText(context.getString(R.string.thanks_fee_remind, FormatUtil.onFormatPrice(thanks_fee)));
			break;
		case tianshang:
			tv_content.setText(context.getString(R.string.thanks_fee_remind2, FormatUtil.onFormatPrice(thanks_fee)));
			break;
		}
		tv_thanks_fee.setText(FormatUtil.onFormatPrice(thanks_fee));
		// The adapter uses car_class_id to highlight the matching row and rent_id as the index of
		// each row's CarData.
		mThanksAdapter.setCarClassId(car_class_id);
		mThanksAdapter.setRentId(rent_id);
		// Required because list_data was changed in place and the ListView must redraw.
		mThanksAdapter.notifyDataSetChanged();
		lv_thanks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				close();
				// rent_id indexes each NewData's inner list. The price is taken for the time that
				// MainAttribute returns for the presenter's city flag, converted to a long.
				mainview.setCar(list_data.get(position).class_id, ((CarData) list_data.get(position).getList().get(rent_id)).getSchedulePrice(DateFormat.onDate_Long(main.getTime(mPresenter.isCity()))));
			}
		});
	}

	public void setLoadView(LoadingDialog mLoadingDialog) {
		this.mLoadingDialog = mLoadingDialog;
		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * 加价费适配器
	 * 
	 */
	public class ThanksAdapter extends BaseAdapter {

		/**
		 * The same list instance as the outer list_data.
		 */
		List<NewData> list;
		private Context context;
		private String car_class_id;
		private int rent_id;

		public ThanksAdapter(Context context, List<NewData> list) {
			this.list = list;
			this.context = context;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int index) {
			return list.get(index);
		}

		public long getItemId(int index) {
			return index;
		}

		public void setCarClassId(String car_class_id) {
			this.car_class_id = car_class_id;
		}

		public void setRentId(int rent_id) {
			this.rent_id = rent_id;
		}

		public View getView(int index, View view, ViewGroup group) {
			ThanksFeeDragLayout.ThanksAdapter.ViewHolder vh;
			// The view is inflated and tagged only when no recycled view is passed in. Otherwise
			// the cached holder is reused.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_thanks_fee, null);
				vh = new ViewHolder();
				vh.tv_name1 = (TextView) view.findViewById(R.id.tv_name);
				vh.tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			int left = DensityUtil.dip2px(context, 5);
			TextView tv_name;
			// The row whose class_id equals car_class_id uses the first label with a filled
			// background and white text. Every other row uses the second label, outlined with blue
			// text.
			if (list.get(index).class_id.equals(car_class_id)) {
				vh.tv_name1.setVisibility(View.VISIBLE);
				vh.tv_name2.setVisibility(View.GONE);
				tv_name = vh.tv_name1;
				tv_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_bg_b));
				tv_name.setTextColor(context.getResources().getColor(com.dranevo.api.R.color.white));

			} else {
				vh.tv_name1.setVisibility(View.GONE);
				vh.tv_name2.setVisibility(View.VISIBLE);
				tv_name = vh.tv_name2;
				tv_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_stroke_white));
				tv_name.setTextColor(context.getResources().getColor(R.color.blue));
			}

			// price stays 0 if the lookup throws, for example before setDetail has set main and
			// the presenter, or when rent_id is out of range. The row then shows only the car
			// name.
			double price = 0;
			try {
				 price = ((CarData) list.get(index).getList().get(rent_id)).getSchedulePrice(DateFormat.onDate_Long(main.getTime(mPresenter.isCity())));
			} catch (Exception e) {
			}
			
			// With a positive price the label reads car name, a dash, the variant's fee label, the
			// formatted price and 元.
			if (price > 0) {
				int schedule_fee_id = 0;
				switch (VersionUtils.getVersionType(context)) {
				case bbx:
					schedule_fee_id = R.string.schedule_fee;
					break;
				case tianshang:
					schedule_fee_id = R.string.schedule_fee2;
					break;
				}
				tv_name.setText(((CarData) list.get(index).getList().get(rent_id)).car_name + "-" + context.getString(schedule_fee_id) + FormatUtil.onFormatPrice(price) + "元");
			} else {
				tv_name.setText(((CarData) list.get(index).getList().get(rent_id)).car_name);
			}

			// A list with exactly one row replaces the label with the fixed text 知道了, whatever the
			// price.
			if (getCount() == 1) {
				tv_name.setText("知道了");
			}
			return view;
		}

		/**
		 * Caches the two alternative label views of one row.
		 */
		public class ViewHolder {
			TextView tv_name1;
			TextView tv_name2;

		}

	}

}
