/*
 * Backs a grid for picking photos or videos. setItems stores the entries behind two blank
 * placeholders, so position 0 shows a camera icon, position 1 a recording icon, and real files
 * start at position 2. getView binds each cell through a GalleryViewHolder kept in the view's tag.
 * toggleSelection, given that cell view, updates the selected flags, selectedPositions and
 * selectedCount, and refuses picks past nine, a mix of images and videos, or a second video.
 * getSelectedItems reads back the chosen entries.
 */
package com.lordalor.chatbar.weight.gridgallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class GalleryAdapter extends BaseAdapter {
    private LayoutInflater infalter;
    private ArrayList<CustomGallery> items = new ArrayList<>();
    private Context context;
    /**
     * Decides whether newly inflated cells show the selection mark. Real-item cells later show it
     * anyway, but refresh its state only when this is true.
     */
    public boolean multiSelect;
    /**
     * 0 means nothing is chosen yet, 1 that a video is chosen, and 2 that images are chosen.
     * toggleSelection recomputes it before each toggle.
     */
    private int selectionMode = 0;
    /**
     * Mode used whenever selectedPositions is empty, so a nonzero value restricts the very first
     * pick.
     */
    public int initialMode = 0;
    /**
     * Used as a set: each selected position maps to itself.
     */
    public HashMap<Integer, Integer> selectedPositions = new HashMap<>();
    private DisplayImageOptions thumbOptions;
    /**
     * Starts from the count passed in, so earlier picks count toward the limit of nine.
     */
    private int selectedCount = 0;
    ImageLoader imageLoader;
    DisplayImageOptions cameraOptions;
    DisplayImageOptions videoOptions;

    public GalleryAdapter(Context c, ImageLoader imageLoader, int selectedCount) {
        this.selectedCount = selectedCount;
        infalter = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = c;
        this.imageLoader = imageLoader;
        // Thumbnails are cached on disk only and decoded as RGB_565, which uses two bytes per
        // pixel instead of four. EXIF orientation is applied.
        this.thumbOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_background).showImageForEmptyUri(R.drawable.loading_failure_background)
                .cacheInMemory(false).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // The camera and video tiles load an empty URI, so the loading and empty-URI drawables of
        // these options supply the icon.
        this.cameraOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_open_camera).showImageForEmptyUri(R.drawable.icon_open_camera).cacheInMemory(false).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.videoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_open_recording).showImageForEmptyUri(R.drawable.icon_open_recording).cacheInMemory(false).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public final CustomGallery getGalleryItem(int position) {
        return this.items.get(position);
    }

    public final ArrayList<CustomGallery> getSelectedItems() {
        ArrayList<CustomGallery> selectedItems = new ArrayList<>();

        // Order follows HashMap iteration, not the order in which the user picked.
        for (Map.Entry<Integer, Integer> entry : selectedPositions.entrySet()) {
            int incomingInt = entry.getKey();
            selectedItems.add(this.items.get(incomingInt));
        }

        return selectedItems;
    }

    @Override
    public final int getCount() {
        // Counts the placeholders too, so after setItems with n files this returns n + 2.
        return items == null ? 2 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getGalleryItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final void toggleSelection(View v, int pos) {
        // The two placeholder tiles cannot be selected; their flags are only cleared.
        if (pos == 0 || pos == 1) {
            this.items.get(0).selected = false;
            this.items.get(1).selected = false;
            return;
        }
        // The mode comes from one arbitrary selected entry: a selected video gives 1, anything
        // else gives 2.
        Iterator<Integer> iterator = selectedPositions.keySet().iterator();
        if (selectedPositions.size() == 0) {
            if (this.initialMode != 0)
                this.selectionMode = this.initialMode;
            else
                this.selectionMode = 0;
        } else if (iterator.hasNext()) {
            int key = iterator.next();
            if (this.items.get(key).selected && this.items.get(key).video) {
                this.selectionMode = 1;
            } else {
                this.selectionMode = 2;
            }
        }
        // Deselecting always succeeds. Removing a video sets the mode back to 0.
        if (this.items.get(pos).selected) {
            this.items.get(pos).selected = false;
            this.selectedCount--;
            this.selectedPositions.remove(pos);
            if (this.items.get(pos).video) {
                this.selectionMode = 0;
            }
        } else if (selectionMode == 0 || selectionMode == 2) {
            // Example: if the adapter was built with 7, two picks raise the count to 9, and the
            // next pick is refused with a toast.
            if (this.selectedCount >= 9) {
                Toast.makeText(context, "最多只能选择9张照片", Toast.LENGTH_LONG).show();
                return;
            } else if (this.items.get(pos).video
                    && selectionMode == 2) {
                ToastUtils.showToast(context, "不能同时选择图片视频!", Toast.LENGTH_SHORT);
                return;
            }
            this.selectedPositions.put(pos, pos);
            this.selectedCount++;
            this.items.get(pos).selected = true;
        } else if (selectionMode == 1) {
            if (this.items.get(pos).video)
                ToastUtils.showToast(context, "视频文件只能选择一个", Toast.LENGTH_SHORT);
            else
                ToastUtils.showToast(context, "不能同时选择图片视频!", Toast.LENGTH_SHORT);
        }

        // v must be a cell built by getView, because the holder is read from its tag.
        GalleryViewHolder holder = (GalleryViewHolder) v.getTag();
        holder.selectMark.setSelected(this.items.get(pos).selected);
    }

    public final void setItems(ArrayList<CustomGallery> mItems) {
        // If mItems is null, addAll throws after the clear, and the catch leaves the list empty
        // with no placeholders.
        try {
            this.items.clear();
            this.items.addAll(mItems);
            // Two inserts at index 0 put two blank entries ahead of the real files, which then
            // start at position 2.
            this.items.add(0, new CustomGallery());
            this.items.add(0, new CustomGallery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }

    public final void clearImageCache(){
        this.imageLoader.clearDiscCache();
        this.imageLoader.clearMemoryCache();
    }

    public final void resetSelection(int selectionMode) {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).selected = false;
        }
        this.selectionMode = selectionMode;
        this.selectedPositions.clear();
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        GalleryViewHolder holder;

        // A recycled convertView already carries its holder in the tag, so findViewById runs only
        // when a cell is first inflated.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.gallery_item, null);
            holder = new GalleryViewHolder(this);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.imgQueue);
            holder.selectMark = (ImageView) convertView
                    .findViewById(R.id.imgQueueMultiSelected);
            holder.videoMark = (ImageView) convertView
                    .findViewById(R.id.videoRemark);
            if (multiSelect)
                holder.selectMark.setVisibility(View.VISIBLE);
            else
                holder.selectMark.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        holder.thumbnail.setTag(position);

        CustomGallery item = this.items.get(position);


        try {

            // Positions 0 and 1 are the camera and recording tiles: they get no selection mark and
            // a centered icon.
            if (position == 0) {
                holder.selectMark.setVisibility(View.GONE);

                imageLoader.displayImage(
                        "",
                        holder.thumbnail, cameraOptions,
                        new CameraLoadingListener(this));
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);

            } else if (position == 1) {
                holder.selectMark.setVisibility(View.GONE);

                imageLoader.displayImage(
                        "",
                        holder.thumbnail, this.videoOptions,

                        new VideoLoadingListener(this));
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);

            } else {
                // Visibility is reset on each bind because a recycled cell may come from a
                // placeholder position that hid the mark.
                holder.selectMark.setVisibility(View.VISIBLE);

                imageLoader.displayImage("file://" + item.path,
                        holder.thumbnail, this.thumbOptions,
                        new ThumbLoadingListener(this));
                if (multiSelect) {
                    holder.selectMark.setSelected(items.get(position).selected);
                }
                // Both branches are needed because a recycled cell keeps the previous item's video
                // mark.
                if (item.video)
                    holder.videoMark.setVisibility(View.VISIBLE);
                else
                    holder.videoMark.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            e.printStackTrace();

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the loader's disk and memory caches are emptied and a garbage
            // collection is requested. The cell is returned as bound so far.
            clearImageCache();
            e.printStackTrace();
            System.gc();
        }

        return convertView;
    }
}
