/*
 * Shows a pager dialog of promotional images, one page per activity entry, with a row of dots
 * marking the current page. The constructor sizes the pager from the screen and builds the views.
 * setContent then refills the shared page list and the dots, and each page change moves the
 * selected dot. show and dismiss keep a per-page count of open dialogs in
 * MessageDialog.map_dialog, keyed by the hosting activity's toString, so each show must be paired
 * with a dismiss for the count to stay right. Closing runs in two passes: first an exit animation,
 * then the real close.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.Return.ActivityContent;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.ActivityDetialActivity;
import com.dranevo.taxi.client.Adapter.Page.MyPagerAdapter;
import com.dranevo.taxi.client.Util.ImageLoad.ImageLoader;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class MyActivityDetailsDialog extends Dialog implements ViewPager.OnPageChangeListener{
	public  ImageLoader imageLoader;
	private ImageView imageview;
	private RelativeLayout layout_dailog;
	private boolean cancelable = true;
	private Activity context;
	private MyPagerAdapter mMyPagerAdapter;
	/**
	 * Backing list handed to the pager adapter in init; setContent clears and refills this same
	 * instance, so the adapter sees the new pages after notifyDataSetChanged.
	 */
	private ArrayList<View> list_view = new ArrayList<View>();
	private LinearLayout dots_top;
	private int currentIndex;
	private int width;
	private int height;
	/**
	 * Becomes true only when the exit animation ends, so the next dismiss call closes the window
	 * instead of animating again; show resets it to false.
	 */
	private boolean isFinish = false;
	
	public MyActivityDetailsDialog(Activity context) {
		super(context, R.style.Dialog_bocop);
		this.context = context; 
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The pager is 80% of the screen width and 1.3 times as tall as it is wide; on a
		// 1080-pixel-wide screen that is 864 by 1123 pixels after truncation.
		width = (int) (dm.widthPixels*0.8);
		height = (int) (width*1.3);
		// init reads width and height, so both must be set before it runs.
		init();
	}
	


	private void init() {
		imageLoader = new ImageLoader(context.getApplicationContext());
		View contentView = View.inflate(getContext(), R.layout.dailog_activitydetail,null);
		setContentView(contentView);
		
		layout_dailog = (RelativeLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		dots_top = (LinearLayout) findViewById(R.id.dots_top);
		ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// Page changes reach setCurrentDot through onPageSelected.
		mViewPager.setOnPageChangeListener(this);
		// 改变ViewPager初始宽高
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) mViewPager.getLayoutParams(); 
		linearParams.width =width;
		linearParams.height=height;
		mViewPager.setLayoutParams(linearParams); 
		mMyPagerAdapter = new MyPagerAdapter(list_view);
		mViewPager.setAdapter(mMyPagerAdapter);
		
		setCancelable(true);
		// A tap on the inflated root closes the dialog only while cancelable is true;
		// setCancelable keeps this flag in step with the framework's own.
		contentView.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}

	public void show() {
		if (MessageDialog.map_dialog != null) {
			// 按页面统计已显示的对话框数量，超过上限则不再显示
			int size = 0;
			if (MessageDialog.map_dialog.get(context.toString()) != null) {
				size = MessageDialog.map_dialog.get(context.toString()).intValue();
			} 
			// The count is raised before the limit check, so the check includes this dialog; with
			// a limit of 2, a third show for the same page makes it 3, fails, and the else branch
			// puts it back to 2 without showing.
			MessageDialog.map_dialog.put(context.toString(), size+1);
			
			if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()).intValue()<=MessageDialog.max_dialog) {
				super.show();
				Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
				layout_dailog.startAnimation(animation);
				layout_dailog.setVisibility(View.VISIBLE);
				// Clearing the flag means a later dismiss animates out again rather than closing
				// at once.
				isFinish = false;
			}else {
				MessageDialog.map_dialog.put(context.toString(),  MessageDialog.map_dialog.get(context.toString()).intValue()-1);
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void dismiss() {
			// Second pass, reached from onAnimationEnd: close the window for real and skip the
			// count and the animation.
			if (isFinish) {
				super.dismiss();
				return;
			}
			int size = 0;
			if (MessageDialog.map_dialog.get(context.toString()) != null) {
				size = MessageDialog.map_dialog.get(context.toString()).intValue();
			} 
			// The count is never taken below zero, so a dismiss without a matching show leaves it
			// at 0.
			if (size > 0) {
				MessageDialog.map_dialog.put(context.toString(), size-1);
			} 
			Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
			layout_dailog.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// The flag is set before re-entering dismiss so that call takes the
					// early-return branch.
					isFinish = true;
					dismiss();
				}
			});
	}
	
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}
	//更新默认活动内容
	public void setContent(ActivityContent mActivityContent) {
		// Old pages and dots are dropped first, so null or empty content leaves the pager with no
		// pages and no dots.
		list_view.clear();
		dots_top.removeAllViews();
		if (mActivityContent != null &&!mActivityContent.getList().isEmpty() ) {
			// interval ends as the smallest time seen, except that a zero time restarts the search
			// and the next time is then taken as is; times 30, 10, 20 give 10.
			long interval = 0L;
			final List<ActivityContent.Details>	list = mActivityContent.getList();
			for (int i = 0; i < list.size(); i++) {
					final int postion = i;
					View v = View.inflate(getContext(), R.layout.imageview, null);
					ImageView imageview = (ImageView) v.findViewById(R.id.pic_hb);
					imageview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// A page whose gateway is null or empty does nothing on tap; otherwise
							// the dialog starts closing and the detail screen opens with the
							// gateway as url and the entry's name.
							if (list.get(postion).getGateway()!= null && !list.get(postion).getGateway().equals("")) {
								MyActivityDetailsDialog.this.dismiss();
								context.startActivity(new Intent(context, ActivityDetialActivity.class).putExtra("url", list.get(postion).getGateway()).putExtra("name", list.get(postion).name));
							}
						}
					});
					imageLoader.DisplayImage(list.get(i).getPoster(),imageview, true);
					list_view.add(v);
					if (list.get(i).getTime() < interval || interval == 0) {
						interval = list.get(i).getTime();
					}
				
			}
			// One dot per page, each a square of dot_wh_big with equal left and right margins.
			int dot_margin_lr = (int) context.getResources().getDimension(R.dimen.chat_dot_margin_lr);
			int dot_wh_big = (int) context.getResources().getDimension(R.dimen.chat_dot_wh_big);
			for (int i = 0; i < list_view.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot_wh_big,dot_wh_big); 
				lp.leftMargin = dot_margin_lr;
				lp.rightMargin = dot_margin_lr;
				dots_top.addView(dotsItem(i), lp);
			}
			currentIndex = 0;
			// The first dot is selected to match the pager's first page; this runs only when at
			// least one page was added, so a child at index 0 exists.
			dots_top.getChildAt(currentIndex).setSelected(true);
			// The interval found above is saved to shared preferences under activity_interval.
			SharedPreUtil.putLongValue(context, SharedPreEncryptUtil.activity_interval, interval);
		}
		mMyPagerAdapter.notifyDataSetChanged();
	}
	
	private RelativeLayout dotsItem(int position) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.dot_image, null);
		RelativeLayout iv = (RelativeLayout) layout.findViewById(R.id.face_dot);
		// Each dot's id is set to its page index.
		iv.setId(position);
		return iv;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
		setCurrentDot(arg0);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	/**
	 * Clears the selection on every dot and then selects the one at positon, so one dot stays
	 * selected.
	 */
	private void setCurrentDot(int positon){
		for(int i = 0; i < dots_top.getChildCount(); i++) {
			dots_top.getChildAt(i).setSelected(false);
		}
		dots_top.getChildAt(positon).setSelected(true);
		currentIndex = positon;
	}

    
}
