/*
 * Builds bottom-anchored popup wheel pickers for a day with hour and ten-minute slot, a day alone,
 * or a number range, and turns picked day labels back into yyyy-MM-dd strings. onShow and
 * onShowPeople first tell every registered state listener the popup is opening, then build a fresh
 * PopupWindow whose dismissal tells them it closed. The day wheels draw their labels from the
 * shared list field, which initDay or initDay2 fill from the date stored by initCurrentDate, so
 * list, list_min and the wheel fields hold whatever the last built popup put there. Confirm
 * buttons and the shared scroll listener hand these lists and wheels to the caller's listeners;
 * onTimeFormat then parses a chosen label.
 */
package com.dranevo.taxi.client.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.adapter.NumericWheelAdapter;
import com.example.mydatepicker.wheelview.OnWheelScrollListener;
import com.example.mydatepicker.wheelview.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间组件，点击确认时返回 左，中，右，item list
 * */
public class DatePicker {
	
	/**
	 * Set once by getInstance and never reset, so every later call gets the object built with the
	 * first Context passed in.
	 */
	public static DatePicker mDatePicker;
	private  PopupWindow mPopupWindow_date;
	private  PopupWindow mPopupWindow_date2;
	private  PopupWindow mPopupWindow_people;
	private Context context;
	private LayoutInflater inflater = null;
	// 日期下拉菜单
	private  WheelView day;
	private  WheelView hour;
	private  WheelView min;
	private  WheelView time;
	private  WheelView empty;
	private  WheelView people;
	
	/**
	 * Defaults until initCurrentDate runs; after that mMonth is 1-based (January is 1), which is
	 * what getDay and the day labels expect.
	 */
	private int mYear = 1996;
	private int mMonth = 0;
	private int mDay = 1;
	private int mHour;
	private int mMinute;
	/**
	 * Number of entries initDay puts on the day wheel; initDay2 uses a fixed 5 instead.
	 */
	private int max_day=5;
	/**
	 * Largest span num - start for which the number wheel stops at its ends; larger spans make it
	 * wrap around.
	 */
	private int max_num=5;
	
	private String text_year;
	private String text_month;
	private String text_day;
	private String text_next_year;
	
	/**
	 * Static, so a listener added here is notified by every DatePicker until
	 * removeOnPoPViewStateListener takes it out.
	 */
	public static ArrayList<OnPoPViewStateListener> mOnPoPViewStateListenerlist = new ArrayList<OnPoPViewStateListener>();
	/**
	 * Static, unlike the other callbacks, so the last call to setOnDateScrollResultListener on any
	 * instance replaces it for all.
	 */
	public static OnDateScrollResultListener mOnDateScrollResultListener;
	public OnPeopleScrollResultListener mOnPeopleScrollResultListener;
	public OnDateConfirmListener mOnDateConfirmListener;
	public OnConfirmListener mOnConfirmListener;
	
	public DatePicker(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		text_year = context.getString(R.string.year);
		text_month = context.getString(R.string.month);
		text_day = context.getString(com.example.mylistview.R.string.day);
		text_next_year = context.getString(R.string.next_year);
	}

	public static DatePicker getInstance(Context context) {
		if (mDatePicker == null) {
			mDatePicker = new DatePicker(context);
			return mDatePicker;
		} else {
			return mDatePicker;
		}
	}
	public void setMaxDay(int max_day) {
		this.max_day = max_day;
	}
	public void setMaxNum(int max_num) {
		this.max_num = max_num;
	}

