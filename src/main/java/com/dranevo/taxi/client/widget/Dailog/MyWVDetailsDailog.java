/*
 * Shows an animated list of weight or volume detail entries, closed by back, by an outside touch
 * or by a tap on its root view. It shares the per-context open-dialog count in
 * MessageDialog.map_dialog with the other dialogs in this package. show() raises the count and
 * displays the dialog only within MessageDialog.max_dialog. dismiss() lowers the count and removes
 * the window after the out-animation ends. setAdapter wraps a WVDetails list in MyAdapter, which
 * renders each description either as a title with content or as a single line. Item taps are
 * passed to the registered OnWVDetailsItemClickListener.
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
import android.widget.TextView;

import com.dranevo.api.sdk.model.passanger.Return.WeightOrVolumn;
import com.dranevo.taxi.client.Util.IsActivityFinishUtils;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.List;

/**
 * 
 * 弹出框
 * 
 */
public class MyWVDetailsDailog extends Dialog implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	public TextView tv_title;
	public ListView listview;
	public LinearLayout layout_dailog;
	/**
	 * Separator between the title part and the content part of each description.
	 */
	private String split = "\n";
	private boolean cancelable = true;
	/**
	 * Set when the out-animation ends so that the next dismiss() removes the window; show() clears
	 * it.
	 */
	private boolean isFinish = false;
	private Context context;

	public MyWVDetailsDailog(Context context) {
		// A context with no entry or a count of 0 gets Dialog_bocop; any other count gets
		// Dialog_bocop2.
		super(context, ((MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0) == 0 ? R.style.Dialog_bocop
				: com.dranevo.api.R.style.Dialog_bocop2));
		this.context = context;
		init();
	}

	/**
	 * Null means item taps do nothing beyond the list's own handling.
	 */
	public OnWVDetailsItemClickListener mOnWVDetailsItemClickListener;

	public interface OnWVDetailsItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public void setOnWVDetailsItemClickListener(OnWVDetailsItemClickListener monClickLeftListener) {
		this.mOnWVDetailsItemClickListener = monClickLeftListener;
	}

	/**
	 * 初始化view控件
	 * 
	 */
	private void init() {
		View view = View.inflate(getContext(), R.layout.pop_volume, null);
		setContentView(view);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		// Hidden until show() starts the in-animation on it.
		layout_dailog.setVisibility(View.GONE);
		// Back, outside touches and the root-view handler can all close this dialog.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable)
					dismiss();
			}
		});
	}

	@Override
	public void show() {
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			if (null == MessageDialog.map_dialog)
				return;
			int i_show = 0;
			if (MessageDialog.map_dialog.get(context.toString()) != null) {
				i_show = MessageDialog.map_dialog.get(context.toString());
			}
			// Raised before the limit check and undone below when it exceeds max_dialog.
			MessageDialog.map_dialog.put(context.toString(), i_show + 1);
			if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
				super.show();
				Animation mAnimation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(mAnimation);
				layout_dailog.setVisibility(View.VISIBLE);
				isFinish = false;
			} else {
				// Over the limit: the increment is undone and the dialog is not shown.
				MessageDialog.map_dialog.put(context.toString(), MessageDialog.map_dialog.get(context.toString()) - 1);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		if (!IsActivityFinishUtils.isActivityFinish(context)) {
			// Second phase, reached from the animation-end callback.
			if (isFinish) {
				super.dismiss();
				return;
			}
			int i_show = 0;
			if (MessageDialog.map_dialog.get(context.toString()) != null) {
				i_show = MessageDialog.map_dialog.get(context.toString());
			}
			// Keeps the count from going below zero.
			if (i_show > 0) {
				MessageDialog.map_dialog.put(context.toString(), i_show - 1);
			}
			Animation mAnimation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
			layout_dailog.startAnimation(mAnimation);
			// The end callback sets isFinish and calls dismiss() again, which removes the window.
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isFinish = true;
					dismiss();
				}
			});
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	/** 设置dialog title */
	public void setTitle(String title) {
		// Only sets the text; the title's visibility stays as the layout defines it.
		tv_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wait:
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setAdapter(List<WeightOrVolumn.WVDetails> list) {
		// Each call replaces the list's adapter with a new MyAdapter over the given list.
		MyAdapter mMyAdapter = new MyAdapter(context, list);
		listview.setAdapter(mMyAdapter);
	}

	public class MyAdapter extends BaseAdapter {
		private List<WeightOrVolumn.WVDetails> list;
		private Context main;

		public MyAdapter(Context main, List<WeightOrVolumn.WVDetails> list) {
			this.list = list;
			this.main = main;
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
			// The position doubles as the row id, so onItemClick receives the same value for both.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			// New rows are inflated once and their views kept in a ViewHolder tag; recycled rows
			// reuse them.
			if (convertView == null) {
				convertView = LayoutInflater.from(main).inflate(R.layout.item_goods, null);
				viewholder = new ViewHolder();
				viewholder.tv_title = (TextView) convertView.findViewById(com.dranevo.api.R.id.tv_title);
				viewholder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				viewholder.layout_title = (LinearLayout) convertView.findViewById(R.id.layout_title);
				viewholder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			String content = list.get(position).getDesc();
			// A null description is treated as empty and shown as one blank single-line row.
			if (content == null)
				content = "";
			if (content != null) {
				// 含换行时，换行前为标题，换行后为内容
				if (content.contains(split)) {
					viewholder.layout_title.setVisibility(View.VISIBLE);
					viewholder.tv_title2.setVisibility(View.GONE);
					// A limit of -1 keeps trailing empty parts, so "Weight\n" gives ["Weight", ""]
					// and index 1 exists. With "a\nb\nc" the title is "a", the content is "b", and
					// "c" is not shown.
					viewholder.tv_title.setText(content.split(split, -1)[0]);
					viewholder.tv_content.setText(content.split(split, -1)[1]);
				} else {
					viewholder.layout_title.setVisibility(View.GONE);
					viewholder.tv_title2.setVisibility(View.VISIBLE);
					viewholder.tv_title2.setText(content);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			LinearLayout layout_title;
			TextView tv_title, tv_content, tv_title2;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Forwards the tap unchanged, and only when a listener is registered.
		if (mOnWVDetailsItemClickListener != null)
			mOnWVDetailsItemClickListener.onItemClick(parent, view, position, id);
	}

}
