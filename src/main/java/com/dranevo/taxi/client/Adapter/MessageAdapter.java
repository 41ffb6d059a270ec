/*
 * Turns a list of message rows, each a map of string fields, into recycled list items. For each
 * row, getView parses the row's "json" field and its nested message-data object into a Msgs.Data.
 * It then picks a title, icon and body by the numeric "type" field, picks colours by "is_read",
 * and shows a relative time from "time". getTime is a separate helper that labels a time string as
 * today, yesterday or a full date using the activity's strings.
 */
package com.dranevo.taxi.client.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.widget.CircleHead.CircleImageView;
import com.dranevo.taxi.client.xinjiang.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter{
	/**
	 * Rows are held by reference, not copied, so getCount and getView always read the caller's
	 * current list. Each map is read for the keys "json", "is_read", "type" and "time".
	 */
	private List<Map<String,String>> list;
	/**
	 * The activity supplies the inflater, strings, colours and resources for every row.
	 */
	private Activity main;
	private boolean isItemClick=false;
	public MessageAdapter(Activity context,List<Map<String,String>> list){
		this.list=list;
		main=context;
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
		// A new row inflates item_message and caches its five child views in a holder stored as
		// the view's tag. A recycled row reuses that holder instead of calling findViewById again.
		if(convertView==null){
			LayoutInflater inflater=LayoutInflater.from(main);
			convertView=inflater.inflate(R.layout.item_message,null);
			viewholder=new ViewHolder();
			viewholder.head=(CircleImageView) convertView.findViewById(R.id.head);
			viewholder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			viewholder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			viewholder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			viewholder.iv_jump=(ImageView) convertView.findViewById(R.id.iv_jump);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so the arrow, title and body are reset before the type switch. Type
		// 9999 hides the arrow, and without this reset a reused row would keep that state.
		viewholder.iv_jump.setVisibility(View.VISIBLE);
		viewholder.tv_name.setText(main.getString(R.string.msg_remind));
		viewholder.tv_content.setText("");
		JSONObject jmsg = null,jmsg_data = null;
		Msgs.Data msgs_data=null;
		// Any failure in this chain leaves msgs_data null: a missing "json", bad JSON, a missing
		// message-data key or a failed mapping. Cases guarded by msgs_data!=null then keep the
		// empty body set above.
		try {
			jmsg=new JSONObject(list.get(position).get("json"));
			// The message-data value is itself a JSON string, so it is parsed a second time before
			// being mapped.
			jmsg_data=new JSONObject(jmsg.getString(GMsg.msg_data));
			msgs_data=(Msgs.Data) new JsonBuild().getData(Msgs.Data.class, jmsg_data.toString());
		} catch (Exception e1) {
		}
		// Only "1" counts as read and greys both texts. Any other value, including a missing key,
		// gets the unread colours.
		String readstatus=list.get(position).get("is_read");
		if("1".equals(readstatus)){
			viewholder.tv_name.setTextColor(main.getResources().getColor(R.color.notes));
			viewholder.tv_content.setTextColor(main.getResources().getColor(R.color.notes));
		}else{
			viewholder.tv_name.setTextColor(main.getResources().getColor(R.color.black));
			viewholder.tv_content.setTextColor(main.getResources().getColor(R.color.dark_notes));
		}
		// "type" must be a decimal integer string. parseInt throws NumberFormatException
		// otherwise, and this call sits outside the try.
		int type=Integer.parseInt(list.get(position).get("type"));
		// Codes that share a body fall through together: 2 and 20 show the cancel text, 3, 21 and
		// 24 show the reassign text, and 30 and 202 show the booking prompt.
		switch (type) {
		case 1://派单消息
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
				viewholder.tv_content.setText(String.format(main.getString(R.string.order_paidan_msg),msgs_data.getDriver_name(),msgs_data.getCar_NO()));
			break;
		case 2://订单取消消息
		case 20:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
				viewholder.tv_content.setText(main.getString(R.string.order_cancel_msg));
			break;
		case 3://改派消息
		case 21:
		case 24:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
				viewholder.tv_content.setText(String.format(main.getString(R.string.order_gaipai_msg),msgs_data.getReason()));
			break;
		case 5://服务开始/上车消息
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
				viewholder.tv_content.setText(main.getString(R.string.msg_oncar));
			break;
		case 6://服务结束/下车消息
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
				viewholder.tv_content.setText(main.getString(R.string.msg_offcar));
			break;
		case 7://订单结算消息
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
				viewholder.tv_content.setText(main.getString(R.string.order_finish));
			break;
		case 8:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
			   if(msgs_data.getText()!=null)
				viewholder.tv_content.setText(msgs_data.getText());
			break;
		case 30://提示下单消息
		case 202:
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			// This text is fixed, so it shows even when the JSON could not be parsed.
			viewholder.tv_content.setText(main.getString(R.string.msg_xiadan));
			break;
		case 40://红包
			try {
				viewholder.tv_name.setText(main.getString(R.string.msg_remind));
				viewholder.head.setImageResource(R.drawable.icon_news);
				// The body shows how many coupons arrived: a msg_list array of 3 entries formats
				// the string with 3. If jmsg_data is null or has no such array, the local catch
				// leaves the body empty.
				JSONArray ja_CouponList=jmsg_data.getJSONArray(GMsg.msg_list);
				viewholder.tv_content.setText(String.format(main.getString(R.string.enter_coupon),ja_CouponList.length()));
			} catch (Exception e) {
			}
			break;
		case 82://上车价格改变
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			viewholder.tv_content.setText(main.getString(R.string.msg_change));
			break;
		case 84://上车价格改变
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null)
				viewholder.tv_content.setText(Html.fromHtml(String.format(main.getString(R.string.msg_change_price_cotent),"<font color=\"#FF0000\">"+FormatUtil.onFormatPrice(msgs_data.old_price)+"元</font>","<font color=\"#FF0000\">"+FormatUtil.onFormatPrice(msgs_data.new_price)+"元</font>")));
			break;
		case 86://动态计费模式下服务结束 通知价格改变
			viewholder.tv_name.setText(main.getString(R.string.msg_remind));
			viewholder.head.setImageResource(R.drawable.icon_news);
			if(msgs_data!=null){
			String old_mile_price="<font color=\"#FF0000\">"+FormatUtil.onFormatPrice(msgs_data.old_mile_price)+"元</font>";
			String new_mile_price="<font color=\"#FF0000\">"+FormatUtil.onFormatPrice(msgs_data.new_mile_price)+"元</font>";
			String old_time_price="<font color=\"#FF0000\">"+FormatUtil.onFormatPrice(msgs_data.old_time_price)+"元</font>";
			String new_time_price="<font color=\"#FF0000\">"+FormatUtil.onFormatPrice(msgs_data.new_time_price)+"元</font>";
			// The four placeholders are filled in this order: old mile price, new mile price, old
			// time price, new time price.
			viewholder.tv_content.setText(Html.fromHtml(String.format(main.getString(R.string.msg_change_price_cotent2),old_mile_price,new_mile_price,old_time_price,new_time_price)));
			}
			break;
		case 9999://系统消息
			// System messages use their own title and icon. Their content is HTML, shown over
			// multiple lines, and the jump arrow is hidden.
			viewholder.tv_name.setText(main.getString(R.string.msg_system_remind));
			viewholder.head.setImageResource(R.drawable.icon_massg_m);
			if(msgs_data!=null){
				viewholder.tv_content.setText(Html.fromHtml(msgs_data.getContent()));
				viewholder.tv_content.setSingleLine(false);
				viewholder.iv_jump.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// The time label comes from DateFormat.getTimeDifference, not from getTime below.
		viewholder.tv_time.setText(DateFormat.getTimeDifference(list.get(position).get("time")));
		return convertView;
	}
	
	public class ViewHolder{
		CircleImageView head;
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
		ImageView iv_jump;
	}
	
	/**
	 * Long.parseLong throws unless time is a decimal number. The result of sdf.parse replaces that
	 * date only when parsing succeeds; otherwise the millisecond value stays.
	 */
	public String getTime(String time){
		Date date=new Date();
		date.setTime(Long.parseLong(time));
		Date currentdate=new Date();
		String stTime;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date=sdf.parse(time);
		} catch (ParseException e) {
		}
		// The calendar dates are compared. A difference of 0 reads as today and 1 as
		// yesterday. Anything else gets the full yyyy-MM-dd HH:mm form.
		SimpleDateFormat dayFormat=new SimpleDateFormat("yyyy-MM-dd");
		String day=dayFormat.format(date);
		int differenceDay=-1;
		if(day.equals(dayFormat.format(currentdate))){
			differenceDay=0;
		}else{
			Calendar yesterday=Calendar.getInstance();
			// Calendar.add rolls across month and year boundaries, so on January 1 this yields
			// December 31 of the previous year.
			yesterday.add(Calendar.DAY_OF_YEAR,-1);
			if(day.equals(dayFormat.format(yesterday.getTime())))
				differenceDay=1;
		}
		switch (differenceDay) {
		case 0:
			// Hours and minutes are joined without zero padding, so 09:05 shows as 9:5.
			stTime=main.getString(R.string.today)+" "+date.getHours()+":"+date.getMinutes();
			break;
		case 1:
			stTime=main.getString(R.string.yesterday)+" "+date.getHours()+":"+date.getMinutes();
			break;
		default:
			stTime=sdf.format(date);
			break;
		}
		return stTime;
	}
}
