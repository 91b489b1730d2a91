/*
 * Feeds a ListView of feed entries, each drawn by one DynamicDetailView, with new entries inserted
 * at the top. When there are no entries, the list holds one placeholder row instead, sized to the
 * ListView's height. Views bound to entries whose upload has not completed are remembered by
 * upload id, so progress and completion events reach the row showing that upload. All rows share
 * one MediaPlayerDialog, which pauseMedia and resumeMedia act on.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailCallback;
import com.lordalor.chatbar.view.DynamicDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 朋友圈
 *
 */
public final class DynamicListAdapter extends BaseAdapter {
	
	/** 正在播放的播放器 */
	private MediaPlayerDialog mediaPlayer;
	/**正在上传的控件*/
	private Map<String, DynamicDetailView> detailViews = new HashMap<String, DynamicDetailView>();
	private Activity activity;

	private View footerView;

	private LayoutInflater inflater;
	private List<FriendsDynamicEntity> entries;

	/**
	 * Only its measured height is read, to size the placeholder row.
	 */
	private View listView;
	private View placeholderView;
	private DynamicDetailCallback dynamicListener;
	private DynamicActionListener dynamicActionListener;

	/**
	 * Private; create builds the adapter and attaches it to the ListView.
	 */
	private DynamicListAdapter(Activity activity, View footView, View listView, List<FriendsDynamicEntity> entries, View placeholderView, DynamicDetailCallback dynamicListener, DynamicActionListener dynamicActionListener) {
			this.activity = activity;
			this.footerView = footView;
			this.listView = listView;
			this.inflater = LayoutInflater.from(activity);
			this.entries = entries;
			this.placeholderView = placeholderView;
			this.mediaPlayer = new MediaPlayerDialog(activity);
			this.dynamicListener = dynamicListener;
			this.dynamicActionListener = dynamicActionListener;
	}

	public static DynamicListAdapter create(Activity activity, ListView listView, View footView, List<FriendsDynamicEntity> entries, DynamicDetailCallback dynamicListener, DynamicActionListener dynamicActionListener) {
		// The same footView is passed as both the footer and the placeholder view.
		DynamicListAdapter adapter = new DynamicListAdapter(activity, footView, listView, entries, footView, dynamicListener, dynamicActionListener);
		listView.setAdapter(adapter);
		return adapter;
	}

	public final void pauseMedia() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	public final void addEntry(FriendsDynamicEntity entity) {
		if (entity != null) {
			// Index 0 puts the new entry at the top; a null entity is ignored.
			entries.add(0, entity);
			notifyDataSetChanged();
		}
	}

	/**
	 * 根据doid删除对应dynamic，没找到不执行
	 * @param doid doid
	 */
	public final void removeByDoid(String doid) {
		if (TextUtils.isEmpty(doid)) {
			return ;
		}
		for (int i = 0; i < entries.size(); i++) {
			FriendsDynamicEntity entity = entries.get(i);
			// Compares the doid's string form, so doid 42 matches "42"; only the first match is
			// removed.
			if (doid.equals(entity.getDoid() + "")) {
				entries.remove(entity);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 某客户端视频语音上传进度
	 * @param uniqueidentifier 标识
	 * @param progress 进度
	 */
	public final void updateProgress(String uniqueidentifier, int progress) {
		if (TextUtils.isEmpty(uniqueidentifier)) {
			return ;
		}

		DynamicDetailView dynamicDetailView = detailViews.get(uniqueidentifier);
		// Rows are recycled, so a view stored for this id may since have been bound to another
		// entry; the uploadId check skips the update in that case.
		if (dynamicDetailView != null && uniqueidentifier.equals(dynamicDetailView.getEntity().uploadId)) {
			dynamicDetailView.setUploadProgress(progress);
		}
	}

	public final void resumeMedia(){
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	/**
	 * 根据uploadUniqueidentifier删除对应图文，没找到不执行
	 * @param uniqueidentifier uniqueidentifier
	 */
	public final void removeByUploadId(String uniqueidentifier) {
		if (TextUtils.isEmpty(uniqueidentifier)) {
			return ;
		}
		for (int i = 0; i < entries.size(); i++) {
			FriendsDynamicEntity entity = entries.get(i);
			// Concatenating with "" compares uploadId as a string; only the first match is
			// removed.
			if (uniqueidentifier.equals(entity.uploadId + "")) {
				entries.remove(entity);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 某客户端视频语音播放完成
	 * @param uniqueidentifier 标识
	 */
	public final void stopPlaying(String uniqueidentifier) {
		if (TextUtils.isEmpty(uniqueidentifier)) {
			return ;
		}
		DynamicDetailView dynamicDetailView = detailViews.get(uniqueidentifier);
		// The same recycled-view check as in updateProgress, made before the view's upload state
		// is reset.
		if (dynamicDetailView != null && uniqueidentifier.equals(dynamicDetailView.getEntity().uploadId)) {
			dynamicDetailView.resetUploadState();
		}
	}

	/**
	 * 获取item 总数
	 */
	@Override
	public int getCount() {
		// 返回内容总行数
		if(entries.size() == 0) {
			// One row even when empty: position 0 then equals entries.size(), so getItemViewType
			// reports the placeholder type 6.
			return 1;
		}
		return entries.size();
	}

	/**
	 * get item
	 */
	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	/**
	 * get item id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Type 6 marks the placeholder row; other rows take the entity's data type, which must lie
		// in 0 to 5 because Android requires types below getViewTypeCount and 6 is taken.
		if(position == entries.size())
		{
			return 6;
		}
		FriendsDynamicEntity entity = entries.get(position);
		return entity.getDataType();
	}

	/**
	 * get view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == 6)
		{
			if(convertView == null)
			{
				// The height is read only when the placeholder is first handed out; a recycled
				// placeholder row keeps the size it got then.
				int height = listView.getMeasuredHeight();
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
				footerView.setLayoutParams(params);
				convertView = footerView;	
			}
			return convertView;
		}

		DynamicViewHolder2 holder;
		if(convertView == null) {
			holder = new DynamicViewHolder2(this);

			convertView = inflater.inflate(R.layout.dynamic_detail_view, parent, false);

			holder.detailView = (DynamicDetailView) convertView.findViewById(R.id.dynamic_detail_view);
			convertView.setTag(holder);
		}
		else {
			holder = (DynamicViewHolder2) convertView.getTag();
		}

		FriendsDynamicEntity entity = (FriendsDynamicEntity) getItem(position);
		holder.detailView.bind(activity, entity, false, mediaPlayer, dynamicListener, dynamicActionListener, position);
		
		if(entity.isUncompleted()) {
			// Replaces any earlier view stored under this uploadId, so the most recently bound
			// view gets the progress updates.
			detailViews.put(entity.uploadId, holder.detailView);
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount()
	{
		// Seven types, 0 to 6, give the placeholder type 6 its own recycling pool, apart from the
		// detail rows.
		return 7;
	}

	
}
