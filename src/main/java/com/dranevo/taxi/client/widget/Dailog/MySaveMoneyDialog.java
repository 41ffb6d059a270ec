/*
 * Shows a modal list of text choices over an animated panel, with an optional title and message.
 * setList copies the caller's strings into the list the adapter reads and resizes the ListView to
 * fit them; tapping a row dismisses the dialog and then forwards the click to the registered
 * listener. show and dismiss keep a shared per-context count in MessageDialog.map_dialog, keyed by
 * context.toString(), which also picks the window style at construction and caps how many dialogs
 * appear at once. Closing takes two steps: the first dismiss call plays an exit animation, and
 * when it ends dismiss is called again to close the window.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class MySaveMoneyDialog extends Dialog {

	private TextView tv_title;
	private TextView tv_content;
	private ListView listview;
	private LinearLayout layout_double;
	private List<String> list;
	private List<Integer> type;
	private Context context;
	private MyAdapter mMyAdapter;
	/**
	 * Mirrors the value given to setCancelable, because Dialog offers no getter for it; the root
	 * tap handler reads it.
	 */
	private boolean cancelable = true;
	/**
	 * True only once the exit animation has ended; while true, dismiss closes the window instead
	 * of animating again.
	 */
	private boolean isFinish = false;

	public MySaveMoneyDialog(Context context) {
		// With no entry or a count of 0 for this context the style is Dialog_bocop; any other
		// count gives Dialog_bocop2, so a dialog built while another is counted gets the second
		// style.
		super(
				context,
				(MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
						.get(context.toString()) : 0) == 0 ? R.style.Dialog_bocop
						: com.dranevo.api.R.style.Dialog_bocop2);
		this.context = context;
		list = new ArrayList<String>();
		type = new ArrayList<Integer>();
		init();
	}

	private void init() {
		View contentView = View.inflate(context, R.layout.dailog_savemoney, null);
		setContentView(contentView);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		listview = (ListView) findViewById(R.id.listview);
		// The adapter holds the same list and type objects as the dialog, so setList refreshes it
		// by clearing and refilling them in place.
		mMyAdapter = new MyAdapter(context, list, type);
		listview.setAdapter(mMyAdapter);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		// The panel starts hidden and only becomes visible when show starts its entry animation.
		layout_dailog.setVisibility(View.GONE);
		// Taps on the root and the back key do nothing until a caller passes true.
		setCancelable(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// dismiss only starts the exit animation, so the listener runs while the panel is
				// still animating out.
				dismiss();
				if (mMyOnItemClickListener != null) {
					mMyOnItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelable){
					dismiss();
				}
			}
		});
	}

	@Override
	public void show() {
		// A finishing activity gets no dialog and no change to the count.
		if (IsActivityFinishUtils.isActivityFinish(context)) {
			return;
		}
		if (MessageDialog.map_dialog == null) {
			return;
		}
		// Count the dialogs open for this context and refuse to show beyond the limit
		MessageDialog.map_dialog
				.put(context.toString(),
						(MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
								.get(context.toString()) : 0) + 1);
		// Example: with max_dialog 2 and a stored count of 2, the count becomes 3, exceeds the
		// limit, is put back to 2, and the window is never shown.
		if (MessageDialog.map_dialog.get(context.toString()) > MessageDialog.max_dialog) {
			MessageDialog.map_dialog.put(context.toString(),
					MessageDialog.map_dialog.get(context.toString()) - 1);
			return;
		}
		super.show();
		Animation a = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
		layout_dailog.startAnimation(a);
		layout_dailog.setVisibility(View.VISIBLE);
		// Cleared so that a dialog shown again animates out on its next dismiss.
		isFinish = false;
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// While the activity is finishing, the count is left as it is and the window is not closed
		// here.
		if (IsActivityFinishUtils.isActivityFinish(context)) {
			return;
		}
		if (isFinish) {
			super.dismiss();
			return;
		}
		int temp = 0;
		if(MessageDialog.map_dialog.get(context.toString()) != null){
			temp = MessageDialog.map_dialog.get(context.toString());
		}
		// The count never drops below zero, even when no matching show was counted.
		if (temp > 0) {
			MessageDialog.map_dialog.put(context.toString(), temp - 1);
		}
		// Play the exit animation, then dismiss again with isFinish set
		Animation a = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(a);
		a.setAnimationListener(new Animation.AnimationListener() {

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

	/**
	 * Renders each string in the list as one R.layout.button row, reusing recycled rows through a
	 * ViewHolder kept in the view tag.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;
		private List<String> list;
		private List<Integer> type;
		public MyAdapter(Context context,List<String> list,List<Integer> type){
			this.list = list;
			this.type = type;
			this.context =context;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.button, null);
				viewholder = new ViewHolder();
				viewholder.btn = (TextView) convertView.findViewById(R.id.btn);
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.btn.setText(list.get(position));
			return convertView;
		}
		public class ViewHolder{
			TextView btn;
		}
	}
	public MyOnItemClickListener mMyOnItemClickListener ;
	public void setOnItemClickListener(MyOnItemClickListener l){
		mMyOnItemClickListener = l;
	}
	public interface MyOnItemClickListener {

		void onItemClick(AdapterView<?> parent, View view, int position,long id);
	}

	@Override
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		super.setCancelable(cancelable);
	}

	public LinearLayout layout_dailog;

	public void setTitle(String str) {
		// A null or empty string hides the title instead of showing a blank line; setContent
		// follows the same rule.
		if (str == null || str.equals("")) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(str);
		}
	}

	public void setContent(String str) {
		if (str == null || str.equals("")) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(str);
		}
	}

	/**
	 * Copies both lists, so later changes to the caller's lists do not show; both must be
	 * non-null, or addAll throws.
	 */
	public void setList(List<String> list,List<Integer> type){
		this.list.clear();
		this.type.clear();
		this.list.addAll(list);
		this.type.addAll(type);
		setHeight(this.list.size());
		mMyAdapter.notifyDataSetChanged();
	}

	public void setHeight(int len){
		listview.setVisibility(View.GONE);
		View item_view = LayoutInflater.from(context).inflate(R.layout.button, null);
		// Measures one inflated row with an unspecified height to learn how tall a single row is.
		item_view.measure(0,View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Example: with rows 40 px high and len 3, the height is 120 px plus dip2px of 40 (10 +
		// 10×3).
		int height = item_view.getMeasuredHeight()*len+ DensityUtil.dip2px(context, 10+10*len);
		// The cast requires the ListView's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listview.getLayoutParams();
		linearParams.height = height;
		listview.setLayoutParams(linearParams);
		listview.setVisibility(View.VISIBLE);
	}
	
}
