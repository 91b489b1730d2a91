/*
 * Extends ScrollView so that its child can be dragged past the top or bottom edge and springs back
 * on release. Finger movement is divided by size and summed in distance. At an edge, the child is
 * shifted by layout, with its first bounds saved in normal, and is restored with a 200 ms slide on
 * ACTION_UP. Once setStretchView is called, a net pull down resizes the stretch view by distance
 * instead, and it shrinks back in steps on release. onInterceptTouchEvent passes every event to
 * onTouchEvent, so events intercepted before a child gets them are tracked too.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 下拉回弹
 * 
 */
public class PullScrollViewKeane extends ScrollView {
	/**
	 * The first child, set after inflation; while it is null, touches behave as in a plain
	 * ScrollView.
	 */
	private View inner;

	private float y;

	/**
	 * Empty means the child is at its normal position; otherwise it holds the bounds to restore.
	 */
	private Rect normal = new Rect();

	/**
	 * Damping divisor: a 35 px finger move gives a delta of 10.
	 */
	private float size = 3.5f;

	private OnPullDownListener mOnPullDownListener;

	/**
	 * Sum of scaled deltas since the last release; a negative value means a net pull downward.
	 */
	private int distance = 0;
	
	private  View stretchView;
	
	/**
	 * Base height of the stretch view; pulled heights are this plus the distance.
	 */
	private  int heihgt;

	public PullScrollViewKeane(Context context) {
		super(context);
	}

	public PullScrollViewKeane(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollViewKeane(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			inner = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
			if (inner == null) {
				return super.onTouchEvent(ev);
			} else {
				commonOnTouchEvent(ev);
			}
			return super.onTouchEvent(ev);
		}

	private void commonOnTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			y = ev.getY();
			break;
		// With a listener and a net pull down, the stretch view is shrunk back instead of the
		// child being animated.
		case MotionEvent.ACTION_UP:
			//回弹
			if(distance<0&&mOnPullDownListener!=null){
				mOnPullDownListener.onRecover(Math.abs(distance));
				distance=0;
				normal.setEmpty();
			}else {
				if (isNeedAnimation()) {
					animation();
				}
				distance=0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float preY = y;
			float nowY = ev.getY();
			// Example: moving the finger from y 100 to 135 gives (100 − 135) / 3.5 = −10, so
			// distance goes down by 10.
			int deltaY = (int) ((preY - nowY) / size);
			distance+=deltaY;
			y = nowY;
			
				
				if (distance < 0) {
					deltaY*=2;
				}
							// 当滚动到最上或者最下时就不会再滚动，这时移动布局
							if (isNeedMove()) {
								// The first move at an edge only records the bounds, so the child
								// starts shifting on the next move.
								if (normal.isEmpty()) {
									// 保存正常的布局位置
									normal.set(inner.getLeft(), inner.getTop(),
											inner.getRight(), inner.getBottom());
								} else if(distance<0&&mOnPullDownListener!=null){
									mOnPullDownListener.onPullDown(Math.abs(distance));
								}else {
								// 移动布局
								inner.layout(inner.getLeft(), inner.getTop()
										- deltaY, inner.getRight(), inner.getBottom()
										- deltaY);
								}
							}else {
								//回弹
								if(distance<0&&mOnPullDownListener!=null){
									mOnPullDownListener.onRecover(Math.abs(distance));
									distance=0;
									normal.setEmpty();
								}
							}
					break;
				}
			}

			/**
			 * 回缩动画
			 */
			private void animation() {
				// 开启移动动画
				TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),
						normal.top);
				ta.setDuration(200);
				inner.startAnimation(ta);
				// 设置回到正常的布局位置
				inner.layout(normal.left, normal.top, normal.right, normal.bottom);
				normal.setEmpty();

			}

			// 是否需要开启动画
			private boolean isNeedAnimation() {
			return !normal.isEmpty();
		}

		// 是否需要移动布局
		private boolean isNeedMove() {
			// True at the top (scrollY 0) or the bottom. For example, a 1500 px child in a 1000 px
			// view reaches the bottom at scrollY 500.
			int offset = inner.getMeasuredHeight() - getHeight();
			int scrollY = getScrollY();
			// 0是顶部，后面那个是底部
			if (scrollY == 0 || offset == scrollY) {
				return true;
			}
			return false;
		}
		
		/**
		 *下拉监听
		 * @param onPullDownListener
		 */
		private void  setOnPullDownListener(OnPullDownListener onPullDownListener){
			// Private, so only setStretchView installs a listener.
			this.mOnPullDownListener=onPullDownListener;
			
		}
		
		/**
		 * 设置拉伸view
		 * @param view
		 */
		public void setStretchView(View view,int h){
			this.stretchView=view;
			this.heihgt=h;
			//初始化layout高度
			ViewGroup.LayoutParams lp = stretchView.getLayoutParams();
			lp.height=heihgt;
			stretchView.setLayoutParams(lp);
			setOnPullDownListener(new OnPullDownListener() {
				
				@Override
				public void onRecover( final int distance) {
					new Thread(){
						private int part;
						public void run() {
								try {
									for(int i=1;i<=40;i++){
										// Step i sets the height to base + distance −
										// distance·i/40, reaching the base at i = 40. For example,
										// with distance 80, step 10 gives base + 60. The steps are
										// posted to the UI thread every 5 ms.
										part=distance*i/40;
										stretchView.post(new Runnable() {
											public void run() {
												ViewGroup.LayoutParams lp = stretchView.getLayoutParams();
												lp.height=heihgt+distance-part;
												stretchView.setLayoutParams(lp);
											}
										});
										Thread.sleep(5);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
						};
					}.start();
				}
				
				@Override
				public void onPullDown(int distance) {
					ViewGroup.LayoutParams lp = stretchView.getLayoutParams();
					lp.height=heihgt+distance;
					stretchView.setLayoutParams(lp);
				}
			});
		}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Tracks the gesture here as well and still returns the ScrollView's own intercept
			// decision.
			onTouchEvent(ev);
			return super.onInterceptTouchEvent(ev);
		}
		
		public interface OnPullDownListener {

			public void onPullDown(int distance);
			
			public void onRecover(int distance);
			
		}
}
