package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/** Grid adapter of emoticons: each item is a drawable name, shown as that drawable. */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, List<String> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : null;
		if (image == null) {
			image = new ImageView(getContext());
			int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		int resId = getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName());
		if (resId != 0)
			image.setImageResource(resId);
		else
			image.setImageDrawable(null);
		return image;
	}
}
