package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Grid of the device's videos; picking one returns its path and duration (ms) as "path" and "dur". */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	final List<String> paths = new ArrayList<String>();
	final List<Integer> durations = new ArrayList<Integer>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		List<String> names = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null,
					MediaStore.Video.Media.DEFAULT_SORT_ORDER);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null || !new File(path).exists())
					continue;
				paths.add(path);
				durations.add(cursor.getInt(1));
				names.add(new File(path).getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		grid.setOnItemClickListener(this);
		return grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = getActivity().getIntent().putExtra("path", paths.get(position)).putExtra("dur", durations.get(position));
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
