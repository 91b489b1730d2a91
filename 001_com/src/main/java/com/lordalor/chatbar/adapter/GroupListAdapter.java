/*
 * Shows groups in a ListView, optionally sorted so groups the user owns come first, with a header
 * label and divider on the first row of each of the two sections. Every notifyDataSetChanged or
 * notifyDataSetInvalidated re-sorts the shared list before refreshing, so the remove and update
 * methods keep the order too. When a footer view is given and there are no groups, a single footer
 * row sized to the ListView's height is shown. Row taps go through one GroupItemClickListener to
 * the GroupClickListener.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;

import java.util.Collections;
import java.util.List;

/**
 * 
 * 圈子列表
 *
 */
public final class GroupListAdapter extends ArrayAdapter<GroupEnttiy>{

	private List<GroupEnttiy> groups;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private View footerView;
	private ListView listView;
	/**
	 * Package-visible so GroupItemClickListener can call it; when null, taps are ignored.
	 */
	GroupClickListener listener;
	private final int typeFooter = 0;

	private final int typeItem = 1;
	private boolean ownerFirst;

	public GroupListAdapter(Context context, List<GroupEnttiy> groups, View footerView, ListView listView, GroupClickListener listener, boolean ownerFirst) {
		// getView is overridden, so the zero layout and text-view ids are never used.
		super(context, 0, 0, groups);
		this.ownerFirst = ownerFirst;
		this.groups = groups;
		this.footerView = footerView;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		this.imageOptions = Const.getCircleOptions();
		this.listener = listener;
		// Sorts before the first bind, so the section headers in getView are correct from the
		// start.
		sortGroups();
	}

	private View.OnClickListener itemClickListener = new GroupItemClickListener(this);

	public final GroupEnttiy findGroup(String groupid) {
		GroupEnttiy entity = null;
		for (int i = 0; i < groups.size(); i++) {
			entity = groups.get(i);
			// Matches on hxgroupid and returns the first hit, or null when none matches.
			if(entity.hxgroupid.equals(groupid)) {
				return entity;
			}
		}
		return null;
	}

	public final void removeGroup(GroupEnttiy group) {
		GroupEnttiy entity = null;
		for (int i = 0; i < groups.size(); i++) {
			entity = groups.get(i);
			// Matches on tagid; only the first matching group is removed, and the notify call
			// re-sorts the list.
			if (group.tagid == entity.tagid) {
				groups.remove(entity);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 更新群
	 * @param group
	 * @param isDelete 是否删除
	 */
	public final void updateGroup(GroupEnttiy group, boolean isDelete) {
		if (isDelete) {
			removeGroup(group);
			return;
		}

		GroupEnttiy entity = null;
		for (int i = 0; i < groups.size(); i++) {
			entity = groups.get(i);
			if (group.tagid == entity.tagid) {
				groups.remove(entity);
				// Puts the new object at the same index; notifyDataSetChanged then re-sorts, so
				// the group may move if its owner status changed.
				groups.add(i, group);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public final int getCount() {
		if(footerView == null) {
			return groups.size();
		}
		else {
			// The footer doubles as the empty-state row: with no groups, position 0 equals
			// groups.size() and becomes the footer type.
			if(groups.size() == 0) {
				return 1;
			}
			return groups.size();
		}
	}

	@Override
	public final int getItemViewType(int position) {
		if(position == groups.size()) {
			return typeFooter;
		}
		return typeItem;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if(getItemViewType(position) == typeFooter)
		{
			if(convertView == null)
			{
				// A view can have only one parent, so the footer is detached from any earlier
				// parent before the ListView adds it again.
				if (footerView.getParent() != null)
					((ViewGroup)footerView.getParent()).removeView(footerView);
				int height = listView.getMeasuredHeight();
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
				footerView.setLayoutParams(params);
				convertView = footerView;	
			}
			return convertView;
		}
		GroupViewHolder holder = null;
		if(convertView == null)
		{
			holder = new GroupViewHolder(this);
			convertView = inflater.inflate(R.layout.item_group, parent, false);
			holder.container = convertView.findViewById(R.id.container);
			holder.container.setOnClickListener(itemClickListener);
			holder.faceView = (ImageView) convertView.findViewById(R.id.iv_face);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.siteView = (ImageView) convertView.findViewById(R.id.iv_site);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.dividerView = convertView.findViewById(R.id.divider_top);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.group = getItem(position);
		holder.container.setTag(holder);

		if (TextUtils.isEmpty(holder.group.pic)) {
			// A fixed drawable URI is shown when the group has no picture.
			imageLoader.displayImage("drawable://2130838112", holder.faceView, imageOptions);
		}
		else {
			imageLoader.displayImage(holder.group.getPicSmall(), holder.faceView, imageOptions);
		}
		holder.nameView.setText(holder.group.getTagname());
		if (TextUtils.isEmpty(holder.group.announcement)) {
			holder.descriptionView.setVisibility(View.GONE);
		}
		else {
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(holder.group.announcement);
		}
		// Shows the member count inside the label; for example, 12 members becomes "共12人".
		holder.numView.setText("共"+holder.group.membernum+"人");

		String calculatedDistance = holder.group.getDistanceCalculated();
		// With no distance, both the location icon and the text are hidden.
		if (TextUtils.isEmpty(calculatedDistance)) {
			holder.siteView.setVisibility(View.GONE);
			holder.distanceView.setVisibility(View.GONE);
		}
		else {
			holder.siteView.setVisibility(View.VISIBLE);
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText(calculatedDistance);
		}

		if (ownerFirst) {
			//排序
			boolean isDifferent;
			if (position == 0) {
				isDifferent = true;
			}
			else {
				GroupEnttiy current = groups.get(position);
				GroupEnttiy previous = groups.get(position - 1);
				// A header starts wherever owner status flips: for [owned, owned, joined], headers
				// appear at positions 0 and 2.
				isDifferent = property(current) ^ property(previous);
			}

			if (isDifferent) {
				holder.typeView.setText(property(holder.group) ? "我创建的" : "我加入的");
				holder.typeView.setVisibility(View.VISIBLE);
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			else {
				// Hidden explicitly, because a reused row may still show a header from an earlier
				// position.
				holder.typeView.setVisibility(View.GONE);
				holder.dividerView.setVisibility(View.GONE);
			}
		}
		else {
			holder.typeView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}

		return convertView;
	}

	private boolean property(GroupEnttiy group) {
		//是创建者
		return group.isOwner();
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Sorting here keeps the list ordered after any change made through the adapter, or by the
		// caller before notifying.
		sortGroups();
		super.notifyDataSetChanged();
	}

	@Override
	public final void notifyDataSetInvalidated() {
		sortGroups();
		super.notifyDataSetInvalidated();
	}

	private void sortGroups() {
		if (ownerFirst) {
			//排序
			Collections.sort(groups, new OwnerFirstComparator(this));
		}
	}

}
