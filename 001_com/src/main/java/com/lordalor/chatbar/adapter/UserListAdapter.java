/*
 * Lists users with avatar, name, gender icon, age, distance and description, plus a call button
 * for users who accept calls. The adapter itself handles call-button clicks, using the UserInfo
 * stored as that button's tag at bind time, while a fresh UserAvatarClickListener opens the tapped
 * user's center. The logged-in user is read once at construction and used to block calling
 * oneself.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

public final class UserListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Package-visible so UserAvatarClickListener can launch from it.
	 */
	Activity activity;
	private UserInfo currentUser;
	private List<UserInfo> users;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	public UserListAdapter(Activity activity,  List<UserInfo> users) {
		this.activity = activity;
		this.users = users;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();
		this.imageOptions = Const.getAvatarOptions();
		// Captured once here and compared against in onClick.
		currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserInfo entity = users.get(position);
		UserViewHolder holder;
		if (convertView == null) {
			convertView  = inflater.inflate(R.layout.list_by_service_category_item, parent, false);
			holder = new UserViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_friends_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_friends_name);
			holder.genderView = (ImageView) convertView.findViewById(R.id.iv_friends_sex);
			holder.ageView = (TextView) convertView.findViewById(R.id.tv_friends_age);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_friend_distance);
			holder.explainView = (TextView) convertView.findViewById(R.id.tv_friends_explain);
			holder.callButton = convertView.findViewById(R.id.iv_call);
			// One listener, the adapter, serves every row's call button; it tells rows apart by
			// the tag set below.
			holder.callButton.setOnClickListener(this);
			convertView.setTag(holder);
		}
		else {
			holder = (UserViewHolder) convertView.getTag();
		}
		// Re-tagged on every bind so a recycled button reports the user now shown.
		holder.callButton.setTag(entity);
		// Only the string "1" counts as accepting calls; any other value, including null, hides
		// the button.
		if ("1".equals(entity.getIscall())) {
			holder.callButton.setVisibility(View.VISIBLE);
		}
		else {
			holder.callButton.setVisibility(View.GONE);
		}
		this.imageLoader.displayImage(entity.getSmallface(), holder.avatarView, imageOptions);
		
		//点击事件
		holder.avatarView.setOnClickListener(new UserAvatarClickListener(this, entity));
		
		holder.nameView.setText(entity.getNickname());

		holder.genderView.setVisibility(View.VISIBLE);
		if (entity.isMale()) {
			holder.genderView.setImageResource(R.drawable.icon_sex_male);
		} else if (entity.isFemale()) {
			holder.genderView.setImageResource(R.drawable.icon_sex_female);
		} else {
			// Neither male nor female: the icon is hidden.
			holder.genderView.setVisibility(View.GONE);
		}

		String age;
		// An empty age or "0" shows as blank text.
		if (TextUtils.isEmpty(entity.getAge()) || "0".equals(entity.getAge())) {
			//显示空白
			age = "";
		}
		else {
			age = entity.getAge();
		}

		holder.ageView.setText(age);
		holder.distanceView.setText(entity.getDistanceCalculated());
		holder.explainView.setText(entity.getTitle());

		return convertView;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_call:
			UserInfo entity = (UserInfo) v.getTag();
			// Compared by uid with equals, so the call button never opens a dialog for the
			// logged-in user.
			if (entity.getUid().equals(currentUser.getUid())) {
				//是自己
				ToastUtils.showToast(activity, "不能拨打自己", Toast.LENGTH_SHORT);
				return ;
			}
			// When checkLogin returns false, this method does nothing more.
			if(LoginUtils.checkLogin(activity)) {
				//判断是否被叫
				if ("1".equals(entity.getIscall())) {
					// Passes the uid, nickname, price and id of the tapped user to the call
					// dialog.
					CallDialogActivity.showCallDialog(activity, entity.getUid(), entity.getNickname(), entity.getPrice(), entity.getId());
				}
				else {
					//没有开通接电话功能
					ToastUtils.showToast(activity, "没有开通接电话功能", Toast.LENGTH_SHORT);
					return ;
				}
			}
			break;
		}
	}

}
