/*
 * Builds the action popup for a friend's dynamic entry, choosing between two layouts by whether
 * the entry's uid matches the logged-in user's uid. getDynamicActionPop calls initView, which
 * inflates the chosen layout into the mDialogBodyView field and sets the shared click listener on
 * its action rows; the popup then wraps that field. getOtherView instead sets the same listener on
 * rows that already exist in a given activity or view. Fields keep their values between calls, so
 * they reflect the latest call.
 */
package com.lordalor.chatbar.weight;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;

public class DynamicActionPop {
	UserInfo mUserInfo;
	public int bodyWidth;
	View mDialogBodyView;

	/**
	 * 查看该动态是否我的
	 * 
	 * @return
	 */
	private boolean isMe(String uid) {
		// The current user is reloaded from the application's stored preferences on every check
		// and kept in mUserInfo.
		mUserInfo = MobileApplication.getInstance().getSpUtil().getUserInfo();
		String expertID = mUserInfo.getUid();
		// True only when the stored uid is non-null, non-empty and equal to the given uid; an
		// empty stored uid never matches.
		return !(expertID == null || expertID.equals("")) && expertID.equals(uid);
	}

	/**
	 * 获取动态操作Pop数据
	 * 
	 * @param mFriendsDynamicEntity
	 * @param mOnClick
	 * @param mContext
	 * @return
	 */
	public PopupWindow getDynamicActionPop(FriendsDynamicEntity mFriendsDynamicEntity, OnClickListener mOnClick, Activity mContext) {

		LinearLayout mParentView = initView(mFriendsDynamicEntity, mOnClick, mContext);
		// initView must run first, since it is what assigns mDialogBodyView.
		View mBodyView = mDialogBodyView;
		PopupWindow mPopupWindow = new PopupWindow(mBodyView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside touchability so that touches outside
		// the window can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		bodyWidth = mBodyView.getWidth();
		return mPopupWindow;
	}

	public LinearLayout initView(FriendsDynamicEntity mFriendsDynamicEntity, OnClickListener mOnClick, Activity mContext) {
		LinearLayout mParentView;
		// The entry's uid is turned into a string before comparison, so the match is textual.
		if (isMe(String.valueOf(mFriendsDynamicEntity.uid))) {
			mDialogBodyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dynamic_action_me, null);
			mParentView = (LinearLayout) mDialogBodyView.findViewById(R.id.ll_dynamic_actionMe_parent);
			LinearLayout ll_dynamic_del = (LinearLayout) mDialogBodyView.findViewById(R.id.ll_dynamic_del);
			ll_dynamic_del.setOnClickListener(mOnClick);
		} else {
			mDialogBodyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dynamic_action_notme, null);
			mParentView = (LinearLayout) mDialogBodyView.findViewById(R.id.ll_dynamic_actionNotMe_parent);
			LinearLayout ll_dynamic_gift = (LinearLayout) mDialogBodyView.findViewById(R.id.ll_dynamic_gift);
			LinearLayout ll_dynamic_relay = (LinearLayout) mDialogBodyView.findViewById(R.id.ll_dynamic_relay);
			ll_dynamic_gift.setOnClickListener(mOnClick);
			ll_dynamic_relay.setOnClickListener(mOnClick);
		}
		// The up and msg rows exist in both layouts, so they are wired on either branch. The me
		// layout also gets delete, and the other layout gets gift and relay.
		LinearLayout ll_dynamic_up = (LinearLayout) mDialogBodyView.findViewById(R.id.ll_dynamic_up);
		LinearLayout ll_dynamic_msg = (LinearLayout) mDialogBodyView.findViewById(R.id.ll_dynamic_msg);
		TextView tv_dynamic_up = (TextView) mDialogBodyView.findViewById(R.id.tv_dynamic_up);
		TextView tv_dynamic_msg = (TextView) mDialogBodyView.findViewById(R.id.tv_dynamic_msg);
		ll_dynamic_up.setOnClickListener(mOnClick);
		ll_dynamic_msg.setOnClickListener(mOnClick);
		mParentView.setVisibility(View.VISIBLE);
		return mParentView;
	}

	/**
	 * self is cast to Activity or View by the flag, so the flag must match the object's real type.
	 */
	private View getView(Object self, int id, boolean isActivity) {
		if (isActivity)
			return ((Activity) self).findViewById(id);
		else
			return ((View) self).findViewById(id);
	}

	/**
	 * 在详情页面单独处理
	 * 
	 * @param self
	 * @param mOnClick
	 * @param mOnLongClick
	 * @param mFriendsDynamicEntity
	 * @param isActivity
	 *            是否为activity，view那边传入的是view
	 * @return
	 */
	public LinearLayout getOtherView(Object self, OnClickListener mOnClick, OnLongClickListener mOnLongClick, FriendsDynamicEntity mFriendsDynamicEntity, boolean isActivity) {
		// Always looks up the not-me parent, so the hierarchy must contain it and the up, msg,
		// gift and relay rows, or the listener calls fail.
		LinearLayout mParentView = (LinearLayout) getView(self, R.id.ll_dynamic_actionNotMe_parent, isActivity);
		LinearLayout ll_dynamic_up = (LinearLayout) getView(self, R.id.ll_dynamic_up, isActivity);
		LinearLayout ll_dynamic_msg = (LinearLayout) getView(self, R.id.ll_dynamic_msg, isActivity);
		TextView tv_dynamic_up = (TextView) getView(self, R.id.tv_dynamic_up, isActivity);
		TextView tv_dynamic_msg = (TextView) getView(self, R.id.tv_dynamic_msg, isActivity);
		ll_dynamic_up.setOnClickListener(mOnClick);
		ll_dynamic_msg.setOnClickListener(mOnClick);
		LinearLayout ll_dynamic_gift = (LinearLayout) getView(self, R.id.ll_dynamic_gift, isActivity);
		LinearLayout ll_dynamic_relay = (LinearLayout) getView(self, R.id.ll_dynamic_relay, isActivity);
		ll_dynamic_gift.setOnClickListener(mOnClick);
		ll_dynamic_relay.setOnClickListener(mOnClick);
		return mParentView;
	}
}
