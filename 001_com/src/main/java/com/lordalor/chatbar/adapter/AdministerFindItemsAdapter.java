/*
 * Backs a settings list in which each hideable Find item gets a toggle deciding whether it is
 * shown. setAdapter builds the adapter, attaches it and sizes the ListView from its rows; toggling
 * a row writes isShow back through FindItem.setIsShow, and tapping a row opens that item's
 * activity. Only items with canHiden set are kept, so positions index list_isShow rather than the
 * full FindItem list.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.FindListAdapter.FindItem;
import com.lordalor.chatbar.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现(列表)列表管理适配器
 */
public class AdministerFindItemsAdapter extends BaseAdapter
		implements OnClickListener, OnCheckedChangeListener
{

	private Activity context;
	private LayoutInflater inflater;
	private List<FindItem> list;
	/**
	 * Filtered copy that getCount, getItem and positions all refer to.
	 */
	private List<FindItem> list_isShow = new ArrayList<FindItem>();
	private ListView listView;

	private AdministerFindItemsAdapter(Activity context, ListView listView)
	{
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		list = FindItem.getFindItems();
		for (int i = 0; i < list.size(); i++)
		{
			FindItem item = list.get(i);
			if (item.canHiden)
			{
				list_isShow.add(item);
			}
		}
	}

	public static AdministerFindItemsAdapter setAdapter(Activity activity, ListView listView)
	{
		AdministerFindItemsAdapter adapter = new AdministerFindItemsAdapter(activity, listView);
		listView.setAdapter(adapter);
		// Height is set from the children; notifyDataSetChanged repeats this after each refresh so
		// the list keeps matching its rows.
		ViewUtil.setListViewHeightBasedOnChildren(listView);
		return adapter;
	}

	@Override
	public void notifyDataSetChanged()
	{
		// 读取 是否显示 最新状态
		for (int i = 0; i < list_isShow.size(); i++)
		{
			FindItem item = list_isShow.get(i);
			item.getIsShow();
		}
		super.notifyDataSetChanged();
		ViewUtil.setListViewHeightBasedOnChildren(listView);
	}

	public int getCount()
	{
		return list_isShow.size();
	}

	public Object getItem(int position)
	{
		return list_isShow.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FindItem item = (FindItem) getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_find, parent, false);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			// The listener is attached once, at inflation; recycled rows keep it and find their
			// item through the button's tag.
			viewHolder.tottle_button_is_show = (ToggleButton) convertView.findViewById(R.id.tottle_button_is_show);
			viewHolder.tottle_button_is_show.setVisibility(View.VISIBLE);
			viewHolder.tottle_button_is_show.setOnCheckedChangeListener(this);

			convertView.findViewById(R.id.iv_right).setVisibility(View.GONE);

			convertView.setOnClickListener(this);

			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Items in list_isShow were added only when canHiden was true, so the else branch only
		// hides rows for items that no longer allow hiding.
		if (item.canHiden)
		{
			viewHolder.item = item;
			// The tag is set before setChecked because setChecked on a recycled row can fire
			// onCheckedChanged, which must write to this item and not the row's previous one.
			viewHolder.tottle_button_is_show.setTag(item);
			viewHolder.iv_icon.setImageResource(item.img_res);
			viewHolder.tv_text.setText(item.text);
			viewHolder.tottle_button_is_show.setChecked(item.isShow);

			convertView.setVisibility(View.VISIBLE);
		} else
		{
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder
	{
		public ImageView iv_icon;
		public TextView tv_text;
		public ToggleButton tottle_button_is_show;
		public FindItem item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// 写入开关 最新状态
		FindItem item = (FindItem) buttonView.getTag();
		// The in-memory flag is updated first, then setIsShow stores it.
		item.isShow = isChecked;
		item.setIsShow();
	}

	@Override
	public void onClick(View v)
	{
		// The row's tag is the ViewHolder whose item getView refreshes on each bind, so a click
		// opens the item currently shown.
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.item.startActivity(context);
	}

}
