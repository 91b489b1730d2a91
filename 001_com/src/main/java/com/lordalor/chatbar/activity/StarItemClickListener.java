/*
 * Opens the picture search for the star whose row was tapped, passing the star's id and name.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.util.softList.SortModel;

/**
 * text item click
 */
final class StarItemClickListener implements AdapterView.OnItemClickListener {
	final StarSoltActivity activity;

	StarItemClickListener(StarSoltActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
		long id) {
		// The click position is one higher than the adapter index, so row 1 reads adapter item 0.
		// The adapter must hold SortModel items.
		SortModel setSortModel = ((SortModel) activity.sortAdapter
				.getItem(position - 1));// 选中的名人对象
		Intent intent = new Intent();
		intent.setClass(activity, PicSearchActivity.class);
		intent.putExtra("id", setSortModel.id);// 名人id
		intent.putExtra("starname", setSortModel.name);// 名人名字
		activity.startActivity(intent);
	}
}
