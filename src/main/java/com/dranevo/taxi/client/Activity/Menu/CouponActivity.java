/*
 * Shows the passenger's coupons in a pull-to-refresh list, first from the local coupon cache and
 * then from the server. onReadDB loads the cache and then calls refresh, which asks for the first
 * page (type 0). Scrolling to the end calls load for the next page (type 1); both requests go
 * through CouponTask. Replies are parsed from JSON into the shared list, given a readable line
 * text by setLine_CN, and then filtered and sorted by notifyDataSetChanged before the adapter
 * redraws. start_id carries the paging position between requests, and a successful first page
 * replaces the cache.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.msg.CouponMsg;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.Coupon;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.CouponList;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Metadata;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CouponNet;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.CouponAdapter;
import com.dranevo.taxi.client.DB.CouponDB;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseBBXActivity implements CouponMsg,
		PullableListView.OnLoadListener,
	    PullToRefreshLayout.OnRefreshListener {

	@InjectView(R.id.pullToRefreshLayout)
	PullToRefreshLayout pullToRefreshLayout;
	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	/**
	 * The adapter is built over the same list instance that every step edits in place, so changes
	 * appear only after notifyDataSetChanged runs.
	 */
	private CouponAdapter mCouponAdapter;
	private LineDB db_line;
	private List<Coupons> list;
	private CouponTask mCouponTask;
	/**
	 * Id to start the next page from. It is 0 for the first page, and each non-empty result sets
	 * it to the last returned id plus one.
	 */
	private int start_id = 0;
	/**
	 * Sent unchanged as num in every request, and used as the count for the cache read.
	 */
	private int num = -1;
	private CouponDB db_coupon;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_coupon);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		setTitle(true, getString(R.string.coupon_title), -1, getString(R.string.coupon_rule));
		db_line = new LineDB();
		db_coupon = new CouponDB();
		initMyListView();
		initswipe();
		// The list must exist before the adapter and onReadDB, because both use this instance.
		list = new ArrayList<Coupons>();
		mCouponAdapter = new CouponAdapter(this, list);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerview = inflater.inflate(R.layout.headerview, null);
		// The header is added as not selectable, and it shifts item positions by the header count,
		// which onItemClick subtracts.
		mMyListView.addHeaderView(headerview, null, false);
		mMyListView.setAdapter(mCouponAdapter);
		// Shows cached coupons first; the network refresh starts only after the cache has loaded.
		onReadDB();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void initswipe() {
        // Pulling is blocked while a row is being swiped, so one drag does not drive both
        // gestures.
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            	pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            	pullToRefreshLayout.setIsProhibitPull(false);
            }

        });
	}
	
	private void initMyListView() {
		pullToRefreshLayout.setOnRefreshListener(this);
		mMyListView.setOnLoadListener(this);
		// The list shows the empty-state layout whenever the adapter has no rows.
		mMyListView.setEmptyView(layout_nodata);
		mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int header = mMyListView.getHeaderViewsCount();
				position = position - header;
			}
		});
	}

	@Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    	refresh();
    }

	@Override
    public void onLoad(PullableListView pullableListView) {
		load();
    }
	
	private void refresh() {
		// Resetting start_id makes every refresh fetch from the beginning, so its result replaces
		// the list.
		start_id = 0;
		getCoupon(0);
	}
	
	private void load() {
		// Load keeps start_id where the last successful page left it, so it asks for the coupons
		// after those already shown.
		getCoupon(1);
	}
	
	private void getCoupon(final int type) {
		Coupon mCoupon = new Coupon(context);
		mCoupon.uid = mApplication.getUid();
		mCoupon.access_token = mApplication.getToken();
		mCoupon.startid = start_id + "";
		mCoupon.num = num + "";
		// The type (0 refresh, 1 load more) travels with the task and decides in onSuccess and
		// onFailed whether the result replaces or extends the list.
		mCouponTask = new CouponTask(context, mCoupon, type);
		mCouponTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void desotryItems() {

	}
	
	private void onReadDB() {
		new AsyncTask<Void, Void, Void>() {

			private List<Coupons> cached;

			protected void onPreExecute() {
				// The loading dialog shown here is dismissed by CouponTask when the follow-up
				// refresh finishes or fails.
				if (loaddialog != null && !loaddialog.isShowing())
					loaddialog.show();
				super.onPreExecute();
			};

			@Override
			protected Void doInBackground(Void... params) {
				cached = new ArrayList<Coupons>();
				// The cache is read off the main thread into a separate list; only onPostExecute
				// touches the shared list.
				cached.addAll(db_coupon.onReadDB(-1, num));
				return null;
			}

			protected void onPostExecute(Void result) {
				list.clear();
				list.addAll(cached);
				
				// setLine_CN runs first because it drops coupons with no line text, and the filter
				// and sort then work on what remains.
				setLine_CN();
				
				notifyDataSetChanged(mCouponAdapter, list.size());
				
				// The network refresh begins only once the cached data is on screen.
				refresh();
			};
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	public void onDeleteDB() {
		db_coupon.onDelete();
	}
	
	private class CouponTask extends BaseAsyncTask {

		private Coupon mCoupon;
		private int type;

		public CouponTask(Activity context, Coupon mCoupon, int type) {
			super(context, false);
			this.mCoupon = mCoupon;
			setType(type);
			setIsReturnString(true);
		}

		@Override
		public void onSuccess(int status, Object object) {
			if (object != null) {
				CouponList mCouponList = new CouponList();
				try {
					List<Coupons> coupons_list = new ArrayList<Coupons>();
					JSONObject json = new JSONObject((String) object);
					JSONArray ja_CouponList = json.getJSONArray("coupons");
					for (int i = 0; i < ja_CouponList.length(); i++) {
						Coupons mCoupons = new Coupons();
						
						JSONObject jo = new JSONObject(ja_CouponList.get(i).toString());
						// Each field is read in its own try block, so a missing or malformed field
						// leaves only that field unset, and the coupon is still kept.
						try {
							mCoupons.setId(Integer.parseInt(jo.getString("id")));
						} catch (Exception e) {
						}
						try {
							mCoupons.setSum(Integer.parseInt(jo.getString("sum")));
						} catch (Exception e) {
						}
						try {
							mCoupons.setTag(jo.getString("tag"));
						} catch (Exception e) {
						}
						try {
							mCoupons.setType(Integer.parseInt(jo.getString("type")));
						} catch (Exception e) {
						}
						try {
							mCoupons.setExpire_time(jo.getString("expire_time"));
						} catch (Exception e) {
						}
						try {
							mCoupons.setUseLimit(jo.getString("use_limit"));
						} catch (Exception e) {
						}
						try {
							JSONObject jo_metadata = new JSONObject(jo.getString("metadata"));
							Metadata mMetadata = new Metadata();
							try {
								JSONArray ja_line = new JSONArray(jo_metadata.getString("usableline"));
								List<String> list_line = new ArrayList<String>();
								// Usableline
								for (int j = 0; j < ja_line.length(); j++) {
									String str_line = ja_line.get(j).toString();
									list_line.add(str_line);
								}
								mMetadata.setUsableline(list_line);
							} catch (Exception e) {
								List<String> list_line = new ArrayList<String>();
								list_line.add(jo_metadata.getString("usableline"));
								mMetadata.setUsableline(list_line);
							}
							
							try {
								mMetadata.setUsabletype(jo_metadata.getString("usabletype"));
							} catch (Exception e) {
							}
							try {
								mMetadata.setUsableorder(jo_metadata.getString("usableorder"));
							} catch (Exception e) {
							}
							try {
								mMetadata.setUsabletime(jo_metadata.getString("usabletime"));
							} catch (Exception e) {
							}
							try {
								mMetadata.setPaymode(jo_metadata.getString("paymode"));
							} catch (Exception e) {
							}
							try {
								mMetadata.setSum_low_limit(jo_metadata.getString("sum_low_limit"));
							} catch (Exception e) {
							}
							mCoupons.setMetadata(mMetadata);
						} catch (Exception e) {
						}
						coupons_list.add(mCoupons);
					}
					// If the response itself is not valid JSON, this is skipped and the request
					// is reported as failed, so the shown list and the cache are kept.
					mCouponList.setCouponList(coupons_list);
				} catch (JSONException e1) {
					onFailed(status, null);
					return;
				}
				
				
				
				if (getType() == 0) {
					list.clear();
					// A refresh clears the old list even when the server returns nothing, so stale
					// coupons do not remain.
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					if (mCouponList.getCouponList() != null && !mCouponList.getCouponList().isEmpty()) {
						list.addAll(mCouponList.getCouponList());
						// This takes the id of the last element, not the largest id. For example,
						// a last coupon with id 41 makes the next load start at 42.
						start_id = ((Coupons) mCouponList.getCouponList()
								.get(mCouponList.getCouponList().size() - 1))
								.getId() + 1;
						// The cache is deleted and rewritten with the new first page, so it holds
						// what the latest refresh fetched.
						db_coupon.onDelete();
						db_coupon.onWriteDB(list);
					
						int size = mCouponList.getCouponList().size();
						
						setLine_CN();
						
						notifyDataSetChanged(mCouponAdapter, size);
					} else {
						notifyDataSetChanged(mCouponAdapter, 0);
						// An empty refresh also empties the cache, so the next launch shows no
						// stale coupons.
						onDeleteDB();
					}
					if (loaddialog != null)
						loaddialog.onDismiss();
				} else if (getType() == 1) {
					if (mCouponList.getCouponList() != null && !mCouponList.getCouponList().isEmpty()) {
						int size = mCouponList.getCouponList().size();
						list.addAll(mCouponList.getCouponList());
						start_id = ((Coupons) mCouponList.getCouponList()
								.get(mCouponList.getCouponList().size() - 1))
								.getId() + 1;
						size = mCouponList.getCouponList().size();
						// setHasMoreData tells the list whether to keep offering load-more. An
						// empty page switches it off and shows the end-of-list toast.
						mMyListView.setHasMoreData(true);
						
						setLine_CN();
						
						notifyDataSetChanged(mCouponAdapter, size);
					} else {
						mMyListView.setHasMoreData(false);
						ToastUtil.showToast(context, R.string.in_the_end);
					}
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// A failed refresh keeps the shown list and the cache and only ends the pull animation
			// with FAIL. A failed load also leaves the list unchanged.
			if (getType() == 0) {
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				ToastUtil.showToast(context, R.string.no_network);
			} else if (getType() == 1) {
				ToastUtil.showToast(context, R.string.load_fail);
			}
			if (loaddialog != null)
				loaddialog.onDismiss();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The request is built from the coupon model serialized to JSON, and onSuccess later
			// parses the reply as a JSON string.
			String json = new JsonBuild().setModel(mCoupon)
					.getJson();
			return new CouponNet(context, json);
		}
	}

	@Override
	protected void onDestroy() {
		// An unfinished request is cancelled, with interruption, when the activity is destroyed.
		if (mCouponTask != null
				&& mCouponTask.getStatus() != AsyncTask.Status.FINISHED) {
			mCouponTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Filters and orders the shared list in place before the adapter redraws. expire_time is in
	 * seconds, and 0 means no expiry.
	 */
	public void notifyDataSetChanged(BaseAdapter adapter, int size) {
		int i = 0;
		//去掉过期太久的优惠劵
		for (i = list.size() - 1; i >= 0; i--) {
			try {
				if (Long.parseLong(list.get(i).getExpire_time()) * 1000l < new Date().getTime() - 1000l * 60 * 60 * 24 * 5 && Long.parseLong(list.get(i).getExpire_time()) != 0) {
					list.remove(i);
				}
			} catch (NumberFormatException e) {
				list.remove(i);
			}
		}
		
		List<Coupons> list_expire = new ArrayList<Coupons>();
		List<Coupons> list_no = new ArrayList<Coupons>();
		List<Coupons> list_has = new ArrayList<Coupons>();
		
		// After the first pass every expire_time parses, so this split cannot throw. A value of 0
		// goes to list_no, now or later goes to list_has, and the rest go to list_expire.
		for (i = 0; i < list.size(); i++) {
			if (Long.parseLong(list.get(i).getExpire_time()) == 0) {
				list_no.add(list.get(i));
			} else if (Long.parseLong(list.get(i).getExpire_time()) * 1000l >= new Date().getTime())  {
				list_has.add(list.get(i));
			} else {
				list_expire.add(list.get(i));
				
			}
		}
		//未过期的优惠卷排序
		class CouponPriceComparator implements Comparator {
			@Override
			public int compare(Object object1, Object object2) {// 实现接口中的方法
				Coupons p1 = (Coupons) object1;
				Coupons p2 = (Coupons) object2;
				// Earlier expiry comes first; for equal expire_time the larger sum comes first.
				return p1.getExpire_time().equals(p2.getExpire_time()) ? p2.getSum().compareTo(p1.getSum()) : new Long(p1.getExpire_time()).compareTo(new Long(p2.getExpire_time()));
			}
		}
		Collections.sort(list_has, new CouponPriceComparator());
		//无需排序的优惠卷排序
		class NoComparator implements Comparator {
			@Override
			public int compare(Object object1, Object object2) {// 实现接口中的方法
				Coupons p1 = (Coupons) object1;
				Coupons p2 = (Coupons) object2;
				return p2.getSum().compareTo(p1.getSum());
			}
		}
		Collections.sort(list_no, new NoComparator());
		//过期的优惠卷排序
		class expireCouponPriceComparator implements Comparator {
			@Override
			public int compare(Object object1, Object object2) {// 实现接口中的方法
				Coupons p1 = (Coupons) object1;
				Coupons p2 = (Coupons) object2;
				return p1.getExpire_time().equals(p2.getExpire_time()) ? p2.getSum().compareTo(p1.getSum()) : new Long(p1.getExpire_time()).compareTo(new Long(p2.getExpire_time()));
			}
		}
		Collections.sort(list_expire, new expireCouponPriceComparator());
		//组合
		list.clear();
		
		// Final order is still valid, then without expiry, then recently expired.
		list.addAll(list_has);
		list.addAll(list_no);
		list.addAll(list_expire);
		adapter.notifyDataSetChanged();
		onisShowNodata(adapter);
	}
	
	public void onisShowNodata(BaseAdapter adapter) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:{
			startActivity(new Intent(this, ClauseActivity.class)
					.putExtra("extra_clause", 3));
			break;
		}
		
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * Returns the largest id in the given list plus one. For example, ids 3, 9 and 5 give 10, and
	 * an empty list gives 1.
	 */
	public int getStarId(List<Coupons> list) {
		int start_id = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() > start_id) {
				start_id = list.get(i).getId();
			}
		}
		
		return start_id + 1;
	}
	
	/**
	 * Builds a readable line text for each coupon from its usable line ids. The ids are looked up
	 * in the intercity (CJ) and in-city (SN) city lists, taken from ToCity or else read from
	 * LineDB.
	 */
	public void setLine_CN() {
		List<String> list_line_num = new ArrayList<String>();
		List<String> list_line_cn = new ArrayList<String>();
		List<String> list_incity_num = new ArrayList<String>();
		List<String> list_incity_cn = new ArrayList<String>();
		
		List<Cities> citieslist_SN = new ArrayList<Cities>();
		List<Cities> citieslist_CJ = new ArrayList<Cities>();
		citieslist_SN.addAll(ToCity.citieslist_SN);
		citieslist_CJ.addAll(ToCity.citieslist_CJ);
		if (citieslist_SN == null || citieslist_SN.isEmpty()) {
			citieslist_SN.addAll(db_line.readAllDB(true));
		}
		if (citieslist_CJ == null || citieslist_CJ.isEmpty()) {
			citieslist_CJ.addAll(db_line.readAllDB(false));
		}

		// Each intercity line id maps to a from-to name formatted with line_to_line; the in-city
		// loop below maps ids to the city name alone.
		for (int i = 0; i < citieslist_CJ.size(); i++) {// 出发
			for (To_Cities to_city : citieslist_CJ.get(i).getTo_CityList()) {
				list_line_num.add(to_city.getLine_id());
				list_line_cn.add(String.format(context.getString(R.string.line_to_line), citieslist_CJ.get(i).getCn_Name(), to_city.getCn_Name()));
			}
		}
		
		for (int i = 0; i < citieslist_SN.size(); i++) {// 出发
			for (To_Cities to_city : citieslist_SN.get(i).getTo_CityList()) {
				list_incity_num.add(to_city.getLine_id());
				list_incity_cn.add(to_city.getCn_Name());
			}
		}
		
		for (int z = 0; z < list.size(); z++) {
			if (list.get(z).getMetadata() != null) {
				String line = "";
				
				List<String> list_line = list.get(z).getMetadata().getUsableline();
				if (list_line == null) {
					continue;
				}
				for (int i = 0; i < list_line.size(); i++) {
					// A wildcard entry ends the scan. A usabletype of -1 gives line_name_all, and
					// a type sharing a bit with CouponAdapter.int_type[3] gives line_name_all_sn.
					// Any other type, including an unparseable one read as 0, gives
					// line_name_all_cj.
					if (list_line.get(i).trim().equals("*") || 
							list_line.get(i).trim().equals("\"*\"") || 
							list_line.get(i).trim().equals("\"[*]\"")) {
						int type = 0;
						try {
							type = Integer.parseInt(list.get(z).getMetadata().getUsabletype());
						} catch (Exception e) {
						}
						if (type == -1) {
							line = getString(R.string.line_name_all);
						} else if ((CouponAdapter.int_type[3] & type) > 0) {
							line = getString(R.string.line_name_all_sn);
						} else {
							line = getString(R.string.line_name_all_cj);
						}
						break;
					} else {
						//线路
						for (int j = 0; j < list_line_num.size(); j++) {
							if (list_line.get(i).trim().equals(list_line_num.get(j).trim())) {
								if (i == 0 || list_line.size() == 1) {
								} else {
									line = line + "、";
								}
								line = line + list_line_cn.get(j);
								break;
							}
						}
						
						//市内
						for (int j = 0; j < list_incity_num.size(); j++) {
							if (list_line.get(i).trim().equals(list_incity_num.get(j).trim())) {
								if (i == 0 || list_line.size() == 1) {
								} else {
									line = line + "、";
								}
								line = line + list_incity_cn.get(j) + "内";
								break;
							}
						}
					}
				}
				
				// When the first id matches nothing, the next match still adds a separator. For
				// example, ids 99 and 8 with only 8 known give 、B, which is trimmed to B here.
				if (line.startsWith("、") && line.length() > 1) {
					line = line.substring(1, line.length());
				}
				String line_cn = "";
				if (line.equals("")) {
					line_cn = "";
				} else {
					line_cn = String.format(getString(R.string.line_name), line);
				}
				list.get(z).setLine_CN(line_cn);
			}
		}
		
		// Coupons left with null or empty line text are removed, so only coupons with known lines
		// are shown.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getLine_CN() == null) {
				list.remove(i);
			} else if (list.get(i).getLine_CN() != null && list.get(i).getLine_CN().equals("")) {
				list.remove(i);
			}
		}
	}
}
