/*
 * Backs a grid of local pictures and videos that ends in an add cell while the list does not hold
 * exactly nine items. getCount decides whether that add cell is shown and stores the result in
 * addButtonShown, which getView reads, so getCount must run before a cell is bound. Each media
 * cell loads its file through ImageLoader, tags its image and delete button with the position, and
 * gets a PhotoClickListener and a DeleteClickListener. Delete taps reach the caller as handler
 * messages, and an OutOfMemoryError during binding posts a MemoryTrimTask on the same handler.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Video;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

	/**
	 * Mixed list of Video and Pic entries; when null, only the add cell is shown.
	 */
	List<Object> items;
	Context context;
	private ImageLoader imageLoader;
	private boolean addButtonShown;
	private DisplayImageOptions photoOptions;
	private DisplayImageOptions addOptions;
	/**
	 * Receives the add cell's tap through PhotoClickListener; while null, that tap does nothing.
	 */
	public OnAddPhotoListener listener;
	/**
	 * Carries delete messages from DeleteClickListener and runs MemoryTrimTask, so it must be
	 * non-null.
	 */
	Handler handler;
	Activity activity;

	/**
	 * Replaces the list by reference and asks the grid to redraw, which recomputes the count and
	 * the add cell.
	 */
	public final void setItems(List<Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public PhotoGridAdapter(Activity activity, List<Object> items,
			Handler handler) {
		addButtonShown = false;
		this.items = items;
		this.activity = activity;
		context = activity.getApplicationContext();
		imageLoader = ImageLoader.getInstance();
		this.handler = handler;
		// Photos show a loading drawable, are cached in memory only, and are decoded as RGB_565,
		// which uses 2 bytes per pixel instead of ARGB_8888's 4.
		photoOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.loading_failure_background)
				.cacheInMemory(true).cacheOnDisc(false).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The add cell loads an empty URI, so the showImageForEmptyUri drawable is the only image
		// it ever shows.
		addOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_wall_add)
				.showImageForEmptyUri(R.drawable.image_wall_add)
				.cacheInMemory(true).cacheOnDisc(false).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public final int getCount() {
		// Nine items is the cap: 4 items give 5 cells (4 plus add), 9 items give 9 cells with no
		// add cell, and a null list gives just the add cell.
		int i;
		if (items == null) {
			addButtonShown = true;
			i = 1;
		} else {
			if (items.size() == 9) {
				addButtonShown = false;
				i = 9;
			} else {
				addButtonShown = true;
				i = items.size() + 1;
			}
		}
		return i;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.friend_dyn_gallery_item, null);
			holder = new PhotoViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imgQueue);
			holder.selectedMark = (ImageView) convertView
					.findViewById(R.id.imgQueueMultiSelected);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.iv_del);
			holder.videoMark = (ImageView) convertView
					.findViewById(R.id.videoRemark);

			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.selectedMark.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// Listener and tags are reset on every bind so a recycled cell reports its current
		// position, not the one it had before.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
		holder.image.setTag(Integer.valueOf(position));
		holder.deleteButton.setTag(Integer.valueOf(position));

		try {
			// With addButtonShown set, the last cell (index getCount() - 1) is the add cell and
			// has no delete button.
			if (addButtonShown && position == getCount() - 1) {
				holder.deleteButton.setVisibility(View.GONE);
				holder.image.setOnClickListener(new PhotoClickListener(this));
				imageLoader.displayImage("", holder.image, addOptions);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				Object item = items.get(position);
				String path = null;
				// Video cells show the video mark and picture cells hide it, so a recycled video
				// cell does not keep the mark.
				if (item instanceof Video) {
					Video video = (Video) item;
					path = video.getFile();
					holder.videoMark.setVisibility(View.VISIBLE);
				} else if (item instanceof Pic) {
					Pic pic = (Pic) item;
					path = pic.getFile();
					holder.videoMark.setVisibility(View.GONE);
				}
				ImageLoader.getInstance().displayImage("file://" + path, holder.image, photoOptions);
				holder.image.setOnClickListener(new PhotoClickListener(this,
						items, position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// Errors while binding are logged and the cell is still returned. The memory trim is
			// posted rather than run inline, so it runs after this bind returns.
			e.printStackTrace();
			handler.post(new MemoryTrimTask(this));
		}
		return convertView;
	}

}
