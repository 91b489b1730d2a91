/*
 * Feeds a ListView with a wealth ranking of RichEntity rows, each showing a rank badge, a rounded
 * avatar, a nickname, sex and age, a distance and an amount in yuan. The list belongs to the
 * caller: clearData and addData change it in place, setData replaces the reference, and getCount
 * and getView read whatever is current. getView recycles rows through a ViewHolder stored in the
 * row tag. Each bind tags the row container with its entity, and the shared click listener reads
 * that tag to open FriendsInfoActivity for the user's uid.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.RichEntity;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.NumberFormatUtil;
import com.lordalor.chatbar.view.SexAndAgeView;

import java.text.DecimalFormat;
import java.util.List;

public class RankByWealthAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A reference to the caller's list with no copy, so clear() here empties the caller's list as
	 * well; null counts as zero rows in getCount.
	 */
	List<RichEntity> list;
	private LayoutInflater layoutInflater;
	BDLocation mLocation = MobileApplication.getInstance()
			.getLocation_function();
	DecimalFormat format = new DecimalFormat("##########.##");

	public RankByWealthAdapter(Context context, List<RichEntity> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);

	}

	/**
	 * 清空需要显示的数据以作后来追加
	 */
	public void clearData() {
		// Leaves the view unnotified; the cleared rows remain visible until addData or setData
		// triggers notifyDataSetChanged.
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * 追加需要显示的数据
	 */
	public void addData(List<RichEntity> listData) {
		// The list must be non-null here or addAll throws; new entries rank after the current
		// ones, e.g. 15 held plus 5 new gives ranks 16 to 20.
		list.addAll(listData);
		notifyDataSetChanged();
	}

	/**
	 * 设置需要显示的数据
	 */
	public void setData(List<RichEntity> list) {
		// Takes the caller's list as is, so later clears and appends change that list.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Uses the position as the id, so an id follows the slot, not the user.
		return position;
	}

	class ViewHolder {

		public TextView tv_rank_by_wealth_item_rank;
		public TextView tv_rank_by_wealth_item_nickname;
		public SexAndAgeView sex_and_age_view;
		public TextView tv_rank_by_wealth_item_distance;
		public TextView tv_rank_by_wealth_item_wealth;
		public ImageView iv_rank_by_wealth_item_head;
		public ImageView img_rank_by_wealth_item_top1;
		public ImageView img_rank_by_wealth_item_top2;
		public ImageView img_rank_by_wealth_item_top3;
		public ViewGroup container;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// New rows inflate the layout and cache their views in a holder, and recycled rows fetch
		// that holder from their tag before rebinding.
		final RichEntity entity = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			// A null parent means the list's layout params are not applied when the row is
			// inflated.
			convertView = layoutInflater.inflate(R.layout.rank_by_wealth_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.container = (ViewGroup) convertView
					.findViewById(R.id.container);
			// A single listener is set on every container and finds the row's user through the
			// container tag.
			viewHolder.container.setOnClickListener(onClickListener);
			viewHolder.iv_rank_by_wealth_item_head = (ImageView) convertView
					.findViewById(R.id.iv_rank_by_wealth_item_head);
			viewHolder.tv_rank_by_wealth_item_nickname = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_nickname);
			viewHolder.sex_and_age_view = (SexAndAgeView) convertView
					.findViewById(R.id.sex_and_age_view);
			viewHolder.tv_rank_by_wealth_item_distance = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_distance);
			viewHolder.tv_rank_by_wealth_item_wealth = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_wealth);
			viewHolder.tv_rank_by_wealth_item_rank = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_rank);
			viewHolder.img_rank_by_wealth_item_top1 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_wealth_item_top1);
			viewHolder.img_rank_by_wealth_item_top2 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_wealth_item_top2);
			viewHolder.img_rank_by_wealth_item_top3 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_wealth_item_top3);
			// Hidden only when a row is first built; nothing here shows these images again.
			viewHolder.img_rank_by_wealth_item_top1.setVisibility(View.GONE);
			viewHolder.img_rank_by_wealth_item_top2.setVisibility(View.GONE);
			viewHolder.img_rank_by_wealth_item_top3.setVisibility(View.GONE);
			viewHolder.tv_rank_by_wealth_item_distance.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Must be refreshed on every bind, since a recycled container still holds the previous
		// row's entity.
		viewHolder.container.setTag(entity);
		// Blank for an empty or zero distance; e.g. "2.3" is shown through formatDistance(2.3).
		// Text that is not a number makes parseDouble throw.
		if (!TextUtils.isEmpty(entity.distance)
				&& Double.parseDouble(entity.distance) != 0) {
			viewHolder.tv_rank_by_wealth_item_distance
					.setText(NumberFormatUtil.formatDistance(Double
							.parseDouble(entity.distance)));
		} else {
			viewHolder.tv_rank_by_wealth_item_distance.setText("");
		}
		ImageUtils.loadRoundedImage(entity.bigface,
				R.drawable.loading_background,
				R.drawable.loading_failure_background,
				viewHolder.iv_rank_by_wealth_item_head);
		// Ranks 1 to 3 (positions 0 to 2) use the no1, no2 and no3 backgrounds with empty text;
		// later rows use sort_bg with position + 1, e.g. position 4 reads "5".
		if (position < 3) {
			viewHolder.tv_rank_by_wealth_item_rank.setText("");
			switch (position) {
			case 0:
				viewHolder.tv_rank_by_wealth_item_rank
						.setBackgroundResource(R.drawable.no1);
				break;
			case 1:
				viewHolder.tv_rank_by_wealth_item_rank
						.setBackgroundResource(R.drawable.no2);
				break;
			case 2:
				viewHolder.tv_rank_by_wealth_item_rank
						.setBackgroundResource(R.drawable.no3);
				break;
			default:
				break;
			}
		} else {
			viewHolder.tv_rank_by_wealth_item_rank
					.setBackgroundResource(R.drawable.sort_bg);
			viewHolder.tv_rank_by_wealth_item_rank.setText(String
					.valueOf(position + 1));
		}

		viewHolder.tv_rank_by_wealth_item_nickname.setText(entity.nickname);
		// Age and sex are passed on as strings.
		viewHolder.sex_and_age_view.setAgeAndSex(entity.age + "", entity.sex + "");
		// allnum goes through NumberFormatUtil.liaobi2rmb and is shown with a 元 suffix, only when
		// it is non-empty.
		if (!TextUtils.isEmpty(entity.allnum)) {
			viewHolder.tv_rank_by_wealth_item_wealth
					.setText(NumberFormatUtil.liaobi2rmb(entity.allnum) + "元");
		}
		return convertView;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.container:
				// The entity set on this container by the latest getView.
				final RichEntity entity = (RichEntity) v.getTag();
				// The profile screen gets a UserInfo carrying only the uid, under the "userinfo"
				// key.
				UserInfo userInfo = new UserInfo();
				userInfo.setUid(String.valueOf(entity.uid));
				Intent intent = new Intent(context, FriendsInfoActivity.class);
				intent.putExtra("userinfo", userInfo);
				// Android needs a new-task flag to start an activity from a Context that is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
