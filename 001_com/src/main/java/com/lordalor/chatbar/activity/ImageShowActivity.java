/*
 * Full-screen pager for browsing a list of FriendsDynamicEntity.Pic images, opened through start
 * or startForResult with the list and a starting position as extras. onCreate reads those extras,
 * wires an ExtendedViewPager to an ImagePagerAdapter over the same images list and keeps an
 * "n/total" page indicator; page changes, downloads, deletes and handler messages go to helper
 * classes that are given this activity. In edit mode a delete icon in the title bar asks for
 * confirmation. A back press returns the current list to the caller with RESULT_OK. Network images
 * can be saved to the app's image directory: GIFs are downloaded, other images are copied from the
 * loader's disk cache.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.ExtendedViewPager;

import java.io.File;
import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The same list object is given to the pager adapter and put into the result intent by
	 * returnResult.
	 */
	ArrayList<FriendsDynamicEntity.Pic> images;
	/**
	 * True only when the launching intent carried isEdit=true; it decides whether the delete icon
	 * is shown.
	 */
	boolean isEdit;
	ExtendedViewPager viewPager;
	int screenWidth, screenHeight;
	DisplayImageOptions displayOptions, imageOptions;
	ImagePagerAdapter pagerAdapter;
	static int pageCount = 0;
	ImageLoader imageLoader;
	TextView pageIndicator;
	ImageLoadingListener loadingListener = new ImageLoadingListener2(this);

	public static void start(Activity activity,
			ArrayList<Pic> images,
			int position) {
		Intent intent = new Intent(activity, ImageShowActivity.class);
		intent.putExtra("imgs", images);
		intent.putExtra("position", position);
		// start always sends isEdit=false and request code 1234, so the viewer opens read-only
		// with the title bar hidden.
		intent.putExtra("isEdit", false);
		activity.startActivityForResult(intent, 1234);
	}

	public static void startForResult(Activity activity,
			ArrayList<Pic> images, int position,int requestCode) {
		// No isEdit extra is added here, so onCreate takes the branch that hides the title bar.
		Intent intent = new Intent(activity, ImageShowActivity.class);
		intent.putExtra("imgs", images);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent,requestCode);
	}

	final void returnResult() {
		// Runs on back press, so the caller receives the images list as it stands at that moment.
		Intent intent = new Intent();
		intent.putExtra("imgs", images);
		setResult(RESULT_OK, intent);
		finish();
	}

	// Asks where to save a network image; warns when no storage card is available
	void showSaveDialog(String url) {
		// Only http and https URLs are handled; local paths are ignored without feedback.
		if (URLUtil.isNetworkUrl(url)) {
			String saveDir = MobileApplication.getInstance().getImageSaveDir();
			if (TextUtils.isEmpty(saveDir)) {
				ToastUtils.showToast(this, "存储卡不存在哦,请确认有SD卡并且正常", Toast.LENGTH_SHORT);
			} else {
				new ConfirmSaveDialog(this, this, "下载\n\n图片保存到:\n"
						+ saveDir, url, saveDir).show();
			}
		}
	}

	// GIFs are downloaded again, other images are copied from the disk cache
	void saveImage(String url, String saveDir) {
		try {
			// This is a lowercase substring test, so any URL containing ".gif" anywhere, even in
			// its query, takes the download path.
			if (url.toLowerCase().contains(".gif")) {
				// The name is the current time in milliseconds plus "_cb.gif", so repeated saves
				// of one GIF get separate files; the outcome is reported by ImageDownloadCallback.
				new HttpUtils().download(url, new File(saveDir + File.separator
						+ System.currentTimeMillis() + "_cb.gif").getAbsolutePath(),
						true, new ImageDownloadCallback(this));
			} else {
				// Drops any query string and keeps the last path segment as the file name; for
				// example ".../b/photo.jpg?w=100" becomes "photo.jpg".
				String[] parts = url.split("\\?");
				File target = new File(saveDir + File.separator
						+ parts[0].substring(parts[0].lastIndexOf("/") + 1));
				// Only images the loader has already cached on disk can be saved; displayOptions
				// and imageOptions both enable cacheOnDisk.
				File cached = ImageLoader.getInstance().getDiskCache().get(url);
				if (cached != null && cached.exists()) {
					FileUtils2.copyFile(cached, target);
					// Registers the copy with the media scanner so gallery apps can find it.
					MediaScannerConnection.scanFile(this,
							new String[] { target.toString() }, null, null);
					ToastUtils.showToast(this, "保存成功,文件名为:" + target.getName(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils.showToast(this, "原始数据不完整,不能保存", Toast.LENGTH_SHORT);
				}
			}
		} catch (Exception e) {
			// Failures are only printed; the user gets no toast.
			e.printStackTrace();
		}
	}

	void resetTitle() {
		setTitle("图片阅读");
	}

	@Override
	public void onBackPressed() {
		returnResult();
	}

	@Override
	public void onClick(View v) {
		// This check does not stop the next one; the back area finishes without setting a result.
		if (v == backLayout) {
			finish();
		}
		// The right image gets this listener only in edit mode, so the delete confirmation cannot
		// appear otherwise.
		if (v == showRightImage()) {
			RecorderUtils.showConfirmDialog(this, "提示", "确定要删除相片？",
					new ImageDeleteHandler(this));
		}
	}

	/**
	 * Receives messages for this activity through ImageShowMessageHandler, which is given this
	 * instance.
	 */
	Handler handler = new ImageShowMessageHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view is added, so these calls
		// come ahead of inflateContent.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_img_show);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		findViewById(R.id.top_shade).setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		// A missing isEdit key and isEdit=false both hide the title bar; only true shows the
		// delete icon and hides deleteButton.
		if (extras.containsKey("isEdit")) {
			isEdit = extras.getBoolean("isEdit");
			if (isEdit) {
				showRightImage().setVisibility(View.VISIBLE);
				showRightImage().setImageResource(R.drawable.del);
				this.deleteButton.setVisibility(View.GONE);
				showRightImage().setOnClickListener(this);
			} else {
				super.hideTitleBar();
			}
		} else {
			super.hideTitleBar();
		}
		images = (ArrayList<Pic>) extras
				.getSerializable("imgs");
		int pagerPosition = extras.getInt("position");
		images.size();
		setTitle("图片阅读");
		viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
		pageIndicator = (TextView) findViewById(R.id.page);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		final AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
		FixedDurationScroller scroller = new FixedDurationScroller(this,
				this, sInterpolator);
		pagerAdapter = new ImagePagerAdapter(this, images);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(pagerPosition);
		// Shows the one-based position; starting at position 2 of five images gives "3/5".
		pageIndicator.setText((viewPager.getCurrentItem() + 1) + "/"
				+ images.size());
		// Differs from imageOptions only by EXACTLY_STRETCHED scaling; both skip the memory cache,
		// keep disk caching, honour EXIF orientation and decode as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.load_err)
				.showImageOnFail(R.drawable.load_err).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.load_err)
				.showImageOnFail(R.drawable.load_err).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pagerAdapter stays null if onCreate did not reach its assignment.
		if (pagerAdapter != null)
			pagerAdapter.clearCache();
	}
}
