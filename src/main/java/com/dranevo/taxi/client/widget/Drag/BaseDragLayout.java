/*
 * A full-size overlay that slides its content panel up from the bottom on open() and back down on
 * close(), then hides itself once closed. Subclasses build the panel in initView(), usually with
 * addPanel() and addText(), and may override onStatusChanged to learn of each open and close.
 * Touches are split: a tap on the backdrop closes the overlay, and a downward drag on the panel
 * makes it follow the finger and close once it passes a third of the panel's height.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的拖动面板：半透明背景上放内容面板，点背景或向下拖过三分之一即关闭。
 * 布局加载完后调用 initView()，子类在其中 setContentView(面板)；初始为关闭（GONE）。
 */
public class BaseDragLayout extends FrameLayout {
	protected Context context;
	private View mContentView;
	private boolean isOpen;
	private final int mTouchSlop;
	/**
	 * Y of the last ACTION_DOWN. Drag distance is measured from it.
	 */
	private float mDownY;
	private boolean mDragging;

	public BaseDragLayout(Context context) {
		super(context);
		this.context = context;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public BaseDragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// mContentView stays null unless setContentView is called, and open, close and the touch
		// handlers all read it. So initView must set a panel.
		initView();
		if (getBackground() == null) {
			setBackgroundColor(0x66000000);
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// Starts hidden, matching isOpen's initial false.
		setVisibility(View.GONE);
	}

	public void initView() {
	}

	public void setContentView(View contentView) {
		mContentView = contentView;
		// 面板内的点击不关闭
		contentView.setClickable(true);
	}

	public View getContentView() {
		return mContentView;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void open() {
		if (isOpen) {
			return;
		}
		isOpen = true;
		setVisibility(View.VISIBLE);
		// Places the panel a full screen height below its resting place, so it slides in from off
		// screen.
		mContentView.setTranslationY(getResources().getDisplayMetrics().heightPixels);
		// view.animate() returns the same animator each time, so setListener(null) drops any close
		// listener still attached. Without it, a finishing close animation could hide the view
		// after it reopens.
		mContentView.animate().translationY(0).setDuration(300).setListener(null);
		onStatusChanged(true);
	}

	public void close() {
		if (!isOpen) {
			return;
		}
		isOpen = false;
		mContentView.animate().translationY(getResources().getDisplayMetrics().heightPixels).setDuration(300)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Checked again because open() may run during the 300 ms slide-down.
						if (!isOpen) {
							setVisibility(View.GONE);
						}
					}
				});
		onStatusChanged(false);
	}

	/** 打开/关闭时调用 */
	protected void onStatusChanged(boolean isOpen) {
	}

	/** 代码构建的面板：白底竖排，贴在底部，作为内容 */
	protected LinearLayout addPanel() {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// Converts 16 dp to pixels, which is 32 px at density 2. addText does the same with 6 dp.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		panel.setPadding(padding, padding, padding, padding);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(panel);
		return panel;
	}

	/** 在面板中加一行文字 */
	protected TextView addText(LinearLayout panel) {
		TextView text = new TextView(context);
		text.setTextColor(0xFF333333);
		text.setTextSize(15);
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		text.setPadding(0, padding, 0, padding);
		panel.addView(text);
		return text;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes the gesture only for a downward move beyond the touch slop while the panel's
			// content is already scrolled to its top, so scrolling inside the panel still works.
			if (ev.getY() - mDownY > mTouchSlop && !mContentView.canScrollVertically(-1)) {
				mDragging = true;
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A move that was not intercepted, such as one that started on the backdrop, gets one more
		// chance to start a drag. Otherwise the frame's normal handling applies, including the
		// backdrop click.
		if (!mDragging && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(ev))) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Clamped at 0 so the panel cannot be dragged above its resting place.
			mContentView.setTranslationY(Math.max(0, ev.getY() - mDownY));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// With a 600 px panel, a release at 250 px passes 200 and closes, while a release at
			// 150 px springs back over 200 ms.
			if (mContentView.getTranslationY() > mContentView.getHeight() / 3f) {
				close();
			} else {
				mContentView.animate().translationY(0).setDuration(200).setListener(null);
			}
			break;
		}
		return true;
	}
}
