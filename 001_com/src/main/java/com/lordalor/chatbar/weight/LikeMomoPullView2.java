/*
 * Works like LikeMomoPullView, but it also wires a head view into LikeMomoScrollView2, which
 * resizes the image, the spacer and the head view together on each pull. Callers fill the head
 * area with setHead and the body with setContent; each call clears that container before adding.
 * The scroll view's stretchImageView, stretchView and headView must all be set before
 * setStretchViewHeight(0), because that call resizes all three.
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

public class LikeMomoPullView2 extends FrameLayout {

  
	  private ViewGroup stretchViewContainer;
	  private ViewGroup contentContainer;
	  private ViewGroup headContainer;

	  private LayoutInflater inflater;

	  public LikeMomoScrollView2 scrollView;

	  private ImageLoader imageLoader = ImageLoader.getInstance();
	  private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().build();

	  public LikeMomoPullView2(Context context) {
	    this(context, null);
	  }

	  public LikeMomoPullView2(Context context, AttributeSet attrs) {
	    super(context, attrs);

	    inflater = LayoutInflater.from(context);
	    inflater.inflate(R.layout.like_momo_pull_view2, this, true);

	    scrollView = (LikeMomoScrollView2) findViewById(R.id.scrollView);

	    stretchViewContainer = (ViewGroup) findViewById(R.id.stretchViewContainer);

	    scrollView.stretchImageView = (ImageView) stretchViewContainer.findViewById(R.id.stretchView);
	    scrollView.stretchView = stretchViewContainer.findViewById(R.id.stretchView2);
	    // headView is looked up inside the scroll view and must be set before the next line,
	    // because setStretchViewHeight also writes its height.
	    scrollView.headView = scrollView.findViewById(R.id.head);
	    // At 0 the head's height becomes offset plus baseHeight minus the 30dp overlap, so the
	    // head starts level with the bottom of the resting image less that overlap.
	    scrollView.setStretchViewHeight(0);

	    // Looked up by the same id as headView, so setHead fills the view whose height the scroll
	    // view keeps setting.
	    headContainer = (ViewGroup) findViewById(R.id.head);
	    contentContainer = (ViewGroup) findViewById(R.id.content);
	  }

	  public ImageView getImageView(){
	    return scrollView.getStretchImageView();
	  }

	  public void setContent(int layoutId){
	    // Removing the old views keeps only the newest layout inside the content container.
	    contentContainer.removeAllViews();
	    inflater.inflate(layoutId, contentContainer);

	  }
	  public void setContent(View view){
		    contentContainer.removeAllViews();
		    contentContainer.addView(view);

	  }
	  public void setHead(int layoutId){
		    // Same replace-not-append rule as setContent, applied to the head container.
		    headContainer.removeAllViews();
		    inflater.inflate(layoutId, headContainer);

	  }
	  public void setHead(View view){
		  headContainer.removeAllViews();
		  headContainer.addView(view);

	  }

	  /**
	   * Throws on a null imageUri because toString() is called on it.
	   */
	  public void setImageUri(Uri imageUri){
	    // TODO: Substitute the uri with your own load method.
	    imageLoader.displayImage(imageUri.toString(), scrollView.getStretchImageView(), displayOptions);
	  }
	}
