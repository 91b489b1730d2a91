/*
 * Text-only form of the contact adapter. It lists SortModel names and shows a letter header above
 * the first row of each sortLetters group, with no checkboxes or avatars. Rows are reused through
 * SimpleViewHolder, and section lookup works the same as in ContactsAdapter.
 */
package com.lordalor.chatbar.util.softList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lordalor.chatbar.R;

import java.util.List;

public final class SimpleContactsAdapter extends BaseAdapter
	implements SectionIndexer
{

	public SimpleContactsAdapter(Context context, List<SortModel> model)
	{
		this.context = context;
		this.models = model;
	}

	public final int getCount()
	{
		return models.size();
	}

	public final Object getItem(int position)
	{
		return models.get(position);
	}

	public final long getItemId(int position)
	{
		return (long)position;
	}

	/**
	 * Returns the first row whose upper-cased first sort letter equals the section code, or -1 if
	 * none matches.
	 */
	public final int getPositionForSection(int section)
	{
		for(int position = 0; position<getCount(); position++)
		{
			if(models.get(position).sortLetters.toUpperCase().charAt(0) == section)
			{
				return position;
			}
		}
		return -1;
	}

	public final int getSectionForPosition(int position)
	{
		return models.get(position).sortLetters.charAt(0);
	}

	public final Object[] getSections()
	{
		return null;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		SortModel model = models.get(position);
		SimpleViewHolder holder;
		if(convertView==null)
		{
			holder = new SimpleViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item, null);
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.catalog = (TextView)view.findViewById(R.id.catalog);
			view.setTag(holder);
		} else
		{
			view = convertView;
			holder = (SimpleViewHolder)convertView.getTag();
		}
		// For rows C, C, D, headers show at 0 and 2, and the second C row hides its catalog view.
		if(position==getPositionForSection(getSectionForPosition(position)))
		{
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(model.sortLetters);
		} else
		{
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(models.get(position).name);
		return view;
	}

	private Context context;
	/**
	 * Read on every call, so it must be non-null before the list asks for its count.
	 */
	public List<SortModel> models = null;
}
