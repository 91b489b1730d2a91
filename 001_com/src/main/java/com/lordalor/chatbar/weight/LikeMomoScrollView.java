/*
 * A ScrollView that, while scrolled to the top, turns a downward drag into a taller header image
 * and a taller spacer under it. stretchHeight adds up raw finger travel, and setStretchViewHeight
 * damps it in steps and splits it between the image and the spacer. On release with a positive
 * stretch, a ScrollAnimThread is started with this view. stretchImageView and stretchView are
 * package fields that the hosting LikeMomoPullView assigns before the first resize.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lordalor.chatbar.util.DimenUtil;

public class LikeMomoScrollView extends ScrollView {

	  private final int initialOffset = 0;

	  // CHANGE the baseHeight IF REQUIRED.
	  // The baseHeight is the initial height of stretchView at open
	  private double baseHeight ;
	  private int overlapHeight;

	  private int screenHeight;
	  	  
	  /**
	   * Resized on every pull; its height is baseHeight plus scaleFactor percent of the damped
	   * distance.
	   */
	  ImageView stretchImageView;
	  /**
	   * The percentage of the damped distance that goes to the image; the rest goes to
	   * stretchView.
	   */
	  private double scaleFactor = 45;
	  private double offset;
	  private float lastTouchY;

	  View stretchView;

	  /**
	   * Raw pull in pixels, kept between 0 and screenHeight by onTouchEvent.
	   */
	  int stretchHeight = 0;
	  boolean stretchEnabled = true;

	  private ScrollAnimThread pullTask;

	  public LikeMomoScrollView(Context context) {
	    this(context, null, 0);
	  }

	  public LikeMomoScrollView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	  }

	  public LikeMomoScrollView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);

	    screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	    // For a 2000 px tall screen the resting image height is 900 px.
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
	      // A child that consumes ACTION_DOWN would keep it from reaching onTouchEvent, so it is
	      // fed in here to record lastTouchY and reset the stretch state.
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

	      if (pullTask != null) {
	        stretchEnabled = true;
	        pullTask = null;
	      }

	      // Puts the views back in step with the stored stretchHeight when a new touch lands.
	      setStretchViewHeight(stretchHeight);
	      break;

	    case MotionEvent.ACTION_MOVE:
	      // Finger travel is added only while the scroll view is at its top; moving up subtracts,
	      // so the stretch can shrink back.
	      boolean neesStretch = getScrollY() == 0;
	      if (neesStretch) {
	        // The compound assignment truncates to int: 10 plus a 5.7 px move gives 15.
	        stretchHeight += (y - lastTouchY);

	        if (stretchHeight > screenHeight) {
	          stretchHeight = screenHeight;
	        }
	      }

	      lastTouchY = y;

	      // While stretched, the method returns false without calling super, so the ScrollView
	      // does not scroll during the pull; a negative value is reset to 0 and normal scrolling
	      // goes on.
	      if (stretchHeight > 0) {
	        setStretchViewHeight(stretchHeight);
	        return ret;
	      } else if (stretchHeight < 0)
	        stretchHeight = 0;
	      break;

	    case MotionEvent.ACTION_UP:

	      if (stretchHeight > 0) {
	        // A new thread is made on each release with a stretch; a later ACTION_DOWN only drops
	        // this reference.
	        pullTask = new ScrollAnimThread(this);
	        pullTask.start();
	      }

	      break;

	    default:
	      break;
	    }

	    ret = super.onTouchEvent(ev);
	    return ret;
	  }

	  /**
	   * The parameter shadows the field. The pull is damped piecewise with slopes 0.75, 0.5, 0.25
	   * and 0.15, joined at 150, 300 and 450, where d is 112.5, 187.5 and 225, so the curve has no
	   * jumps.
	   */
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

	    // The image grows by 45% of d. For stretchHeight 200, d = 50 * 0.5 + 112.5 = 137.5, and
	    // the image grows by 61.875 px.
	    double imageHeight = scaleFactor * d / 100
	        + baseHeight;
	    // The spacer gets the other 55% of d plus offset: 75.625 + offset in the 200 px example,
	    // so image and spacer together grow by exactly d.
	    double contentHeight = d - (imageHeight - baseHeight) + offset;

	    android.view.ViewGroup.LayoutParams lp = stretchImageView.getLayoutParams();
	    lp.height = (int) imageHeight;
	    stretchImageView.setLayoutParams(lp);

	    android.view.ViewGroup.LayoutParams stretchParams = stretchView.getLayoutParams();
	    stretchParams.height = (int) contentHeight;
	    stretchView.setLayoutParams(stretchParams);
	  }


	}
