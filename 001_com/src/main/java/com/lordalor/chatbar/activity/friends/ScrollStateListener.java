/*
 * Sets the profile title bar from the scroll position. As the page scrolls past the cover, the bar
 * fades from transparent to opaque white; when fully opaque, the icons and texts turn gray, and
 * otherwise back to white. On other users' profiles, the scroll direction also shows or hides the
 * bottom menu. owner.pageState, owner.scrollY and the Boolean tag on titleText are state shared
 * with the screen.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.view.observablescrollview.ScrollViewCallbacks;
import com.lordalor.chatbar.view.observablescrollview.ScrollViewUtil;

class ScrollStateListener implements ScrollViewCallbacks
{
	final UserCenterActivity owner;

    ScrollStateListener(UserCenterActivity activity)
    {
    	owner = activity;
    }
    
	@Override
	public void onScrollStarted() {
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}

	@Override
	public void onScrollChanged(int scrollY) {
		int color = owner.getResources().getColor(R.color.white); // ActionBarColor
		// pageState is the scroll distance over which the bar fades: the height of the shown cover
		// minus the title bar height. It is measured once, on the first scroll while it is still
		// 0.
		if(owner.pageState == 0){
			if(owner.frameLayout.getVisibility() == View.VISIBLE){
				owner.pageState =  owner.frameLayout.getMeasuredHeight() - owner.titleView.getMeasuredHeight();
			}else{
				owner.pageState =  owner.noCoverImageBg.getMeasuredHeight() - owner.titleView.getMeasuredHeight();
			}
		}
		// For example, pageState 400 and scrollY 100 give 1 - 300/400 = 0.25; any scrollY of 400
		// or more gives 1.
		float alpha = 1 - (float) Math.max(0, owner.pageState - scrollY) / owner.pageState; // 透明度
		if(alpha == 1){
			// The titleText tag records whether the gray opaque look is on, so each switch runs
			// once per crossing. It must hold a Boolean before the first scroll, because a null
			// tag fails on unboxing.
			if(!(Boolean)owner.titleText.getTag()){
				owner.leftBackButton.setImageResource(R.drawable.icon_back_gray);
				owner.rightButton.setImageResource(R.drawable.icon_more_gray);
				owner.titleText.setTextColor(owner.context.getResources().getColor(R.color.gray));
				owner.editButton.setTextColor(owner.context.getResources().getColor(R.color.gray));
				owner.topShade.setVisibility(View.VISIBLE);
				if (owner.leftBackButton.getVisibility() == View.GONE) {
					owner.leftBackButton.setVisibility(View.VISIBLE);
					owner.rightButton.setVisibility(View.VISIBLE);
					if(UserCenterActivity.isSelf(owner.targetUid)){
						owner.editButton.setVisibility(View.VISIBLE);
					}
				}
				owner.titleText.setTag(true);
			}
		}else{
			if((Boolean)owner.titleText.getTag()){
				owner.leftBackButton.setImageResource(R.drawable.icon_back_white);
				owner.rightButton.setImageResource(R.drawable.icon_more_white);
				owner.titleText.setTextColor(owner.context.getResources().getColor(R.color.transparent));
				owner.topShade.setVisibility(View.GONE);
				owner.editButton.setTextColor(owner.context.getResources().getColor(R.color.white));
				// With at most two dynamics the buttons stay visible over the cover; otherwise
				// they are hidden until the bar turns opaque again.
				if(owner.dynamicList.size() <= 2){
					owner.leftBackButton.setVisibility(View.VISIBLE);
					if(UserCenterActivity.isSelf(owner.targetUid)){
						owner.editButton.setVisibility(View.VISIBLE);
					}else{
						owner.rightButton.setVisibility(View.VISIBLE);
					}
				}else{
					if (owner.leftBackButton.getVisibility() == View.VISIBLE) {
						owner.leftBackButton.setVisibility(View.GONE);
						owner.rightButton.setVisibility(View.GONE);
						owner.editButton.setVisibility(View.GONE);
					}
				}
				owner.titleText.setTag(false);
			}
		}
		owner.titleView.setBackgroundColor(ScrollViewUtil.getColorWithAlpha(alpha, color));
	}

	@Override
	public void onScrollPositionChanged(int scrollY) {
		if (!UserCenterActivity.isSelf(owner.targetUid)) {
			int oldY = owner.scrollY;
			owner.scrollY = scrollY;
			// Scrolling back up (smaller y) shows the bottom menu and scrolling down hides it; an
			// unchanged y leaves it as it is.
			if (oldY > scrollY) {
				UserCenterActivity.showBottomMenu(owner, true);
			} else if (oldY < scrollY) {
				UserCenterActivity.showBottomMenu(owner, false);
			}
		}
	}

}
