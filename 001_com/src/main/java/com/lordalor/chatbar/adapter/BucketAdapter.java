/*
 * Shows image folders as rows, each with a cover image, a name and a count in parentheses. getView
 * loads the cover through the shared ImageLoader with the folder display options. It also binds
 * the row's container to a new BucketClickListener for the row's entry, which passes taps to the
 * OnBucketSelectedListener given at construction. The shared no-op emptyClickListener is set only
 * when a row is first created, and each bind replaces it.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.dialog.OnBucketSelectedListener;
import com.lordalor.chatbar.entity.BucketEntry;
import com.lordalor.chatbar.util.Const;

import java.util.ArrayList;
import java.util.List;

public final class BucketAdapter extends BaseAdapter {
    private Activity activity;
    private List<BucketEntry> buckets;
    private DisplayImageOptions displayOptions;
    private View.OnClickListener emptyClickListener;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    OnBucketSelectedListener selectListener;

    public BucketAdapter(Activity activity, List<BucketEntry> list, OnBucketSelectedListener onBucketSelectedListener) {
        // The empty list is replaced by the list argument a few lines below; getCount treats a
        // null list as empty.
        this.buckets = new ArrayList<>();
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = Const.getFolderImageOptions();
        this.emptyClickListener = new BucketEmptyClickListener(this);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.buckets = list;
        this.selectListener = onBucketSelectedListener;
    }

    @Override
    public final int getCount() {
        return this.buckets == null ? 0 : this.buckets.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null only when the list is empty; any other position goes straight to List.get.
        return this.buckets.size() == 0 ? null : this.buckets.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        BucketHolder bucketHolder;
        BucketEntry bucketEntry = this.buckets.get(position);
        if (view == null) {
            bucketHolder = new BucketHolder(this);
            view = this.inflater.inflate(R.layout.item_select_file, null);
            bucketHolder.container = (LinearLayout) view.findViewById(R.id.container);
            // Placeholder listener that is always replaced by the per-entry listener in the bind
            // step below.
            bucketHolder.container.setOnClickListener(this.emptyClickListener);
            bucketHolder.faceView = (ImageView) view.findViewById(R.id.fileFace);
            bucketHolder.nameView = (TextView) view.findViewById(R.id.fileName);
            bucketHolder.countView = (TextView) view.findViewById(R.id.fileCount);
            view.setTag(bucketHolder);
        } else {
            bucketHolder = (BucketHolder) view.getTag();
        }
        // A new listener on each bind ties the tap to the entry now shown, so a recycled row
        // cannot report the entry it showed before.
        bucketHolder.container.setOnClickListener(new BucketClickListener(this, bucketEntry));
        this.imageLoader.displayImage(bucketEntry.getBucketUrl(), bucketHolder.faceView, this.displayOptions);
        bucketHolder.nameView.setText(bucketEntry.bucketName == null ? "" : bucketEntry.bucketName);
        // The count is shown in parentheses, e.g. number 12 gives "(12)".
        bucketHolder.countView.setText("(" + bucketEntry.number + ")");
        return view;
    }
}
