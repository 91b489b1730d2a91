/*
 * Shows the menu items from FindMenuItem.defaultItems that have a visibility preference. Each row
 * has an icon, a title and a toggle that saves whether that item is shown. create builds the
 * adapter, attaches it to the ListView and sizes the list through ViewUtils2; the private
 * constructor forces callers through that path. Toggling writes the item's flag to UserPrefs, and
 * tapping a row launches its item. notifyDataSetChanged reloads each item's flag before it redraws
 * and resizes the list.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.util.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public final class FindItemAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	private ListView listView;
	private Activity activity;
	private LayoutInflater inflater;
	private List<FindMenuItem> shownItems = new ArrayList<FindMenuItem>();
	private List<FindMenuItem> allItems;

	private FindItemAdapter(Activity activity, ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
		inflater = LayoutInflater.from(activity);
		allItems = FindMenuItem.defaultItems();

		// Only items with hasVisibilityPreference reach shownItems, so every position the ListView
		// passes in indexes this filtered list, not allItems.
		for (int i = 0; i < allItems.size(); i++)
		{
			FindMenuItem item = allItems.get(i);
			if (item.hasVisibilityPreference)
			{
				shownItems.add(item);
			}
		}
	}

	public static FindItemAdapter create(Activity activity, ListView listView)
	{
		FindItemAdapter adapter = new FindItemAdapter(activity, listView);

		// The adapter is attached before the height helper runs, so ViewUtils2 works on a list
		// that already holds these rows.
		listView.setAdapter(adapter);

		ViewUtils2.setListViewHeightBasedOnChildren(listView);

		return adapter;
	}

	@Override
	public int getCount()
	{
		return shownItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return shownItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FindMenuItem item = (FindMenuItem) getItem(position);
		FindItemViewHolder holder;
		if (convertView == null)
		{
			holder = new FindItemViewHolder(this);
			convertView = inflater.inflate(R.layout.item_find, parent, false);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_text);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.tottle_button_is_show);
			holder.toggleButton.setVisibility(View.VISIBLE);
			// This adapter is the one listener for every toggle. It finds the affected item
			// through the toggle's tag, which is set in the bind step below.
			holder.toggleButton.setOnCheckedChangeListener(this);

			//箭头影藏
			convertView.findViewById(R.id.iv_right).setVisibility(View.GONE);
			// The row's click goes to onClick, which reads the FindItemViewHolder back from this
			// same tag.
			convertView.setOnClickListener(this);
			convertView.setTag(holder);

		}
		else
		{
			holder = (FindItemViewHolder) convertView.getTag();
		}

		if (item.hasVisibilityPreference)
		{
			holder.item = item;
			// The tag must be set before setChecked. setChecked can fire onCheckedChanged, and on
			// a recycled toggle it would otherwise report to the previous row's item.
			holder.toggleButton.setTag(item);

			holder.iconImage.setImageResource(item.iconRes);
			holder.titleText.setText(item.title);

			holder.toggleButton.setChecked(item.visible);
			convertView.setVisibility(View.VISIBLE);

		}
		else
		{
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	
	@Override
	public void notifyDataSetChanged()
	{
		for (int i = 0; i < shownItems.size(); i++)
		{	
			// loadVisibility runs on each shown item before super.notifyDataSetChanged, so the
			// rebind that follows reads their refreshed visible flags.
			shownItems.get(i).loadVisibility();
		}

		super.notifyDataSetChanged();
		ViewUtils2.setListViewHeightBasedOnChildren(this.listView);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		FindMenuItem item = (FindMenuItem) buttonView.getTag();
		item.visible = isChecked;
		// For headers and for items without a preference, only the in-memory flag changes.
		// Otherwise the key ends in the item's actionType as an int, so actionType 3 gives
		// "find_item_is_show_3".
		if(!item.isHeader && item.hasVisibilityPreference) {
			UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
			prefs.editor.putBoolean("find_item_is_show_" + (int) item.actionType, item.visible);
			prefs.editor.commit();
		}
	}

	@Override
	public void onClick(View v)
	{
		FindItemViewHolder holder = (FindItemViewHolder) v.getTag();
		holder.item.launch(activity);
	}
}
