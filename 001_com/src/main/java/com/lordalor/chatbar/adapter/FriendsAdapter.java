/*
 * Shows a list of users as friend rows with avatar, name, age, sex icon, distance and note,
 * loading the circular avatar through the shared ImageLoader. The users list and host activity are
 * package-visible because the row's two click listeners read them. The container opens the user
 * centre for the UserInfo stored in its tag, and the call icon starts a call for the row's
 * position. The signed-in user is read once at construction so that user's own row never shows the
 * call icon.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.ChatTimeUtils;
import com.lordalor.chatbar.util.Const;

import java.util.Date;
import java.util.List;

public final class FriendsAdapter extends BaseAdapter {

	List<UserInfo> users;
	Activity activity;
	private LayoutInflater inflater;
	/**
	 * Both constructors leave this false, so the time text and separator stay hidden and the time
	 * updates are skipped.
	 */
	private boolean showTime = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = Const.getCircleOptions();
	/**
	 * Read once when the adapter is created; getView compares each row's uid against it.
	 */
	private UserInfo currentUser = MobileApplication.getInstance()
			.getPrefsHelper().getUserInfo(false);
	private View.OnClickListener containerClickListener = new UserCenterClickListener(this);

	public FriendsAdapter(final List<UserInfo> users,
			final Activity activity) {
		this(users, activity, (byte) 0);
	}
	
	public FriendsAdapter(final List<UserInfo> users,
			final Activity activity, final byte type) {
		this.users = users;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		showTime = false;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final UserInfo user = users.get(position);
		FriendsViewHolder holder;

		if (convertView == null) {
			holder = new FriendsViewHolder(this);

			// Inflated without a parent, so the inflater does not apply the layout root's own
			// params.
			convertView = inflater.inflate(R.layout.friends_item, null);
			holder.container = convertView.findViewById(R.id.container);
			holder.container.setOnClickListener(containerClickListener);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.iv_friends_head);
			holder.callIcon = (ImageView) convertView.findViewById(R.id.img_friends_photoNumber);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_friends_name);
			holder.ageText = (TextView) convertView
					.findViewById(R.id.tv_friends_age);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_friends_distance);
			holder.explainText = (TextView) convertView
					.findViewById(R.id.tv_friends_explain);
			holder.sexImage = (ImageView) convertView
					.findViewById(R.id.iv_friends_sex);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.separator = convertView.findViewById(R.id.separator);

			if (showTime) {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.separator.setVisibility(View.VISIBLE);
			} else {
				holder.timeText.setVisibility(View.GONE);
				holder.separator.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		} else {
			holder = (FriendsViewHolder) convertView.getTag();
		}

		if (showTime) {
			holder.timeText.setText(ChatTimeUtils.getTimeAgo(user.getUpdatetimeDate(), new Date()));
		}
		
		String distance = user.getDistanceCalculated();
		
		if (showTime) {
			if (TextUtils.isEmpty(distance))
				holder.separator.setVisibility(View.GONE);
			else
				holder.separator.setVisibility(View.VISIBLE);
		}
		
		holder.distanceText.setText(distance);
		
		// A recycled row may have been set INVISIBLE for an unknown sex, so it is made visible
		// again before the check.
		if (holder.sexImage.getVisibility() != View.VISIBLE)
			holder.sexImage.setVisibility(View.VISIBLE);
		
		// Sex "1" is male and "2" is female. Anything else hides the icon but keeps its space,
		// since it uses INVISIBLE.
		String sex = user.getSex();
		if ("1".equals(sex))
			holder.sexImage.setImageResource(R.drawable.icon_sex_male);
		else if ("2".equals(sex))
			holder.sexImage.setImageResource(R.drawable.icon_sex_female);
		else
			holder.sexImage.setVisibility(View.INVISIBLE);
				
		// UserCenterClickListener reads this tag to find which user was tapped.
		holder.container.setTag(user);
		holder.nameText.setText(user.getNickname());
		// An age of "0" is shown as empty text.
		holder.ageText.setText("0".equals(user.getAge()) ? "" : user.getAge()
				+ "");
		holder.explainText.setText(user.getNote());
		imageLoader.displayImage(user.getBigface(), holder.headImage,
				displayOptions, new SimpleImageLoadingListener());

		// user.getUid() must be non-null here. The call icon shows only for other users whose
		// iscall is "1".
		if (user.getUid().equals(currentUser.getUid())) {
			holder.callIcon.setVisibility(View.GONE);
		} else {
			if (!("1").equals(user.getIscall())) {
				holder.callIcon.setVisibility(View.GONE);
			} else {
				holder.callIcon.setVisibility(View.VISIBLE);
			}
		}

		// A fresh listener is attached on every bind so the recycled icon acts for this row's user
		// and position.
		holder.callIcon.setOnClickListener(new CallClickListener(this, user, position));// 添加点击事件

		return convertView;
	}
}
