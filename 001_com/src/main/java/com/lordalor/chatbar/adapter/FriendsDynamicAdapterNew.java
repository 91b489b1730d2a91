/*
 * Backs a list of friend posts where every row is a DynamicDetailView, and shows one supplied
 * empty view when the list holds nothing. The list passed in is used directly, so insertData and
 * both remove methods change the caller's list and then refresh the display. getView records rows
 * for posts that are still uploading by their upload id, which lets onProgress and onUploadError
 * reach the visible row without rebinding it. All rows share one MediaPlayerDialog, and
 * stopPlaying stops it.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.view.DynamicDetailView;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsDynamicAdapterNew extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<FriendsDynamicEntity> list;
	private View emptyView;
	private MediaPlayerDialog player;
	private DynamicActionListener callBackOfList;
	private DynamicDetailCallback callBack;

	/**
	 * Maps an upload id to the row view last bound to it. Rows are recycled, so an entry can point
	 * at a view that now shows another post, and onProgress and onUploadError therefore check the
	 * view's current entity before changing it.
	 */
	private Map<String, DynamicDetailView> unCompletedHolders = new HashMap<String, DynamicDetailView>();

	public FriendsDynamicAdapterNew(Activity activity,
			List<FriendsDynamicEntity> list, View emptyView,
			DynamicDetailCallback callBack,
			DynamicActionListener callBackOfList) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.list = list;
		this.emptyView = emptyView;
		player = new MediaPlayerDialog(activity);
		this.callBack = callBack;
		this.callBackOfList = callBackOfList;
	}

	public void removeItemById(String dynamicId) {
		if (TextUtils.isEmpty(dynamicId)) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			FriendsDynamicEntity item = list.get(i);
			// Appending "" turns the id into a string, so a numeric id 42 matches "42". Only the
			// first match is removed.
			if (dynamicId.equals(item.getDoid() + "")) {
				list.remove(item);
				notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * 删除未完成的动态
	 * 
	 * @param uploadId
	 */
	public void removeUncompletedDynamic(String uploadId) {
		if (TextUtils.isEmpty(uploadId)) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			FriendsDynamicEntity item = list.get(i);
			if (uploadId.equals(item.uploadId + "")) {
				list.remove(item);
				notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, position 0, which getItemViewType maps to type 5
		// and getView maps to emptyView.
		return list.size() == 0 ? 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// This equals list.size() only when the list is empty and position is 0. Otherwise the
		// entity's data type picks the view type, and that type must lie in 0 to 5 to fit
		// getViewTypeCount.
		if (position == list.size()) {
			return 5;
		} else {
			return list.get(position).getDataType();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 5) {
			return emptyView;
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dynamic_detail_view, parent,
					false);
			viewHolder.dynamic_detail_view = (DynamicDetailView) convertView
					.findViewById(R.id.dynamic_detail_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FriendsDynamicEntity item = (FriendsDynamicEntity) getItem(position);

		viewHolder.dynamic_detail_view.bind(activity, item, false, player,
				callBack, callBackOfList, position);

		if (item.isUncompleted()) {
			unCompletedHolders.put(item.uploadId,
					viewHolder.dynamic_detail_view);
		}

		return convertView;
	}

	class ViewHolder {
		DynamicDetailView dynamic_detail_view;
	}

	public void insertData(FriendsDynamicEntity entity, int position) {
		// Throws IndexOutOfBoundsException if position is negative or greater than the list size.
		list.add(position, entity);
		notifyDataSetChanged();
	}

	public void onProgress(String uploadId, int percent) {
		if (TextUtils.isEmpty(uploadId)) {
			return;
		}
		DynamicDetailView detailView = unCompletedHolders.get(uploadId);
		if (detailView != null
				&& uploadId.equals(detailView.getEntity().uploadId)) {
			detailView.setUploadProgress(percent);
		}
	}

	public void onUploadError(String uploadId) {
		if (TextUtils.isEmpty(uploadId)) {
			return;
		}
		DynamicDetailView detailView = unCompletedHolders.get(uploadId);
		if (detailView != null
				&& uploadId.equals(detailView.getEntity().uploadId)) {
			detailView.resetUploadState();
		}
	}

	public void stopPlaying() {
		if (player != null) {
			player.stop();
		}
	}
}
