/*
 * Does the same drag-to-stretch as LikeMomoScrollView, but it also resizes a head view so that it
 * spans the spacer and the image less a 30dp overlap. Touch handling adds finger travel to
 * stretchHeight only at scroll position 0, and clamps it between 0 and the screen height. Each
 * release with a positive stretch starts a ScrollAnimThread2 with this view. stretchImageView,
 * stretchView and headView must be assigned by the host before the first resize, since each call
 * writes all three.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lordalor.chatbar.util.DimenUtil;

public class LikeMomoScrollView2 extends ScrollView {

	  private final int initialOffset = 0;

	  // CHANGE the baseHeight IF REQUIRED.
	  // The baseHeight is the initial height of stretchView at open
	  private double baseHeight ;
	  /**
	   * Set to 30dp; subtracted from the head view's height so the head stops that far above the
	   * bottom of the image.
	   */
	  private int overlapHeight;

	  private int screenHeight;
	  	  
	  ImageView stretchImageView;
	  private double scaleFactor = 45;
	  private double offset;
	  private float lastTouchY;

	  View stretchView;
	  /**
	   * Its height is tied to the other two views on every resize, so it is never sized on its
	   * own.
	   */
	  View headView;

	  /**
	   * Raw pull distance, truncated to int on each move and clamped to 0..screenHeight.
	   */
	  int stretchHeight = 0;
	  boolean stretchEnabled = true;

	  private ScrollAnimThread2 pullTask;

	  public LikeMomoScrollView2(Context context) {
	    this(context, null, 0);
	  }

	  public LikeMomoScrollView2(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	  }

	  public LikeMomoScrollView2(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);

	    screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	    // The resting image takes 45% of the screen height: 900 px on a 2000 px screen.
	    baseHeight = screenHeight * 0.45;

	    offset = DimenUtil.dpToPx(context,0);
	    overlapHeight = DimenUtil.dpToPx(context,30);
	   
	  }

	  public ImageView getStretchImageView(){
	    return stretchImageView;
	  }

	  @Override
	  protected void onFinishInflate() {
	    super.onFinishInflate();
	  }

	  @Override
	  public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // Feed the event to view first before returning to super
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	      // Runs ACTION_DOWN through onTouchEvent even when a child takes the gesture, so
	      // lastTouchY and the stretch state are set before any ACTION_MOVE.
	      onTouchEvent(ev);
	    }
	    return super.onInterceptTouchEvent(ev);
	  }

	  @Override
	  public boolean onTouchEvent(MotionEvent ev) {
	    int action = ev.getAction();
	    float y = ev.getY();
	    boolean ret = false;

	    switch (action) {
	    case MotionEvent.ACTION_DOWN:
	      lastTouchY = y;

	      // A touch during the release thread drops the reference so that the next release starts
	      // a fresh ScrollAnimThread2.
	      if (pullTask != null) {
	        stretchEnabled = true;
	        pullTask = null;
	      }

	      setStretchViewHeight(stretchHeight);
	      break;

	    case MotionEvent.ACTION_MOVE:
	      // Stretching is allowed only at scroll position 0; further down the list, drags only
	      // scroll.
	      boolean neesStretch = getScrollY() == 0;
	      if (neesStretch) {
	        stretchHeight += (y - lastTouchY);

	        if (stretchHeight > screenHeight) {
	          stretchHeight = screenHeight;
	        }
	      }

	      lastTouchY = y;

	      if (stretchHeight > 0) {
	        setStretchViewHeight(stretchHeight);
	        // Returning without super keeps the list from scrolling while the header is being
	        // pulled.
	        return ret;
	      } else if (stretchHeight < 0)
	        stretchHeight = 0;
	      break;

	    case MotionEvent.ACTION_UP:

	      if (stretchHeight > 0) {
	        // Started only for a positive stretch, so a release at rest starts no thread.
	        pullTask = new ScrollAnimThread2(this);
	        pullTask.start();
	      }

	      break;

	    default:
	      break;
	    }

	    ret = super.onTouchEvent(ev);
	    return ret;
	  }

	  void setStretchViewHeight(double stretchHeight) {
	    if (stretchHeight < 0) stretchHeight = 0;

	    double d = 0;

	    // CHANGE the value TO meet your Needs WHEN Pulling Down
	    if (stretchHeight < 150) {
	      d = 0.75 * stretchHeight;
	    } else if (stretchHeight < 300) {
	      d = (stretchHeight - 150) * (0.5) + 112.5;
	    } else if (stretchHeight < 450) {
	      d = (stretchHeight - 300) * (0.25) + 187.5;
	    } else {
	      d = (stretchHeight - 450) * (0.15) + 225;
	    }

	    System.out.println("distance:" + d);

	    // For stretchHeight 500, d = 50 * 0.15 + 225 = 232.5 and the image grows by 104.625 px.
	    double imageHeight = scaleFactor * d / 100
	        + baseHeight;
	    double contentHeight = d - (imageHeight - baseHeight) + offset;

	    android.view.ViewGroup.LayoutParams lp = stretchImageView.getLayoutParams();
	    lp.height = (int) imageHeight;
	    stretchImageView.setLayoutParams(lp);

	    android.view.ViewGroup.LayoutParams stretchParams = stretchView.getLayoutParams();
	    stretchParams.height = (int) contentHeight;
	    stretchView.setLayoutParams(stretchParams);
	    
	    // The head spans the spacer and the image less overlapHeight: with d = 232.5 this is
	    // 127.875 + offset + 104.625 + baseHeight − overlapHeight, which is d + offset +
	    // baseHeight − overlapHeight.
	    android.view.ViewGroup.LayoutParams headParams = headView.getLayoutParams();
	    headParams.height = (int) (contentHeight + imageHeight - overlapHeight);
	    headView.setLayoutParams(headParams);
	  }


	}
