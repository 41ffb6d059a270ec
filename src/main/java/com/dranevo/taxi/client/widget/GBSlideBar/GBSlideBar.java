/*
 * Splits the view's width into equal slots, one per adapter item. The touch handler maps the
 * finger to a slot, and onDraw paints the line and each item drawable in its slot. setPosition
 * only redraws, while setCurrentItem and a lifted finger also notify GBSlideBarListener.
 */
package com.dranevo.taxi.client.widget.GBSlideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranevo.taxi.client.Adapter.SlideAdapter;

/**
 * 分段滑动条：适配器的每一项平分宽度，画在一条横线上；
 * 选中项的图标处于 selected 状态。按下拖动时选中跟随手指，松手时回调所在位置。
 */
public class GBSlideBar extends View {
	private static final int[] STATE_SELECTED = { android.R.attr.state_selected };
	private static final int[] STATE_NORMAL = {};

	private SlideAdapter mAdapter;
	private int mPosition;
	private GBSlideBarListener mListener;
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GBSlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(0xFFCCCCCC);
		mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setAdapter(SlideAdapter adapter) {
		mAdapter = adapter;
		invalidate();
	}

	/** 只设置选中位置，不回调 */
	public void setPosition(int position) {
		mPosition = position;
		invalidate();
	}

	/** 选中并回调，与手动选择相同 */
	public void setCurrentItem(int position) {
		setPosition(position);
		if (mListener != null) {
			mListener.onPositionSelected(position);
		}
	}

	public void setOnGbSlideBarListener(GBSlideBarListener listener) {
		mListener = listener;
	}

	private int getCount() {
		// With no adapter the count is zero, which turns off both touch and drawing.
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getCount();
		if (count == 0 || getWidth() == 0) {
			return false;
		}
		// x * count / width picks the slot: width 300, count 3 and x 250 give 2. The clamp keeps a
		// finger dragged past either edge on the first or last item.
		int position = Math.max(0, Math.min(count - 1, (int) (event.getX() * count / getWidth())));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Stops parent views such as scroll containers from taking the gesture mid-drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			setPosition(position);
			break;
		case MotionEvent.ACTION_UP:
			setCurrentItem(position);
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		float slot = getWidth() / (float) count;
		float cy = getHeight() / 2f;
		// The line runs from the centre of the first slot to the centre of the last.
		canvas.drawLine(slot / 2, cy, getWidth() - slot / 2, cy, mLinePaint);
		// Icons are squares no larger than a slot's width or the view's height.
		int size = (int) Math.min(slot, getHeight());
		for (int i = 0; i < count; i++) {
			Drawable item = mAdapter.getItem(i);
			item.setState(i == mPosition ? STATE_SELECTED : STATE_NORMAL);
			int cx = (int) (slot * i + slot / 2);
			item.setBounds(cx - size / 2, (int) cy - size / 2, cx + size / 2, (int) cy + size / 2);
			item.draw(canvas);
		}
	}
}
