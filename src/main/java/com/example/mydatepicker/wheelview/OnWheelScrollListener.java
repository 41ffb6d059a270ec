/*
 * Callbacks a WheelView fires when a scroll begins and when it settles.
 */
package com.example.mydatepicker.wheelview;

/**
 * 滚轮滚动开始/结束监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
