/*
 * List view that asks for the next page when it is scrolled to its end. It listens to its own
 * scroll events and calls OnLoadListener once the last row comes into view. mLoading blocks repeat
 * calls until the caller reports the result through setHasMoreData, which also shows or hides the
 * footer's progress bar and text. hideLoad removes the footer from the list and turns loading off.
 */
package com.example.mylistview.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mylistview.R;

/**
 * 滑到底部自动加载更多的 ListView。底部在“还有数据”时显示加载中，
 * 调用方加载完后用 setHasMoreData 告知是否还有下一页。
 */
public class PullableListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		void onLoad(PullableListView pullableListView);
	}

	private OnLoadListener mOnLoadListener;
	private final LinearLayout mFooter;
	private final View mFooterContent;
	private boolean mHasMoreData;
	private boolean mLoading;

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		content.setPadding(0, padding, 0, padding);
		content.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView state = new TextView(context);
		state.setText(R.string.listview_footer_hint_normal);
		state.setPadding(padding, 0, 0, 0);
		content.addView(state);
		mFooterContent = content;
		mFooter = new LinearLayout(context);
		// The footer row wraps the content, so hiding the inner content leaves the row in the list
		// with nothing shown.
		mFooter.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added as not selectable, so taps on the footer give no item click.
		addFooterView(mFooter, null, false);
		setOnScrollListener(this);
		// Loading is enabled from the start.
		setHasMoreData(true);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	/** 一次加载结束：是否还有下一页 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// Clearing mLoading here is what lets the next onScroll trigger another load.
		mLoading = false;
		mFooterContent.setVisibility(hasMoreData ? View.VISIBLE : View.GONE);
	}

	/** 不需要加载更多：去掉底部 */
	public void hideLoad() {
		removeFooterView(mFooter);
		setHasMoreData(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 底部进入屏幕且列表里有数据时加载；放到布局之后执行，加载中不再触发
		if (mHasMoreData && !mLoading && mOnLoadListener != null && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			// Set before posting, so scroll events that arrive in the meantime cannot queue a
			// second load.
			mLoading = true;
			post(new Runnable() {
				@Override
				public void run() {
					mOnLoadListener.onLoad(PullableListView.this);
				}
			});
		}
	}
}
