/*
 * Lists the users who liked a post, one row each with an avatar and a nickname from a
 * ClickUserEntity. setData replaces the list and addData appends to the current one in place, and
 * both then refresh the view. getCount returns 0 for a null list, and getItem and getItemId return
 * null and 0.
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
import com.lordalor.chatbar.entity.ClickUserEntity;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.ViewHolder;

import java.util.List;

/**
 * 动态点赞Adapter
 */
public class DynamicUPAdapter  extends BaseAdapter {
	
	private Context mContext;
	private List<ClickUserEntity> mEntitys;
	
	public DynamicUPAdapter(Context context, List<ClickUserEntity> entitys) {
		mContext = context;
		mEntitys = entitys;
	}
	
	/**
	 * Mutates the list passed to the constructor or to setData, and throws if that list is null.
	 */
	public void addData(List<ClickUserEntity> entitys) {
		mEntitys.addAll(entitys);
		notifyDataSetChanged();
	}
	
	public void setData(List<ClickUserEntity> entitys) {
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
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_up_, parent, false);
		}
		ImageView avator = ViewHolder.get(convertView, R.id.iv_avator);
		TextView nickname = ViewHolder.get(convertView, R.id.tv_nickname);
		
		ClickUserEntity entity = mEntitys.get(position);
		// The avatar is loaded from bigface with -1 for both size arguments of
		// ImageUtils.loadImage.
		ImageUtils.loadImage(entity.bigface, -1, -1, avator);
		nickname.setText(entity.nickname);
		return convertView;
	}

}
