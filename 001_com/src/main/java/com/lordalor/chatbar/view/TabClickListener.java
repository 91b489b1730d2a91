/*
 * Routes clicks on the profile's tabs by view id. Privacy refreshes the profile source, and
 * verification opens details only for a verified real name. The activity tab opens the user's
 * posts, while fans and attention open their list, or show a toast when the count is 0.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FansOrAttentionListActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.VerificationInformationActivity;
import com.lordalor.chatbar.bean.RealName;
import com.lordalor.chatbar.util.ToastUtils;

final class TabClickListener implements View.OnClickListener {
	final PersonalDataView owner;

	TabClickListener(final PersonalDataView profileView) {
		this.owner = profileView;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.iv_private_data:
			if (owner.profileSource != null) {
				owner.profileSource.refresh();
			}
			break;
		case R.id.ll_chatnum_container: {
			// 认证
			RealName real = owner.userInfo.getRealnameObject();
			if (null != real) {
				// A missing or unverified real name makes this click do nothing.
				if (real.isVerified()) {
					VerificationInformationActivity.start(
							owner.activity, real);
				}
			}
		}
			break;

		case R.id.ll_doingnote: {
			// 动态
			String uid = owner.userInfo.getUid();
			String nickName = owner.userInfo.getNickname();
			String backgroundImg = owner.userInfo
					.getBackground();
			String head = owner.userInfo.getBigface();
			FriendsDynamicActivityNew.openUserDynamic(
					owner.activity, uid, nickName, head,
					backgroundImg);
		}
			break;

		case R.id.ll_fans: {
			// 粉丝
			if (0 == owner.userInfo.getFans()) {
				ToastUtils.showToast(owner.getContext(),
						"该用户还没有粉丝", Toast.LENGTH_SHORT);
			} else {
				// The list screen gets type 1 for fans and type 2 for attention.
				FansOrAttentionListActivity.start(
						owner.activity, 1, owner.userInfo);
			}
		}
			break;

		case R.id.ll_attention: {
			// 关注
			if (0 == owner.userInfo.getAttentionnum()) {
				ToastUtils.showToast(owner.getContext(),
						"该用户还没有关注别人", Toast.LENGTH_SHORT);
			} else {
				FansOrAttentionListActivity.start(
						owner.activity, 2, owner.userInfo);
			}
		}
			break;

		default:
		}
	}
}
