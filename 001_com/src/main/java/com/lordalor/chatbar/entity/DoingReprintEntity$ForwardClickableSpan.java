/*
 * Makes the "//@name" prefix of one forward-chain entry clickable. A tap opens that user's profile
 * through FriendsDynamicLogic, and the span draws its text in a fixed link color at the nickname
 * font size, without underline.
 */
package com.lordalor.chatbar.entity;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

public class DoingReprintEntity$ForwardClickableSpan extends ClickableSpan {

	private DoingReprintEntity$FromdoChild	mFowardEnity;

	private Activity				activity;

	public DoingReprintEntity$ForwardClickableSpan(Activity activity, DoingReprintEntity$FromdoChild mFowardEnity) {
		this.activity = activity;
		this.mFowardEnity = mFowardEnity;
	}
	@Override
	public void onClick(View widget) {
		UserInfo item = new UserInfo();
		// Only the uid is set on the UserInfo, taken from the entry's u field.
		item.setUid(String.valueOf(mFowardEnity.u));
		FriendsDynamicLogic.openUserCenter(activity, item);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		float fontSizePx = activity.getResources().getDimension(R.dimen.dynamic_item_nickname_text_size);
		ds.setColor(0xFF586C96);
		ds.setTextSize(fontSizePx);//和昵称字体一样大小
		ds.setUnderlineText(false);
	}

}
