package com.lordalor.chatbar.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.Background;

import java.util.List;

/** Grid of background thumbnails for the group picker; a tap hands the background to the picker. */
final class BackgroundAdapter extends BaseAdapter implements View.OnClickListener {
	final ChoiceGroupBackgroundActivity activity;
	private final LayoutInflater inflater;
	private final List<Background> backgrounds;

	BackgroundAdapter(ChoiceGroupBackgroundActivity activity, Context context, List<Background> backgrounds) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.backgrounds = backgrounds;
	}

	@Override
	public int getCount() {
		return backgrounds.size();
	}

	@Override
	public Object getItem(int position) {
		return backgrounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.gridview_custom_picture_types_item, parent, false);
			view.findViewById(R.id.ll_bottom_menu_bar).setVisibility(View.GONE);
		}
		Background background = backgrounds.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_picture_type_item_img);
		imageView.setTag(background);
		imageView.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(background.thumb, imageView);
		return view;
	}

	@Override
	public void onClick(View v) {
		ChoiceGroupBackgroundActivity.onBackgroundSelected(activity, (Background) v.getTag());
	}
}
