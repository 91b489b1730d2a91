/*
 * Fills a grid with users' avatars. Each cell view is an ImageView sized to a square and padded
 * from the spacing value. Cell size and padding are worked out once in the constructor from the
 * saved window width, column count and screen density.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {

	ArrayList<UserInfo> users;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = Const.getCircleOptions();
	private Context context;
	private int screenWidth;
	private int itemSize;
	private int itemPadding;

	public ImageGridAdapter(ArrayList<UserInfo> users, Context context,
			int numColumns, int spacing) {
		this.context = context;
		this.users = users;
		inflater = LayoutInflater.from(context);

		screenWidth = MobileApplication.getInstance().getPrefsHelper()
				.getWindowWidth();
		// numColumns must be nonzero. Example: width 1080, spacing 10 and 4 columns give (1080 -
		// 10) / 4 = 267.
		itemSize = (screenWidth - spacing / 1) / numColumns;

		final Resources resources = context.getResources();
		final float density = resources.getDisplayMetrics().density;
		// spacing / 2 is integer division before scaling: spacing 10 at density 3.0 gives 5 * 3 +
		// 0.5 = 15.5, truncated to 15, while spacing 5 gives 2 * 3 + 0.5, truncated to 6.
		itemPadding = (int) (spacing / 2 * density + 0.5f);
	}

	@Override
	public int getCount() {
		// A null list reports no cells rather than failing.
		if (users == null)
			return 0;
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// The gridview_item root must be an ImageView, since the cell view itself is cast and
		// handed to displayImage.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item, parent,
					false);
		}

		ViewGroup.LayoutParams params = convertView.getLayoutParams();
		params.width = itemSize;
		params.height = itemSize;
		convertView.setLayoutParams(params);
		convertView.setPadding(itemPadding, itemPadding, itemPadding,
				itemPadding);

		// 加载图片
		imageLoader.displayImage(users.get(position).getBigface(),
				(ImageView) convertView, displayOptions);
		return convertView;
	}
}
