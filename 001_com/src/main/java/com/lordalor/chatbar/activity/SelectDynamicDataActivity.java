/*
 * Shows a grid of the device's photos so the user can pick some and return them to the caller as
 * an ArrayList of CustomGallery under "all_local_path". onCreate chooses a click listener from the
 * intent action, then starts LoadImagesTask2, which reads MediaStore images on a background thread
 * into the shared dataT list and hands them to GalleryAdapter when done. Tapping the title opens a
 * bucket picker, and choosing a bucket replaces the grid with that album's images. The first two
 * grid tiles open the image chooser (request 294) or the video recorder (request 8), and
 * onActivityResult turns those results into the same kind of returned list.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cb.recorder.FFmpegRecorderActivity;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.BucketPickerWindow;
import com.lordalor.chatbar.dialog.OnBucketSelectedListener;
import com.lordalor.chatbar.entity.BucketEntry;
import com.lordalor.chatbar.entity.TopFileParams;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.gridgallery.CustomGallery;
import com.lordalor.chatbar.weight.gridgallery.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectDynamicDataActivity extends BaseActivity implements
		View.OnClickListener, ImageChooserListener {

	/**
	 * Intent action read in onCreate, which decides between the multi-pick and single-pick
	 * listener; a null action finishes the activity.
	 */
	String action;
	GridView gridGallery;
	GalleryAdapter adapter;

	private boolean loadCancelled;
	ImageView imgNoMedia;
	private AsyncTask<Void, Object, Void> loadTask;
	Button btnGalleryOk;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	/**
	 * Passed to GalleryAdapter at construction and set back to 0 whenever a bucket is loaded.
	 */
	int haveImg = 0;
	/**
	 * Filled on the background thread by LoadImagesTask2, read by its onPostExecute, refilled by
	 * loadBucketImages and set to null in onDestroy, so every reader checks for null.
	 */
	protected ArrayList<CustomGallery> dataT = new ArrayList<>();

	protected ArrayList<CustomGallery> selectedItems = new ArrayList<>();

	protected ArrayList<CustomGallery> videoItems = new ArrayList<>();

	public DisplayMetrics dm;
	public int screenWidth = 0;
	public int screenHeight = 0;

	public BucketPickerWindow popup;

	/**
	 * Copied from the "isSelectType" extra into adapter.initialMode and reused by resetSelection
	 * after a bucket switch.
	 */
	int selectType;

	/**
	 * Always launches with the multiple-pick action, so onCreate shows the bottom bar and installs
	 * multiPickListener; the caller receives the result under request code 564.
	 */
	public static void start(Activity activity, int isSelectType, int haveImg) {

		Intent intent = new Intent(activity, SelectDynamicDataActivity.class);
		intent.setAction("luminous.ACTION_MULTIPLE_PICK");
		intent.putExtra("isSelectType", isSelectType);
		intent.putExtra("haveImg", haveImg);
		activity.startActivityForResult(intent, 564);

	}

	/**
	 * Returns whatever the adapter has marked as selected with RESULT_OK, the same result the
	 * title-bar confirm button builds in onClick.
	 */
	View.OnClickListener okClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ArrayList<CustomGallery> selected = adapter.getSelectedItems();

			Intent data = new Intent().putExtra("all_local_path", selected);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	};

	@SuppressLint("ResourceAsColor")
	AdapterView.OnItemClickListener multiPickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// The first two tiles open the camera and the video recorder.
			if (position == 0) {
				chooseImage();
				return;
			} else if (position == 1) {
				startVideoRecorder();
				return;
			}
			// Every position from 2 upward toggles selection, and the confirm button is enabled
			// only while at least one item is selected: select one item and it turns on, deselect
			// it and the size drops to 0 and it turns off again.
			adapter.toggleSelection(v, position);
			if (adapter.getSelectedItems().size() > 0) {
				setDeleteEnabled(true, R.color.label_text_right_color);
			} else {
				setDeleteEnabled(false, R.color.is_no_enabled);
			}

		}
	};

	AdapterView.OnItemClickListener singlePickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

		}
	};

	/**
	 * Queries all external images sorted by _ID ascending and keeps only rows whose file still
	 * exists on disk. Because tmpList is declared outside the try, an exception or
	 * OutOfMemoryError part-way through still returns the items collected so far, and a null or
	 * empty cursor gives an empty list.
	 */
	final ArrayList<CustomGallery> getLocalImages() {

		ArrayList<CustomGallery> tmpList = new ArrayList<>();
		Cursor cursor = null;
		try {

			String absolutePathOfImage = null;

			String[] projection = { MediaColumns.DATA, Media._ID,
					MediaColumns.DATE_ADDED, };

			cursor = this.getContentResolver()
					.query(Media.EXTERNAL_CONTENT_URI, projection, null, null,
							Media._ID);

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Set by onDestroy, so a scan still running after the activity is gone stops
					// at the next row.
					if (loadCancelled)
						break;

					CustomGallery item = new CustomGallery();

					int dataColumnIndex = cursor
							.getColumnIndex(MediaColumns.DATA);

					int dataColumnTimestamp = cursor
							.getColumnIndex(MediaColumns.DATE_ADDED);

					absolutePathOfImage = cursor.getString(dataColumnIndex);

					item.dateAdded = cursor.getLong(dataColumnTimestamp);

					File file = new File(absolutePathOfImage);
					if (file.exists()) {
						item.path = absolutePathOfImage;
						tmpList.add(item);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			System.gc();
		}

		// Reverses the ascending _ID order so the highest IDs come first, e.g. IDs 3, 7, 9 become
		// 9, 7, 3.
		Collections.reverse(tmpList);
		return tmpList;
	}

	/**
	 * 加载指定相册中的图片
	 */
	void loadBucketImages(String bucketName) {
		// dataT is cleared before the query, and the adapter only receives new items when the
		// bucket has rows; an empty bucket shows a toast instead.
		dataT.clear();
		try {
			// Matches rows by bucket_display_name and sorts by date_added descending, so the
			// newest image in the album comes first.
			String selection = "bucket_display_name = ?";
			String[] selectionArgs = { bucketName };
			String[] projection = { MediaColumns.DATA, Media._ID, MediaColumns.TITLE,
					MediaColumns.DATE_ADDED };
			// The cursor is kept in the field and moved with moveToPosition, indexing rows 0 to
			// getCount() - 1.
			cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
					projection, selection, selectionArgs, "date_added DESC");
			if (cursor.getCount() > 0) {
				new ArrayList<CustomGallery>();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					int dataColumnIndex = cursor.getColumnIndex(MediaColumns.DATA);
					CustomGallery item = new CustomGallery();
					item.path = cursor.getString(dataColumnIndex).toString();
					item.dateAdded = cursor.getLong(cursor
							.getColumnIndex(MediaColumns.DATE_ADDED));
					dataT.add(item);
				}
				adapter.setItems(dataT);
				// After new items arrive, haveImg is reset to 0 and the adapter's selection is
				// reset to the mode given by selectType.
				haveImg = 0;
				adapter.resetSelection(selectType);
				return;
			}
			ToastUtils.showToast(context, "没有图片资源", Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void chooseImage() {
		// The request code and the path returned by choose() are both saved in
		// onSaveInstanceState, so onActivityResult can rebuild the manager if the activity was
		// recreated while the chooser was open.
		chooserRequestCode = 294;
		imageChooserManager = new ImageChooserManager(this, 294,
				MobileApplication.storageDir + "/dcim", true);
		imageChooserManager.setImageChooserListener(this);
		try {
			chooserPath = imageChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A select type of 0 stands for images.
	 */
	static boolean isImageType(int type) {
		return type == 0;
	}

	void startVideoRecorder() {
		// Request code 8; onActivityResult reads the "video_path", "image_path" and
		// "video_timetamp" extras from this result.
		startActivityForResult(new Intent(this, FFmpegRecorderActivity.class), 8);
	}

	/**
	 * A select type of 1 stands for video.
	 */
	static boolean isVideoType(int type) {
		return type == 1;
	}

	/**
	 * 查询本地的 mp4 视频及其缩略图
	 */
	List<CustomGallery> getLocalVideos() {
		ContentResolver contentResolver = getContentResolver();
		Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				null, null, null, "_display_name");
		List<CustomGallery> list = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				cursor.getString(cursor.getColumnIndexOrThrow("title"));
				String videoPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
				Long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
				cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
				cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
				String[] selectionArgs = { String.valueOf(id) };
				// Each video gets its own thumbnail query keyed by video_id; thumbnailPath stays
				// null when no thumbnail row exists.
				Cursor thumbCursor = contentResolver.query(
						MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null,
						"video_id=?", selectionArgs, null);
				String thumbnailPath = null;
				if (thumbCursor != null) {
					if (thumbCursor.moveToFirst()) {
						thumbnailPath = thumbCursor.getString(thumbCursor
								.getColumnIndexOrThrow("_data"));
					}
					thumbCursor.close();
				}
				// The suffix test is case-sensitive, so a file ending in ".MP4" is skipped.
				if (videoPath.endsWith(".mp4")) {
					CustomGallery item = new CustomGallery(videoPath, dateAdded);
					// The constructor receives the video path, and path is then overwritten with
					// the thumbnail path, which may be null.
					item.path = thumbnailPath;
					list.add(item);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.gallery);
		// Restores the chooser state first, so a chooser result that arrives after the activity
		// was recreated can still be handed to a rebuilt manager.
		if (savedInstanceState != null) {
			chooserRequestCode = savedInstanceState.getInt("chooser_request_code");
			chooserPath = savedInstanceState.getString("chooser_path");
		}

		action = getIntent().getAction();
		if (action == null) {
			finish();
			return;
		}

		haveImg = getIntent().getIntExtra("haveImg", 0);
		selectType = getIntent().getIntExtra("isSelectType",0);
		
		try {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.loading_background)
					// 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.loading_failure_background)
					// 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true)
					// 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
					.build();// 构建完成

			imageLoader = ImageLoader.getInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The screen height is kept for sizing the bucket popup in onClick.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		setTitle("最近光影");

		// The base class's delete button is reused as the confirm button, and onClick returns the
		// selection when it is tapped.
		super.deleteButton.setText("确定");
		super.deleteButton.setOnClickListener(this);

		super.backLayout.setOnClickListener(this);
		super.rightImage.setVisibility(View.VISIBLE);
		super.rightImage.setImageResource(R.drawable.down_arrow);
		super.titleLayout.setOnClickListener(this);

		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);

		adapter = new GalleryAdapter(getApplicationContext(), imageLoader,
				haveImg);
		adapter.initialMode = selectType;

		// Pauses image loading while the grid scrolls and while it flings, and resumes it when
		// scrolling stops.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader,
				true, true);
		gridGallery.setOnScrollListener(listener);
		// An action that matches neither string leaves the grid without a click listener and
		// multiSelect unchanged.
		if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridGallery.setOnItemClickListener(multiPickListener);
			adapter.multiSelect = true;

		} else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridGallery.setOnItemClickListener(singlePickListener);
			adapter.multiSelect = false;
		}

		gridGallery.setAdapter(adapter);
		imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

		btnGalleryOk = (Button) findViewById(R.id.btnGalleryOk);
		btnGalleryOk.setOnClickListener(okClickListener);
		loadTask = new LoadImagesTask2(this);
		loadTask.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the getLocalImages loop; nulling dataT below makes doInBackground skip its addAll.
		loadCancelled = true;

		if (adapter != null) {
			adapter.clearImageCache();
		}
		if (dataT != null) {
			dataT.clear();
			dataT = null;
		}

		if (loadTask != null) {
			try {
				loadTask.cancel(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadTask = null;
		}

		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}

		System.gc();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("chooser_request_code", chooserRequestCode);
		outState.putString("chooser_path", chooserPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored.
		if (resultCode == RESULT_OK) {
			// 图片选择器的请求码
			if (requestCode == 291 || requestCode == 294) {
				// If the activity was recreated, the manager is null, so it is rebuilt from the
				// saved request code and path before the result is submitted; the library then
				// calls onImageChosen or onError.
				if (imageChooserManager == null) {
					imageChooserManager = new ImageChooserManager(this,
							chooserRequestCode, MobileApplication.storageDir + "/dcim", true);
					imageChooserManager.setImageChooserListener(this);
					imageChooserManager.reinitialize(chooserPath);
				}
				imageChooserManager.submit(requestCode, data);
			} else if (requestCode == 8) {

				if (data != null) {
					String videoPath = data.getStringExtra("video_path");
					String imagePath = data.getStringExtra("image_path");
					// If the recorder gives no timestamp, dateAdded becomes 0.
					long timetamp = data.getLongExtra("video_timetamp", 0);
					// The result holds a single item with video set, under the same key that
					// picked images use.
					ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
					CustomGallery cg = new CustomGallery();
					cg.path = videoPath;
					// title carries the preview image path that goes with the video.
					cg.title = imagePath;
					cg.dateAdded = timetamp;
					
					cg.video = true;
					dataT.add(cg);
					
					Intent resultDate = new Intent().putExtra(
							"all_local_path", dataT);
					setResult(Activity.RESULT_OK, resultDate);

					finish();

				} else {
					ToastUtils.showToast(context, "数据有误", Toast.LENGTH_SHORT);
				}

			}
		}
	}

	@Override
	public void onClick(View view) {

		if (view == super.deleteButton) {
			ArrayList<CustomGallery> datas = adapter.getSelectedItems();

			Intent data = new Intent().putExtra("all_local_path", datas);
			setResult(Activity.RESULT_OK, data);
			finish();
			return;
		} else if (view == super.backLayout) {
			// Back finishes the activity but does not return, so the view's id is still checked by
			// the switch below.
			finish();
		}

		switch (view.getId()) {

		case R.id.ll_title:
			// The popup is created once and reused; its height is half of the screen height minus
			// the title height, e.g. (1920 - 120) / 2 = 900 pixels.
			if (popup == null) {

				int titleHeight = super.titleLayout.getMeasuredHeight();

				popup = BucketPickerWindow.create(this,
						(screenHeight - titleHeight) / 2, popupListener,
						topFileParams, topFileParamsAlt);
			}

			popup.showAsDropDown(super.titleLayout, 0, 0);
			break;
		default:
			break;
		}
	}

	OnBucketSelectedListener popupListener = new OnBucketSelectedListener() {

		@Override
		public void onBucketSelected(BucketEntry params) {
			setTitle(params.bucketName);
			popup.dismiss();
			loadBucketImages(params.bucketName);

		}
	};

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onResume() {
		super.onResume();
		if (imageLoader != null) {
			imageLoader.resume();
		}

		// The confirm button is disabled every time the activity resumes, and it is enabled again
		// only by a selection toggle in multiPickListener.
		setDeleteEnabled(false, R.color.is_no_enabled);
	}

	/**
	 * Holds the most recent bucket query made by loadBucketImages.
	 */
	Cursor cursor;
	
	TopFileParams topFileParams;
	TopFileParams topFileParamsAlt;

	ImageChooserManager imageChooserManager;
	int chooserRequestCode;
	String chooserPath;

	/**
	 * 在后台读取本地图片并填充到列表
	 */
	private static class LoadImagesTask2 extends AsyncTask<Void, Object, Void> {

		/**
		 * Holds a strong reference to the activity and touches dataT, adapter and imgNoMedia
		 * through it.
		 */
		private final SelectDynamicDataActivity activity;

		public LoadImagesTask2(SelectDynamicDataActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread; when nothing was found, the empty-media image is shown
			// instead of giving the adapter an empty list.
			ArrayList<CustomGallery> dataT = activity.dataT;
			if (dataT != null && dataT.size() > 0) {
				activity.adapter.setItems(dataT);
			} else {
				activity.imgNoMedia.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The MediaStore scan runs here, off the UI thread, and its results are appended to
			// the activity's shared dataT.
			ArrayList<CustomGallery> images = activity.getLocalImages();
			ArrayList<CustomGallery> dataT = activity.dataT;
			if (dataT != null) {
				dataT.addAll(images);
			}
			return null;
		}
	}

	@Override
	public void onError(String reason) {
	}

	@Override
	public void onImageChosen(final ChosenImage image) {
		// Hands the chosen image to ImageChosenRunnable on the UI thread.
		runOnUiThread(new ImageChosenRunnable(this, image));
	}
}
