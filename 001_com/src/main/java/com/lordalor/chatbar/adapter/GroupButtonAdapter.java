/*
 * Binds a list of GroupBtnParams to rows showing a name, an image resource and a read-finished
 * badge. Rows are inflated once and then reused through a GroupButtonViewHolder stored as the
 * row's tag.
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
import com.lordalor.chatbar.bean.GroupBtnParams;

import java.util.List;

public final class GroupButtonAdapter extends BaseAdapter {
	
	private Context context;
	private List<GroupBtnParams> listItemData;
	/** Listview 加载器*/
	private LayoutInflater listContainer;

	public GroupButtonAdapter(List<GroupBtnParams> listItemData,Context context){
		this.listItemData = listItemData;
		this.context = context;
		listContainer = LayoutInflater.from(context);	//创建视图容器
	}

	public final GroupBtnParams getButton(int position)
	{
		return listItemData.get(position);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, giving zero rows.
		return this.listItemData == null ? 0 : this.listItemData.size();
	}

	@Override
	public final Object getItem(int position) {
		return getButton(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		GroupButtonViewHolder viewHolder = null;
		//视图复用无强制可不用
		if (convertView==null){ 
			viewHolder = new GroupButtonViewHolder(this);
			// Inflated with no parent, so the layout params declared on the item's root are not
			// applied here.
			convertView = listContainer.inflate(R.layout.item_group_btn, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.readFinishedView = (ImageView) convertView.findViewById(R.id.readfinsh);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (GroupButtonViewHolder) convertView.getTag();
		}
		//设置文字和图片
		GroupBtnParams btn = getButton(position);
		viewHolder.nameView.setText(btn.name);
		if (btn.isReadfinsh) {
			viewHolder.readFinishedView.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row has the same layout
			// either way.
			viewHolder.readFinishedView.setVisibility(View.INVISIBLE);
		}
		
		// resoureId is used as a drawable resource id, so it must name a valid resource.
		viewHolder.imageView.setImageResource(btn.resoureId);
		return convertView;
	}
}
