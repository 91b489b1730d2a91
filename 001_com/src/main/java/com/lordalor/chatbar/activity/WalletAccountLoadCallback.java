/*
 * Fills the wallet account form from a loaded record that contains a username. The name, bank
 * account, bank name, ID number and phones are copied into the inputs, and any stored front and
 * back card picture URLs are set as view tags and displayed. The method always returns true.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.weight.RecordCallback;

class WalletAccountLoadCallback extends ResultResponseHandler {

    final WalletAccountActivity activity;
    WalletAccountLoadCallback(WalletAccountActivity activity, RecordCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(ResultEntity entity) {
        if (entity.get("username") != null) {
            activity.nameInput.setText(entity.get("username").toString());
            // Once username is present, account, bankname, cardid and phonenum1 are read without
            // null checks; only phonenum2 and the two pictures are optional.
            activity.bankCodeInput.setText(entity.get("account").toString());
            activity.bankNameInput.setText(entity.get("bankname").toString());
            activity.idCodeInput.setText(entity.get("cardid").toString());
            activity.phone1Input.setText(entity.get("phonenum1").toString());
            if (entity.get("phonenum2") != null) {
                activity.phone2Input.setText(entity.get("phonenum2").toString());
            }
            if (entity.get("cardabove") != null) {
				// The tag marks the picture as attached for the submit check. The submit listener
				// sends only tags starting with "/", so a loaded URL is sent as "".
				activity.idCardFrontView.setTag(entity.get("cardabove").toString());
				activity.imageLoader.displayImage(entity.get("cardabove").toString(), activity.idCardFrontView, activity.displayOptions, 
				new CardAboveImageLoadingListener(this));
            }
            if (entity.get("cardbelow") != null) {
				activity.idCardBackView.setTag(entity.get("cardbelow").toString());
				activity.imageLoader.displayImage(entity.get("cardbelow").toString(), activity.idCardBackView, activity.displayOptions, 
				new CardBelowImageLoadingListener(this));
            }
        }
        return true;
    }
}
