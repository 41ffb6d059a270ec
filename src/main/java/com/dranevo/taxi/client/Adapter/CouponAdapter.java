/*
 * Shows a list of coupons as list rows, one per Coupons entry, reusing row views through a
 * ViewHolder kept in each row's tag. getView fills each row from the coupon's amount, type, tag,
 * metadata, expiry time, minimum-sum and use-limit fields. It writes the visible conditions as a
 * numbered list whose counter runs across several fields. Expired coupons get a muted color and
 * mark, and the row whose id equals coupon_id gets a highlighted background. getType turns a
 * usable-type bit mask into a readable sentence, and getMark fills the rotated corner label from
 * the payment mode.
 */
package com.dranevo.taxi.client.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Util.CouponUtils;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.TextViewAdaption;
import com.dranevo.taxi.client.widget.textView.RotateTextView;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    /**
     * Coupons backing the rows; getCount and getItem read it directly, so its size and order
     * decide what is drawn.
     */
    private List<Coupons> list;
    private Activity main;
	
	private LineDB db_line;
	/**
	 * Exposed through getItemClick/setItemClick for callers; getView does not read it.
	 */
	private boolean isItemClick = false;
    /**
     * Id of the coupon drawn as selected; it defaults to 0, and only rows whose getId() equals it
     * get the yhq_bg_down background.
     */
    private int coupon_id;
    /**
     * Bit masks 1, 2, 4 and 8, paired index by index with the four string ids in getType; entry i
     * matches when bit i is set in the usable type.
     */
    public static int[] int_type = new int[]{
		1 << 0,
		1 << 1,
		1 << 2,
		1 << 3,
	};    
    
    public CouponAdapter(Activity context, List<Coupons> list) {
        this.list = list;
        this.main = context;
        db_line = new LineDB();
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

	/**
	 * The new value only shows once rows are rebound, because the background choice is made inside
	 * getView.
	 */
	public void setCoupon_id(int coupon_id) {
		this.coupon_id = coupon_id;
	}
	
	public boolean getItemClick() {
		return isItemClick;
	}
	
	public void setItemClick(boolean isItemClick) {
		this.isItemClick = isItemClick;
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated and its child views are looked up once; recycled rows get the same
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(main)
                    .inflate(R.layout.listitem_coupon, null);

            viewholder = new ViewHolder();

            viewholder.layout_top = (LinearLayout) convertView
                    .findViewById(R.id.layout_top);
            viewholder.tv_money = (TextView) convertView
                    .findViewById(R.id.tv_money);
            viewholder.tv_unit = (TextView) convertView
                    .findViewById(R.id.tv_unit);
            viewholder.type = (TextView) convertView
                    .findViewById(R.id.type);
            viewholder.line = (TextView) convertView
                    .findViewById(R.id.line);
            viewholder.tv_mark = (RotateTextView) convertView
                    .findViewById(R.id.tv_mark);
            viewholder.tv_tag = (TextView) convertView
                    .findViewById(R.id.tv_tag);
            viewholder.tv_coupon_type = (TextView) convertView
                    .findViewById(R.id.tv_coupon_type);
            viewholder.expire_time = (TextView) convertView
                    .findViewById(R.id.expire_time);
            viewholder.tv_sum_low = (TextView) convertView
            		.findViewById(R.id.tv_sum_low);
            viewholder.tv_time_limit = (TextView) convertView
            		.findViewById(R.id.tv_time_limit);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

		// Both branches set the background because a recycled row may still carry the selected
		// background from another coupon.
		if (coupon_id == list.get(position).getId()) {
			viewholder.layout_top
					.setBackgroundDrawable(main.getResources().getDrawable(
							R.drawable.yhq_bg_down));
		} else {
			viewholder.layout_top.setBackgroundDrawable(main.getResources()
					.getDrawable(R.drawable.shape_yhq_list));
		}          
		
        viewholder.tv_money.setText("" + list.get(position).getSum());
        TextViewAdaption.onAdaption(main, viewholder.tv_money,
                DensityUtil.dip2px(main, 70), DensityUtil.dip2px(main, 50));
        CouponUtils.setCouponType(main, viewholder.tv_coupon_type,
                viewholder.tv_money, viewholder.tv_unit, list.get(position).getType());

        String tag = list.get(position).getTag();
        if (tag == null || tag.equals("")) {
            viewholder.tv_tag.setText("");
        } else {
            viewholder.tv_tag
                    .setText("[" + tag + "]");
        }       
        // Shared counter for the numbered conditions. With metadata, a non-zero expiry, sum_low
        // "20" and an empty use limit, the rows read "1、type", "2、line", "3、expiry" and "4、minimum
        // sum". Without metadata, the expiry becomes "1、".
        int num = 0; 
        if (list.get(position).getMetadata() != null) {
            viewholder.type.setText((++num) + "、" + getType(list.get(position).getMetadata().getUsabletype()));
            viewholder.line.setText((++num) + "、" + list.get(position).getLine_CN());
        } else {
            viewholder.type.setText("");
            viewholder.line.setText("");
        }

        // expire_time is in seconds, so it is multiplied by 1000 before comparing with the
        // millisecond clock. A value of 0 means no expiry and never counts as expired.
        if (Long.parseLong(list.get(position).getExpire_time()) * 1000 < new Date()
                .getTime() && Long.parseLong(list.get(position).getExpire_time()) != 0) {
            if (list.get(position).getMetadata() != null) {
                getMark(viewholder.tv_mark, list.get(position).getMetadata().getPaymode(), true);
            } else {
                viewholder.tv_mark.setVisibility(View.GONE);
            }
    		viewholder.tv_money.setTextColor(main.getResources()
    				.getColor(R.color.dark_notes));
    		viewholder.tv_unit.setTextColor(main.getResources()
    				.getColor(R.color.dark_notes));           
        } else {
    		// Colors are reset on both paths so a recycled row from an expired coupon does not
    		// keep its muted color.
    		viewholder.tv_money.setTextColor(main.getResources()
    				.getColor(R.color.btn_nor));
    		viewholder.tv_unit.setTextColor(main.getResources()
    				.getColor(R.color.btn_nor));            
            if (list.get(position).getMetadata() != null) {
                getMark(viewholder.tv_mark, list.get(position).getMetadata().getPaymode(), false);
            } else {
                viewholder.tv_mark.setVisibility(View.GONE);
            }
        }

        if (Long.parseLong(list.get(position).getExpire_time()) == 0) {
            viewholder.expire_time.setText((++num) + "、" + main.getString(R.string.line_expire_no));
        } else {
            viewholder.expire_time.setText((++num) + "、" + main.getString(R.string.line_expire_time) + DateFormat.onCNTime(Long.parseLong(list.get(position).getExpire_time())));
        }
        
        // A coupon without metadata throws on getMetadata().getSum_low_limit(), and a non-numeric
        // value throws in parseDouble. Both land in the catch and hide the line, as does an empty,
        // zero or negative limit.
        try {
        	String sum_low = list.get(position).getMetadata().getSum_low_limit();
        	if (sum_low == null || sum_low.equals("") || !(Double.parseDouble(sum_low) > 0)) {
        		viewholder.tv_sum_low.setVisibility(View.GONE);
        	} else {
        		viewholder.tv_sum_low.setVisibility(View.VISIBLE);
        		viewholder.tv_sum_low.setText((++num) + "、" + String.format(main.getString(R.string.line_sum_low), sum_low));
        	}
        } catch (Exception e){
        	viewholder.tv_sum_low.setVisibility(View.GONE);
        }

        // An empty or null use limit hides the line. Only a non-empty value takes a number from
        // the counter.
        try {
        	String use_limit = list.get(position).getUseLimit();
        	if (use_limit == null || use_limit.equals("")) {
        		viewholder.tv_time_limit.setVisibility(View.GONE);
        	} else {
        		viewholder.tv_time_limit.setVisibility(View.VISIBLE);
        		viewholder.tv_time_limit.setText((++num) + "、" + String.format(main.getString(R.string.line_time_limit), use_limit));
        	}
        } catch (Exception e){
        	
        }

        return convertView;
    }
    
	
	public class ViewHolder {
		public LinearLayout layout_top;
		TextView tv_money;
		TextView tv_unit;
		TextView type;
		TextView line;
        RotateTextView tv_mark;
        TextView tv_tag;
		TextView expire_time;
		TextView tv_coupon_type;
        TextView tv_sum_low;
        TextView tv_time_limit;
	}


	/**
	 * Turns the usable-type string into text. "-1" gives the line_type_all string, and a
	 * non-integer gives "". For "5", bits 1 and 4 match, so the result is apply_to + pc + "、" + kj
	 * + "、", and the trailing "、" is then swapped for "。".
	 */
	public String getType(String order_type) {
		String line_type = "";
		int type = 0;
		
		try {
			type = Integer.parseInt(order_type);
		} catch (Exception e) {
			return line_type;
		}

		if (type == -1) {
			line_type = main.getString(R.string.line_type_all);
			return line_type;
		}
		
		Integer[] str_type = new Integer[]{
				R.string.pc,
				R.string.bc,
				R.string.kj,
				R.string.sn,
		};
		line_type = "" + main.getString(R.string.apply_to);
		for (int i = 0; i < int_type.length; i++) {
			if ((int_type[i] & type) > 0) {
				line_type += main.getString(str_type[i]) + "、";
			}
		}
		// Each matched type appends a "、" separator, so the last one is replaced with a full stop;
		// when nothing matched, there is no trailing separator to replace.
		if (new String(line_type.charAt(line_type.length() - 1) + "").equals("、")) {
			line_type = line_type.substring(0, line_type.length() - 1) + "。";
		}
		
		return line_type;
	}
	
	/**
	 * Asks CouponUtils for the label text of the payment mode; a null or empty label hides the
	 * view. Otherwise the label is shown on a dark_notes background for expired coupons or on a
	 * blue one for the rest.
	 */
	public void getMark(RotateTextView textview, String paymode, boolean isExpire) {
        String str_mark = CouponUtils.getMark(main, paymode, true);
        if (str_mark == null || str_mark.equals("")) {
            textview.setVisibility(View.GONE);
        } else {
            textview.setVisibility(View.VISIBLE);
            textview.setText(str_mark);
            if (isExpire) {
                textview.setBackground(main.getResources().getColor(
                        R.color.dark_notes));
            } else {
                textview.setBackground(main.getResources().getColor(
                        R.color.blue));
            }
        }
	}
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		};
	};

}
