/*
 * A popup that lists the device's image folders for picking, with up to two extra entries placed
 * on top. The constructor queries MediaStore for every image, newest first, and keeps one entry
 * per folder that has a nonzero image count. It then prepends a video entry with id 1 and a recent
 * entry with id 0 when their params are given. The combined list and the listener are handed to
 * BucketAdapter. Callers build the window through create, which inflates the layout and passes the
 * wanted list height.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.BucketAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.BucketEntry;
import com.lordalor.chatbar.entity.TopFileParams;

import java.util.ArrayList;
import java.util.List;

/** 相册选择对话框 */
public final class BucketPickerWindow extends BasePopupWindow implements View.OnClickListener {

	private View rootView;
	private ListView listView;
	private Activity hostActivity;
	private BucketAdapter adapter;
	private Cursor cursor;
	private Cursor countCursor;
	private List<BucketEntry> bucketEntries = new ArrayList<BucketEntry>();
	private List<BucketEntry> displayEntries = new ArrayList<BucketEntry>();
	/**
	 * Column order matters: queryBuckets reads id, name, path and date by index 0 to 3.
	 */
	private static final String[] bucketProjection = new String[] {MediaStore.Images.Media.BUCKET_ID,
																   MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
																   MediaStore.Images.Media.DATA,
																   MediaStore.Images.Media.DATE_ADDED};

	private static final String[] bucketProjectionCopy = new String[] {MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_ADDED};

	OnBucketSelectedListener listener;
	MobileApplication app;
	TopFileParams recentParams;
	TopFileParams videoParams;

	/**
	 * 构造方法
	 */
	private BucketPickerWindow(Activity activity, View rootView, int height,
							  OnBucketSelectedListener listener, TopFileParams recentParams, TopFileParams videoParams) {
		super(activity, rootView);
		// A transparent background.
		setBackgroundDrawable(new ColorDrawable(0));
		this.listener = listener;
		// -1 selects the platform's default popup animation.
		super.setAnimationStyle(-1);
		this.rootView = rootView;
		this.hostActivity = activity;
		this.recentParams = recentParams;
		this.videoParams = videoParams;

		listView = (ListView) this.rootView.findViewById(R.id.listview);
		ViewGroup.LayoutParams layoutParams = this.listView.getLayoutParams();
		// The list is given the caller's fixed height instead of the layout's own.
		layoutParams.height = height;
		this.listView.setLayoutParams(layoutParams);

		app = (MobileApplication) this.hostActivity.getApplication();
		displayEntries.addAll(queryBuckets());
		// Both extras go in at index 0 and recent is inserted last, so the final order is recent,
		// video, then the folders.
		if (videoParams != null){
			displayEntries.add(0, new BucketEntry(1, "视频相册",
					videoParams.faceurl, videoParams.size));
		}
		if (recentParams != null){
			displayEntries.add(0, new BucketEntry(0, "最近光影",
					recentParams.faceurl, recentParams.size));
		}

		adapter = new BucketAdapter(this.hostActivity, displayEntries, this.listener);
		this.listView.setAdapter(adapter);
	}

	public static BucketPickerWindow create(Activity activity, int height,
										    OnBucketSelectedListener listener, TopFileParams recentParams, TopFileParams videoParams){
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_file, null);
		return new BucketPickerWindow(activity, view, height, listener, recentParams, videoParams);
	}

	@Override
	public void onClick(View v) {

	}

	/** 使用MediaStore查询本地的相册 */
	private List<BucketEntry> queryBuckets() {
		// 查询全部数据
		cursor = hostActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				 bucketProjection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// Rows arrive newest first, so the row kept for a folder is its newest image.
		List<BucketEntry> result = new ArrayList<BucketEntry>();
		while(cursor.moveToNext()) {
			BucketEntry entry = new BucketEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
			// Rows whose entry equals one already kept are skipped, so each folder is counted
			// once.
			if(!result.contains(entry)) {
				//根据文件夹中的文件bucket_display_name来统计文件夹中的文件数目
				String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
	            // selectionArgs here is the projection of the count query; the folder's display
	            // name is the bound argument.
	            String[] selectionArgs = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.TITLE };
	            countCursor = hostActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            		selectionArgs, selection, new String[] { String.valueOf(entry.bucketName) },
	            		MediaStore.Images.Media.DATE_TAKEN + " DESC");
	            int count = countCursor.getCount();
	            countCursor.close();
	            // Folders whose count query returns no rows are left out.
	            if(count > 0) {
	            	entry.number = count;
	            	result.add(entry);
	            }
			}
		}
		// The cursor is closed after the loop; each count cursor is closed right after its count
		// is read.
		cursor.close();
		return result;
	}

}
