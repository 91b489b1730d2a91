/*
 * Backs a contact list of SortModel rows grouped by sortLetters, with optional checkboxes. getView
 * reuses row views through ContactViewHolder, shows a letter header only on each group's first row
 * and loads avatars through the shared ImageLoader. Check state lives in each SortModel's checked
 * field. setChk and CheckedChangeListener change that field, then call notifyDataSetChanged so the
 * rows redraw.
 */
package com.lordalor.chatbar.util.softList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.Const;

import java.util.List;

public final class ContactsAdapter extends BaseAdapter
	implements SectionIndexer
{
	private Context context;
	/**
	 * updateListView swaps in the caller's list reference. It stays the source for the count,
	 * items and headers, so it must not be null.
	 */
	public List<SortModel> models = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = Const.getAvatarOptions();
	/**
	 * When true, every row's checkbox is GONE.
	 */
	private boolean hideCheckBox = true;
	private List<String>checkedNames;

	public ContactsAdapter(Context context, List<SortModel> model, boolean hideCheckBox, List<String>checkedNames)
	{
		this.context = context;
		this.models = model;
		this.hideCheckBox = hideCheckBox;
		this.checkedNames = checkedNames;
	}

	public final void updateListView(List<SortModel> list)
	{
		models = list;
		notifyDataSetChanged();
	}

	/** Flips the check state of the row, and shows it on the row's box when one is given. */
	public final void setChk(int position, CheckBox checkBox)
	{
		// The position must be inside models. Each call flips the state, so two calls restore it.
		SortModel model = models.get(position);
		model.checked = !model.checked;
		if(checkBox != null)
			checkBox.setChecked(model.checked);
		notifyDataSetChanged();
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
	 * Scans from the top and returns the first row whose upper-cased first sort letter equals the
	 * section's char code. Section 'B' (66) matches a row starting "b" or "B". It returns -1 when
	 * nothing matches. An empty sortLetters throws.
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
		// Returns the raw first char as an int, with no upper-casing, so "A" gives 65.
		return models.get(position).sortLetters.charAt(0);
	}

	public final Object[] getSections()
	{
		// With no section array, no section labels are offered.
		return null;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		SortModel model = models.get(position);
		ContactViewHolder viewHolder;
		if(convertView==null)
		{
			viewHolder = new ContactViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.contacts_item, null);
			viewHolder.title = (TextView)view.findViewById(R.id.title);
			viewHolder.catalog = (TextView)view.findViewById(R.id.catalog);
			viewHolder.avatar = (ImageView)view.findViewById(R.id.iv_contacts_img);
			viewHolder.checkBox = (CheckBox)view.findViewById(R.id.cb_contects);
			view.setTag(viewHolder);
		} else
		{
			view = convertView;
			viewHolder = (ContactViewHolder)convertView.getTag();
		}
		// A header shows only when this row is the first of its letter. Rows A, A, B get headers
		// at 0 and 2.
		if(position==getPositionForSection(getSectionForPosition(position)))
		{
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(model.sortLetters);
		} else
		{
			viewHolder.catalog.setVisibility(View.GONE);
		}
		if(!hideCheckBox) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			if(model.checked) {
				// A checked row gets the gray selector.
				viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
			} else {
				viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
			}
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		
		// The old listener is detached first so that setChecked on a reused row cannot fire the
		// previous row's listener and flip that row's model.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(model.checked);
		viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, model));
		
		viewHolder.title.setText(models.get(position).name);
		// Runs on every bind, using the shared avatar options from Const.
		imageLoader.displayImage(models.get(position).avatarUrl, viewHolder.avatar, displayOptions, new SimpleImageLoadingListener());
		
		return view;
	}

}
