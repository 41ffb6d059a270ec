/*
 * Shows a user's orders as rows inside a MyViewPager, each with a status label, price, addresses
 * and one action button. getView fills the row in this order: showPrice, the text fields,
 * getPhoneType for the button, getStatus for the label, and finally setOrder_origin, which can
 * override earlier visibility for origin 99. Each button action is chosen by order status. It
 * calls customer service, dials the driver, opens OrderEvaluationActivity2 to pay or evaluate, or
 * reopens MainActivity to rebook with the order loaded into the MainAttribute singleton.
 */
package com.dranevo.taxi.client.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.PriceDetail;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute.CjType;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter{
	/**
	 * This is passed to startActivityForResult by the pay and evaluate buttons. No code here
	 * assigns it, so it holds its default of 0.
	 */
	private int requestCode;
	private ArrayList<MyOrderList> list;
	private Activity context;
	private boolean isItemClick=false;
	private LineDB db_line;
	/**
	 * Touching a row sets this pager to no-scroll.
	 */
	private MyViewPager mViewPager;
	public MyOrderAdapter(Activity context,ArrayList<MyOrderList> list,MyViewPager mViewPager){
		this.list=list;
		this.mViewPager=mViewPager;
		this.context=context;
		db_line=new LineDB();
	}
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}
	};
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
	public boolean getItemClick(){
		return isItemClick;
	}
	public void setItemClick(boolean isItemClick){
		this.isItemClick=isItemClick;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A new row inflates listitem_myorder and caches its views in a holder tag. A recycled row
		// reuses the holder, so every field below must be set on every bind.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.listitem_myorder,null);
			viewholder=new ViewHolder();
			viewholder.status=(TextView) convertView.findViewById(R.id.status);
			viewholder.time=(TextView) convertView.findViewById(R.id.time);
			viewholder.order_type=(TextView) convertView.findViewById(R.id.order_type);
			viewholder.start_address=(TextView) convertView.findViewById(R.id.start_address);
			viewholder.end_address=(TextView) convertView.findViewById(R.id.end_address);
			viewholder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			viewholder.ring_up=(ImageView) convertView.findViewById(R.id.ring_up);
			
			viewholder.layout_item=(LinearLayout) convertView.findViewById(R.id.layout_item);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		// showPrice runs first because setOrder_origin, called last, may hide the price again for
		// origin 99.
		showPrice(viewholder,position);
		viewholder.time.setText(list.get(position).getAppoint_time());
		viewholder.order_type.setText(getType(list.get(position).order_type,list.get(position).order_origin));
		viewholder.start_address.setText(list.get(position).getLocations().start.address);
		viewholder.end_address.setText(list.get(position).getLocations().end.address);
		getPhoneType(viewholder.ring_up,position);
		// valuate_status must be an integer string; parseInt throws otherwise.
		getStatus(viewholder.status,list.get(position).order_status,Integer.parseInt(list.get(position).getValuate_status()));
		
		// The listener returns false, so the touch still reaches the row's normal handling; it
		// only stops pager scrolling. It is reattached on every bind.
		viewholder.layout_item.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.setNoScroll(true);
				return false;
			}
		});
		setOrder_origin(viewholder,position);
		return convertView;
	}
	
	public class ViewHolder{
		TextView status;
		TextView time;
		TextView order_type;
		TextView start_address;
		TextView end_address;
		TextView tv_price;
		ImageView ring_up;
		LinearLayout layout_item;
	}
		/**
		 * The order type picks the base label (0 to 3). Origin 98 or 99 then replaces it, so type
		 * 2 with origin 99 shows the aixin label. Any other type and origin pair returns an empty
		 * string.
		 */
		public String getType(int order_type,int order_origin){
			String str="";
			switch (order_type) {
			case 0:
				str=context.getString(R.string.pc);
				break;
			case 1:
				str=context.getString(R.string.bc);
				break;
			case 2://快叫
				str=context.getString(R.string.kj);
				break;
			case 3:
				str=context.getString(R.string.sn);
				break;
			}
			switch (order_origin) {
			case 98:
				str=context.getString(R.string.sf);
				break;
			case 99:
				str=context.getString(R.string.aixin);
				break;
			}
			return str;
		}
		
		
		public void getPhoneType(ImageView v,final int position){
			// The button is made visible first because recycled rows may have been hidden by the
			// default branch or by setOrder_origin.
			v.setVisibility(View.VISIBLE);
			switch (list.get(position).getOrder_status()) {
			case 0://未分配
			case 1://接受
			case 3://计划中
			// Codes 21 and 24 are treated like the waiting statuses here, matching getStatus.
			case 21:
			case 24:
				v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_kftel));
				v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each listener reads list.get(position) when clicked, not when bound, so
						// it acts on whatever order occupies that position at that moment.
						Tel.onTel_KF(context,list.get(position));
					}
				});
				break;
			case 2://准备中
			case 4://服务中
				v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_sjtel));
				v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ToastUtil.showToast(context, R.string.tel_si);
						// ACTION_DIAL only opens the dialer with the driver's number filled in;
						// the user still places the call.
						context.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+list.get(position).getDriver_phone())));
					}
				});
				break;
			case 10://支付
				v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_pay));
				v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context,OrderEvaluationActivity2.class);
						intent.putExtra("order_id_finish", list.get(position).order_id);
						// "finish_ing" opens the evaluation screen for payment, while the
						// completed-order branch below sends "finish_all".
						intent.putExtra("finish_type", "finish_ing");
						context.startActivityForResult(intent, requestCode);
					}
				});
				break;
			case 20://取消
			case 22:
			case 23:
				v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_zcxd));
				v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_zcxd));
				v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Rebooking copies the order into the MainAttribute singleton before
						// MainActivity starts. Types 0 and 1 open page 1 and set CjType PC or BC,
						// type 2 opens page 2, type 3 opens page 0, and other types add no page
						// extra. FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity and
						// finishes the activities above it.
						MainAttribute main=MainAttribute.getInstance();
						main.setAttribute(list.get(position));
						Intent intent=new Intent();
						intent.setClass(context, MainActivity.class);
						switch (list.get(position).getOrder_type()) {
						case 0:
							intent.putExtra("extra_viewpageId", 1);
							main.setCjType(CjType.PC);
							break;
						case 1:
							intent.putExtra("extra_viewpageId", 1);
							main.setCjType(CjType.BC);
							break;
						case 2://快叫
							intent.putExtra("extra_viewpageId", 2);
							break;
						case 3:
							intent.putExtra("extra_viewpageId", 0);
							break;
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				});
				break;
			case 100://完成
				// A completed order with valuate_status 1 gets the evaluate button. Any other
				// value gets the same rebook action as cancelled orders.
				if(Integer.parseInt(list.get(position).getValuate_status())==1){
					v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_pj));
					v.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(context,OrderEvaluationActivity2.class);
							intent.putExtra("order_id_finish", list.get(position).order_id);
							intent.putExtra("finish_type", "finish_all");
							context.startActivityForResult(intent, requestCode);
						}
					});
				}else{
					v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_zcxd));
					v.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MainAttribute main=MainAttribute.getInstance();
							main.setAttribute(list.get(position));
							Intent intent=new Intent();
							intent.setClass(context, MainActivity.class);
							switch (list.get(position).getOrder_type()) {
							case 0:
								intent.putExtra("extra_viewpageId", 1);
								main.setCjType(CjType.PC);
								break;
							case 1:
								intent.putExtra("extra_viewpageId", 1);
								main.setCjType(CjType.BC);
								break;
							case 2://快叫
								intent.putExtra("extra_viewpageId", 2);
								break;
							case 3:
								intent.putExtra("extra_viewpageId", 0);
								break;
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
						}
					});
				}
				break;
			default:
				v.setVisibility(View.GONE);
				break;
			}
		}
		
		/**
		 * Codes 0, 1, 3, 21 and 24 all read as waiting. Status 100 reads as not yet evaluated only
		 * when valuate_status is 1. Unknown codes fall back to the finished label in black.
		 */
		public void getStatus(TextView v,int order_status,int valuate_status){
			switch (order_status) {
			case 0://未分配
			case 1://接受
			case 3://计划中
				v.setTextColor(context.getResources().getColor(R.color.btn_nor));
				v.setText(R.string.order_status_wait);
				break;
			case 2://准备中
			case 4://服务中
				v.setTextColor(context.getResources().getColor(R.color.btn_nor));
				v.setText(R.string.order_status_service);
				break;
			case 10://支付
				v.setTextColor(context.getResources().getColor(R.color.light_red));
				v.setText(R.string.order_status_pay);
				break;
			case 20://取消
			case 22:
			case 23:
				v.setTextColor(context.getResources().getColor(R.color.black));
				v.setText(R.string.order_status_cancel);
				break;
			case 100://完成
				if(valuate_status==1){
					v.setTextColor(context.getResources().getColor(R.color.black));
					v.setText(R.string.order_status_no_evaluat);
				}else{
					v.setTextColor(context.getResources().getColor(R.color.black));
					v.setText(R.string.order_status_finish);
				}
				break;
			case 21:
			case 24:
				v.setTextColor(context.getResources().getColor(R.color.btn_nor));
				v.setText(R.string.order_status_wait);
				break;
			default:
				v.setTextColor(context.getResources().getColor(R.color.black));
				v.setText(R.string.order_status_finish);
				break;
			}
		}
		
		/**
		 * The price has three branches by status. Below 10 it shows the estimated price, hidden
		 * for type 3. At exactly 10 it shows the price detail's total, or the plain price when
		 * there is no detail. Above 10 it shows the actual price unless that is -1, then the total
		 * price. For example, status 100 with actual price -1 and total 35 shows 35 formatted.
		 */
		public void  showPrice(ViewHolder viewholder,int position){
			int type=list.get(position).getOrder_type();
			int status=list.get(position).getOrder_status();
			if(status<10){//未行车订单显示预估价格
				viewholder.tv_price.setText(String.format(context.getString(R.string.orderlist_price),FormatUtil.onFormatPrice(list.get(position).getPrice())));
				viewholder.tv_price.setVisibility(View.VISIBLE);
				if(type==3){
					viewholder.tv_price.setVisibility(View.GONE);
				}
			}else if(status==10){//待支付状态
				PriceDetail price_detail=list.get(position).getPrice_Detail();
				double price;
				if(price_detail!=null){
					price=price_detail.getTotal();
				}else{
					price=list.get(position).getPrice();
				}
				viewholder.tv_price.setVisibility(View.VISIBLE);
				viewholder.tv_price.setText(String.format(context.getString(R.string.orderlist_price),FormatUtil.onFormatPrice(price)));
			}else{//已完成状态
				viewholder.tv_price.setVisibility(View.VISIBLE);
				if(list.get(position).getActual_price()!=-1)
					viewholder.tv_price.setText(String.format(context.getString(R.string.orderlist_price),FormatUtil.onFormatPrice(list.get(position).getActual_price())));
				else
					viewholder.tv_price.setText(String.format(context.getString(R.string.orderlist_price),FormatUtil.onFormatPrice(list.get(position).getTotal_price())));
			}
			int calc_type=list.get(position).getCalcType();
			// This check runs after the branches and hides the price for cancelled codes 20, 22
			// and 23. It also hides it for calc type jifei orders not yet at status 10.
			if(status==20||status==23||status==22||(calc_type==CarType.CALC_TYPE_jifei&&status<10)){//取消或者作废的订单
				viewholder.tv_price.setVisibility(View.GONE);
			}
			
		}
		/**
		 * Only origin 99 is changed here; rows from other origins keep the visibility set by
		 * showPrice and getPhoneType.
		 */
		public void setOrder_origin(ViewHolder viewholder,int position){
			int order_origin=list.get(position).order_origin;
			int order_status=list.get(position).getOrder_status();
			
			viewholder.tv_price.setVisibility(viewholder.tv_price.getVisibility());
			// Recycled rows may have had the button hidden, so for origin 99 it is made visible
			// again before the origin 99 rules.
			if(order_origin==99)
				viewholder.ring_up.setVisibility(View.VISIBLE);
			// For origin 99 the price is always hidden and the label is forced to aixin. The
			// button is hidden for waiting and cancelled codes and for completed orders with
			// valuate_status 2. It stays visible for other completed orders and for any remaining
			// status.
			if(order_origin==99){
				viewholder.tv_price.setVisibility(View.GONE);
				viewholder.order_type.setText(context.getString(R.string.aixin));
				switch (order_status) {
				case 0://未分配
				case 1://接受
				case 3://计划中
				case 21:
				case 24:
					viewholder.ring_up.setVisibility(View.GONE);
					break;
				case 20://取消
				case 22:
				case 23:
					viewholder.ring_up.setVisibility(View.GONE);
					break;
				case 100://完成
					if(Integer.parseInt(list.get(position).getValuate_status())==2){//已评价
						viewholder.ring_up.setVisibility(View.GONE);
					}else{
						viewholder.ring_up.setVisibility(View.VISIBLE);
					}
					break;
				default:
					viewholder.ring_up.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
}
