/*
 * Handles the server reply to adding a user to, or removing a user from, common contacts. On
 * success it sets the profile's iscontact to "1" or "0" from the flag given at construction, shows
 * the server message and sets HomepageFragmentNew.isNeedRefresh. A server error shows only its
 * message, and a network failure shows the unknown-host toast.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.HomepageFragmentNew;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

/**
 * 加入常用联系人或移除
 */
 final class ContactToggleCallback extends ResultResponseHandler {
    final FriendsInfoActivity activity;
    /**
     * True when the request added the contact and false when it removed it.
     */
    private final boolean isContact;

     ContactToggleCallback(FriendsInfoActivity friendsInfoActivity, boolean contact) {
        activity = friendsInfoActivity;
        isContact = contact;
    }
   
    @Override
    public boolean onError(final ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public boolean onSuccess(final ResultEntity resultEntity) {
		if (isContact) {
			activity.userInfo.setIscontact("1");
		} else {
			activity.userInfo.setIscontact("0");
		}
		ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);

		HomepageFragmentNew.isNeedRefresh = true;
		return true;
	}
}
