/*
 * Shows a wealth ranking of RichEntity users with avatar, nickname, sex and age, distance, a yuan
 * amount and a rank badge. Each row's container carries its entity as a tag and shares one
 * RankWealthClickListener, which reads that tag to open the user's page. Rows are recycled through
 * RankWealthViewHolder, and getView writes the values that change per row on every bind.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.RichEntity;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.view.SexAndAgeView;

import java.text.DecimalFormat;
import java.util.List;

public final class RankWealthAdapter extends BaseAdapter {

	Context context;
	public List<RichEntity> items;
	BDLocation location = MobileApplication.getInstance().getLocation();
	DecimalFormat wealthFormat = new DecimalFormat("##########.##");
	/**
	 * One listener instance serves every row; the row's entity comes from the container's tag, not
	 * from position.
	 */
	private View.OnClickListener itemClickListener = new RankWealthClickListener(
			this);
	private LayoutInflater inflater;

	public RankWealthAdapter(Context context, List<RichEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows an empty ranking.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items must be non-null whenever the list asks for a row.
		RichEntity rich = items.get(position);
		RankWealthViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rank_by_wealth_item, null);
			holder = new RankWealthViewHolder(this);
			holder.container = (ViewGroup) convertView
					.findViewById(R.id.container);
			// Attached only on inflate because the listener is shared; the per-row tag is set on
			// every bind below.
			holder.container.setOnClickListener(itemClickListener);
			holder.head = (ImageView) convertView
					.findViewById(R.id.iv_rank_by_wealth_item_head);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_nickname);
			holder.sexAndAge = (SexAndAgeView) convertView
					.findViewById(R.id.sex_and_age_view);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_distance);
			holder.wealth = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_wealth);
			holder.rank = (TextView) convertView
					.findViewById(R.id.tv_rank_by_wealth_item_rank);
			holder.top1 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_wealth_item_top1);
			holder.top2 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_wealth_item_top2);
			holder.top3 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_wealth_item_top3);
			// The top-three images stay hidden; ranks 1 to 3 are drawn as the rank view's
			// background instead.
			holder.top1.setVisibility(View.GONE);
			holder.top2.setVisibility(View.GONE);
			holder.top3.setVisibility(View.GONE);
			holder.distance.setVisibility(View.VISIBLE);// 显示距离
			convertView.setTag(holder);
		} else {
			holder = (RankWealthViewHolder) convertView.getTag();
		}

		// The tag is refreshed each bind so a recycled row opens the user it now shows.
		holder.container.setTag(rich);
		// Empty or zero distance shows blank; any other value is parsed, so it must be numeric.
		if (!(TextUtils.isEmpty(rich.distance))&& Double.parseDouble(rich.distance) != 0) {			
			holder.distance.setText(DistanceFormatter.formatDistance(Double.parseDouble(rich.distance)));
		} else {
			holder.distance.setText("");
		}
		ImageUtil.displayImage3(rich.bigface,
				holder.head);


		// The top three show only the no1 to no3 badge with no text. Later rows show sort_bg with
		// the 1-based rank, so position 4 shows 5.
		if (position < 3) {
			holder.rank.setText("");
			switch (position) {
			case 0:
				holder.rank.setBackgroundResource(R.drawable.no1);
				break;
			case 1:
				holder.rank.setBackgroundResource(R.drawable.no2);
				break;
			case 2:
				holder.rank.setBackgroundResource(R.drawable.no3);
				break;
			}
		} else {
			holder.rank.setBackgroundResource(R.drawable.sort_bg);
			holder.rank.setText(String.valueOf(position + 1));
		}
		holder.nickname.setText(rich.nickname);
		holder.sexAndAge.setAgeAndSex(rich.age + "", rich.sex + "");
		// The amount is formatted and given the yuan suffix only when allnum is non-empty.
		if (!TextUtils.isEmpty(rich.allnum)) {
			holder.wealth
					.setText(DistanceFormatter.formatDistanceText(rich.allnum)+"元");
		}
		return convertView;
	}

}
