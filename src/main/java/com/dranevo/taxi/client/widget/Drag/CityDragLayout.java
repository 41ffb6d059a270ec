/*
 * A city picker that fills its parent with a ListView and starts hidden. It registers with
 * MyApplication as an event handler so that onCityComplite can redraw the list whenever the
 * application's city data is rebuilt, and it unregisters on detach. The list shows MyApplication's
 * grouped sections when the search key is empty, or a single section of matches while text is
 * typed into the attached search box. Visibility changes and picked cities are reported through
 * OnCityDragViewStatusListener.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranevo.taxi.client.Adapter.City.CityAdapter;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.ToCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市面板：列出 MyApplication 中按首字母分组的城市（城市列表重建完成时刷新），
 * 输入框有字时只列名称或拼音匹配的城市。
 */
public class CityDragLayout extends FrameLayout implements MyApplication.EventHandler, AdapterView.OnItemClickListener {

	public interface OnCityDragViewStatusListener {
		void onDragViewStatus(boolean isOpen);

		void onClickCity(String city, String is_detail);
	}

	private OnCityDragViewStatusListener mListener;
	private final ListView mListView;
	/** 选城市的入口：1、3 出发，2、4 到达 */
	private int mType;
	/** 选到达城市时的出发城市 */
	private String mStartName = "";
	private boolean mIsInCity;
	private EditText mEditText;
	/**
	 * Trimmed search text. Empty means the full grouped list is shown.
	 */
	private String mKey = "";

	public CityDragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new ListView(context);
		mListView.setBackgroundColor(Color.WHITE);
		mListView.setOnItemClickListener(this);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setVisibility(View.GONE);
		// 界面创建时就监听：所在界面的任务可能在面板挂到窗口前就重建完城市列表
		MyApplication.getInstance().setEventHandler(this);
	}

	public void setOnCityDragViewStatusListener(OnCityDragViewStatusListener listener) {
		mListener = listener;
	}

	public void setType(int type) {
		mType = type;
	}

	public void setStartName(String startName) {
		mStartName = startName;
	}

	public void setIsInCity(boolean isInCity) {
		mIsInCity = isInCity;
	}

	/** 城市搜索框及其清除按钮；每次打开都会传入，同一个输入框只监听一次 */
	public void setaddTextChangedListener(EditText editText, final ImageView clear) {
		// Repeated calls with the same EditText return early, so that box never gets a second
		// watcher.
		if (mEditText == editText) {
			return;
		}
		mEditText = editText;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so a key of only spaces counts as empty and hides the clear button.
				mKey = s.toString().trim();
				clear.setVisibility(mKey.length() == 0 ? View.GONE : View.VISIBLE);
				showCity();
			}
		});
	}

	/** 显示当前的城市列表；列表由所在界面的任务重建，完成时 onCityComplite 刷新 */
	public void maximize() {
		setVisibility(View.VISIBLE);
		showCity();
		if (mListener != null) {
			mListener.onDragViewStatus(true);
		}
	}

	public void minimize() {
		setVisibility(View.GONE);
		if (mListener != null) {
			mListener.onDragViewStatus(false);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers again on reattach, because onDetachedFromWindow removed the handler.
		MyApplication.getInstance().setEventHandler(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		MyApplication.getInstance().removeEventHandler(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onCityComplite() {
		showCity();
	}

	@Override
	public void onNetChange() {
	}

	private void showCity() {
		MyApplication app = MyApplication.getInstance();
		if (mKey.length() == 0) {
			mListView.setAdapter(new CityAdapter(getContext(), app.getSections(), app.getMap(), app.getPositions()));
			return;
		}
		// The key is lowercased with Locale.US. It is tested with contains against the city name,
		// and as a prefix against both lowercased pinyin fields: the key "Bei" becomes "bei" and
		// matches a getAllPY of "BeiJing".
		String key = mKey.toLowerCase(Locale.US);
		List<City> found = new ArrayList<City>();
		for (City city : app.getCityList()) {
			if (contains(city.getCity(), key) || startsWith(city.getAllPY(), key) || startsWith(city.getAllFristPY(), key)) {
				found.add(city);
			}
		}
		// Matches go into one section titled CityAdapter.open_title that starts at position 0. No
		// matches give an empty section.
		mListView.setAdapter(new CityAdapter(getContext(), Collections.singletonList(CityAdapter.open_title),
				Collections.singletonMap(CityAdapter.open_title, found), Collections.singletonList(0)));
	}

	/**
	 * A null field never matches.
	 */
	private static boolean contains(String text, String key) {
		return text != null && text.contains(key);
	}

	private static boolean startsWith(String text, String key) {
		return text != null && text.toLowerCase(Locale.US).startsWith(key);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City city = (City) parent.getItemAtPosition(position);
		String is_detail = city.getIs_detail();
		// 定位城市一项只有名称：查线路得知是否要搜详细地点
		if (is_detail == null && !mIsInCity) {
			// When is_detail is missing and mIsInCity is false, ToCity decides it: "1" if it
			// returns a detail, otherwise "0". When mIsInCity is true, a missing value is passed
			// on as null.
			is_detail = ToCity.getCityDetail(getContext(), city.getCity(), mIsInCity) != null ? "1" : "0";
		}
		if (mListener != null) {
			mListener.onClickCity(city.getCity(), is_detail);
		}
	}
}
