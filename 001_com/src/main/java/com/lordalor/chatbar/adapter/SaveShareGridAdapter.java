/*
 * Fills a grid of icon-and-label cells for the save or share dialog, one cell per map in the list.
 * Each map needs an "img" entry whose text form parses as a drawable resource id and a "value"
 * entry used as the label; cell views are inflated once and reused through a holder kept in the
 * view tag.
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

import java.util.ArrayList;
import java.util.Map;

/**
 * 保存或者分享的对话框里面的图片的gridview适配器
 */
public class SaveShareGridAdapter extends BaseAdapter {

	private ArrayList<Map<String, Object>> list;
	private Context ct;
	private LayoutInflater inflater;

	public SaveShareGridAdapter(ArrayList<Map<String, Object>> list, Context ct) {
		this.ct = ct;
		this.list = list;
		this.inflater = LayoutInflater.from(ct);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here: getItem returns null and every id is 0, so callers read the
		// list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaveGridItemHolder gridItemHoder;
		if (convertView == null) {
			gridItemHoder = new SaveGridItemHolder();
			convertView = inflater.inflate(R.layout.save_grid_item, null);
			gridItemHoder.icon = (ImageView) convertView.findViewById(R.id.iv_grid_save_item);
			gridItemHoder.label = (TextView) convertView.findViewById(R.id.tv_grid_save_item);
			convertView.setTag(gridItemHoder);
		} else {
			gridItemHoder = (SaveGridItemHolder) convertView.getTag();
		}

		if (list.size() > 0) {
			// The "img" value is turned into text and parsed as an int, so a non-numeric value
			// throws NumberFormatException.
			gridItemHoder.icon.setImageDrawable(ct.getResources().getDrawable(
					Integer.parseInt(list.get(position).get("img").toString())));
			gridItemHoder.label.setText(list.get(position).get("value")
					.toString());
		}
		return convertView;
	}

	private class SaveGridItemHolder {
		private ImageView icon;
		private TextView label;
	}
}
