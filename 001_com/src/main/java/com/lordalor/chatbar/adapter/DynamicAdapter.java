/*
 * Feeds a list of feed entities into a ListView, binding each one into a DynamicDetailView that
 * shares one MediaPlayerDialog for voice playback. Entities are added at the top or removed by
 * doid or uploadId, and each change calls notifyDataSetChanged. View type 6 marks the footer row.
 * The footer appears only when the list is empty, because otherwise the count equals the list
 * size. Rows bound for entities not yet fully uploaded are recorded in detailViews under their
 * uploadId.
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
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailCallback;
import com.lordalor.chatbar.view.DynamicDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DynamicAdapter extends BaseAdapter {

	/**未上传完成的动态对应的视图，以uploadId为键*/
	public Map<String, DynamicDetailView> detailViews = new HashMap<String, DynamicDetailView>();
	
	/**承载列表的活动页面*/
	private Activity activity;
	/**动态实体列表*/
	private List<FriendsDynamicEntity> entities;
	private LayoutInflater inflater;
	/**列表页脚view对象*/
	private View footerView;
	/**语音播放*/
	private MediaPlayerDialog mediaPlayer;
	private DynamicActionListener secondaryCallback;
	private DynamicDetailCallback callback;

	public DynamicAdapter(Activity activity, List<FriendsDynamicEntity> entities, View footerView, DynamicDetailCallback callback, DynamicActionListener listener) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.entities = entities;
		this.footerView = footerView;
		mediaPlayer = new MediaPlayerDialog(activity);
		this.callback = callback;
		this.secondaryCallback = listener;
	}

	public void pausePlayback() {
		if (mediaPlayer != null)
			mediaPlayer.stop();
	}
	
	public void addEntity(FriendsDynamicEntity entity) {
		if (entity != null) {
			// Inserting at index 0 shows the new entity first.
			entities.add(0, entity);
			notifyDataSetChanged();
		}
	}
	
	public void removeByDoid(String doid) {
		if (!TextUtils.isEmpty(doid)) {
			for (int i = 0; i < entities.size(); i++) {
				FriendsDynamicEntity entity = entities.get(i);
				// Appending "" compares the string form of getDoid(), so the id matches the given
				// text whatever its type.
				if (doid.equals(entity.getDoid() + "")) {
					entities.remove(entity);
					notifyDataSetChanged();
					// Stopping after the first match removes only one entity and avoids reading
					// past the shortened list.
					break;
				}
			}
		}
	}

	public void resumePlayback() {
		if (mediaPlayer != null)
			mediaPlayer.release();
	}
	
	public void removeByUploadId(String uploadId) {
		if (!TextUtils.isEmpty(uploadId)) {
			for (int i = 0; i < entities.size(); i++) {
				FriendsDynamicEntity entity = entities.get(i);
				if (uploadId.equals(entity.uploadId + "")) {
					entities.remove(entity);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		// An empty list still reports one row, so the footer at position 0 is shown.
		return entities.size() == 0 ? 1 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * With an empty list, position 0 equals the size and hits the footer case. Returned types must
	 * lie in 0 to 6, the range set by getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		// 位置等于动态数量时为页脚view
		// 否则获得该实体类型
		return position == entities.size() ? 6 : entities.get(position).getDataType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 6)
			return footerView;
		
		DynamicViewHolder holder;
		if (convertView == null) {
			holder = new DynamicViewHolder(this);
			convertView = inflater.inflate(R.layout.dynamic_detail_view, parent, false);
			holder.detailView = (DynamicDetailView) convertView.findViewById(R.id.dynamic_detail_view);
			convertView.setTag(holder);
		} else {
			holder = (DynamicViewHolder) convertView.getTag();
		}
		
		FriendsDynamicEntity entity = (FriendsDynamicEntity) getItem(position);
		// The recycled holder's detail view is rebound here. When the entity is uncompleted, that
		// view is then put in detailViews under entity.uploadId, replacing any earlier view for
		// the same id.
		holder.detailView.bind(activity, entity, false, mediaPlayer, callback, secondaryCallback, position);
		
		// 未上传完成的
		if (entity.isUncompleted())
			detailViews.put(entity.uploadId, holder.detailView);
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 7;
	}
}
