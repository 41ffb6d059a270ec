/*
 * A card that holds one order and shifts its content view horizontally to act as three pages: 0
 * slid left, 1 centred, 2 slid right. Touch handling decides when a horizontal drag starts, moves
 * the content with the finger, and on release calls setCurrentItem. That method animates to the
 * target page and reports progress, state and selection through OnPageChangeListener. The card
 * also carries its order's data and evaluation status: getOrderDetail refreshes them from the
 * server and redraws the driver info, and onPaySuccuss moves the card to the evaluation state.
 * setContent must run before anything that reads the content view.
 */
package com.dranevo.taxi.client.widget.SlidingCard2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.OrderDetailBuild;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.OrderDetailNet;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.OrderDetialToOrderList;
import com.dranevo.taxi.client.xinjiang.R;

/**
 * 订单卡片：内容居中时为第 1 页，左右拖动超过三分之一宽度松手即滑走（第 0 / 2 页），
 * 滑走动画结束后回调 onPageSelectedAfterAnimation。卡片保存自己那张订单及其状态。
 */
public class SlidingCard extends RelativeLayout {

	public interface OnPageChangeListener {
		void onPageScrolled(SlidingCard v, int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(SlidingCard v, int prevPosition, int curPosition);

		void onPageSelectedAfterAnimation(SlidingCard v, int prevPosition, int curPosition);

		void onPageScrollStateChanged(SlidingCard v, int state);
	}

	/**
	 * States sent to onPageScrollStateChanged: dragging when a drag starts, settling when an
	 * animation begins, and idle when it ends.
	 */
	public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

	private final Activity activity;
	private OrderEvaluationActivity2 mOrderEvaluationActivity2;
	private View mContentView;
	private OnPageChangeListener mOnPageChangeListener;
	/**
	 * The selected page. It starts at 1, with the content centred.
	 */
	private int mCurrentItem = 1;
	/** 0：左右都可滑走；2：只能向右滑走 */
	private int mSlidingMode;
	private int mListIndex;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mDragging;

	private String orderId;
	private MyOrderList mMyOrderList;
	private Integer payId;
	/**
	 * Set to true once getOrderDetail gets a response, even an empty one.
	 */
	private Boolean loadSuccess;
	/**
	 * Evaluation status, one of OrderEvaluationActivity2's STATUS_ constants. getOrderDetail and
	 * onPaySuccuss update it.
	 */
	private int ym_status = OrderEvaluationActivity2.STATUS_NULL;
	/**
	 * Passed to onShowCoupon after payment.
	 */
	private int isLine;

