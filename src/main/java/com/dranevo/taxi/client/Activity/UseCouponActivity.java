/*
 * Lists the coupons available from MainActivity.list_available and returns the one the user picks.
 * setLine_CN builds id-to-name tables from ToCity's city lists, falling back to LineDB when they
 * are empty. After a 10 ms Handler delay, it labels each coupon with the names of its usable
 * lines, drops coupons with no label, and refreshes the adapter and the no-data panel. Tapping a
 * coupon returns its sum, id, online flag and type with result code 2000. The title's right button
 * returns the same code with sum "0", id 0 and online false, meaning no coupon.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.dranevo.api.gclient.msg.CouponMsg;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Adapter.CouponAdapter;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Util.CouponUtils;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class UseCouponActivity extends BaseBBXActivity implements CouponMsg,AdapterView.OnItemClickListener{
	@InjectView(R.id.listview) ListView listview;
	@InjectView(R.id.layout_nodata) LinearLayout layout_nodata;
	
	private CouponAdapter mCouponAdapter;
	/**
	 * The same list instance is given to the adapter, so removals made in setLine_CN show up after
	 * notifyDataSetChanged.
	 */
	private List<Coupons> list;
	private LineDB db_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_usecoupon);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		db_line = new LineDB();
		
		setTitle(true,getString(R.string.usbcoupon_title), -1,getString(R.string.coupon_no));
		list = new ArrayList<Coupons>();
		// Copies into a new list, so removing coupons here leaves MainActivity.list_available
		// unchanged.
		list.addAll(MainActivity.list_available);
		setLine_CN();
		mCouponAdapter = new CouponAdapter(this, list);
		listview.setOnItemClickListener(this);
		
		Bundle mExtras = getIntent().getExtras();
		if(mExtras != null){
			// A coupon_id extra marks the preselected coupon; Bundle.getInt returns 0 when the key
			// is absent.
			mCouponAdapter.setCoupon_id(mExtras.getInt("coupon_id"));
		}else{
			mCouponAdapter.setCoupon_id(0);
		}
		listview.setAdapter(mCouponAdapter);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void desotryItems() {
		
	}
	
	public void notifyDataSetChanged(BaseAdapter adapter){
		adapter.notifyDataSetChanged();
		onisShowNodata(adapter);
	}
	
	/**
	 * Shows the no-data panel exactly when the adapter has zero rows, for example after every
	 * coupon was filtered out.
	 */
	public void onisShowNodata(BaseAdapter adapter){
		if(adapter.getCount() == 0){
			layout_nodata.setVisibility(View.VISIBLE);
		}else{
			layout_nodata.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			Intent intent = new Intent();    
        	intent.putExtra("sum", "0");
        	intent.putExtra("coupon_id", 0);
        	intent.putExtra("coupon_online", false);
            setResult(2000, intent);    
            finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	};

	/**
	 * Fills two pairs of parallel lists in which index j of an id list matches index j of its name
	 * list. CJ lines map to formatted "from–to" names and SN lines map to destination names.
	 */
	public void setLine_CN(){
		final List<String> list_line_num = new ArrayList<String>();
		final List<String> list_line_cn = new ArrayList<String>();
		final List<String> list_incity_num = new ArrayList<String>();
		final List<String> list_incity_cn = new ArrayList<String>();
		List<Cities> citieslist_SN = new ArrayList<Cities>();
		List<Cities> citieslist_CJ = new ArrayList<Cities>();
		citieslist_SN.addAll(ToCity.citieslist_SN);
		citieslist_CJ.addAll(ToCity.citieslist_CJ);
		// readAllDB(true) fills the SN cities and readAllDB(false) fills the CJ cities, and only
		// when the ToCity copy is empty.
		if(citieslist_SN == null || citieslist_SN.isEmpty()){
			citieslist_SN.addAll(db_line.readAllDB(true));
		}
		if(citieslist_CJ == null || citieslist_CJ.isEmpty()){
			citieslist_CJ.addAll(db_line.readAllDB(false));
		}
		
		for(int i = 0;i < citieslist_CJ.size();i++){
			for(To_Cities to_city:citieslist_CJ.get(i).getTo_CityList()){
				list_line_num.add(to_city.getLine_id());
				list_line_cn.add(String.format(context.getString(R.string.line_to_line), citieslist_CJ.get(i
						).getCn_Name(), to_city.getCn_Name()));
			}
		}
		for(int i = 0;i < citieslist_SN.size();i++){
			for(To_Cities to_city:citieslist_SN.get(i).getTo_CityList()){
				list_incity_num.add(to_city.getLine_id());
				list_incity_cn.add(to_city.getCn_Name());
			}
		}
		
		// Runs later on the thread that created the Handler, so the list and adapter are changed
		// on that looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				for(int z = 0;z < list.size();z ++){
					// Coupons without metadata or without usable lines get no label here; the
					// removal pass below drops any coupon whose label is null or empty.
					if(list.get(z).getMetadata() != null){
						List<String> list_line = list.get(z).getMetadata().getUsableline();
						if(list_line != null){
							String line= "";
							for(int i = 0;i < list_line.size();i++){
								// a wildcard entry means the coupon applies to every line of its type
								if(list_line.get(i).trim().equals("*")||list_line.get(i).trim().equals("\"*\"")
										||list_line.get(i).trim().equals("\"[*]\"")){
									int type = 0;
									try {
										// An unparsable usabletype leaves type at 0. Then -1 means
										// every line; otherwise the bit in
										// CouponAdapter.int_type[3] decides between the SN and CJ
										// wording.
										type = Integer.parseInt(list.get(z).getMetadata().getUsabletype());
									} catch (Exception e) {
									}
									if(type  == -1){
										line = getString(R.string.line_name_all);
									}else{
										if((CouponAdapter.int_type[3] & type) > 0){
											line = getString(R.string.line_name_all_sn);
										}else{
											line = getString(R.string.line_name_all_cj);
										}
									}
									// A wildcard replaces any names gathered so far and stops
									// scanning the coupon's remaining ids.
									break;
								}
								// Only the first matching id in each table is used. An id found in
								// both the CJ and SN tables contributes both names.
								for(int j = 0;j < list_line_num.size();j++){
									if(list_line.get(i).trim().equals(list_line_num.get(j).trim())){
										// Every matched name except the first one added gets a
										// separator, so ids [a, b] become "A、B".
										if(!line.equals("")){
											line += "、";
										}
										line += list_line_cn.get(j);
										break;
									}
								}
								for(int j = 0;j < list_incity_num.size();j++){
									if(list_line.get(i).trim().equals(list_incity_num.get(j).trim())){
										if(!line.equals("")){
											line += "、";
										}
										line += list_incity_cn.get(j)+"内";
										break;
									}
								}
							}
							// An empty label stays empty and leads to removal; otherwise the
							// joined names are wrapped by the line_name format.
							if(line.equals("")){
								line = "";
							}else{
								line = String.format(getString(R.string.line_name), line);
							}
							list.get(z).setLine_CN(line);
						}
					}
				}
				// Walking backwards keeps the indices still to be visited unchanged by each
				// removal.
				for(int i = list.size()-1;i>=0;i--){
					if(list.get(i).getLine_CN() == null){
						list.remove(i);
					}else if(list.get(i).getLine_CN()!= null && list.get(i).getLine_CN().equals("")){
						list.remove(i);
					}
				}
				notifyDataSetChanged(mCouponAdapter);
			}
		},10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v,final int position, long id) {
		// Clears any preselection and redraws first; the delayed step then marks the tapped row
		// and returns the result.
		mCouponAdapter.setCoupon_id(0);
		mCouponAdapter.notifyDataSetChanged();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The row's tag is the adapter's ViewHolder, which gives direct access to its top
				// layout.
				CouponAdapter.ViewHolder vHollder = (CouponAdapter.ViewHolder) v.getTag();
				vHollder.layout_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.yhq_bg_down));
				
				Intent intent = new Intent();    
	        	intent.putExtra("sum", list.get(position).getSum());
	        	intent.putExtra("coupon_id", list.get(position).getId());
	        	// Whether the coupon is online is derived from the metadata's paymode through
	        	// CouponUtils.
	        	intent.putExtra("coupon_online", CouponUtils.isMarkOnline(list.get(position).getMetadata().getPaymode()));
	        	intent.putExtra("coupon_type", list.get(position).getType());
	            // This uses the same result code 2000 as the no-coupon path, so the caller tells
	            // the two apart by the extras.
	            setResult(2000, intent);    
	            finish();
			}
		},10);
	}

}
