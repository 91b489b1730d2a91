/*
 * Lets the user gather up to nine images and some text and start uploading them as a post.
 * onCreate reads the launch extras (type, anonymous flag, tag id, an optional uri) and builds the
 * grid adapter over imagePaths. On first creation it opens the custom gallery for type 2 or the
 * image chooser for type 1. Results arrive in onActivityResult: gallery paths are appended up to
 * nine, chooser results go back to ImageChooserManager, and request 1234 replaces the whole list.
 * imagePaths is the one list the adapter shows, the send button uploads, and onSaveInstanceState
 * saves together with the chooser state.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.InputMethodUtil;
import com.lordalor.chatbar.util.TextLengthWatcher;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.weight.BottomPopupMenu;
import com.lordalor.chatbar.weight.MenuItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发表包含图片的动态
 */
@SuppressLint("ResourceAsColor")
public class PushImgDynamicActivity extends BaseActivity implements OnClickListener,
		ImageChooserListener {

	private GridView imageGrid; // 图片网格

	private RelativeLayout addressLayout; // 地址父容器
	private ImageView addressImg; // 地址定位图标
	private ImageView addressDetailImg; // 地址右侧扩展图标
	private TextView addressText; // 地址内容

	ImageChooserManager imageChooser; // 图片选择框
	BottomPopupMenu actionMenu; // 图片选择菜单

	private final int ownRequestCode = 1323; // 图片选择框 请求代码
	/**
	 * Holds whichever of 291 or 294 opened the chooser, so onActivityResult can rebuild a chooser
	 * with the same code after the activity was recreated; saved and restored with the instance
	 * state.
	 */
	int chooserRequestCode; // 选择框请求代码
	/**
	 * The list the grid adapter shows and the upload sends; onCreate sizes it for nine, and the
	 * gallery branch stops adding at nine.
	 */
	ArrayList<String> imagePaths; // 选择的图片路径资源

	EditText inputText; // 想法输入框

	PushImgGalleryAdapter adapter; // 发表图片适配器
	DisplayImageOptions photoOptions; // 图片加载选项
	ImageLoader imageLoader; // 图片加载类
	DisplayImageOptions addImageOptions; // 图片加载选项

	private boolean anonymous = false; // 是否匿名

	public PushImgDynamicActivity() {

	}

	/**
	 * Read from the "type" extra in onCreate; any value other than 1, 2 or 3 opens nothing and
	 * only shows the form.
	 */
	public int type; // 打开发表动态界面的类型，默认1：1 图片选择框，2 相册，3 分享聊天图片

	private String tagId;

	/**
	 * 启动打开相册
	 */
	final void openGallery() {
		// Counts the images already in the grid and sends it as the haveImg extra; it stays 0 when
		// the adapter or its list is not set yet.
		int haveImg = 0;
		if (adapter != null && adapter.pictures != null) {
			haveImg = adapter.pictures.size();
		}
		Intent in = new Intent(this, CustomGalleryActivity.class);
		in.setAction("luminous.ACTION_MULTIPLE_PICK");
		in.putExtra("haveImg", haveImg);
		// Request code 564 is what onActivityResult matches to read the "all_path" array.
		startActivityForResult(in, 564);
	}

	/**
	 * Starts for result with request code 6, so the caller gets uploadId back unless type is 3;
	 * the "is_anonymous" and "tagid" keys must match what onCreate reads.
	 */
	public static void launch(Activity activity, int type, boolean is_anonymouse, String tagid) {
		Intent intent = new Intent(activity, PushImgDynamicActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("is_anonymous", is_anonymouse);
		intent.putExtra("tagid", tagid);
		activity.startActivityForResult(intent, 6);
	}

	/**
	 * 启动图片选择框
	 */
	final void openChooser() {
		// Uses request code 294, where openPickChooser uses 291; both codes reach the same branch
		// of onActivityResult. chosenFilePath is kept so a rebuilt chooser can be reinitialized,
		// and any exception is only printed, leaving the form open with no chooser shown.
		chooserRequestCode = 294;
		imageChooser = new ImageChooserManager(this, 294,
				MobileApplication.storageDir + "/dcim", true);
		imageChooser.setImageChooserListener(this);
		try {
			chosenFilePath = imageChooser.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以选择请求启动图片选择框
	 */
	void openPickChooser() {
		// Same as openChooser except for request code 291, which is stored in chooserRequestCode
		// for the rebuild in onActivityResult.
		chooserRequestCode = 291;
		imageChooser = new ImageChooserManager(this, 291,
				MobileApplication.storageDir + "/dcim", true);
		imageChooser.setImageChooserListener(this);
		try {
			chosenFilePath = imageChooser.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled result stops here for every request, 1234 included.
		if (resultCode == RESULT_CANCELED)
			return; // 取消返回
		// 返回刷新图片列表
		if (requestCode == 1234) {
			// Any result other than canceled is accepted for 1234. The returned "imgs" list of Pic
			// objects is mapped to each object's file field, and that list replaces imagePaths
			// instead of being appended to it.
			Bundle bundle = data.getExtras();
			ArrayList<FriendsDynamicEntity.Pic> serializable = (ArrayList<FriendsDynamicEntity.Pic>) bundle
					.getSerializable("imgs");
			ArrayList<String> new_pictures = new ArrayList<String>();
			Iterator<FriendsDynamicEntity.Pic> iterator = serializable.iterator();
			while (iterator.hasNext()) {
				new_pictures.add(iterator.next().file);
			}
			imagePaths = new_pictures;
			adapter.setPictures(imagePaths);
			return;
		} else if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 291: // 图片选择框返回数据
		case 294: {
			// imageChooser is null when the activity was recreated while the chooser was open. The
			// chooser is rebuilt with the saved code and path before submit, so the chosen image
			// can still be delivered.
			if (imageChooser == null) {
				imageChooser = new ImageChooserManager(this, chooserRequestCode,
						MobileApplication.storageDir + "/dcim", true);
				imageChooser.setImageChooserListener(this);
				imageChooser.reinitialize(chosenFilePath);
			}
			imageChooser.submit(requestCode, data);
			break;
		}
		case 564:
			String[] photoPaths = data.getStringArrayExtra("all_path");
			// Stops once nine paths are held. For example, with 7 already present and 4 returned,
			// only the first 2 are added.
			for (String photoPath : photoPaths) {
				if (imagePaths.size() >= 9)
					break;
				imagePaths.add(photoPath);
			}
			adapter.setPictures(imagePaths);
			break;
		}
	}

	/**
	 * 点击发表按钮
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == deleteButton) { // 发送
			String content = inputText.getText().toString();
			// Blank or whitespace-only text is sent as "", because here the images are what is
			// required, not the text.
			if (content == null || content.isEmpty() || content.trim().length() == 0) {
				content = ""; // 可以提交为空的字符串
			}

			int picSize = imagePaths.size();
			if (picSize == 0) {
				Toast.makeText(this, "亲，没有照片哦～", Toast.LENGTH_SHORT).show();
				return;
			}

			List<File> picFiles = new ArrayList<File>(picSize); // 图片文件集合
			long allPicSize = 0; // 图片总大小

			// Adds up the file sizes. A path that FileUtils2 cannot resolve to a File counts as 0
			// bytes and adds null to picFiles.
			for (int i = 0; i < picSize; i++) {
				String imagePath = imagePaths.get(i); // 获得图片路径
				Uri imageUri = Uri.parse(imagePath); // 获得图片uri
				File imageFile = FileUtils2.getFileFromUri(this, imageUri); // 获得file
				long fileSize = 0; // null置为0
				if (imageFile != null) {
					fileSize = imageFile.length(); // 获得文件大小
				}
				allPicSize += fileSize; // 增加总大小
				picFiles.add(imageFile); // 添加文件

			}

			// 判断 20M 限制
			if (allPicSize > 20 * 1024 * 1024) {
				// Reached only when the total exceeds 20 * 1024 * 1024 = 20,971,520 bytes; a total
				// of exactly that passes.
				ToastUtils.showToast(PushImgDynamicActivity.this, "照片的总大小不能超过20M", Toast.LENGTH_SHORT);
				return;
			}

			try {
				//匿名参数
				String isanonymous = "0";
				if(anonymous){
					isanonymous = "1";
				}
				
				// extra is 4 for anonymous posts and 0 otherwise. It goes to startUploadFiles
				// alongside the "1"/"0" string form of the same flag.
				int extra = 0;
				if (anonymous) {
					extra = 4;
				}

				// The request is built from imagePaths, the text, the anonymous flag and the tag
				// id, with a null tag sent as "", and startUploadService then starts it.
				com.alexbbb.uploadservice.d uploadRequest = RequestLogic.startUploadFiles(MobileApplication.getInstance(),
						FriendsDynamicEntity.DOING, extra, imagePaths, "True", content, "2", "", "",
						"", "", isanonymous,tagId==null?"":tagId);
				RequestLogic.startUploadService(PushImgDynamicActivity.this, uploadRequest);
				// Type 3, a shared chat image, opens the anonymous or follow feed directly. Any
				// other type returns the upload id to the caller that used launch.
				if(type!=3){
					Intent intent = new Intent();
					intent.putExtra("uploadId", uploadRequest.d);
					setResult(RESULT_OK, intent);
					this.finish();
				}else{
					if(anonymous){
						FriendsDynamicActivityNew.openAnonymousFeed(this);
					}else{
						FriendsDynamicActivityNew.openFollowFeed(this);
					}
					this.finish();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// startUploadFiles can throw FileNotFoundException; the user gets a toast and the
				// activity stays open to edit the list.
				Toast.makeText(getApplicationContext(), "亲...文件不存在 哦", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before inflation and adapter setup, because the uri and type 3 steps below add
		// to it.
		imagePaths = new ArrayList<String>(9);
	
		inflateContent(R.layout.activity_push_img_dyn);
		
		// The key "is_anonymous" is the one launch writes.
		anonymous = getIntent().getBooleanExtra("is_anonymous", false);//初始化是否是匿名的
		tagId = getIntent().getStringExtra("tagid");
		inputText = (EditText) findViewById(R.id.edit_pushImgDyn_think);
		imageGrid = (GridView) findViewById(R.id.grid_pushImgDyn_imgParent); // 图片网格

		addressLayout = (RelativeLayout) findViewById(R.id.rel_pushImgDyn_addressParent); // 地址父容器
		addressImg = (ImageView) findViewById(R.id.img_pushImgDyn_addressImg); // 地址定位图标
		addressDetailImg = (ImageView) findViewById(R.id.img_pushImgDyn_addressDetailImg); // 地址右侧扩展图标
		addressText = (TextView) findViewById(R.id.txt_pushImgDyn_addressTxt); // 地址内容

		// Set the text length watcher for the edittext widget
		TextLengthWatcher textWatcher = new TextLengthWatcher(this);
		textWatcher.editText = inputText;
		textWatcher.maxLength = 2000;
		inputText.addTextChangedListener(textWatcher);

		// The anonymous title shows only when no tag id was given.
		if(TextUtils.isEmpty(tagId) && anonymous){
			setTitle("写匿名说说");
		}else{
			setTitle("写说说");
		}
		// The base class's deleteButton serves as this screen's confirm button and sends the post
		// through onClick.
		deleteButton.setText("确认");
		deleteButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		Intent intent = this.getIntent();
		Bundle bd = intent.getExtras();
		// An image passed as the "uri" extra is added before the adapter is built, so it is in the
		// grid from the start.
		if (bd != null && bd.containsKey("uri")) {
			Uri uri = (Uri) bd.getParcelable("uri"); // 从附件选择得到的图片
			imagePaths.add(uri.toString());
		}
		adapter = new PushImgGalleryAdapter(this, imagePaths);
		imageGrid.setAdapter(adapter);

		actionMenu = new BottomPopupMenu(this); // 图片选择菜单
		actionMenu.addItem(new MenuItem(0, "拍照", (byte) 0)); // 菜单
		actionMenu.addItem(new MenuItem(1, "从最近使用中选择", (byte) 0));
		actionMenu.addItem(new MenuItem(2, "从相册中选择", (byte) 0));
		actionMenu.setItemListener(new PushImgMenuListener(this));

		photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.loading_failure_background).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(true) // 保持exif信息
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		addImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_wall_add)
				.showImageForEmptyUri(R.drawable.image_wall_add).cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(true) // 保持exif信息
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		imageLoader = ImageLoader.getInstance();
		type = this.getIntent().getIntExtra("type", 1);
		// The gallery and chooser open only when savedInstanceState is null, so recreation does
		// not open them again. Type 3 adds the shared image every time, but onRestoreInstanceState
		// runs after onCreate and replaces the list with the saved one.
		if(savedInstanceState == null && type == 2){
			openGallery();
		}else if(savedInstanceState == null && type == 1){
			openChooser();
		}else if(type == 3){
			String share_chat_img = this.getIntent().getStringExtra("share_chat_img");
			imagePaths.add(share_chat_img);
		}

		// Replaces the listener set earlier, so back finishes at once with no discard prompt.
		super.backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// ImageLoader.getInstance returns the process-wide loader, so this clears its memory and
		// disc caches.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}

	@Override
	public void onError(String reason) {
		// The chooser listener callbacks are moved onto the UI thread before they touch views.
		this.runOnUiThread(new MemoryWarningToast(this, reason));
	}

	/**
	 * The path returned by choose(). It is saved across recreation so onActivityResult can
	 * reinitialize a rebuilt chooser with it.
	 */
	String chosenFilePath;

	@Override
	public void onImageChosen(ChosenImage image) {
		// The chosen image is handed to PushImgAddRunnable on the UI thread.
		this.runOnUiThread(new PushImgAddRunnable(this, image));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (inputText != null) {
			InputMethodUtil.hideSoftInput(inputText);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		// Replaces imagePaths and points the adapter at the restored list. The chooser path and
		// code are restored for the rebuild in onActivityResult.
		imagePaths = outState.getStringArrayList("images");
		adapter.setPictures(imagePaths);
		chosenFilePath = outState.getString("chosen_path");
		chooserRequestCode = outState.getInt("chooser_code");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the images, the chooser path and the chooser code, which are the three values
		// onRestoreInstanceState reads back.
		outState.putStringArrayList("images", imagePaths);
		outState.putString("chosen_path", chosenFilePath);
		outState.putInt("chooser_code", chooserRequestCode);
		super.onSaveInstanceState(outState);
	}
	Handler handler = new PushImgDynamicHandler(this);
}
