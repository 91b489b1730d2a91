/*
 * Callback that receives the gift, the chosen count and the target user.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.bean.UserInfo;

public abstract interface GiftConfirmListener {
	public abstract void onClick(Gift gift, int count,UserInfo touser);
}
