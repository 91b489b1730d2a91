/*
 * Handles the profile's share card and more-groups toggle. Sharing builds a ShareDate from the
 * user info for the activity's share popup. The toggle switches the group grid limit, resizes the
 * grid and posts a profile refresh.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.bean.ShareDate;

final class ItemClickListener implements View.OnClickListener {
	final PersonalDataView owner;

	ItemClickListener(final PersonalDataView profileView) {
		this.owner = profileView;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.shareCard: {
			ShareDate shareDate = new ShareDate();
			shareDate.shareAddress = owner.userInfo.getShareAddress();
			shareDate.shareTitle = owner.userInfo.getShareTitle();
			shareDate.shareMessage = owner.userInfo.getShareMessage();
			// The logo is shared when middleface is null or empty, so shareImgUrl is set only when
			// a face exists.
			shareDate.isShareLogo = owner.userInfo.getMiddleface() == null
					|| owner.userInfo.getMiddleface().equals("");
			if (!shareDate.isShareLogo) {
				shareDate.shareImgUrl = owner.userInfo.getShareImg();
			}
			shareDate.userInfo = owner.userInfo;
			((BaseActivity) owner.activity).showSharePopup(shareDate);
		}
			break;
		case R.id.tv_more_groups: {
			// A negative maxGroups means no limit; clicks alternate between a cap of 6 and -1.
			if (owner.maxGroups < 0) {
				owner.maxGroups = 6;
				owner.moreGroupsText.setText("");
			} else {
				owner.maxGroups = -1;
				owner.moreGroupsText.setText("");
			}
			owner.groupAdapter.maxCount = owner.maxGroups;
			owner.groupAdapter.notifyDataSetChanged();
			// Height is pages times item height; for example, 2 pages of 120 px give 240.
			final int height = (owner.groupAdapter
					.getPageCount() * owner.groupAdapter
					.getItemHeight());
			owner.groupsGrid.setHeight(height);
			owner.post(new PersonalDataRefreshTask(
					this));
		}
			break;
		default:
		}
	}
}
