/*
 * Shows two user lists as one scrolling list, contact-book recommendations first and citywide ones
 * after, by mapping each position onto one list or the other. getView fills a recycled row from
 * the chosen UserInfo: sex icon, age, distance, note, avatar through the shared image loader, a
 * call button and, for contact rows only, the name the contact map holds for that user's mobile
 * number. Tapping the call button opens the call dialog with the user's data and a service id
 * picked from the user's service beans.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 推荐列表的adapter，通讯录推荐在前，全城推荐在后
 */
public class RecommendAdapter extends BaseAdapter {

	private List<UserInfo> contactsRecommend; // 通讯录中获取到的推荐列表
	private List<UserInfo> citywideRecommend; // 全城推荐列表

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Activity context;
	private LayoutInflater layoutInflater;
	/**
	 * Maps mobile numbers to address-book display names; looked up only for rows that come from
	 * the contacts list.
	 */
	private Map<String, String> contacts;

	public RecommendAdapter(Activity context, List<UserInfo> contactsRecommend, List<UserInfo> citywideRecommend,
			Map<String, String> contacts) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.contactsRecommend = contactsRecommend;
		this.citywideRecommend = citywideRecommend;
		this.contacts = contacts;
		options = Const.getDisplayImageOptionsOfRoundedRectangle(); // 圆角矩形
	}

	/**
	 * A null list counts as empty, so either list may be absent; with 3 contact and 5 citywide
	 * users the count is 8.
	 */
	public int getCount() {
		int count = 0;
		count += contactsRecommend == null ? 0 : contactsRecommend.size();
		count += citywideRecommend == null ? 0 : citywideRecommend.size();
		return count;
	}

	/**
	 * Positions below the contacts size index the contacts list, later ones are shifted back by
	 * that size: with 3 contacts, position 4 yields citywide item 1.
	 */
	public Object getItem(int position) {
		return position < contactsSize() ? contactsRecommend.get(position) : citywideRecommend
				.get(position - contactsSize());
	}

	private int contactsSize() {
		return contactsRecommend == null ? 0 : contactsRecommend.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; recycled rows take them
		// from the holder stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.friends_item, null);
			viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_friends_head);
			viewHolder.iv_call = (ImageView) convertView.findViewById(R.id.img_friends_photoNumber);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_friends_name);
			viewHolder.tv_age = (TextView) convertView.findViewById(R.id.tv_friends_age);
			viewHolder.iv_friends_sex = (ImageView) convertView.findViewById(R.id.iv_friends_sex);
			viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_friends_distance);
			viewHolder.explain = (TextView) convertView.findViewById(R.id.tv_friends_explain);
			viewHolder.tv_contact_display_name = (TextView) convertView.findViewById(R.id.tv_contact_display_name);
			viewHolder.ll_contacts = (LinearLayout) convertView.findViewById(R.id.ll_contacts);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final UserInfo userInfo = (UserInfo) getItem(position);

		// A recycled row may have hidden the sex icon for an earlier user, so it is made visible
		// again before the sex value decides.
		if (viewHolder.iv_friends_sex.getVisibility() != View.VISIBLE) {
			viewHolder.iv_friends_sex.setVisibility(View.VISIBLE);
		}
		String sex = userInfo.getSex();
		if ("1".equals(sex)) {
			viewHolder.iv_friends_sex.setImageResource(R.drawable.icon_sex_male);
		} else if ("2".equals(sex)) {
			viewHolder.iv_friends_sex.setImageResource(R.drawable.icon_sex_female);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
			// for unknown sex values.
			viewHolder.iv_friends_sex.setVisibility(View.INVISIBLE);
		}
		viewHolder.tv_name.setText(userInfo.getNickname());
		String age = userInfo.getAge().trim();
		// An age of "0" is shown as blank text.
		viewHolder.tv_age.setText("0".equals(age) ? "" : age);
		viewHolder.tv_distance.setText(userInfo.getDistanceCalculated());
		viewHolder.explain.setText(userInfo.getNote());

		// The call button shows only when iscall is "1" and is removed from the layout otherwise.
		if ("1".equals(userInfo.getIscall())) {
			viewHolder.iv_call.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_call.setVisibility(View.GONE);
		}

		imageLoader.displayImage(userInfo.getBigface(), viewHolder.iv_head, options, new SimpleImageLoadingListener());
		// 设置点击拨打电话的监听器
		viewHolder.iv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(userInfo.getIscall())) {
					CallDialogActivity.showCallDialog(context, userInfo.getUid(), userInfo.getNickname(),
							userInfo.getPrice(), getServiceId(userInfo));
				} else {
					ToastUtils.showShort(context, "没有开通接电话功能");
				}
			}
		});

		// 通讯录推荐项显示通讯录中的联系人名称
		if (position < contactsSize()) {
			viewHolder.ll_contacts.setVisibility(View.VISIBLE);
			viewHolder.tv_contact_display_name.setText(contacts.get(userInfo.getMobile()));
		} else {
			viewHolder.ll_contacts.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Returns the spaceserid of the first service bean whose edit field is "0", or an empty string
	 * when the list is null, empty or has no such bean.
	 */
	private String getServiceId(UserInfo user) {
		List<ServiceForUserinfoBean> list = user.getServiceBeans();
		if (list != null && !list.isEmpty()) {
			for (ServiceForUserinfoBean bean : list) {
				if (bean.edit.equals("0")) {
					return bean.getSpaceserid();
				}
			}
		}
		return "";
	}

	/**
	 * Holds a row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		public ImageView iv_head; // 头像
		public ImageView iv_call; // 呼叫
		public TextView tv_name; // 姓名
		public TextView tv_age; // 年龄
		public ImageView iv_friends_sex; // 性别
		public TextView tv_distance; // 距离
		public TextView explain; // 描述
		public LinearLayout ll_contacts; // 通讯录区域
		public TextView tv_contact_display_name; // 通过通讯录显示的人名
	}

}
