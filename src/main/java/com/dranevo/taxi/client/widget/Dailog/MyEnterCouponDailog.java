/*
 * Shows a modal card listing the coupons the user has received, with their count in the heading, a
 * close button and a button that opens CouponActivity. show() and dismiss() share the static
 * per-context counter in MessageDialog.map_dialog with the other dialogs here. show() raises the
 * counter and displays the card only while it stays within MessageDialog.max_dialog. dismiss()
 * lowers it and plays an exit animation before really closing. Callers fill the list through
 * setList(), which resizes the ListView and refreshes the adapter that reads the same list.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Util.CouponUtils;
import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.Util.TextViewAdaption;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class MyEnterCouponDailog extends Dialog implements View.OnClickListener {
	/**
	 * Kept in step with Dialog's own flag by setCancelable, so the root-view click handler can
	 * honour it.
	 */
	private boolean cancelable = true;// 点击外部Dialog是否消失
	/**
	 * False while the exit animation runs; set true in its end callback so the next dismiss() call
	 * reaches Dialog.dismiss().
	 */
	private boolean isFinish = false;
	
	private Context context;
	
	private ImageView btn_exit;
	private Button btn_confirm;
	private TextView tv_enter_coupon;
	public RelativeLayout layout_dailog;
	private ListView listview;
	private MyAdapter mMyAdapter;
	private List<Coupons> list;
	
	public MyEnterCouponDailog(Context context) {
		// Uses Dialog_bocop when no dialog is counted for this context (no entry or a count of 0),
		// and Dialog_bocop2 when one already is.
		super(context, MessageDialog.map_dialog.get(context.toString())==null?R.style.Dialog_bocop:(MessageDialog.map_dialog.get(context.toString())==0?R.style.Dialog_bocop:com.dranevo.api.R.style.Dialog_bocop2));
		this.context = context;
		init();
	}

	private void init() {
		View view = View.inflate(getContext(), R.layout.dailog_entercoupon, null);
		setContentView(view);
		
		btn_exit=(ImageView) findViewById(R.id.btn_exit);
		btn_confirm=(Button) findViewById(R.id.btn_confirm);
		layout_dailog=(RelativeLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		listview=(ListView) findViewById(R.id.listview);
		tv_enter_coupon=(TextView) findViewById(R.id.tv_enter_coupon);
		
		btn_exit.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		// Stays hidden until show() plays the entry animation on it.
		layout_dailog.setVisibility(View.GONE);// GONE
		// The same list instance goes to the adapter, so setList() only adds to it and calls
		// notifyDataSetChanged().
		list=new ArrayList<Coupons>();
		mMyAdapter=new MyAdapter(context, list);
		listview.setAdapter(mMyAdapter);
		// Outside taps are ignored by default; the root handler below dismisses only after
		// setCancelable(true).
		setCancelable(false);// 不能取消
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}
	
	@Override
	public void show() {
		if(IsActivityFinishUtils.isActivityFinish(context)){
			return;
		}
		// Drops coupons from any earlier setList(); the adapter is not notified here, so the rows
		// change on the next setList().
		list.clear();
		if(MessageDialog.map_dialog!=null){
			// Counts this dialog for its context: with one dialog already open the entry goes from
			// 1 to 2, and the card appears only if 2 does not exceed max_dialog.
			int diglog=MessageDialog.map_dialog.get(context.toString())==null?0:MessageDialog.map_dialog.get(context.toString());
			MessageDialog.map_dialog.put(context.toString(), diglog+1);
			if(MessageDialog.map_dialog.get(context.toString())!=null && MessageDialog.map_dialog.get(context.toString())<=MessageDialog.max_dialog){
				super.show();
				Animation anim = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(anim);
				layout_dailog.setVisibility(View.VISIBLE);
				isFinish = false;
			}else{
				// Over the cap, the increment is undone and nothing is shown.
				MessageDialog.map_dialog.put(context.toString(),MessageDialog.map_dialog.get(context.toString())-1);
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if(IsActivityFinishUtils.isActivityFinish(context)){
			return;
		}
		// Second pass, reached from onAnimationEnd: the animation is over, so the window really
		// closes.
		if (isFinish) {
			super.dismiss();
			return;
		}
		// First pass lowers this context's count, never below zero, before the exit animation
		// starts.
		int diglog=MessageDialog.map_dialog.get(context.toString())==null?0:MessageDialog.map_dialog.get(context.toString());
		if(diglog>0){
				MessageDialog.map_dialog.put(context.toString(), diglog-1);
		}
		Animation anim = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(anim);
		// When the exit animation ends, isFinish is set and dismiss() runs again to close the
		// window.
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				isFinish = true;
				dismiss();
			}
		});
	}
	
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(cancelable = flag);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit:
			dismiss();
			break;

		case R.id.btn_confirm:
			// dismiss() only starts the exit animation and returns, so CouponActivity is launched
			// while the card is still animating out.
			dismiss();
			context.startActivity(new Intent(context, CouponActivity.class));
			break;
		}
	}
	
	public void setList(List<Coupons> list){
		// Appends rather than replaces; only show() clears the list.
		this.list.addAll(list);
		setHeight(this.list.size());
		mMyAdapter.notifyDataSetChanged();
		// Puts the coupon count, coloured through an HTML font tag, into the enter_coupon format;
		// with 3 coupons a coloured "3" fills the placeholder.
		tv_enter_coupon.setText(Html.fromHtml(String.format(context.getString(R.string.enter_coupon), "<font color=\"#fe5000\">"+this.list.size()+"</font>")));
	}

	/**
	 * 按条目高度设置列表大小：1条时显示1条高度，否则显示2条高度
	 * 
	 * @param size 优惠券数量
	 */
	public void setHeight(int size){
		listview.setVisibility(View.GONE);
		View item_view=LayoutInflater.from(context).inflate(R.layout.item_entercoupon, null);
		// Measures one item_entercoupon row with unconstrained width and height to learn a single
		// row's size.
		item_view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int h=0;
		// One coupon gives one row of height; any other size, 0 included, gives two, so a 120 px
		// row and 5 coupons make a 240 px list.
		if(size==1){
			h=item_view.getMeasuredHeight()*1;
		}else{
			h=item_view.getMeasuredHeight()*2;
		}
		Log.e("xxx",h+"");
		int w = item_view.getMeasuredWidth(); 
		// The cast needs the ListView's parent to be a LinearLayout; the width is set to the
		// measured row width.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listview.getLayoutParams(); //取控件listview当前的布局参数
		linearParams.height = h;
		linearParams.width = w;
		listview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件listview
		listview.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds one item_entercoupon row per coupon from the list reference it shares with the
	 * dialog.
	 */
	public class MyAdapter extends BaseAdapter{
		Context context;
		List<Coupons> list;
		
		
		public MyAdapter(Context context, List<Coupons> list) {
			this.context = context;
			this.list = list;
		}
		

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Each row is inflated once and its views are cached in a ViewHolder tag; recycled
			// rows reuse them.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_entercoupon, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				viewHolder.tv_coupon_type = (TextView) convertView
						.findViewById(R.id.tv_coupon_type);
				viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_money.setText(""+list.get(position).getSum());
			CouponUtils.setCouponType(context, viewHolder.tv_coupon_type, viewHolder.tv_money, viewHolder.tv_unit, list.get(position).getType());
			// Passes 60 dp and 40 dp, converted to pixels, to TextViewAdaption for the amount
			// text.
			TextViewAdaption.onAdaption(context, viewHolder.tv_money, DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 40));
			return convertView;
		}
		
		public class ViewHolder {
			TextView tv_money;
			TextView tv_coupon_type;
			TextView tv_unit;
		}

	}
}
