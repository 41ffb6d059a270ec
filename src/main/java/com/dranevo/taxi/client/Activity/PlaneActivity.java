/*
 * Collects a flight booking across two pager pages, jieji (page 0) and songji (page 1), and
 * returns it to the caller. On either page the user first picks a time through DatePicker, then a
 * flight number from one popup list, then a flight entry from a second popup; the last tap returns
 * result code 14 with the time, flight number and end address, then closes the activity. Both
 * pages share the fields plane_time and plane_numble, so the latest choice from either page is
 * what gets returned. While DatePicker reports itself open, pop_background is shown behind it. The
 * activity registers for that state in initPage and unregisters in onDestroy.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.Page.MyPagerAdapter;
import com.dranevo.taxi.client.Adapter.Plane.FlightDetaileAdapter;
import com.dranevo.taxi.client.Adapter.Plane.FlightNumberAdapter;
import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaneActivity extends BaseBBXActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,DatePicker.OnPoPViewStateListener {
	@InjectView(R.id.tv_songji) TextView tv_songji;
	@InjectView(R.id.pop_background) View pop_background;
	@InjectView(R.id.image_bar) ImageView image_bar;
	@InjectView(R.id.tv_jieji) TextView tv_jieji;
	@InjectView(R.id.viewpager) MyViewPager mViewPager;
	
	/**
	 * These views come from the two inflated pager pages rather than the activity layout, so they
	 * are found in initPage and not injected.
	 */
	private RelativeLayout layout_flight_jieji,layout_flight_songji,layout_time_jieji,layout_time_songji;
	private TextView tv_time_jieji,tv_time_songji;
	private int bmp_width = 0,bmp_height = 0;
	private PopupWindow popView_number,popView_detailed;
	private List<String> list_number;
	private FlightNumberAdapter mFlightNumberAdapter;
	private ListView lv_number,lv_detaile;
	
	private FlightDetaileAdapter mFlightDetaileAdapter;
	private List<Map<String,String>> list_detailed;
	
	/**
	 * plane_time holds the text shown in whichever page's time field was confirmed last; it gates
	 * opening the flight-number list on both pages.
	 */
	private String plane_time,plane_numble,plane_end_address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plane);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_airport_pickup);
		// The number popup is built once here; the detail popup is rebuilt each time a number is
		// picked.
		initPage();
		onInitPopViewNumber();
	}

	@Override
	protected void initData() {
		
	}

	private void initPage(){
		bmp_width = BitmapFactory.decodeResource(getResources(),R.drawable.bar).getWidth();
		bmp_height = BitmapFactory.decodeResource(getResources(),R.drawable.bar).getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The bar is set to half this width, so with two pages it spans exactly one tab.
		int screenW = dm.widthPixels;
		// the indicator bar is as tall as its bitmap and covers half the screen width
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) image_bar.getLayoutParams();
		linearParams.height = bmp_height;
		linearParams.width = screenW/2;
		image_bar.setLayoutParams(linearParams);
		
		ArrayList<View> list = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Both pages inflate the same layout, so their child ids are identical; each page's views
		// must be looked up from its own root, as done below.
		View v_jieji = mInflater.inflate(R.layout.activity_plane_content, null);
		View v_songji = mInflater.inflate(R.layout.activity_plane_content, null);
		list.add(v_jieji);
		list.add(v_songji);
		// List order fixes the page positions: v_jieji is position 0 and v_songji is position 1,
		// which onPageSelected relies on.
		mViewPager.setAdapter(new MyPagerAdapter(list));
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);
		
		layout_time_jieji = (RelativeLayout) v_jieji.findViewById(R.id.layout_time);
		layout_flight_jieji = (RelativeLayout) v_jieji.findViewById(R.id.layout_flight);
		tv_time_jieji = (TextView) v_jieji.findViewById(R.id.tv_time);
		
		layout_time_songji = (RelativeLayout) v_songji.findViewById(R.id.layout_time);
		layout_flight_songji = (RelativeLayout) v_songji.findViewById(R.id.layout_flight);
		tv_time_songji = (TextView) v_songji.findViewById(R.id.tv_time);

		// Each clickable row reports to onClick, which tells the rows apart by comparing view
		// references, not by id, because the ids repeat across pages.
		layout_time_jieji.setOnClickListener(this);
		layout_flight_jieji.setOnClickListener(this);
		
		layout_time_songji.setOnClickListener(this);
		layout_flight_songji.setOnClickListener(this);
		pop_background.setOnClickListener(this);
		
		// The registration goes on the DatePicker class itself, not on one instance; onDestroy
		// removes it again.
		DatePicker.setOnPoPViewStateListener(this);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
		// Position 0 highlights tv_jieji and slides the bar with viewpagebar_right; position 1
		// highlights tv_songji and uses viewpagebar_left.
		switch (position) {
		case 0:
			animation = AnimationUtils.loadAnimation(this,R.anim.viewpagebar_right);
			tv_jieji.setTextColor(getResources().getColor(com.example.mylistview.R.color.light_blue));
			tv_songji.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(this,R.anim.viewpagebar_left);
			tv_jieji.setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
			tv_songji.setTextColor(getResources().getColor(com.example.mylistview.R.color.light_blue));
			break;
		default:
			break;
		}
		// A view animation only moves the drawing, so fill-after keeps the bar at its end position
		// once the 300 ms animation ends.
		animation.setFillAfter(true);
		animation.setDuration(300);
		
		image_bar.startAnimation(animation);
	}	

	@Override
	public void onClick(View v) {
		if(v == layout_time_jieji){
			DatePicker.getInstance(this).onShow(v,3);
			// The confirm listener is replaced on every time-row click, so a confirmation formats
			// the selected wheel entry into this page's time field. It then copies the displayed
			// text into plane_time.
			DatePicker.getInstance(PlaneActivity.this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
				@Override
				public void onConfirm(List<String> date, WheelView mSecond) {
					tv_time_jieji.setText(DatePicker.getInstance(PlaneActivity.this).onTimeFormat(date.get(mSecond.getCurrentItem())));
    				plane_time = tv_time_jieji.getText().toString();
				}
			});
			return;
		}
		if(v == layout_flight_jieji){
			// The flight-number list opens only after some time is set. Because plane_time is
			// shared, a time chosen on one page also unlocks the other page.
			if(plane_time != null && !plane_time.equals("")){
				onShowPopViewNumber(v);
			}else{
				Toast.makeText(this, "请填写时间", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if(v == layout_time_songji){
			DatePicker.getInstance(this).onShow(v,3);
			DatePicker.getInstance(PlaneActivity.this).setOnConfirmListener(new DatePicker.OnConfirmListener() {
				@Override
				public void onConfirm(List<String> date, WheelView mSecond) {
					tv_time_songji.setText(DatePicker.getInstance(PlaneActivity.this).onTimeFormat(date.get(mSecond.getCurrentItem())));
					plane_time = tv_time_songji.getText().toString();
				}
			});
			return;
		}
		if(v == layout_flight_songji){
			if(plane_time != null && !plane_time.equals("")){
				onShowPopViewNumber(v);
			}else{
				Toast.makeText(this, "请填写时间", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		// Views not handled above, such as pop_background, fall through to the base class handler.
		super.onClick(v);
	}
	
	/**
	 * Builds a full-screen popup whose list holds four identical detail maps; tapping any entry
	 * ends the flow.
	 */
	public void onInitPopViewDetailed(){
		View popview = LayoutInflater.from(this).inflate(R.layout.pop_flight, null);
		popView_detailed = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background together with focusability lets the popup take key input, so the
		// back key can dismiss it.
		popView_detailed.setBackgroundDrawable(new BitmapDrawable());
		popView_detailed.setContentView(popview);
		popView_detailed.setOutsideTouchable(false);
		popView_detailed.setFocusable(true);
		popView_detailed.setAnimationStyle(R.style.mypopwindow_anim_style);

		list_detailed = new ArrayList<Map<String,String>>();
		for(int i = 0;i < 4;i++){
			Map<String,String> map = new HashMap<String, String>();
			map.put("city", "福州  至  大连");
			map.put("date", "07月24号");
			map.put("time", "14:05到达");
			list_detailed.add(map);
		}
		mFlightDetaileAdapter = new FlightDetaileAdapter(this,list_detailed);
		
		lv_detaile = (ListView) popview.findViewById(R.id.list_detaile);
		lv_detaile.setAdapter(mFlightDetaileAdapter);
		lv_detaile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The end address is fixed, whichever entry was tapped.
				plane_end_address = "厦门高崎机场T4候机楼";
				
				Bundle bundle = new Bundle();   
				// The caller receives result code 14 with plane_status 1 and the collected
				// strings; plane_numble was set when the number was picked.
				bundle.putInt("plane_status", 1);   
				bundle.putString("plane_time", plane_time);  
				bundle.putString("plane_numble", plane_numble); 
				bundle.putString("plane_end_address", plane_end_address); 
		        Intent intent = new Intent();    
				intent.putExtras(bundle);
				setResult(14, intent);    
	            finish();
			}
		});
	}
	
	/**
	 * Built once from initView; the list holds four copies of the same flight number.
	 */
	public void onInitPopViewNumber(){
		View popview = LayoutInflater.from(this).inflate(R.layout.pop_flight_number, null);
		popView_number = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popView_number.setBackgroundDrawable(new BitmapDrawable());
		popView_number.setContentView(popview);
		popView_number.setOutsideTouchable(false);
		popView_number.setFocusable(true);
		popView_number.setAnimationStyle(R.style.mypopwindow_anim_style);
		
		list_number = new ArrayList<String>();
		for(int i = 0;i < 4;i++){
			list_number.add("CA0101");
		}
		mFlightNumberAdapter = new FlightNumberAdapter(this,list_number);

		lv_number = (ListView) popview.findViewById(R.id.list_number);
		lv_number.setAdapter(mFlightNumberAdapter);
		lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The number popup is closed before the detail popup is rebuilt and shown in its
				// place.
				popView_number.dismiss();
				
				onInitPopViewDetailed();
				onShowPopViewDetailed(layout_flight_jieji);
				
				// plane_numble is assigned after the detail popup appears, but it is only read
				// when a detail entry is tapped, which takes a later touch.
				plane_numble = list_number.get(position);
			}
		});
	}
	
	public void onShowPopViewDetailed(View v){
		// Drops down anchored below v; being MATCH_PARENT, the popup covers the rest of the
		// screen.
		popView_detailed.showAsDropDown(v);
		mFlightDetaileAdapter.notifyDataSetChanged();
	}
	
	public void onShowPopViewNumber(View v){
		popView_number.showAsDropDown(v);
		mFlightNumberAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onPopViewState(boolean isOpen) {
		// pop_background acts as the backdrop behind the date picker and is removed from layout
		// when the picker closes.
		if(isOpen){
			pop_background.setVisibility(View.VISIBLE);
		}else{
			pop_background.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops DatePicker from calling back into a destroyed
		// activity.
		DatePicker.removeOnPoPViewStateListener(this);
		super.onDestroy();
	}
	
}
