/*
 * Receives a gift, how many of it, and the user it targets.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.bean.UserInfo;

public abstract interface GiftSelectListener {
	public abstract void onClick(Gift gift, int count,UserInfo touser);
}
