/*
 * Builds the pull-to-stretch screen: it inflates like_momo_pull_view, hands the stretch image and
 * the spacer under it to the inner LikeMomoScrollView, and sets them to their resting size.
 * Callers swap in their own content with setContent and load the header picture with setImageUri
 * through Universal Image Loader. The scroll view's package fields have to be assigned before
 * setStretchViewHeight(0), which reads both of them.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;

public class LikeMomoPullView extends FrameLayout {

  
	  private ViewGroup stretchViewContainer;
	  private ViewGroup contentContainer;

	  private LayoutInflater inflater;

	  public LikeMomoScrollView scrollView;

	  private ImageLoader imageLoader = ImageLoader.getInstance();
	  private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().build();

	  public LikeMomoPullView(Context context) {
	    this(context, null);
	  }

	  public LikeMomoPullView(Context context, AttributeSet attrs) {
	    super(context, attrs);

	    inflater = LayoutInflater.from(context);
	    inflater.inflate(R.layout.like_momo_pull_view, this, true);

	    scrollView = (LikeMomoScrollView) findViewById(R.id.scrollView);

	    stretchViewContainer = (ViewGroup) findViewById(R.id.stretchViewContainer);

	    // Both views come from stretchViewContainer and go straight into package fields of the
	    // scroll view, which resizes them on every pull.
	    scrollView.stretchImageView = (ImageView) stretchViewContainer.findViewById(R.id.stretchView);
	    scrollView.stretchView = stretchViewContainer.findViewById(R.id.stretchView2);
	    // A height of 0 gives the resting layout: the image at baseHeight, 45% of the screen, and
	    // the spacer at the scroll view's offset.
	    scrollView.setStretchViewHeight(0);

	    contentContainer = (ViewGroup) findViewById(R.id.content);
	  }

	  public ImageView getImageView(){
	    return scrollView.getStretchImageView();
	  }

	  public void setContent(int layoutId){
	    // Clearing first means each call replaces the content rather than stacking under earlier
	    // content.
	    contentContainer.removeAllViews();
	    // Passing the container as parent makes inflate attach the inflated views to it.
	    inflater.inflate(layoutId, contentContainer);

	  }
	  public void setContent(View view){
		    contentContainer.removeAllViews();
		    contentContainer.addView(view);

	  }

	  /**
	   * imageUri must not be null, since toString() is called on it.
	   */
	  public void setImageUri(Uri imageUri){
	    // TODO: Substitute the uri with your own load method.
	    imageLoader.displayImage(imageUri.toString(), scrollView.getStretchImageView(), displayOptions);
	  }
	}
