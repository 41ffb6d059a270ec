/*
 * Callback for a committed selection. position is a 0-based adapter index.
 */
package com.dranevo.taxi.client.widget.GBSlideBar;

/**
 * 滑动条选中某个位置
 */
public interface GBSlideBarListener {
	void onPositionSelected(int position);
}
