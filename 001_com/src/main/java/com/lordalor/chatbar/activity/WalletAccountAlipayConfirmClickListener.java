/*
 * Confirm-button handler for the wallet account dialog. It keeps the values gathered when the form
 * was submitted, and on click posts them to the wallet account endpoint through RequestLogic, then
 * closes the dialog.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.logic.RequestLogic;

class WalletAccountAlipayConfirmClickListener implements View.OnClickListener {

    final WalletAccountAlipayActivity activity;
    private final String cardId;
    private final String account;
    private final String phoneNum1;
    private final String phoneNum2;
    private final EditTextDialog dialog;
    private final String username;
    private final String bankName;

    WalletAccountAlipayConfirmClickListener(WalletAccountAlipayActivity activity, String username, String cardId,
                                            String phoneNum1, String phoneNum2, String account, String bankName, EditTextDialog dialog) {
        this.activity = activity;
        this.username = username;
		this.cardId = cardId;
		this.account = account;
		this.bankName = bankName;
		this.phoneNum1 = phoneNum1;
		this.phoneNum2 = phoneNum2;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Values go out positionally in constructor order. The server's answer goes to the
		// activity's responseListener, not back to this listener.
		RequestLogic.postWithParams(PayEntity.WALLET_ACCOUNT, activity.responseListener, username, cardId, phoneNum1, phoneNum2, account, bankName);
		dialog.dismiss();
	}

}
