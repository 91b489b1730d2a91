/*
 * Lists the users who clicked a friends-dynamic entry, each row showing the user's small avatar
 * and nickname. The row count follows the click-user list, and each row is built afresh from that
 * list on every getView call.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.ImageUtils;

import java.util.ArrayList;

public class UpListAdapter extends BaseAdapter {

	private FriendsDynamicEntity mFriendsDynamicEntity;
	private ArrayList<FriendsDynamicEntity.Clickuser> mClickUsers;
	private Activity mActivity;

	public UpListAdapter(Activity activity,
			FriendsDynamicEntity friendsDynamicEntity,
			ArrayList<FriendsDynamicEntity.Clickuser> listClickUser) {
		this.mClickUsers = listClickUser;
		this.mFriendsDynamicEntity = friendsDynamicEntity;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is never asked for a position.
		if(mClickUsers!=null&&!mClickUsers.isEmpty()){
			return mClickUsers.size();
		}
		return 0;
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
		// convertView is not reused; a new row is inflated on each call.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.item_click_up, null);
		ImageView iv_dynamic_avator = (ImageView) view.findViewById(R.id.iv_dynamic_avator);
		TextView tv_dynamic_name = (TextView) view.findViewById(R.id.tv_dynamic_name);  
		FriendsDynamicEntity.Clickuser entity = mClickUsers.get(position); 
		// The avatar is loaded from the entry's smallface address through ImageUtils.
		ImageUtils.loadImage(entity.smallface, -1, -1, iv_dynamic_avator);
		tv_dynamic_name.setText(entity.nickname);
		return view;
	}

}
