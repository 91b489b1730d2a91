/*
 * Fills reply rows from DoingReplyEntity records with an avatar, a nickname, a date line and a
 * message. setData replaces the backing list and addData appends to it in place, and both refresh
 * the list afterwards. A null list counts as zero rows. getItem returns null and getItemId returns
 * 0.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.DoingReplyEntity;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.ViewHolder;

import java.util.List;

public class DynamicReplayAdapter extends BaseAdapter {

	Context mContext;
	List<DoingReplyEntity> mEntitys;
	
	public DynamicReplayAdapter(Context context, List<DoingReplyEntity> list) {
		mContext = context;
		mEntitys = list;
	}
	
	/**
	 * Adds the entries to the list object held now, so any caller still holding that list sees
	 * them too; a null list makes addAll throw.
	 */
	public void addData(List<DoingReplyEntity> entitys) {
		mEntitys.addAll(entitys);
		notifyDataSetChanged();
	}
	
	public void setData(List<DoingReplyEntity> entitys) {
		mEntitys = entitys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mEntitys == null ? 0 : mEntitys.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when there is no view to recycle, and children are looked up
		// through ViewHolder.get every time.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_replay_, parent, false);
		}
		ImageView avator = ViewHolder.get(convertView, R.id.iv_avator);
		TextView nickname = ViewHolder.get(convertView, R.id.tv_nickname);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		TextView content = ViewHolder.get(convertView, R.id.tv_content);

		DoingReplyEntity entity = mEntitys.get(position);
		// The avatar URL is taken from bigface and passed to ImageUtils.loadImage with -1 for both
		// size arguments.
		ImageUtils.loadImage(entity.bigface, -1, -1, avator);
		nickname.setText(entity.nickname);
		time.setText(entity.dateline);
		content.setText(entity.message);
		return convertView;
	}

	
}
