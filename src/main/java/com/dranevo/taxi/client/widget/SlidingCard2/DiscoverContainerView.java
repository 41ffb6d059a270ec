/*
 * Keeps a deck of SlidingCard views in which the last child is the top card. It listens to each
 * card's page events to shade the top card and to grow the card beneath it toward the top position
 * while the top card is dragged. When a swipe finishes, it removes the top card, puts a new card
 * from the order-id queue at the bottom, asks the host for more ids when the queue runs low, and
 * reports the swiped id with its swipe direction. initCardView must run first, because it sets the
 * activity that the swipe handling checks. OnFinish fires once the deck is empty.
 */
package com.dranevo.taxi.client.widget.SlidingCard2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DiscoverContainerView extends RelativeLayout implements SlidingCard.OnPageChangeListener {
	private OrderEvaluationActivity2 activity;
	/**
	 * Order ids still waiting to become cards; each poll removes one, so the queue shrinks as the
	 * deck advances.
	 */
	private ConcurrentLinkedQueue<String> dataList = new ConcurrentLinkedQueue<String>();
	public static int TYPE_HEARTBEAT = 1;// 心动
	public static int TYPE_NOFEEL = -1;// 无感
	/**
	 * Set from the sign of the drag offset in onPageScrolled and reported with the swiped id.
	 */
	private int feelType = TYPE_HEARTBEAT;// 当前心动情况
	private ContainerInterface containerInterface;

	/**
	 * 交互接口
	 */
	public interface ContainerInterface {
		void onFeelOperat(String order_id, int typeOperat);

		void loadMore();
	}

	public DiscoverContainerView(Context context) {
		super(context);
	}

	public DiscoverContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Index 0 is the bottom of the drawing order, so each new card goes under the existing ones
	 * and the last child stays on top.
	 */
	public void addToView(View child) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(child, 0, params);// 第二个参数就是要插入的位置
	}

	@Override
	public void addView(View child) {
		// The one-argument addView is overridden the same way, so it also inserts full-size,
		// vertically centred cards at the bottom.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(child, 0, params);// 第二个参数就是要插入的位置
	}

	/**
	 * 初始加载三条
	 * 
	 * @param activity
	 * @param dataList
	 */
	public void initCardView(OrderEvaluationActivity2 activity, ConcurrentLinkedQueue<String> dataList,
			ConcurrentLinkedQueue<Integer> payList, ConcurrentLinkedQueue<Integer> statusList,
			ConcurrentLinkedQueue<Boolean> successList, ConcurrentLinkedQueue<MyOrderList> mMyOrderListList,
			int isLine) {
		this.activity = activity;
		this.dataList = dataList;
		if (dataList != null && dataList.size() > 0) {
			// Builds up to three cards, for i = 1 to 3. Each pass polls one element from every
			// queue, so the queues must line up by position. The order-list queue is polled even
			// when the order id is null.
			for (int i = 1; i < 4; i++) {
				String order_id = dataList.poll();
				MyOrderList mMyOrderList = mMyOrderListList.poll();
				if (order_id != null) {
					SlidingCard mSlidingCard = new SlidingCard(activity);
					mSlidingCard.setContent(R.layout.item_sliding_card2);
					mSlidingCard.setOrderEvaluationActivity2(activity);
					mSlidingCard.setPayId(payList.poll());
					mSlidingCard.setMyOrderList(mMyOrderList);
					mSlidingCard.setLoadSuccess(successList.poll());
					mSlidingCard.setCurrentStatus(statusList.poll());
					mSlidingCard.setisLine(isLine);
					mSlidingCard.setOrderId(order_id);

					View contentView = mSlidingCard.getContentView();
					LayoutParams mLayoutParams = new LayoutParams(contentView.getLayoutParams());
					// With m = card_item_margin, card i gets top (i−1)·m and sides i·m: card 1
					// gets 0 and m, card 3 gets 2m and 3m. Because each card is inserted at index
					// 0, card 1 ends up on top.
					mLayoutParams.topMargin = (i - 1) * getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin);
					mLayoutParams.leftMargin = getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin) * i;
					mLayoutParams.rightMargin = getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin) * i;
					contentView.setLayoutParams(mLayoutParams);

					mSlidingCard.setListIndex(i);
					mSlidingCard.setSlidingMode(0);
					mSlidingCard.setCurrentItem(1, false);
					mSlidingCard.setOnPageChangeListener(this);
					addToView(mSlidingCard);
				}
			}
		}
	}

	/**
	 * 支付成功后调用
	 */
	public void setPaySuccuss(int card) {
		// card is a child index where 0 is the bottom card; the cast expects every child to be a
		// SlidingCard.
		View view = this.getChildAt(card);
		SlidingCard mSlidingCard = (SlidingCard) view;
		mSlidingCard.onPaySuccuss();
	};

	/**
	 * 获取订单详情
	 */
	public void setOrderDetail(int card, String order_id) {
		View view = this.getChildAt(card);
		SlidingCard mSlidingCard = (SlidingCard) view;
		mSlidingCard.getOrderDetail(order_id, true);
	};

	public SlidingCard getChild(int card) {
		View view = this.getChildAt(card);
		SlidingCard mSlidingCard = (SlidingCard) view;
		return mSlidingCard;
	};

	/**
	 * 获得当前最上面的一个spot view
	 * 
	 * @return
	 */
	public SlidingCard getCurrentView() {
		// The last child is the top card; returns null when there are no cards.
		if (getChildCount() > 0) {
			SlidingCard mSlidingCard = (SlidingCard) this.getChildAt(getChildCount() - 1);
			return mSlidingCard;
		} else {
			return null;
		}

	}

	/**
	 * 获得下一个view
	 * 
	 * @return
	 */
	public SlidingCard getNextView() {
		// The second-to-last child is the card just under the top one; returns null when fewer
		// than two cards exist.
		if (getChildCount() - 1 > 0) {
			SlidingCard mSlidingCard = (SlidingCard) this.getChildAt(getChildCount() - 2);
			return mSlidingCard;
		} else {
			return null;
		}
	}

	/**
	 * 下一项
	 */
	private boolean isScroll = true;;

	/**
	 * Needs at least one card while isScroll is true. The flag blocks further pageRight calls
	 * until onPageSelectedAfterAnimation sets it again.
	 */
	public void onNextView() {
		if (isScroll) {
			getCurrentView().pageRight();
		}
		isScroll = false;
	}

	@Override
	public void onPageScrolled(SlidingCard v, int position, float positionOffset, int positionOffsetPixels) {

		// A zero offset becomes 1, so an event at rest counts as a full offset and sets
		// TYPE_NOFEEL.
		if (positionOffset == 0) {// 偏移为0时按1处理
			positionOffset = 1;
		}

		if (positionOffset > 0) {
			feelType = TYPE_NOFEEL;
		} else if (positionOffset < 0) {
			feelType = TYPE_HEARTBEAT;
		}

		if (v != null) {
			v.setUserImageShady(Math.abs(positionOffset), feelType);
		}

		SlidingCard slidingCard = getNextView();
		// Resizing is skipped when there is no card below or the pixel offset is zero.
		if (slidingCard == null || 0 == Math.abs(positionOffsetPixels)) {
			return;
		}
		View contentView = slidingCard.getContentView();
		LayoutParams mLayoutParams = new LayoutParams(contentView.getLayoutParams());
		// The card below moves from its resting margins toward the top card's margins: with m = 20
		// and offset 0.5, top is 10 and sides are 30; at offset 1, top is 0 and sides are 20,
		// matching card 1.
		mLayoutParams.topMargin = (int) ((1 - Math.abs(positionOffset))
				* getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin));
		mLayoutParams.leftMargin = (int) ((2 - Math.abs(positionOffset))
				* getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin));
		mLayoutParams.rightMargin = (int) ((2 - Math.abs(positionOffset))
				* getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin));
		contentView.setLayoutParams(mLayoutParams);
	}

	@Override
	public void onPageSelectedAfterAnimation(SlidingCard v, int prevPosition, int curPosition) {
		if (activity != null) {
			// The swiped id is read before removal, because the top card is the last child.
			String swipedOrderId = getCurrentView().getOrderId();
			removeViewAt(getChildCount() - 1);
			// The next queued id becomes a bottom card with margins 2m; only its order id is set,
			// none of the other per-card data from initCardView.
			String order_id = dataList.poll();
			if (order_id != null) {
				SlidingCard mSlidingCard = new SlidingCard(activity);
				mSlidingCard.setContent(R.layout.item_sliding_card);
				mSlidingCard.setOrderId(order_id);

				View contentView = mSlidingCard.getContentView();
				LayoutParams mLayoutParams = new LayoutParams(contentView.getLayoutParams());
				mLayoutParams.topMargin = 2 * getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin);
				mLayoutParams.leftMargin = 2 * getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin);
				mLayoutParams.rightMargin = 2 * getResources().getDimensionPixelSize(com.example.mylistview.R.dimen.card_item_margin);
				contentView.setLayoutParams(mLayoutParams);

				mSlidingCard.setSlidingMode(2);
				mSlidingCard.setCurrentItem(1, false);
				mSlidingCard.setOnPageChangeListener(this);
				addView(mSlidingCard);
			}

			if (containerInterface != null) {
				// swipedOrderId is the id of the card that was just swiped away.
				if (dataList.size() < 3) {// 少于3条，加载下一页
					containerInterface.loadMore();
				}
				containerInterface.onFeelOperat(swipedOrderId, feelType);
			}
			// 顶部被选中
			Log.e("test", "onPageSelectedAfterAnimation:" + curPosition + "," + getChildCount());
			// Lets onNextView trigger pageRight again.
			isScroll = true;

			
			if (mOnFinish != null) {
				// Reached only when the removal left no cards and the queue supplied no new id.
				if (getChildCount() == 0) {
					mOnFinish.onFinish();
				}
			}
		}
	}

	public OnFinish mOnFinish;

	// 完成回调
	public static interface OnFinish {
		public void onFinish();
	}

	// 注册这个回调
	public void setOnFinish(OnFinish hOnFinish) {
		this.mOnFinish = hOnFinish;
	}

	@Override
	public void onPageSelected(SlidingCard v, int prevPosition, int curPosition) {
		Log.e("test", "onPageSelected:" + curPosition);
	}

	@Override
	public void onPageScrollStateChanged(SlidingCard v, int state) {
		Log.e("test", "state change:" + state);
	}

	/**
	 * Returns the same queue the cards are polled from, so the caller's changes affect which cards
	 * come next.
	 */
	public ConcurrentLinkedQueue<String> getDataList() {
		return dataList;
	}

	/**
	 * Replaces the source of later cards; cards already in the deck stay.
	 */
	public void setDataList(ConcurrentLinkedQueue<String> dataList) {
		this.dataList = dataList;
	}

	public ContainerInterface getContainerInterface() {
		return containerInterface;
	}

	public void setContainerInterface(ContainerInterface containerInterface) {
		this.containerInterface = containerInterface;
	}

}
