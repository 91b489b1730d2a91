package com.lordalor.chatbar.weight;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordalor.chatbar.view.observablescrollview.ScrollViewCallbacks;

/** List view with a pull-down refresh header and a load-more footer. */
public class LikeNeteasePull2RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** Refresh callback in the form some callers implement. */
	public interface OnRefreshListener extends PullToRefreshListener {
		void onRefresh();

		default void onPullRefresh() {
			onRefresh();
		}
	}

	/** Load-more callback in the form some callers implement. */
	public interface OnLoadMoreListener extends LoadMoreListener {
	}

	static final int HEADER_PULL = 0, HEADER_RELEASE = 1, HEADER_REFRESHING = 2, HEADER_DONE = 3;
	static final int FOOTER_IDLE = 0, FOOTER_LOADING = 1;
	private static final float RATIO = 2f;

	final String logTag = "LikeNeteasePull2RefreshListView";
	boolean pullRefreshEnabled = true;
	boolean loadMoreEnabled = true;
	boolean autoLoadMore = true;
	boolean moveToFirstAfterRefresh = true;
	boolean doRefreshOnUIChanged = false;
	int headerState = HEADER_DONE;
	int footerState = FOOTER_IDLE;
	boolean checkStopped = true;
	long elapsedTime;
	private long lastRefreshTime;
	private boolean wasShown;
	final Runnable checkRunnable = new RefreshCheckRunnable(this);
	final Runnable timeCheckRunnable = new RefreshTimeCheckRunnable(this);
	final Runnable delayedCheckRunnable = new Runnable() {
		public void run() {
			if (isShown() && headerState != HEADER_REFRESHING && pullRefreshEnabled)
				startRefresh();
		}
	};

	private PullToRefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;
	private AbsListView.OnScrollListener exScrollListener;
	private ScrollViewCallbacks scrollCallbacks;
	private final GestureDetector gestureDetector;
	private LinearLayout headerView, footerView;
	private TextView headerText, footerText;
	private ProgressBar headerProgress, footerProgress;
	private int headerHeight;
	private float startY = -1;
	private int firstVisible, lastVisible, totalCount;

	public LikeNeteasePull2RefreshListView(Context context) {
		this(context, null);
	}

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		headerView = makeBar(context, pad);
		headerText = (TextView) headerView.getChildAt(1);
		headerProgress = (ProgressBar) headerView.getChildAt(0);
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		addHeaderView(headerView, null, false);
		footerView = makeBar(context, pad);
		footerText = (TextView) footerView.getChildAt(1);
		footerProgress = (ProgressBar) footerView.getChildAt(0);
		footerView.setOnClickListener(new PullRefreshClickListener(this));
		addFooterView(footerView, null, false);
		setFooterState(FOOTER_IDLE);
		super.setOnScrollListener(this);
	}

	private static LinearLayout makeBar(Context context, int pad) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		bar.setPadding(pad, pad, pad, pad);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		bar.addView(progress);
		TextView text = new TextView(context);
		text.setPadding(pad, 0, 0, 0);
		bar.addView(text);
		return bar;
	}

	private void setHeaderPadding(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	private void setHeaderState(int state) {
		headerState = state;
		headerProgress.setVisibility(state == HEADER_REFRESHING ? View.VISIBLE : View.GONE);
		headerText.setText(state == HEADER_RELEASE ? "松开刷新" : state == HEADER_REFRESHING ? "正在刷新..." : "下拉刷新");
		if (state == HEADER_REFRESHING)
			setHeaderPadding(0);
		else if (state == HEADER_DONE)
			setHeaderPadding(-headerHeight);
	}

	/** Shows the footer as loading (state 1) or idle (state 0); the footer is hidden while load-more is off. */
	void setFooterState(int state) {
		footerState = state;
		footerText.setText(state == FOOTER_LOADING ? "正在加载..." : "点击加载更多");
		footerView.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(loadMoreEnabled && state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
		footerText.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
	}

	public void setCanRefresh(boolean canRefresh) {
		pullRefreshEnabled = canRefresh;
		if (!canRefresh)
			setHeaderState(HEADER_DONE);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		loadMoreEnabled = canLoadMore;
		setFooterState(footerState);
	}

	public void setAutoLoadMore(boolean auto) {
		autoLoadMore = auto;
	}

	public void setMoveToFirstItemAfterRefresh(boolean move) {
		moveToFirstAfterRefresh = move;
	}

	/** When on, the list refreshes itself each time it comes back into view, at most once in 10 s. */
	public void setDoRefreshOnUIChanged(boolean doRefresh) {
		doRefreshOnUIChanged = doRefresh;
		if (doRefresh && checkStopped && getWindowToken() != null) {
			checkStopped = false;
			post(checkRunnable);
		} else if (!doRefresh) {
			checkStopped = true;
		}
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnExScrollListener(AbsListView.OnScrollListener listener) {
		exScrollListener = listener;
	}

	public void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
		scrollCallbacks = callbacks;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		exScrollListener = listener;
	}

	/** Shows the header as refreshing and calls the refresh listener. */
	public void startRefresh() {
		setHeaderState(HEADER_REFRESHING);
		if (scrollCallbacks != null)
			scrollCallbacks.clearPendingList();
		if (refreshListener != null)
			refreshListener.onPullRefresh();
	}

	/** Shows the footer as loading and calls the load-more listener. */
	public void startLoadMore() {
		setFooterState(FOOTER_LOADING);
		if (loadMoreListener != null)
			loadMoreListener.onLoadMore();
	}

	public void onRefreshComplete() {
		lastRefreshTime = SystemClock.uptimeMillis();
		setHeaderState(HEADER_DONE);
		if (moveToFirstAfterRefresh)
			setSelection(0);
	}

	public void onLoadMoreComplete() {
		setFooterState(FOOTER_IDLE);
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void finishRefresh() {
		onRefreshComplete();
	}

	public void completeRefresh() {
		onRefreshComplete();
	}

	public void completeLoadMore() {
		onLoadMoreComplete();
	}

	public void onLoadComplete() {
		onLoadMoreComplete();
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	public void finishLoadMore() {
		onLoadMoreComplete();
	}

	/** Called over and over while the UI-change check runs: notes when the list comes into view or leaves it. */
	void checkState() {
		boolean shown = isShown();
		if (shown && !wasShown) {
			elapsedTime = SystemClock.uptimeMillis() - lastRefreshTime;
			post(timeCheckRunnable);
		} else if (!shown && wasShown) {
			removeCallbacks(delayedCheckRunnable);
		}
		wasShown = shown;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (doRefreshOnUIChanged && checkStopped) {
			checkStopped = false;
			post(checkRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		checkStopped = true;
		removeCallbacks(checkRunnable);
		removeCallbacks(timeCheckRunnable);
		removeCallbacks(delayedCheckRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean vertical = gestureDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			if (scrollCallbacks != null)
				scrollCallbacks.onDownMotionEvent((int) startY);
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0)
				startY = ev.getY();
			if (pullRefreshEnabled && headerState != HEADER_REFRESHING && firstVisible == 0
					&& (vertical || headerState != HEADER_DONE)) {
				int pull = (int) ((ev.getY() - startY) / RATIO);
				if (pull > 0) {
					setHeaderPadding(pull - headerHeight);
					setHeaderState(pull >= headerHeight ? HEADER_RELEASE : HEADER_PULL);
					setSelection(0);
					return true;
				}
				if (headerState != HEADER_DONE)
					setHeaderState(HEADER_DONE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrollCallbacks != null)
				scrollCallbacks.onUpMotionEvent((int) ev.getY());
			startY = -1;
			if (headerState == HEADER_RELEASE)
				startRefresh();
			else if (headerState == HEADER_PULL)
				setHeaderState(HEADER_DONE);
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (scrollCallbacks != null) {
			if (state == SCROLL_STATE_TOUCH_SCROLL)
				scrollCallbacks.onScrollStarted();
			scrollCallbacks.onScrollStateChanged(state);
		}
		if (state == SCROLL_STATE_IDLE && autoLoadMore && loadMoreEnabled && footerState != FOOTER_LOADING
				&& headerState != HEADER_REFRESHING && totalCount > 0 && lastVisible >= totalCount - 1)
			startLoadMore();
		if (exScrollListener != null)
			exScrollListener.onScrollStateChanged(view, state);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		firstVisible = first;
		lastVisible = first + visible - 1;
		totalCount = total;
		if (scrollCallbacks != null && getChildCount() > 0) {
			View top = getChildAt(0);
			int y = first == 0 ? -top.getTop() : -top.getTop() + first * top.getHeight();
			scrollCallbacks.onScrollChanged(y);
			scrollCallbacks.onScrollPositionChanged(y);
		}
		if (exScrollListener != null)
			exScrollListener.onScroll(view, first, visible, total);
	}
}
