/*
 * Grid adapter for the image-post screen that shows picture paths plus a trailing add cell until
 * there are nine pictures. getCount both returns the cell count and sets showAddButton, which
 * getView reads to decide whether the last cell is the add cell. Deletion goes from
 * DeleteClickListener through removeHandler, and an out-of-memory error while binding posts
 * MemoryClearTask to the same handler.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordalor.chatbar.R;

import java.util.List;

final class PushImgGalleryAdapter extends BaseAdapter {
	
	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Worked counts: a null list gives 1 cell (only the add cell), 3 pictures give 4 cells,
		// and exactly 9 pictures give 9 cells with no add cell.
		int extra = 0;
		if (pictures == null) {
			extra = 1;
			this.showAddButton = true;
		} else {
			if (pictures.size() == 9) {
				extra = 0;
				this.showAddButton = false;
			} else {
				extra = 1;
				this.showAddButton = true;
			}
		}

		return pictures == null ? extra : pictures.size() + extra;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GalleryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.friend_dyn_gallery_item, null);
			holder = new GalleryViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.imgQueue);
			holder.multiSelectedImage = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.videoRemarkImage = (ImageView) convertView.findViewById(R.id.videoRemark);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.multiSelectedImage.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		// The listener and both tags are set on every bind because a recycled view may still carry
		// an older position.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
		holder.image.setTag(position);
		holder.deleteButton.setTag(position);

		try {
			// Calling getCount here also refreshes showAddButton before it is tested; with 3
			// pictures, position 3 is the add cell.
			if (showAddButton && position == getCount() - 1) {
				holder.deleteButton.setVisibility(View.GONE);
				holder.image.setOnClickListener(new ImageClickListener(activity));
				activity.imageLoader.displayImage("", holder.image, activity.addImageOptions);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				String imagePath = pictures.get(position);
				activity.imageLoader.displayImage("file://" + imagePath, holder.image, activity.photoOptions);
				holder.image.setOnClickListener(new ImageClickListener(activity, pictures, position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			removeHandler.post(new MemoryClearTask(this));
		}
		return convertView;
	}
	
	/**
	 * Built with the no-argument Handler constructor during construction, so it runs on the looper
	 * of the thread that creates the adapter.
	 */
	Handler removeHandler = new GalleryRemoveHandler(this);
	
	public PushImgGalleryAdapter(PushImgDynamicActivity activity, List pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}
	
	List<String> pictures;
	private boolean showAddButton = false;
	final PushImgDynamicActivity activity;

}
