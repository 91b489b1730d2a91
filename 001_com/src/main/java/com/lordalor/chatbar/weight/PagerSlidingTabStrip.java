/*
 * Shows a strip of three tabs, each a count label with an arrow under the selected one, and ties
 * the strip to a ViewPager. Clicking a label moves the pager to that label's index. selectTab
 * recolours the labels and shows a single arrow. The selected index is written into the saved view
 * state and restored from it. setViewPager must be called before any click, because onClick reads
 * the pager field that it sets.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.R;

public class PagerSlidingTabStrip extends LinearLayout implements
		View.OnClickListener {

	private ViewPager viewPager;
	public ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Built with the strip itself as the first argument. setViewPager installs it as the pager's
	 * page-change listener.
	 */
	private final TabStripPageListener pageListener = new TabStripPageListener(this, (byte) 0);

	public PagerSlidingTabStrip(Context context) {
		super(context);
		initViews();
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Starts at -1 so that the selectTab(0) call in initViews is not skipped by the same-index
	 * check.
	 */
	private int selectedIndex = -1;
	private int selectedColor;
	private int normalColor;

	/**
	 * Both arrays are index-aligned: slot i of each array belongs to tab i, for i from 0 to 2.
	 */
	public ImageView[] arrowViews = new ImageView[3];
	public TextView[] countViews = new TextView[3];

	private void initViews() {
		// In the layout editor nothing is inflated, so both arrays keep their null slots.
		if (!isInEditMode()) {
			View view = inflate(getContext(), R.layout.middle_tab, this);
			countViews[0] = (TextView) view.findViewById(R.id.tv_retweet_count);
			arrowViews[0] = (ImageView) view.findViewById(R.id.forward_arrow);

			countViews[1] = (TextView) view.findViewById(R.id.tv_comment_count);
			arrowViews[1] = (ImageView) view.findViewById(R.id.comment_bottom_arrow);

			countViews[2] =  (TextView) view.findViewById(R.id.tv_liked_count);
			arrowViews[2] = (ImageView) view.findViewById(R.id.liked_bottom_arrow);
			selectedColor = getResources().getColor(R.color.middle_tab_text_pressed);
			normalColor = getResources().getColor(R.color.middle_tab_text_normal);
			for (int i=0;i<3;i++) {
				// The tag holds the tab index, which onClick reads back and passes to the pager.
				countViews[i].setTag(i);
				countViews[i].setOnClickListener(this);
				arrowViews[i].setVisibility(View.GONE);
			}
			selectTab(0);
		}
	}

	/**
	 * position must be 0, 1 or 2, or the array access throws. Passing the current index again does
	 * nothing. Every tab is first reset to the normal colour with its arrow hidden, and then only
	 * the chosen tab is highlighted.
	 */
	public final void selectTab(int position) {
		if (selectedIndex != position) {
			for (int i=0;i<3;i++){
				arrowViews[i].setVisibility(View.GONE);
				countViews[i].setTextColor(normalColor);
			}
			arrowViews[position].setVisibility(View.VISIBLE);
			countViews[position].setTextColor(selectedColor);
			selectedIndex = position;
		}
	}

	@Override
	public void onClick(View v) {
		// The tag was stored as an Integer in initViews, and the pager must already have been set
		// through setViewPager.
		this.viewPager.setCurrentItem(((Integer)v.getTag()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode()) {
			return;
		}
	}

	/**
	 * Carries the selected tab index through the saved-state parcel, after the superclass state.
	 */
	static class SavedState extends BaseSavedState {
		int selectedTab;
    
		private SavedState(Parcel in) {
			super(in);
			// Read in the same order that writeToParcel writes, right after the superclass fields.
			selectedTab = in.readInt();
		}

		// Reached from the creator, which cannot call the private constructor
		SavedState(Parcel in, byte unused) {
			this(in);
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(selectedTab);
		}
    
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Restores the highlight directly and does not move the pager.
		selectTab(savedState.selectedTab);
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
    savedState.selectedTab = selectedIndex;
		return savedState;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		// A pager without an adapter is rejected before the listener is registered.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(pageListener);
	}
}
