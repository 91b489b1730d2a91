/*
 * Lets the user choose photos from the device's external media store in a grid, in single or
 * multiple pick mode depending on the intent action. onCreate finishes at once without an action;
 * otherwise it builds the adapter, attaches the item listener for that mode and starts
 * LoadImagesTask with this activity. queryImages reads image paths from MediaStore, keeps only
 * files that still exist and returns them with the highest media id first. The confirm button
 * returns the selected paths in the "all_path" extra with RESULT_OK. Separately, startImageChooser
 * drives an ImageChooserManager; its request code and output path are saved with the instance
 * state so onActivityResult can rebuild the manager after the activity is recreated.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.weight.gridgallery.CustomGallery;
import com.lordalor.chatbar.weight.gridgallery.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends BaseActivity implements
		View.OnClickListener, ImageChooserListener {

	private AsyncTask<Object, Object, Object> loadTask;
	private ImageLoader imageLoader;
	/**
	 * Set in onDestroy; the loop in queryImages checks it and stops early, returning what it has
	 * collected so far.
	 */
	private boolean isDestroyed;

	ImageChooserManager chooserManager;
	/**
	 * This and chooserPath are written in onSaveInstanceState and restored in onCreate so a
	 * chooser result can still be submitted after recreation.
	 */
	int chooserRequestCode;
	String chooserPath;

	GridView gridView;
	GalleryAdapter galleryAdapter;

	ImageView noMediaImage;

	Button okButton;

	String action;
	protected ArrayList<CustomGallery> selectedImages;

	final ArrayList<CustomGallery> queryImages() {
		ArrayList<CustomGallery> galleries = new ArrayList<CustomGallery>();
		try {
			String[] projection = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };

			// managedQuery lets the activity manage the cursor's lifecycle; rows come back in
			// ascending _ID order.
			Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					projection, null, null, MediaStore.Images.Media._ID);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext() && !isDestroyed) {
					CustomGallery item = new CustomGallery();
					// A null path makes new File throw NullPointerException. The Exception catch
					// below handles it, and the items gathered up to that point are kept.
					item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					
					File file = new File(item.path);
					if(file.exists()){
						galleries.add(item);
					}
				}

			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		} catch (final OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}

		// Turns ascending _ID order into descending order, e.g. ids 3, 7, 9 come out as 9, 7, 3.
		Collections.reverse(galleries);
		return galleries;
	}

	void startImageChooser() {
		// 294 is one of the two request codes onActivityResult passes to the chooser manager.
		chooserRequestCode = 294;
		chooserManager = new ImageChooserManager(this, 294,
				MobileApplication.storageDir + "/dcim", true);
		chooserManager.setImageChooserListener(this);
		try {
			// The returned path is kept so a rebuilt manager can be reinitialized with it.
			chooserPath = chooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static boolean isZero(int value) {
		return value == 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results for request code 291 or 294 reach the chooser manager; other
		// results are only passed to super.
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == 291
				|| requestCode == 294)) {
			// After the activity is recreated the manager is null. It is rebuilt with the saved
			// request code and reinitialized with the saved path before the result is submitted.
			if (chooserManager == null) {
				chooserManager = new ImageChooserManager(
						this,
						chooserRequestCode,
						MobileApplication.storageDir+"/dcim",
						true);

				chooserManager
						.setImageChooserListener(this);
				chooserManager
						.reinitialize(chooserPath);
			}
			chooserManager.submit(requestCode, intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("chooser_request_code", chooserRequestCode);
		outState.putString("chooser_path", chooserPath);
	}

	@Override
	public void onClick(View v) {
		// deleteButton serves as the confirm button (onCreate sets its text). The selected items'
		// paths are copied in the order the adapter returns them.
		if (v == deleteButton) {

			ArrayList<CustomGallery> selectedItems = galleryAdapter
					.getSelectedItems();

			String[] allPath = new String[selectedItems.size()];

			for (int i = 0; i < allPath.length; i++) {
				CustomGallery item = selectedItems.get(i);
				allPath[i] = item.path;
			}
			Intent returnIntent = new Intent();
			returnIntent.putExtra("all_path", allPath);
			setResult(RESULT_OK, returnIntent);
			finish();

		} else if (v == backLayout) {
			finish();
		}
	}

	View.OnClickListener okClickListener = new OkClickListener2(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Chooser state is restored before anything else so a pending chooser result can still be
		// matched.
		if (savedInstanceState != null) {
			chooserRequestCode = savedInstanceState.getInt("chooser_request_code");
			chooserPath = savedInstanceState.getString("chooser_path");
		}
		inflateContent(R.layout.gallery);
		setTitle("选择图片");
		
		deleteButton.setText("确认");
		deleteButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		action = getIntent().getAction();

		// Without an action there is no pick mode, so the screen closes immediately.
		if (action == null) {
			finish();
			return;
		}

		haveImage = getIntent().getIntExtra("haveImg", 0);
		haveImage = getIntent().getIntExtra("haveImg", 0);
		
		try {
			imageLoader = ImageLoader.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridView = (GridView) findViewById(R.id.gridGallery);
		gridView.setFastScrollEnabled(true);
		galleryAdapter = new GalleryAdapter(getApplicationContext(),
				imageLoader, haveImage);

		// Image loading pauses while the grid scrolls or flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader,
				true, true);
		gridView.setOnScrollListener(listener);

		// Actions are compared case-insensitively. If neither action matches, no item listener is
		// attached and multiSelect keeps the adapter's default.
		if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiPickItemListener);
			galleryAdapter.multiSelect = true;
			
		} else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridView.setOnItemClickListener(singlePickItemListener);
			galleryAdapter.multiSelect = false;
		}

		gridView.setAdapter(galleryAdapter);
		noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
		okButton = (Button) findViewById(R.id.btnGalleryOk);
		okButton.setOnClickListener(okClickListener);
		// The task is kept in a field so onDestroy can cancel it.
		loadTask = new LoadImagesTask(this);
		loadTask.execute();
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onResume() {
		super.onResume();
		if (imageLoader != null) {
			imageLoader.resume();
		}
		
		// Confirm is disabled again on every resume.
		this.setDeleteEnabled(false, R.color.is_no_enabled);
	}

	int haveImage = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first so a query that is still running stops before the caches are cleared.
		isDestroyed = true;
		if (galleryAdapter != null) {
			galleryAdapter.clearImageCache();
		}
		if (selectedImages != null) {
			selectedImages.clear();
			selectedImages = null;
		}

		if (loadTask != null) {
			try {
				// cancel(true) also interrupts the task's thread if it is running.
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
	public void onError(String reason) {

	}

	@SuppressLint("ResourceAsColor")
	AdapterView.OnItemClickListener multiPickItemListener = new GalleryItemClickListener(
			this);

	AdapterView.OnItemClickListener singlePickItemListener = 
			new GallerySelectListener(this);

	@Override
	public void onImageChosen(final ChosenImage image) {
		// Posts the chosen image to the UI thread whatever thread the chooser calls back on.
		runOnUiThread(new ImageSelectedRunnable(this, image));
	}
}