	public SlidingCard(Activity activity) {
		super(activity);
		this.activity = activity;
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	public void setContent(int layoutRes) {
		// Inflated with this card as parent but not attached, so the layout's own LayoutParams are
		// kept. It is then added as the child that every translation moves.
		mContentView = LayoutInflater.from(activity).inflate(layoutRes, this, false);
		addView(mContentView);
	}

	public View getContentView() {
		return mContentView;
	}

	public void setOrderEvaluationActivity2(OrderEvaluationActivity2 activity) {
		mOrderEvaluationActivity2 = activity;
	}

	public void setPayId(Integer payId) {
		this.payId = payId;
	}

	public void setMyOrderList(MyOrderList myOrderList) {
		mMyOrderList = myOrderList;
		showOrder();
	}

	public MyOrderList getMyOrderList() {
		return mMyOrderList;
	}

	public void setLoadSuccess(Boolean loadSuccess) {
		this.loadSuccess = loadSuccess;
	}

	public void setCurrentStatus(Integer status) {
		ym_status = status;
	}

	public int getYMStatus() {
		return ym_status;
	}

	public void setisLine(int isLine) {
		this.isLine = isLine;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setListIndex(int listIndex) {
		mListIndex = listIndex;
	}

	public void setSlidingMode(int slidingMode) {
		mSlidingMode = slidingMode;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	/** 卡片上的司机信息 */
	private void showOrder() {
		// Nothing is shown before an order is set, and each view missing from the layout is
		// skipped on its own.
		if (mMyOrderList == null) {
			return;
		}
		TextView name = (TextView) mContentView.findViewById(R.id.tv_drivername);
		TextView carNo = (TextView) mContentView.findViewById(R.id.tv_car_no);
		RatingBar rating = (RatingBar) mContentView.findViewById(R.id.rb_rating_s);
		TextView ratingText = (TextView) mContentView.findViewById(R.id.tv_rating);
		// The star value is formatted once and used for both the rating bar and its text.
		float star = FormatUtil.onFormatStar(mMyOrderList.getDriver_star());
		if (name != null) {
			name.setText(mMyOrderList.getDriver_name());
		}
		if (carNo != null) {
			carNo.setText(mMyOrderList.getCar_NO());
		}
		if (rating != null) {
			rating.setRating(star);
		}
		if (ratingText != null) {
			ratingText.setText(star + "");
		}
	}

	/** 重新取这张卡片的订单详情，状态规则同评价页：状态 10 待支付，否则按评价状态 */
	public void getOrderDetail(final String order_id, boolean isLoading) {
		// isLoading goes to BaseAsyncTask, and onPaySuccuss passes false. The task runs on
		// THREAD_POOL_EXECUTOR, so it runs alongside other AsyncTasks instead of queuing behind
		// them on the default serial executor.
		new BaseAsyncTask(activity, isLoading) {
			@Override
			protected Object doInBackground(Object... params) {
				MyApplication mApplication = MyApplication.getInstance();
				OrderDetailBuild mOrderDetail = new OrderDetailBuild(activity);
				mOrderDetail.uid = mApplication.getUid();
				mOrderDetail.access_token = mApplication.getToken();
				mOrderDetail.order_id = order_id;
				// The request carries the app's uid and token plus the order id. Its result
				// arrives in onSuccess or onFailed.
				return new OrderDetailNet(activity, new JsonBuild().setModel(mOrderDetail).getJson());
			}

			@Override
			public void onSuccess(int code, Object object) {
				loadSuccess = true;
				if (object == null) {
					return;
				}
				if (mMyOrderList == null) {
					mMyOrderList = new MyOrderList();
				}
				// The response is merged into the existing order object, or into a new one if none
				// was set.
				mMyOrderList = OrderDetialToOrderList.onOrderDetialToOrderList((OrderDetails) object, mMyOrderList);
				// Order status 10 takes priority over the evaluation flag. A valuate_status other
				// than "1" or "2" leaves ym_status unchanged.
				if (mMyOrderList.getOrder_status() == 10) {
					ym_status = OrderEvaluationActivity2.STATUS_PAY;
				} else if ("1".equals(mMyOrderList.getValuate_status())) {
					ym_status = OrderEvaluationActivity2.STATUS_EVA;
				} else if ("2".equals(mMyOrderList.getValuate_status())) {
					ym_status = OrderEvaluationActivity2.STATUS_FINISH;
				}
				showOrder();
			}

			@Override
			public void onFailed(int code, String error) {
				ToastUtil.showToast(activity, R.string.no_network);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 这张卡片的订单支付成功：转为待评价，刷新详情，按支付方式弹优惠券 */
	public void onPaySuccuss() {
		// Status and order_status 100 are set locally first, so the card reads as paid before the
		// refetch returns.
		ym_status = OrderEvaluationActivity2.STATUS_EVA;
		if (mMyOrderList != null) {
			mMyOrderList.setOrder_status(100);
		}
		getOrderDetail(orderId, false);
		if (mOrderEvaluationActivity2 != null) {
			mOrderEvaluationActivity2.onShowCoupon(isLine);
		}
	}

	/** 心动/无感时卡片上的遮罩，offset 为 0~1 */
	public void setUserImageShady(float offset, int feelType) {
		int color = feelType == DiscoverContainerView.TYPE_HEARTBEAT ? 0x00AAEE : 0x888888;
		// Alpha grows with offset up to 0x60: offset 1 gives 0x60 and 0.5 gives 0x30. offset must
		// stay within 0 to 1 for the alpha to stay in that range.
		mContentView.setForeground(new ColorDrawable(((int) (offset * 0x60) << 24) | color));
	}

	/** 向右滑走 */
	public void pageRight() {
		setCurrentItem(2, true);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		// prev is captured as final, so the end listener reports the page the move started from.
		final int prev = mCurrentItem;
		mCurrentItem = item;
		// onPageSelected fires at once, before any animation, and is skipped when the page does
		// not change.
		if (item != prev && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(this, prev, item);
		}
		// Maps the page to a translation: item 0 gives -width, 1 gives 0 and 2 gives +width, so
		// with width 1080, page 2 targets 1080.
		float target = (item - 1) * (float) getPageWidth();
		// An instant jump sends no scroll-state or onPageScrolled callbacks.
		if (!smoothScroll) {
			mContentView.setTranslationX(target);
			return;
		}
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(this, SCROLL_STATE_SETTLING);
		}
		// Starts from the current translation, so after a drag the card moves on from where the
		// finger let go.
		ValueAnimator animator = ValueAnimator.ofFloat(mContentView.getTranslationX(), target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollContent((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Back on page 1, the shade set by setUserImageShady is removed.
				if (mCurrentItem == 1) {
					mContentView.setForeground(null);
				}
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageScrollStateChanged(SlidingCard.this, SCROLL_STATE_IDLE);
					// mCurrentItem is read when the animation ends, so if setCurrentItem ran again
					// during the animation, that later page is the one reported.
					if (mCurrentItem != prev) {
						mOnPageChangeListener.onPageSelectedAfterAnimation(SlidingCard.this, prev, mCurrentItem);
					}
				}
			}
		});
		animator.start();
	}

	private int getPageWidth() {
		// Width is 0 before layout, so the screen width is used instead, which keeps targets and
		// thresholds nonzero.
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	private void scrollContent(float x) {
		mContentView.setTranslationX(x);
		if (mOnPageChangeListener != null && x != 0) {
			// onPageScrolled receives mCurrentItem rather than the destination, and the offset as
			// a fraction of the page width: x 540 on a 1080 page gives 0.5. A translation of 0 is
			// not reported.
			mOnPageChangeListener.onPageScrolled(this, mCurrentItem, x / getPageWidth(), (int) x);
		}
	}

	private boolean canSlide(float dx) {
		// Mode 2 allows only rightward drags with positive dx. Any other mode allows both
		// directions.
		return mSlidingMode == 2 ? dx > 0 : dx != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// A drag begins only once horizontal travel passes the touch slop, exceeds vertical
			// travel and goes in an allowed direction. From then on the parent may not intercept.
			if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && canSlide(dx)) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageScrollStateChanged(this, SCROLL_STATE_DRAGGING);
				}
			}
			break;
		}
		// Once this returns true, the card takes the rest of the gesture from its children.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 最上面的卡片接住整个手势，不让下面的卡片被拖动
			onInterceptTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Reusing the intercept check lets a drag start here too when no child took the touch.
			if (onInterceptTouchEvent(ev)) {
				float dx = ev.getX() - mDownX;
				// Dragging back past the start in a disallowed direction holds the content at 0.
				scrollContent(canSlide(dx) ? dx : 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				float x = mContentView.getTranslationX();
				// The release threshold is a third of the page. On a 1080 px page, 400 px goes to
				// page 2, -400 goes to page 0, and 300 returns to page 1.
				if (Math.abs(x) > getPageWidth() / 3f) {
					setCurrentItem(x > 0 ? 2 : 0, true);
				} else {
					setCurrentItem(1, true);
				}
			}
			return true;
		}
		// Every other action is consumed as well.
		return true;
	}
}
