/*
 * Handles the reply to a request that marks the viewed user as a contact or not, with isContact
 * telling which. On success it writes "1" or "0" into the user's iscontact field, redraws the
 * contact buttons, toasts the server message and flags the homepage fragment to refresh. Errors
 * toast the server message, and network failures toast a fixed unknown-host string.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.HomepageFragmentNew;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ContactStatusCallback extends ResultResponseHandler {

    /**
     * This flag is fixed at construction, so one instance serves only one direction of the change.
     */
    private final boolean isContact;
    final HandMoreActivity activity;
    ContactStatusCallback(HandMoreActivity activity, boolean isContact) {
        this.activity = activity;
        this.isContact = isContact;
    }

    @Override
    public final boolean onError(ResultEntity entity) {
        ToastUtils.showToast(activity.getApplicationContext(), entity.msg,
                Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        
        if(isContact) {
            activity.userInfo.setIscontact("1");
        }else {
            activity.userInfo.setIscontact("0");
        }
        activity.updateContactButtons();
        
        ToastUtils.showToast(activity.getApplicationContext(), entity.msg,
                Toast.LENGTH_SHORT);
        HomepageFragmentNew.isNeedRefresh = true;
        return true;
    }

}
