/*
 * Finds a customer service phone number and opens the dialer with it. The order-based onTel_KF
 * takes the cities from the start and end addresses and looks up the start city's destinations in
 * LineDB. If that finds nothing, it falls back to the line-based onTel_KF, which searches the
 * destinations of every known start city for a matching line_id. Both versions do their lookup in
 * AsyncTask.doInBackground on THREAD_POOL_EXECUTOR and start the ACTION_DIAL activity in
 * onPostExecute on the main thread.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.line.Cities;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class Tel {
	/**
	 * 客服电话
	 */
	public static void onTel_KF(final Context context,final MyOrderList mMyOrderList){
		class onTask extends AsyncTask<Void, Void, Void>{
			/**
			 * This is written on the background thread and read in onPostExecute, where AsyncTask
			 * makes the background work visible.
			 */
			String tel_kf = "";
			
			@Override
			public void onPreExecute() {
				ToastUtil.showToast(context, R.string.tel_kf);
			};
			
			@Override
			protected Void doInBackground(Void... params) {
				LineDB db_line = new LineDB();
				String start_name = mMyOrderList.getLocations().getStart().getAddress();
				String start_city;
				// The city is the text before the first space, or else before the first tab, or
				// else before the first hyphen; otherwise it is the whole address. For example,
				// "A-B" gives "A".
				if(start_name.contains(" ")){
					start_city = start_name.substring(0,start_name.indexOf(" "));
				}else if(start_name.contains("\t")){
					start_city = start_name.substring(0,start_name.indexOf("\t"));
				}else if(start_name.contains("-")){
					start_city = start_name.substring(0,start_name.indexOf("-"));
				}else{
					start_city = start_name;
				}
				String end_name = mMyOrderList.getLocations().getEnd().getAddress();
				String end_city;
				if(end_name.contains(" ")){
					end_city = end_name.substring(0,end_name.indexOf(" "));
				}else if(end_name.contains("\t")){
					end_city = end_name.substring(0,end_name.indexOf("\t"));
				}else if(end_name.contains("-")){
					end_city = end_name.substring(0,end_name.indexOf("-"));
				}else{
					end_city = end_name;
				}
				// For type-3 orders the first destination's number is taken. Otherwise the first
				// destination whose getCn_Name is a prefix of end_city is used.
				ArrayList<To_Cities> to_citylist = db_line.readToCityDB(start_city, mMyOrderList.getOrder_type() == 3 ? true : false);
				if(to_citylist != null){
					//在从到达地查找客服电话
					for(int j=0;j<to_citylist.size();j++){
						if(mMyOrderList.getOrder_type() == 3){
							tel_kf = to_citylist.get(j).getService_Phone();
							break;
						}else if(end_city.startsWith(to_citylist.get(j).getCn_Name())){
							tel_kf = to_citylist.get(j).getService_Phone();
							break;
						}
					}
				}
				return null;
			}
			
			@Override
			public void onPostExecute(Void result){
				if(tel_kf != null && !tel_kf.equals("")){
					// ACTION_DIAL opens the dialer with the number filled in; nothing is called
					// until the user acts.
					context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_kf)));
				}else{
					// An empty result hands the search to the line-based lookup, which then does
					// its own dialing.
					onTel_KF(context,mMyOrderList.getLine_id(),mMyOrderList.getOrder_type() == 3);
				}
				super.onPostExecute(result);
			}
		}
		(new onTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 按线路查找客服电话
	 */
	public static void onTel_KF(final Context context, final String line_id, final boolean isInCity){
		class onTask extends AsyncTask<Void, Void, Void>{
			String tel_kf = "";
			
			@Override
			protected Void doInBackground(Void... params) {
				LineDB db_line = new LineDB();
				List<Cities> citieslist = new ArrayList<Cities>();
				// The lookup starts from the ToCity list chosen by isInCity (SN or CJ) and reads
				// LineDB only when that list is empty.
				if(isInCity){
					citieslist.addAll(ToCity.citieslist_SN);
				}else{
					citieslist.addAll(ToCity.citieslist_CJ);
				}
				if(citieslist == null || citieslist.isEmpty()){
					citieslist.addAll(db_line.readAllDB(isInCity));
				}
				
				if(citieslist != null && !citieslist.isEmpty()){
					for(int i=0;i<citieslist.size();i++){
						// Each start city's destinations come from ToCity.getToCity, and an
						// is_city value of "1" marks the city as in-city. A destination whose
						// line_id equals the given one supplies the number.
						ArrayList<To_Cities> to_citylist = ToCity.getToCity(context, citieslist.get(i).getCn_Name(), citieslist.get(i).getIs_city() != null && citieslist.get(i).getIs_city().equals("1"));
						if(to_citylist != null){
							//在从到达地查找客服电话
							for(int j=0;j<to_citylist.size();j++){
								if(line_id.equals(to_citylist.get(j).getLine_id())){
									tel_kf = to_citylist.get(j).getService_Phone();
									break;
								}
							}
						}
					}
				}
				return null;
			}
			
			@Override
			public void onPostExecute(Void result){
				// Unlike the order-based version, this one has no further fallback and dials
				// whatever tel_kf holds.
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_kf)));
				super.onPostExecute(result);
			}
		}
		(new onTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
