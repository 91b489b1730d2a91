/*
 * Shows a ranking list of BeautyEntity users with avatar, nickname, sex and age, distance,
 * follower count and a rank badge. Each row's container carries its entity as a tag and shares one
 * RankGlamourClickListener, which reads that tag to open the user's page. Rows are recycled
 * through RankGlamourViewHolder, so the values that change per row are written again on each
 * getView.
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
import com.lordalor.chatbar.entity.BeautyEntity;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.view.SexAndAgeView;

import java.util.List;

public final class RankGlamourAdapter extends BaseAdapter {

	Context context;
	public List<BeautyEntity> items;
	BDLocation location = MobileApplication.getInstance().getLocation();
	/**
	 * A single listener serves all rows and tells them apart by the container's tag, not by
	 * position.
	 */
	private View.OnClickListener itemClickListener = new RankGlamourClickListener(
			this);
	private LayoutInflater inflater;

	public RankGlamourAdapter(Context context, List<BeautyEntity> items) {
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
		BeautyEntity beauty = items.get(position);
		RankGlamourViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rank_by_glamour_item, null);
			holder = new RankGlamourViewHolder(this);
			holder.container = (ViewGroup) convertView
					.findViewById(R.id.container);
			// The shared listener is attached only when a row is inflated; only the tag set below
			// changes from bind to bind.
			holder.container.setOnClickListener(itemClickListener);
			holder.head = (ImageView) convertView
					.findViewById(R.id.iv_rank_by_glamour_item_head);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.tv_rank_by_glamour_item_nickname);
			holder.sexAndAge = (SexAndAgeView) convertView
					.findViewById(R.id.sex_and_age_view);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_rank_by_glamour_item_distance);
			holder.glamour = (TextView) convertView
					.findViewById(R.id.tv_rank_by_glamour_item_glamour);
			holder.rank = (TextView) convertView
					.findViewById(R.id.tv_rank_by_glamour_item_rank);
			holder.top1 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_glamour_item_top1);
			holder.top2 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_glamour_item_top2);
			holder.top3 = (ImageView) convertView
					.findViewById(R.id.img_rank_by_glamour_item_top3);
			// The three top images stay hidden; the top ranks are marked through the rank view's
			// background instead.
			holder.top1.setVisibility(View.GONE);
			holder.top2.setVisibility(View.GONE);
			holder.top3.setVisibility(View.GONE);
			holder.distance.setVisibility(View.VISIBLE);// 显示距离
			convertView.setTag(holder);
		} else {
			holder = (RankGlamourViewHolder) convertView.getTag();
		}

		// The tag is refreshed on each bind so a recycled container opens the user it now shows.
		holder.container.setTag(beauty);

		// Distance arrives as a string: empty or zero shows blank, anything else is parsed and
		// formatted, so a non-empty value must be numeric or parseDouble throws.
		if (!(TextUtils.isEmpty(beauty.distance)) && Double.parseDouble(beauty.distance) != 0) {
			holder.distance.setText(DistanceFormatter.formatDistance(Double
					.parseDouble(beauty.distance)));
		} else {
			holder.distance.setText("");
		}
		ImageUtil.displayImage3(beauty.bigface,
				holder.head);

		// Positions 0 to 2 get the no1 to no3 backgrounds; later positions get sort_bg and the
		// 1-based rank, so position 3 shows 4.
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
		holder.nickname.setText(beauty.nickname);
		// Age and sex are joined with an empty string to pass them as text.
		holder.sexAndAge.setAgeAndSex(beauty.age + "", beauty.sex + "");
		holder.glamour.setText("粉丝数:" + beauty.attentionnum);
		holder.rank.setText(String.valueOf(position + 1));
		return convertView;
	}

}
