/*
 * Shows provinces as groups of an expandable list, each with exactly one child row that lays out
 * all of that province's cities as tappable labels in a FlowLayout. Each label carries its City in
 * its tag and shares one CityClickListener, which reads the package-visible context and listener
 * fields. Group rows switch between an up and a down arrow to match the expanded state.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.City;
import com.lordalor.chatbar.bean.Province;
import com.lordalor.chatbar.view.FlowLayout;

import java.util.List;

public final class CityExpandableAdapter extends BaseExpandableListAdapter {
	private List<Province> provinces;
	private LayoutInflater inflater;
	Context context;
	CityClickCallback listener;
	/**
	 * One instance serves every city label; the City comes from each label's tag.
	 */
	private View.OnClickListener cityClickListener = new CityClickListener(this);

	public CityExpandableAdapter(Context context, List<Province> provinces, CityClickCallback listener) {
		this.context = context;
		this.provinces = provinces;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The single child stands for the whole city list, so childPosition is not used.
		return provinces.get(groupPosition).getCities();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// The child row is inflated fresh on every call rather than recycled, so the labels added
		// below always start from an empty FlowLayout.
		convertView = inflater.inflate(R.layout.expandable_list_view_cities, null);
		FlowLayout layout = (FlowLayout) convertView.findViewById(R.id.citys);
		List<City> cities = provinces.get(groupPosition).getCities();
		for (int i = 0; i < cities.size(); i++) {
			City city = cities.get(i);
			// Inflating with the layout as root appends one label, so child i of the layout is the
			// label for city i.
			inflater.inflate(R.layout.expandable_list_view_cities_item_city, layout);
			TextView child = (TextView) layout.getChildAt(i);
			child.setText(city.getName());
			child.setTag(city);
			child.setOnClickListener(cityClickListener);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each province has exactly one child: the row holding its full city list.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return provinces.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return provinces.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ProvinceViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expandable_list_view_province, null);
			holder = new ProvinceViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.text1);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.image1);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		holder.nameText.setText(provinces.get(groupPosition).getName());
		if (isExpanded) {
			holder.arrowImage.setImageResource(R.drawable.province_drop_up);
		} else {
			holder.arrowImage.setImageResource(R.drawable.province_drop_down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable as a whole; taps go to the individual city labels instead.
		return false;
	}

}
