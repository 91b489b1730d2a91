/*
 * Click listener for the image-post screen with two modes: the add cell hides the soft keyboard
 * and shows the action menu, while a picture cell opens ImageShowActivity on the picture list at
 * its own position.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.InputMethodUtil;

import java.util.ArrayList;
import java.util.List;

final class ImageClickListener implements View.OnClickListener {
		private int position;
		private List<String> pictureList;
		private boolean isAddAction = false;

		public ImageClickListener(PushImgDynamicActivity activity) {
			this.activity = activity;
			this.isAddAction = true;
		}

		public ImageClickListener(PushImgDynamicActivity activity, List picture, int position) {
			this.activity = activity;
			this.isAddAction = false;
			this.pictureList = picture;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A click on the back layout finishes the activity in either mode, and this check runs
			// before the mode is looked at.
			if (v == ((BaseActivity) activity).backLayout) {
				activity.finish();
				return;
			}
			if (isAddAction) {
				InputMethodUtil.hideSoftInput(activity.findViewById(R.id.activity_push_dny_img_root_view));
				activity.actionMenu.show(activity.findViewById(R.id.activity_push_dny_img_root_view));
			} else {
				// Each path string is wrapped in a new Pic with only file set, because start is
				// given Pic entries rather than paths.
				ArrayList<FriendsDynamicEntity.Pic> pics = new ArrayList<FriendsDynamicEntity.Pic>();
				for (String pic : pictureList) {
					FriendsDynamicEntity.Pic picEntity = new FriendsDynamicEntity.Pic();
					picEntity.file = pic;
					pics.add(picEntity);
				}

				ImageShowActivity.start(activity, pics, position);
			}
		}

		final PushImgDynamicActivity activity;
	}