	/**
	 * 
	 * @param type 1、2为日期和时间选择器（1默认选中第二项），3为只选择日，4为人数选择器
	 */
	public void onShow(View view, int type) {
		if (!mOnPoPViewStateListenerlist.isEmpty()) {
			for (int i = 0; i < mOnPoPViewStateListenerlist.size(); i++) {
				mOnPoPViewStateListenerlist.get(i).onPopViewState(true);
			}
		}
		// Types 1 and 2 build the same day, hour and minute popup and differ only in the default
		// selection: 1 preselects item 1 on each wheel, 2 preselects item 0. Type 3 is the
		// day-only wheel and 4 a number wheel from 1 to 12 with no title or notes.
		switch (type) {
		case 1:
			// Refreshes the stored date from the current time so the day list starts at today.
			initCurrentDate();
			initDatePopView(1);
			mPopupWindow_date.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case 2:
			initCurrentDate();
			initDatePopView(2);
			mPopupWindow_date.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case 3:
			initCurrentDate();
			initDatePopView2();
			mPopupWindow_date2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;

		case 4:
			initPeoplePopView(1, 12, null, null);
			mPopupWindow_people.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;

		default:
			break;
		}
	}
	/**
	 * 显示接口
	 */
	public void onShowPeople(View view,int start,int num,String title,String notes) {
		if (!mOnPoPViewStateListenerlist.isEmpty()) {
			for (int i = 0; i < mOnPoPViewStateListenerlist.size(); i++) {
				mOnPoPViewStateListenerlist.get(i).onPopViewState(true);
			}
		}
		// Unlike onShow, the range comes from the caller and num is inclusive, so start 1 and num
		// 12 give twelve entries.
		initPeoplePopView(start, num, title, notes);
		mPopupWindow_people.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void initDatePopView(int type) {
		View popview = getDataPick(type);
		// A new window is made on every call and replaces the field, so the dismiss listener below
		// belongs to the window actually shown.
		mPopupWindow_date = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow_date.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow_date.setContentView(popview);
		mPopupWindow_date.setOutsideTouchable(false);
		mPopupWindow_date.setFocusable(true);
		mPopupWindow_date.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Any close, whether by cancel, confirm or other dismissal, reports false to every state
		// listener.
		mPopupWindow_date.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!mOnPoPViewStateListenerlist.isEmpty()) {
					for (int i = 0; i < mOnPoPViewStateListenerlist.size(); i++) {
						mOnPoPViewStateListenerlist.get(i).onPopViewState(
								false);
					}
				}
			}
		});
	}

	public void initDatePopView2() {
		View view = inflater.inflate(R.layout.wheel_date2_picker, null);
		((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow_date2.dismiss();
			}
		});
		
		((TextView) view.findViewById(R.id.tv_confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means state listeners hear false before the confirm callback
				// runs; the callback gets list and the day wheel so it can look up the label at
				// the wheel's current item.
				mPopupWindow_date2.dismiss();
				if(mOnConfirmListener!=null){
					mOnConfirmListener.onConfirm(list,DatePicker.this.day);
				}
			}
		});
		
		day = (WheelView)view. findViewById(R.id.day);
		initDay2(mYear, mMonth, mDay);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);
		day.setVisibleItems(7);
		
		mPopupWindow_date2 = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow_date2.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow_date2.setContentView(view);
		mPopupWindow_date2.setOutsideTouchable(false);
		mPopupWindow_date2.setFocusable(true);
		mPopupWindow_date2.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow_date2.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!mOnPoPViewStateListenerlist.isEmpty()) {
					for (int i = 0; i < mOnPoPViewStateListenerlist.size(); i++) {
						mOnPoPViewStateListenerlist.get(i).onPopViewState(
								false);
					}
				}
			}
		});
	}
	public void initPeoplePopView(int start,int num,String title,String notes) {
		View view = getPeoplePick(start,num,title,notes);
		mPopupWindow_people = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow_people.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow_people.setContentView(view);
		mPopupWindow_people.setOutsideTouchable(false);
		mPopupWindow_people.setFocusable(true);
		mPopupWindow_people.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow_people.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!mOnPoPViewStateListenerlist.isEmpty()) {
					for (int i = 0; i < mOnPoPViewStateListenerlist.size(); i++) {
						mOnPoPViewStateListenerlist.get(i).onPopViewState(
								false);
					}
				}
			}
		});

	}

	/* 时间选择器，天数,时间,分钟 */
	List<String> list_min = new ArrayList<String>();
	List<String> list = new ArrayList<String>();
	private View getDataPick(int type) {
		View view = inflater.inflate(R.layout.wheel_date_picker, null);
		((TextView)view. findViewById(R.id.tv_cancel)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow_date.dismiss();
			}
		});
		
		((TextView)view. findViewById(R.id.tv_confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow_date.dismiss();
				if(mOnDateConfirmListener!=null){
					// The hour wheel's item index equals the hour because its adapter starts at 0.
					mOnDateConfirmListener.onDateConfirm(list,list_min,day,hour,min);
				}
			}
		});
		
		day = (WheelView)view. findViewById(R.id.day);
		initDay(mYear, mMonth, mDay, type);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);
		
		hour = (WheelView)view. findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				context, 0, 23, "%2d", type);
		hour.setViewAdapter(numericWheelAdapter);
		hour.setCyclic(true);
		hour.addScrollingListener(scrollListener);
		hour.setCurrentItem(type == 1 ? 1 : 0);
		
		min  = (WheelView)view. findViewById(R.id.min);
		// Cleared before refilling because list_min is a field kept across popups; otherwise
		// entries would pile up on each show.
		list_min.clear();
		
		// Index 0 is a dash rather than a minute, so with type 1 the preselected index 1 is 00.
		String[] s_min = {"-","00","10","20","30","40","50"};
		for (String string : s_min) {
			list_min.add(string);
		}
		
		NumericWheelAdapter adapter_min = new NumericWheelAdapter(context,
				list_min, "%02d", 4);
		min.setViewAdapter(adapter_min);
		min.setCyclic(true);
		min.addScrollingListener(scrollListener);
		min.setCurrentItem(type == 1 ? 1 : 0);
		
		
		// A single blank entry; this wheel gets no scroll listener and is passed to no callback.
		empty = (WheelView)view. findViewById(R.id.empty);
		List<String> list_empty = new ArrayList<String>();
		list_empty.add("");
		NumericWheelAdapter numericWheelAdapter_empty = new NumericWheelAdapter(
				context, list_empty, "%02d", 4);
		empty.setCyclic(true);
		empty.setViewAdapter(numericWheelAdapter_empty);
		
		day.setVisibleItems(7);
		hour.setVisibleItems(7);
		min.setVisibleItems(7);
		empty.setVisibleItems(7);
		return view;
	}

	/* 人数选择器 */
	private View getPeoplePick(int start,int num,String title,String notes) {
		final List<String> list_people = new ArrayList<String>();
		// Inclusive range: start 3 and num 5 give 3, 4 and 5; if num is below start the list is
		// empty.
		for (int i = start; i <= num; i++) {
			list_people.add(i+"");
		}
		View view = inflater.inflate(R.layout.wheel_people_picker, null);
		((TextView)view. findViewById(R.id.tv_cancel)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow_people.dismiss();
			}
		});
		
		((TextView)view. findViewById(R.id.tv_confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow_people.dismiss();
				if(mOnConfirmListener!=null){
					mOnConfirmListener.onConfirm(list_people,people);
				}
			}
		});
		
		// Title and notes are shown only for non-empty text; otherwise those views keep the
		// visibility set in the layout.
		if(title!=null&&!title.equals("")){
			((TextView)view. findViewById(com.dranevo.api.R.id.tv_title)).setVisibility(View.VISIBLE);
			((TextView)view. findViewById(com.dranevo.api.R.id.tv_title)).setText(title);
		}
		if(notes!=null&&!notes.equals("")){
			((TextView)view. findViewById(R.id.tv_notes)).setVisibility(View.VISIBLE);
			((TextView)view. findViewById(R.id.tv_notes)).setText(notes);
		}
		
		people= (WheelView)view. findViewById(R.id.people);
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				context, start, num, "%2d");
		people.setViewAdapter(numericWheelAdapter);
		
		// This is the span, one less than the entry count: with start 1, num 12 and max_num 5, 11
		// > 5 so the wheel wraps; start 1 and num 6 give 5, so it stops at the ends.
		int pepopleNum = (num - start);
		if(pepopleNum<=max_num){
			people.setCyclic(false);
		}else{
			people.setCyclic(true);
		}
		people.addScrollingListener(scrollListener);
		people.setVisibleItems(7);
		return view;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Compared by identity with the current people field; every other wheel that has this
			// listener, the day-only wheel included, is treated as a date wheel.
			if (wheel == people) {
				if (mOnPeopleScrollResultListener != null) {
					mOnPeopleScrollResultListener.OnPeopleScrollResult(people);
				}
			}else{
				if (mOnDateScrollResultListener != null) {
					// hour and min are whatever the last date-and-time popup left, or null if none
					// was built.
					mOnDateScrollResultListener.OnDateScrollResult(list,list_min,day,hour,min);
				}
			}
		}
	};
	/**
	 * Month is 1-based; months 4, 6, 9, 11 and any value outside 1 to 12 give 30. A year divisible
	 * by 4 counts as leap: getDay(2024, 2) is 29, getDay(2023, 2) is 28.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	private void initCurrentDate() {
		// The value from DateFormat.getTime() is used as epoch milliseconds and split into fields
		// in the default time zone.
		long Time = DateFormat.getTime();// 系统当前时间
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(Time);
		mYear = mCalendar.get(Calendar.YEAR); // 获得年
		// Calendar.MONTH is 0-based, so 1 is added to match getDay and the labels.
		mMonth = mCalendar.get(Calendar.MONTH) + 1;// 获得月
		mDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获得日
		mHour = mCalendar.get(Calendar.HOUR_OF_DAY);// 获得小时
		mMinute = mCalendar.get(Calendar.MINUTE);// 获得分钟

	}

	private void initDay(int curYear, int curMonth, int mDay, int type) {
		Log.e("",curYear + "," + curMonth + "," + mDay + "," + mHour + ","
				+ mMinute);
		// list is shared with initDay2 and the confirm callbacks, so it is rebuilt from empty each
		// time.
		list.clear();
		int len;
		len = max_day;
		int d = getDay(curYear, curMonth);

		// The last wanted day is mDay + len - 1. On 30 January with len 5 that is 34 > 31, so days
		// are borrowed; on 27 January it is 31, which fits, so the else branch lists 27 to 31.
		if (d < ((mDay + len) - 1)) {// 当月剩余天数不够
			// 需要向下个月借天
			// 陆续向list中添加
			boolean isNextYear = false;
			// Adds the rest of the current month without a day suffix; for 30 January that is two
			// entries, so inext becomes 5 - 2 = 3 and February 1 to 3 follow.
			addDayList(curYear, curMonth, mDay, isNextYear, true);
			// Only December reaches this branch; (12 + 1) % 12 is 1, and the next-year prefix is
			// what makes onTimeFormat add one to the year.
			if (curMonth + 1 > 12) {// 如果下个月是1月
				int i = 1;
				int inext = len - this.list.size();
				while (i <= inext) {
					int month = (curMonth + 1) % 12;
					if (month == 0) {
						month = 12;
					}
					list.add(text_next_year + month + text_month + i
							+ text_day);
					i++;
				}
			} else {
				int i = 1;
				int inext = len - this.list.size();
				while (i <= inext) {
					int month = (curMonth + 1) % 12;
					if (month == 0) {
						month = 12;
					}
					list.add(month + text_month + i + text_day);
					i++;
				}
			}
		} else {
			for (int i = mDay; i < mDay + len; i++) {
				list.add(curMonth + text_month + i + text_day);
			}
		}
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				context, list, "%02d", type);
		day.setViewAdapter(numericWheelAdapter);
		// Type 1 preselects the second entry, the day after today when max_day is at least 2;
		// other types select today.
		day.setCurrentItem(type == 1 ? 1 : 0);
	}

	private void initDay2(int curYear, int curMonth, int mDay) {
		Log.e("",curYear + "," + curMonth + "," + mDay + "," + mHour + ","
				+ mMinute);
		list.clear();
		int len;
		// Fixed at five entries, so setMaxDay has no effect on this wheel.
		len = 5;
		int d = getDay(curYear, curMonth);

		if (d < ((mDay + len) - 1)) {// 当月剩余天数不够
			// 需要向下个月借天
			// 陆续向list中添加
			boolean isNextYear = false;
			addDayList(curYear, curMonth, mDay, isNextYear, true);
			if (curMonth + 1 > 12) {// 如果下个月是1月
				int i = 1;
				int inext = len - this.list.size();
				while (i <= inext) {
					// No 0-to-12 mapping is needed here, because only December reaches this branch
					// and (12 + 1) % 12 is 1.
					list.add(text_next_year + (curMonth + 1) % 12 + text_month + i );
					i++;
				}
			} else {
				int i = 1;
				int inext = len - this.list.size();
				while (i <= inext) {
					int month = (curMonth + 1) % 12;
					if (month == 0) {
						month = 12;
					}
					list.add(month + text_month + i);
					i++;
				}
			}
		} else {
			for (int i = mDay; i < mDay + len; i++) {
				list.add(curMonth + text_month + i);
			}
		}
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				context, list, "%02d", 3);
		// Entries carry no day text; it is given to the adapter as its label instead.
		numericWheelAdapter.setLabel(text_day);
		day.setViewAdapter(numericWheelAdapter);
		day.setCurrentItem(1);
	}

	/**
	 * Callers pass isNextYear false and isFirstMonth true, so it lists from Day to the month's
	 * end; other flags would list a whole month from day 1. A Month of 0 is read as 12.
	 */
	private void addDayList(int Year, int Month, int Day,
			boolean isNextYear, boolean isFirstMonth) {
		if(Month==0) Month = 12;
		if (isNextYear) {
			int d = getDay(Year, Month);
			for (int i = 1; i <= d; i++) {
				list.add(text_next_year + Month + text_month + i);
			}
			return;
		}

		if(!isFirstMonth){//如果不是当前月
			Day=1;
		}
		int d = getDay(Year, Month);
		for (int i = Day; i <= d; i++) {
			list.add(Month + text_month + i);
		}
	}

	public interface OnDateScrollResultListener {
		public void OnDateScrollResult(List<String> day_list,List<String> min_list,
				WheelView day,WheelView hour,WheelView min);
	}
	public interface OnPeopleScrollResultListener {
		public void OnPeopleScrollResult(WheelView people);
	}
	public interface OnDateConfirmListener {
		public void onDateConfirm(List<String> day_list,List<String> min_list, 
				WheelView day,WheelView hour,WheelView min);
	}
	public interface OnConfirmListener {
		public void onConfirm(List<String> days_list, WheelView day);
	}
	public void setOnDateScrollResultListener(OnDateScrollResultListener hOnDateScrollResultListener) {
		mOnDateScrollResultListener = hOnDateScrollResultListener;
	}
	/**
	 * @param date_str 时间选择器对应的日期
	 * @param hour 时间选择器对应的小时
	 * @param min 时间选择器对应的分钟
	 * @return yyyy-MM-dd HH:mm
	 */
	public String onTimeFormat(String date_str,int hour,int min) {
		long Time = DateFormat.getTime();// 系统当前时间
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(Time);
		int year = mCalendar.get(Calendar.YEAR); // 获得年
		// The marker must be removed before splitting, or it would stay in the month part and
		// Integer.parseInt would throw.
		if (date_str.contains(text_next_year)) {
			year = year+1;
			date_str = date_str.replace(text_next_year, "");
		}
		// Strips the day text where present, so labels built without it and labels built with it
		// parse alike.
		date_str = date_str.replace(text_day, "");
		// split treats text_month as a regular expression. Example: the label for month 3, day 7
		// with hour 9 and min 5 gives year-03-07 09:05; a label with no month text or with
		// non-numeric parts throws.
		String[] str = date_str.split(text_month);
		String month = str[0];
		String date = str[1];
		DecimalFormat df = new DecimalFormat("00");
		return year + "-" + df.format(Integer.parseInt(month)) + "-"
				+ df.format(Integer.parseInt(date))+" "+df.format(hour)+":"+df.format(min);
	}
	/**
	 * @param date_str 时间选择器对应的日期
	 * @return yyyy-MM-dd
	 */
	public String onTimeFormat(String date_str) {
		long Time = DateFormat.getTime();// 系统当前时间
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(Time);
		DecimalFormat df = new DecimalFormat("00");
		int year = mCalendar.get(Calendar.YEAR); // 获得年
		// The yesterday label is not parsed; the result is the date 24 hours before now, which can
		// fall in the previous year.
		if(date_str.contains(context.getString(R.string.yesterday))){
			Time = Time -(24*3600*1000);// 昨天
			mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(Time);
			year = mCalendar.get(Calendar.YEAR); // 获得年
			int month = mCalendar.get(Calendar.MONTH) + 1;// 获得月
			String day = mCalendar.get(Calendar.DAY_OF_MONTH) + "";
			return year + "-" + df.format(month) + "-"
			+ df.format(Integer.parseInt(day));
		}else{
			if (date_str.contains(text_next_year)) {
				year = year+1;
				date_str = date_str.replace(text_next_year, "");
			}
			date_str = date_str.replace(text_day, "");
			String[] str = date_str.split(text_month);
			String month = str[0];
			String date = str[1];
			return year + "-" + df.format(Integer.parseInt(month)) + "-"
			+ df.format(Integer.parseInt(date));
		}
	}

	public void setOnPeopleScrollResultListener(
			OnPeopleScrollResultListener hOnPeopleScrollResultListener) {
		this.mOnPeopleScrollResultListener = hOnPeopleScrollResultListener;
	}

	public void setOnDateConfirmListener(
			OnDateConfirmListener hOnDateConfirmListener) {
		this.mOnDateConfirmListener = hOnDateConfirmListener;
	}
	public void setOnConfirmListener(
			OnConfirmListener hOnConfirmListener) {
		this.mOnConfirmListener = hOnConfirmListener;
	}

	public static void setOnPoPViewStateListener(
			OnPoPViewStateListener hOnPoPViewStateListener) {
		// Duplicates are not checked, so a listener added twice is notified twice on each change.
		mOnPoPViewStateListenerlist.add(hOnPoPViewStateListener);
	}

	public static void removeOnPoPViewStateListener(
			OnPoPViewStateListener hOnPoPViewStateListener) {
		// Removes one occurrence, matched by equals.
		mOnPoPViewStateListenerlist.remove(hOnPoPViewStateListener);
	}

	public interface OnPoPViewStateListener {
		public void onPopViewState(boolean view_visible);
	}

	

}
