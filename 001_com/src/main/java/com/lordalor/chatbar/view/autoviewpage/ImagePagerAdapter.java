package com.lordalor.chatbar.view.autoviewpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordalor.chatbar.bean.PictureWallItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Pager adapter showing the cover pictures of a picture wall; a tap goes to the page click listener. */
public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	public List<PictureWallItem> dataList;
	public int itemCount;
	public PageClickListener pageClickListener;

	public ImagePagerAdapter(Context context) {
		this.context = context;
	}

	public static int countOf(List<?> list) {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final PictureWallItem item = dataList.get(position);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String url = item.bigthumb != null ? item.bigthumb : item.middlethumb;
		if (url != null)
			ImageLoader.getInstance().displayImage(url, image);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (pageClickListener != null)
					pageClickListener.onPictureClick(item);
			}
		});
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
