/*
 * Binds a list of UserInfo records to rows of the backlist_item layout, one row per user. Each row
 * shows an avatar, a nickname, an age and a sex icon. getView reuses a recycled row's
 * BacklistViewHolder from its tag, so the four child views are looked up only when a row is first
 * inflated. Avatars load through the shared ImageLoader singleton with the options from
 * Const.getAvatarOptions.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;

import java.util.List;

public final class BacklistAdapter extends BaseAdapter
{
	private Context context;
    private LayoutInflater inflater;
    private List<UserInfo> users;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    
    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list show up after
     * notifyDataSetChanged. The inflater and the avatar options are built once here instead of for
     * each row.
     */
    public BacklistAdapter(List<UserInfo> tempsUsers, Context context) {
        this.users = tempsUsers;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        displayOptions = Const.getAvatarOptions();
	}
	@Override
	public int getCount()
	{
		return users.size();
	}

	@Override
	public Object getItem(int position)
	{
		return users.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BacklistViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are cached in a holder stored as the row's tag.
		if (convertView == null)
		{
			holder = new BacklistViewHolder(this);
			convertView = inflater.inflate(R.layout.backlist_item, null);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_friends_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_friends_name);
			holder.ageText = (TextView) convertView.findViewById(R.id.tv_friends_age);
			holder.sexImage = (ImageView) convertView.findViewById(R.id.iv_friends_sex);
			convertView.setTag(holder);
		}
		else
		{
			holder = (BacklistViewHolder) convertView.getTag();
		}

		// An empty age gives empty text; otherwise the suffix 岁 is appended, so "25" shows as
		// "25岁".
		String age = "".equals(users.get(position).getAge())? "":users.get(position).getAge()+"岁";
		String sex = users.get(position).getSex(); 
		// Sex "1" shows the male icon and "2" the female icon; any other value hides the icon.
		// Each branch sets the visibility, because a recycled row may still be GONE from an
		// earlier user.
		if("1".equals(sex))
		{
			holder.sexImage.setImageResource(R.drawable.icon_sex_male);
			holder.sexImage.setVisibility(View.VISIBLE);
		}else if("2".equals(sex))
		{
			holder.sexImage.setImageResource(R.drawable.icon_sex_female);
			holder.sexImage.setVisibility(View.VISIBLE);
		}else
		{
			holder.sexImage.setVisibility(View.GONE);
		}
		holder.nameText.setText(users.get(position).getNickname());
		holder.ageText.setText(age);
		imageLoader.displayImage(users.get(position).getBigface(), holder.headImage, displayOptions, new SimpleImageLoadingListener());
		return convertView;
	}

}
