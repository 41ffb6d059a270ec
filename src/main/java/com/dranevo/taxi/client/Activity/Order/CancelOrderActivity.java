/*
 * Lets the passenger cancel an order by picking one reason from a single-choice list and
 * optionally typing extra text. The list starts with three reasons from string resources, and
 * onNotifyData replaces them when the server's list arrives. Confirming first checks the order's
 * status in the local order table. CancelOrderTask then sends the request off the UI thread; on
 * success it marks the order status 20 in both local order tables, records the cancel text and
 * opens OrderCancelReason, whose result closes this screen. The fields id, reason_id and message
 * track the selected row, and both row taps and list reloads keep them in step.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.CancelOrder;
import com.dranevo.api.sdk.model.passanger.Return.CancelReasonList;
import com.dranevo.api.sdk.model.passanger.Return.CancelReasonList.CancelReason;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CancelOrderNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.DB.MyOrder.OrderCencelDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.IsDataFail;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.emoji.MyConvertToMsg;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CancelOrderActivity extends BaseBBXActivity implements AdapterView.OnItemClickListener{
	@InjectView(R.id.btn_confirm)
	Button btn_confirm;
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.et_message)
	MaxByteLengthEditText et_message;
	
	private MyAdapter mMyAdapter;
	private List<CancelReason> list;
	private CancelOrderTask mCancelOrderTask;
	private MyOrderingDB db_myordering;
	private MyOrderDB db_myorder;
	private OrderCencelDB db_cencel;
	private String order_id;
	/**
	 * Text of the selected reason; on success it goes into the local cancel record.
	 */
	private String message="";
	public int reason_id=0;
	public int id=0;
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cancle_order);
		super.onCreate(savedInstanceState);	
		
	}
	
	/**
	 * Creates the table helpers and the list before the adapter so that setCancelReason has a list
	 * to fill. The server request comes last, once mMyAdapter exists for onNotifyData to refresh.
	 */
	@Override
	protected void initView() {
		setTitle(R.string.title_cancle_order);
		db_myordering=new MyOrderingDB();
		db_myorder=new MyOrderDB();
		db_cencel=new OrderCencelDB();
		list=new ArrayList<CancelReason>();
		btn_confirm.setOnClickListener(this);
		
		et_message.setMaxByteLength(60);
		
		et_message.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			// With the text cleared, the button is disabled only if no row is selected: the loop
			// returns as soon as it finds a selected row, leaving the button as it was. Any typed
			// text enables the button.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() <= 0) {
					boolean enanled = false;
					for (int i = 0; i < list.size(); i++) {
						if (mMyAdapter.isSelected.get(i)) {
							return;
						}
					}
					btn_confirm.setEnabled(enanled);
				} else {
					btn_confirm.setEnabled(true);
				}
			}
		});
		setCancelReason();
		mMyAdapter=new MyAdapter(context, list);
		// Marks row 0 as selected to match message and reason_id, which setCancelReason took from
		// the first reason.
		mMyAdapter.isSelected.put(0, true);
		listview.setAdapter(mMyAdapter);
		listview.setOnItemClickListener(this);
		// Asks for the server's reason list; onNotifyData's CANCELREASON case swaps it in for the
		// built-in rows.
		RequestUtils.requestCancelReasonList(context);
	}

	/**
	 * Needs the cancel_order_id extra; that order id is used for both the server request and the
	 * local table updates.
	 */
	@Override
	protected void initData() {
		Intent intent = getIntent();
		order_id=intent.getExtras().getString("cancel_order_id");
	}
	
	/**
	 * Fills list with three built-in reasons, ids 1 to 3, so the screen has choices before any
	 * server list arrives.
	 */
	public void setCancelReason(){
		CancelReason mCancelReason=new CancelReasonList().new CancelReason();
		mCancelReason.setId(1);
		mCancelReason.setReason(getResources().getString(R.string.cancel_reason1));
		list.add(mCancelReason);
		CancelReason mCancelReason1=new CancelReasonList().new CancelReason();
		mCancelReason1.setId(2);
		mCancelReason1.setReason(getResources().getString(R.string.cancel_reason2));
		list.add(mCancelReason1);
		CancelReason mCancelReason2=new CancelReasonList().new CancelReason();
		mCancelReason2.setId(3);
		mCancelReason2.setReason(getResources().getString(R.string.cancel_reason3));
		list.add(mCancelReason2);
		// message and reason_id start from the first reason, matching row 0 being preselected.
		if(list!=null&&list.size()>0){
			message=list.get(0).getReason();
			reason_id=list.get(0).getId();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Looks the order up in the local order table. A status of 4 or higher only shows a
			// toast and sends no request, while status 3, for example, goes on to onCancelOrder.
			MyOrderList mMyOrderList=db_myorder.onReadDB(order_id);
			if(mMyOrderList.getOrder_status()>=4){
				ToastUtil.showToast(mApplication, R.string.order_status_no_cancel);
			}else{
				onCancelOrder();
			}
			
			break;

		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * Builds the request from the logged-in uid and token plus the selected reason. It runs the
	 * task on the thread pool executor rather than the serial default, so it does not wait behind
	 * other queued AsyncTasks.
	 */
	public void onCancelOrder() {
		CancelOrder mCancelOrder = new CancelOrder(context);
		mCancelOrder.uid = mApplication.getUid();
		mCancelOrder.access_token = mApplication.getToken();
		mCancelOrder.order_id = order_id;
		// Sent as "<reason text>;<typed text with emoji parsed>", so reason "A" with no typed text
		// gives "A;". id indexes list, while reason_id is the reason's own id. Both refer to row 0
		// until a row is tapped.
		mCancelOrder.reason = list.get(id).getReason()+";"+new MyConvertToMsg().parseEmoji(context, et_message.getText().toString());
		mCancelOrder.reason_type=reason_id;
		mCancelOrderTask = new CancelOrderTask(context, mCancelOrder);
		mCancelOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}
	
	@Override
	protected void onDestroy() {
		// Cancels the request if it is still running when the screen is destroyed.
		if (mCancelOrderTask!=null&&mCancelOrderTask.getStatus()!=AsyncTask.Status.FINISHED) {
			mCancelOrderTask.cancel(true);
		}
		super.onDestroy();
	}
	
	/**
	 * Posts the request that onCancelOrder built, and reacts to the outcome in onSuccess and
	 * onFailed.
	 */
	public class CancelOrderTask extends BaseAsyncTask {

		private CancelOrder mCancelOrder;

		public CancelOrderTask(Activity context, CancelOrder mCancelOrder) {
			super(context);
			this.mCancelOrder = mCancelOrder;
		}

		@Override
		protected Object doInBackground(Object... params) {

			String json = new JsonBuild().setModel(mCancelOrder).getJson();
			return new CancelOrderNet(context, json);
		}

		@Override
		public void onSuccess(int status, Object object) {
			// A null result counts as failure. The cancel record joins message directly to the raw
			// typed text, without the ';' or the emoji parsing used in the request, so reason A
			// with typed text B stores AB. OrderCancelReason is started with requestCode so that
			// onActivityResult can close this screen.
			if (object != null) {
				ToastUtil.showToast(context, R.string.cancel_success);
				db_myordering.onUpdate(order_id, 20);
				db_myorder.onUpdate(order_id, 20);
				db_cencel.onWrite(order_id, message+et_message.getText().toString());
				Intent intent=new Intent(context,OrderCancelReason.class);
				intent.putExtra("order_id", order_id);
				startActivityForResult(intent, requestCode);
			} else {
				ToastUtil.showToast(context, R.string.text_fail);
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// Status -10120 carries a JSON body, and its message field is shown. If that body
			// cannot be parsed, nothing is shown. Every other status shows the no-network toast.
			if(status==-10120){
				JSONObject jso;
				try {
					jso = new JSONObject(msg);
					ToastUtil.showToast(context, jso.getString("message"));
				} catch (Exception e) {
					
				}
			}else {
				ToastUtil.showToast(context,getResources().getString(R.string.no_network));
			}
		}
	};
	
	/**
	 * Single-choice adapter. isSelected maps each row index to whether its checkbox shows as
	 * checked, and getView reads the map when it draws a row. The adapter holds the activity's own
	 * list object, so a refill of that list shows up here.
	 */
	public class MyAdapter extends BaseAdapter{

		private Activity main;
		private List<CancelReason> list;
		public Map<Integer,Boolean> isSelected;
		
		
		public MyAdapter(Activity context,List<CancelReason> list) {
			this.list=list;
			this.main = context;
			init(0);
		}
		
		
		/**
		 * Rebuilds isSelected with an entry for every row of list, true only for row id.
		 */
		private void init(int id) {   
		   isSelected = new HashMap<Integer, Boolean>();   
		   for (int i = 0; i < list.size(); i++) {   
		    if(id==i){
		    	 isSelected.put(i, true); 
		    }else{
		    	 isSelected.put(i, false);  
		    }
		   }   
		  } 
		
		/**
		 * Notifies first and then rebuilds isSelected so that only row id is true; the rows read
		 * the new map when they are redrawn.
		 */
		public void notifyDataSetChanged(int id) {
			notifyDataSetChanged();
			init(id);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder_Cancel viewholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(main).inflate(R.layout.item_cancel_reason, null);
				viewholder = new ViewHolder_Cancel();
				viewholder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
				viewholder.cb_reason = (CheckBox) convertView.findViewById(R.id.cb_reason);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder_Cancel) convertView.getTag();
			}
			viewholder.tv_reason.setText(list.get(position).getReason());
			viewholder.cb_reason.setChecked(isSelected.get(position));
			return convertView;
		}
		
		public class ViewHolder_Cancel {
			TextView tv_reason;
			public CheckBox cb_reason;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the return from OrderCancelReason, which onSuccess starts with requestCode, closes
		// this screen.
		if(CancelOrderActivity.requestCode==requestCode){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void finish() {
		// Every close passes resultCode back to the caller with an empty intent.
		setResult(resultCode, new Intent());
		super.finish();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long rowId) {
		id=position;
		reason_id=list.get(position).getId();
		message=list.get(position).getReason();
		MyAdapter.ViewHolder_Cancel vHollder = (MyAdapter.ViewHolder_Cancel) v.getTag();
		if (!vHollder.cb_reason.isChecked()) {
			vHollder.cb_reason.toggle();
		}
		for (int i = 0; i < list.size(); i++) {
			if(i==position){
				mMyAdapter.isSelected.put(i, true);
				btn_confirm.setEnabled(true);
			}
			else{
				mMyAdapter.isSelected.put(i, false);
			}
		}
		mMyAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void onNotifyData(ObserverListener.DATA_STATUS data_status,
			ObserverListener.DATA_TYPE data_type, int status, Object object) {
		
		switch (data_type) {
		
		case CANCELREASON:
			if(!IsDataFail.isDataFail(data_status)){
				// Reads the reason list JSON saved under cancel_reason_json and parses it. If
				// parsing yields null, the current reasons and selection stay as they are.
				String cancel_reason_json=SharedPreUtil.getStringValue(this, SharedPreEncryptUtil.cancel_reason_json, "");
				CancelReasonList mCancelReasonList=(CancelReasonList)new JsonBuild().getData(CancelReasonList.class, cancel_reason_json);
				if(list!=null&&mCancelReasonList!=null){
					// list is refilled in place because the adapter holds the same list. message
					// resets to the first reason, and id and reason_id reset to the first row too.
					list.clear();
					list.addAll(mCancelReasonList.getList());
					id=0;
					if(list!=null&&list.size()>0){
						message=list.get(0).getReason();
						reason_id=list.get(0).getId();
					}
					mMyAdapter.notifyDataSetChanged(id);
				}
			}
			break;
			
		default:
			break;
		}
	}
	
}
