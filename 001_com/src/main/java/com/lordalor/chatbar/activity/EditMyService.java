/*
 * Edits an existing service's title, price, rich text with inline pictures and a single audio
 * clip, then uploads the changes. onCreate reads the MyService parcel, fills the views and posts a
 * details request. User actions only change fields here: deletedPictures, pictures, infoChanged,
 * newAudio, removedAudio and newVideo. Each submit call sends at most one request for the first
 * pending item and returns, and it finishes the activity only when nothing is left. Files
 * captured, picked, compressed or recorded are collected in tempFileUris and deleted in onDestroy,
 * and the scroll position is saved before a picker opens and restored in onResume.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.MyServiceAudioItem;
import com.lordalor.chatbar.bean.MyServicePictureItem;
import com.lordalor.chatbar.bean.MyServiceVideoItem;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.TextLengthWatcher;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.util.ViewUtils2;
import com.lordalor.chatbar.weight.AudioView;
import com.lordalor.chatbar.weight.PicChangeListener;
import com.lordalor.chatbar.weight.RichEditText;
import com.lordalor.chatbar.weight.RichImage;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditMyService extends BaseActivity{

	MobileApplication app;
	
	AudioView audioView;
	ScrollView scrollView;
	LoadingDialog loadingDialog;
	
	EditText titleEditText;
	EditText priceEditText;
	
	RichEditText picturesEditor;
	
	private LayoutInflater layoutInflater;
	
	private View capturePictureButton;
	
	/**
	 * Scroll offsets saved by requestPicture; onResume restores them only while
	 * pendingScrollRestore is true, and a cancelled result clears that flag.
	 */
	int scrollX;
	int scrollY;
	boolean pendingScrollRestore = false;
	
	private int maxTextLength = 2000;
	
	/**
	 * Service from the launching intent; finish hands it back as the "myService" result extra.
	 */
	MyService editedService;
	/**
	 * Pictures to delete on the server; while this is non-empty, submit sends only the removepic
	 * request.
	 */
	List<MyServicePictureItem> deletedPictures = new ArrayList<MyServicePictureItem>();
	/**
	 * Its size is checked against maxPictureCount, and submit uploads the local items one per call
	 * in list order.
	 */
	List<MyServicePictureItem> pictures = new ArrayList<MyServicePictureItem>();
	int maxPictureCount;//最大图片数量
	/**
	 * At most one audio clip: a fresh local recording, or the clip loaded from the server.
	 */
	MyServiceAudioItem newAudio;
	/**
	 * Server-side clip the user removed; submit sends a removeaudio request for it, and
	 * clearRemovedAudio empties the field.
	 */
	MyServiceAudioItem removedAudio;
	MyServiceVideoItem newVideo;
	
	/**
	 * Distinct request codes let onActivityResult tell camera, gallery and recorder results apart.
	 */
	private final int REQUEST_CAPTURE_IMAGE = 123, REQUEST_PICK_IMAGE = 234, REQUEST_RECORD_AUDIO = 345;
	
	private View pickImageButton, addAudioButton;
	
	Uri imageUri;
	
	/**
	 * Local files this screen created or received; onDestroy deletes every one that still exists.
	 */
	private List<Uri> tempFileUris = new ArrayList<Uri>();
	
	private UserPrefs userManager;
	UserInfo currentUser;
	
	/**
	 * When true, submit sends the title, note and price in one editservice request.
	 */
	boolean infoChanged = false;
	
	/**
	 * Set at the start of submit; while true, finish shows a confirmation dialog instead of
	 * closing.
	 */
	boolean hasUnsavedChanges = false;
	
	private int tempImageIndex = 0;//用来给临时图片分配一个负数id，方便删除
	
	/**
	 * Runs before onCreate, so the application singleton and prefs helper are ready for any later
	 * step.
	 */
	public EditMyService(){
		app = MobileApplication.getInstance();
		maxPictureCount = 8;
		userManager = app.getPrefsHelper();
	}
	
	TextWatcher priceWatcher = new PriceTextWatcher(this);
	
	/**监听标题变化事件*/
	private TextWatcher titleWatcher = new NoteTextWatcher(this);
	
	private PicChangeListener picDeletedListener = new PictureListListener(this);
	
	private View.OnClickListener buttonClickListener = new ServiceClickListener(this);
	
	/**
	 * Needs the views from onCreate and a non-null title, because the cursor is placed at the
	 * title's length.
	 */
	void populateViews(){
		titleEditText.setText(editedService.title);
		titleEditText.setSelection(editedService.title.length());
		picturesEditor.setContent(editedService.getServiceContent());
		picturesEditor.setOnPicDeletedListener(picDeletedListener);
		refreshAudio();
	}
	
	/**压缩图片后插入到编辑框的光标位置*/
	private void startCrop(Uri uri){
		try {
			String realPath = new File(new URI(uri.toString())).getAbsolutePath();
			String compressedPath = ImageUtil.compressImage(realPath, MobileApplication.getStorageDir());
			Uri fileUri = Uri.fromFile(new File(compressedPath));
			// The compressed copy is a new file, so it is tracked for deletion in onDestroy.
			tempFileUris.add(fileUri);
			RichImage rich = new RichImage();
			// Pre-decrement from 0 gives ids -1, -2 and so on, so temporary images never share an
			// id with a server picture.
			rich.id = --tempImageIndex;
			rich.uri = fileUri;
			RichEditText editor = picturesEditor;
			// Listener is notified before the image is added to pics.
			if (editor.picChangeListener != null) {
				editor.picChangeListener.onPicAdded(rich);
			}
			editor.pics.add(rich);
			ImageView imageView = (ImageView) editor.inflater.inflate(R.layout.rich_edit_text_image_view, editor, false);
			imageView.setOnClickListener(editor.imageViewClickListener);
			// With no focused text field, the image goes at the end, followed by a new empty text
			// field for typing after it.
			if (editor.currentEditText == null) {
				editor.addView(imageView);
				editor.imageViews.add(imageView);
				editor.addEditText(editor.getChildCount(), "");
			}else{
				//从光标处拆分文字，图片插在两段文字之间
				String text = editor.currentEditText.getText().toString();
				int index = editor.indexOfChild(editor.currentEditText);
				int selectionStart = editor.currentEditText.getSelectionStart();
				// With text "abcdef" and the cursor at 2, the field keeps "ab", the image goes at
				// index+1 and "cdef" goes into a new field at index+2.
				String textBefore = selectionStart == 0 ? "" : text.substring(0, selectionStart);
				String textAfter = selectionStart == text.length() ? "" : text.substring(selectionStart, text.length());
				editor.currentEditText.setText(textBefore);
				editor.addView(imageView, index + 1);
				editor.addEditText(index + 2, textAfter);
			}
			imageView.setTag(rich);
			// Local files are shown directly and scaled to a share of the screen width; remote
			// URIs go through the image loader.
			if (rich.isLocalFile()) {
				imageView.setImageURI(rich.uri);
				// Integer math multiplies first, e.g. screenWidth 1080 and widthPercent 80
				// give 1080*80/100 = 864 px.
				ViewUtils2.setImageViewWidth(imageView, editor.screenWidth * editor.widthPercent / 100);
			}else{
				editor.imageLoader.displayImage(rich.uri.toString(), imageView, editor.displayOptions, editor.imageLoadingListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**拍照或选择图片，图片数量达到上限时提示*/
	void requestPicture(int requestCode){
		// The limit uses the pictures list, not the images in the editor; with 8 pictures a toast
		// appears and no picker opens.
		if (pictures.size() >= maxPictureCount) {
			ToastUtils.showToast(this, "图片数量已达上限", Toast.LENGTH_SHORT);
		}else{
			switch (requestCode) {
			case REQUEST_CAPTURE_IMAGE:
				// The capture URI is kept because the result handler reads the photo from
				// imageUri, not from the returned intent.
				imageUri = IntentUtils.captureImage(this, REQUEST_CAPTURE_IMAGE);
				break;
			case REQUEST_PICK_IMAGE:
				IntentUtils.pickImage(this, REQUEST_PICK_IMAGE);
				break;
			default:
				break;
			}
			// Saved after the picker is launched; onResume scrolls back here when this activity
			// returns.
			scrollX = scrollView.getScrollX();
			scrollY = scrollView.getScrollY();
			pendingScrollRestore = true;
		}
	}
	
	private void refreshAudio(){
		if (newAudio == null) {
			audioView.setAudioLength(0);
			audioView.setAudioUri(null);
		}else{
			// length is stored as a decimal string, for example "12" written in onActivityResult,
			// and a non-numeric value would throw here.
			audioView.setAudioLength(Integer.parseInt(newAudio.length));
			audioView.setAudioUri(Uri.parse(newAudio.file));
		}
	}
	
	/**每次只提交一项未完成的修改，全部完成后关闭页面*/
	void submit(){
		// Set before any request, so leaving while requests are in flight asks for confirmation.
		hasUnsavedChanges = true;
		// Fixed order: deleted pictures, then local pictures, info, removed audio, new local audio
		// and new local video, then finish.
		if (deletedPictures == null || deletedPictures.size() <= 0) {
			// Only the first local picture is sent per call, then the method returns at the end of
			// the loop body.
			for (int index = 0; index < pictures.size(); index++) {
				MyServicePictureItem item = pictures.get(index);
				if (item.isLocal()) {
					StringBuffer requestUrl = new StringBuffer();
					requestUrl.append(new StringBuilder().append(app.serverAddress).append("chatbar_cp.php").toString());
					Map<String, String> params = new HashMap<String, String>();
					Map<String, Object> values = new HashMap<String, Object>();
					params.put("ac", "service");
					params.put("op", "addpic");
					params.put("lbuid", currentUser.getUid());
					values.put("spaceserid", new StringBuilder().append(editedService.id).toString());
					RequestParams rParams = new MyRequestParams2(requestUrl, params, values);
					try {
						// If item.file is not a file URI, the exception is logged before the
						// dialog starts and submit returns without a request.
						rParams.put("pic", new File(new URI(item.file)));
						loadingDialog.onComplete("图片上传中...");
						loadingDialog.onStart();
						HttpUtils2.sendPostRequest(requestUrl.toString(), rParams, new PictureUploadCallback(this, item));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}
			if (infoChanged) {
				StringBuffer requestUrl = new StringBuffer();
				requestUrl.append(new StringBuilder().append(app.serverAddress).append("chatbar_cp.php").toString());
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Object> values = new HashMap<String, Object>();
				params.put("ac", "service");
				params.put("op", "editservice");
				params.put("lbuid", currentUser.getUid());
				values.put("spaceserid", new StringBuilder().append(editedService.id).toString());
				// Null title or note is sent as an empty string, and the price goes as its decimal
				// string form.
				values.put("title", editedService.title == null ? "" : editedService.title);
				values.put("note", editedService.note == null ? "" : editedService.note);
				values.put("callprice", new StringBuilder().append(editedService.price).toString());
				MyRequestParams2 rParams = new MyRequestParams2(requestUrl, params, values);
				HttpUtils2.sendPostRequest(requestUrl.toString(), rParams, new EditServiceCallback(this));
				return;
			}
			if (removedAudio != null) {
				// A removed clip that is local sends nothing, but submit still returns here.
				if (!removedAudio.isLocal()) {
					loadingDialog.onComplete("删除图片...");
					loadingDialog.onStart();
					StringBuffer requestUrl = new StringBuffer();
					requestUrl.append(new StringBuilder().append(app.serverAddress).append("chatbar_cp.php").toString());
					Map<String, String> params = new HashMap<String, String>();
					Map<String, Object> values = new HashMap<String, Object>();
					params.put("ac", "file");
					params.put("lbuid", currentUser.getUid());
					params.put("op", "removeaudio");
					values.put("audioid", new StringBuilder().append(removedAudio.audioid).toString());
					MyRequestParams2 rParams = new MyRequestParams2(requestUrl, params, values);
					HttpUtils2.sendPostRequest(requestUrl.toString(), rParams, new SaveServiceCallback(this));
				}
				return;
			}
			// A clip already on the server is skipped, and only a local recording is uploaded with
			// its length.
			if (newAudio != null && newAudio.isLocal()) {
				MyServiceAudioItem item = newAudio;
				StringBuffer requestUrl = new StringBuffer();
				requestUrl.append(new StringBuilder().append(app.serverAddress).append("chatbar_cp.php").toString());
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Object> values = new HashMap<String, Object>();
				params.put("ac", "service");
				params.put("op", "addaudio");
				params.put("lbuid", currentUser.getUid());
				values.put("spaceserid", new StringBuilder().append(editedService.id).toString());
				values.put("length", item.length);
				RequestParams rParams = new MyRequestParams2(requestUrl, params, values);
				try {
					rParams.put("audio", new File(new URI(item.file)));
					loadingDialog.onComplete("音频上传中...");
					loadingDialog.onStart();
					HttpUtils2.sendPostRequest(requestUrl.toString(), rParams, new AudioUploadCallback(this, item));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			if (newVideo != null && newVideo.isLocal()) {
				MyServiceVideoItem item = newVideo;
				StringBuffer requestUrl = new StringBuffer();
				requestUrl.append(new StringBuilder().append(app.serverAddress).append("chatbar_cp.php").toString());
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Object> values = new HashMap<String, Object>();
				params.put("ac", "service");
				params.put("op", "addvideo");
				params.put("lbuid", currentUser.getUid());
				values.put("spaceserid", new StringBuilder().append(editedService.id).toString());
				values.put("length", item.length);
				RequestParams rParams = new MyRequestParams2(requestUrl, params, values);
				try {
					// The video upload carries two files: the video and its big thumbnail.
					rParams.put("video", new File(new URI(item.file)));
					rParams.put("videopic", new File(new URI(item.bigthumb)));
					loadingDialog.onComplete("视频上传中...");
					loadingDialog.onStart();
					HttpUtils2.sendPostRequest(requestUrl.toString(), rParams, new VideoUploadCallback(this, item));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			// Reached only when no step above applies. The flag is cleared first so finish returns
			// the result instead of showing the exit dialog.
			loadingDialog.dismissSafely();
			hasUnsavedChanges = false;
			finish();
		}else{
			StringBuffer requestUrl = new StringBuffer();
			requestUrl.append(new StringBuilder().append(app.serverAddress).append("chatbar_cp.php").toString());
			Map<String, String> params = new HashMap<String, String>();
			Map<String, Object> values = new HashMap<String, Object>();
			params.put("ac", "file");
			params.put("lbuid", currentUser.getUid());
			params.put("op", "removepic");
			StringBuffer picIds = new StringBuffer();
			loadingDialog.onComplete("删除图片...");
			loadingDialog.onStart();
			//用逗号连接所有要删除的图片id
			for (int i = 0; i < deletedPictures.size(); i++) {
				picIds.append(deletedPictures.get(i).picid);
				if (i < deletedPictures.size() - 1) {
					picIds.append(",");
				}
			}
			values.put("picid", picIds.toString());
			MyRequestParams2 rParams = new MyRequestParams2(requestUrl, params, values);
			HttpUtils2.sendPostRequest(requestUrl.toString(), rParams, new PictureDeleteCallback(this));
		}
	}
	
	void addAudio(){
		// Only one clip is allowed, so an existing clip blocks a new recording.
		if (newAudio != null) {
			ToastUtils.showToast(this, "音频数量已达上限", Toast.LENGTH_SHORT);
		}else{
			VoiceRecordActivity.startWithButtonName(this, REQUEST_RECORD_AUDIO, "确定");
		}
	}
	
	/**移除语音，服务器上的语音记下来以便提交时删除*/
	void removeAudio(){
		if (newAudio != null) {
			// A local recording is just dropped; its file is still deleted in onDestroy through
			// tempFileUris.
			if (!newAudio.isLocal()) {
				removedAudio = newAudio;
			}
			newAudio = null;
			audioView.stop();
			audioView.setAudioUri(null);
		}
	}
	
	/**不带返回结果直接关闭页面*/
	void finishDirectly(){
		// Skips the override below, so no confirmation is shown and no result is set.
		super.finish();
	}
	
	void clearRemovedAudio(){
		removedAudio = null;
	}
	
	@Override
	public void finish() {
		// The early exit in onCreate also comes here, with hasUnsavedChanges still false, so it
		// returns RESULT_OK with a null service extra.
		if (hasUnsavedChanges) {
			//提示退出，数据可能出错
			new ExitConfirmDialog(this, this, "尚未提交完成，现在退出可能导致数据错误，确认退出吗？").show();
		}else{
			Intent intent = new Intent();  
	        intent.putExtra("myService", editedService);  
	        // 设置结果，并进行传送  
	        this.setResult(RESULT_OK, intent);
	        super.finish();
		}
	}
	
	/**拍照、选择图片或录音后的处理*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel also clears the pending scroll, so onResume does not jump; any other result
		// code is handled below.
		if (resultCode == RESULT_CANCELED) {
			pendingScrollRestore = false;
			return;
		}
		switch (requestCode) {
		case REQUEST_CAPTURE_IMAGE:
			// The camera's original file is tracked for deletion, and startCrop adds the
			// compressed copy as well.
			tempFileUris.add(imageUri);
			startCrop(imageUri);
			break;
		case REQUEST_PICK_IMAGE:
			if (data != null) {
        		Uri uri = data.getData();
        		// With no Uri but a bitmap in the extras, the bitmap is saved to storage and the
        		// new file is tracked.
        		if (uri == null && data.getExtras().containsKey("data")) {//没有Uri时用返回的图片数据保存成文件
        			Bitmap tempMap = (Bitmap) data.getExtras().getParcelable("data");
        			String imagePath = MobileApplication.saveBitmap(tempMap, MobileApplication.getStorageDir(), null);
        			Uri fileUri = Uri.fromFile(new File(imagePath));
        			tempFileUris.add(fileUri);
        			imageUri = fileUri;
        		}else{
        			// A picked content URI is resolved to a real path, because startCrop only
        			// accepts file URIs.
        			imageUri = Uri.fromFile(new File(IntentUtils.getRealPathFromUri(this, uri)));
        		}
        		startCrop(imageUri);
        	}
			break;
		case REQUEST_RECORD_AUDIO:
			String filePath = data.getStringExtra("filePath");
			// A missing duration extra defaults to 60, and the long is narrowed to int.
			int audioLength = (int) data.getLongExtra("resultDuration", 60);
			Uri uri = Uri.fromFile(new File(filePath));
			newAudio = new MyServiceAudioItem();
			newAudio.file = uri.toString();
			newAudio.length = new StringBuilder().append(audioLength).toString();
			tempFileUris.add(uri);
			refreshAudio();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_edit_my_service);
		setTitle("发布服务");
		// The screen needs a service to edit; without one it closes at once.
		editedService = (MyService) getIntent().getParcelableExtra("myService");
		if (editedService == null) {
			finish();
			return;
		}
		
		// This user's uid is sent as lbuid in every request from this screen.
		currentUser = userManager.getUserInfo(false);
		
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The base activity's delete button is relabelled as confirm and uses the shared click
		// listener.
		deleteButton.setText("确认");
		addAudioButton = findViewById(R.id.btn_add_audio);
		pickImageButton = findViewById(R.id.btn_pick_image);
		capturePictureButton = findViewById(R.id.btn_capture_picture);
		audioView = (AudioView) findViewById(R.id.audioView);
		picturesEditor = (RichEditText) findViewById(R.id.ll_pictures);
		picturesEditor.setEditable(true);
		picturesEditor.setTextMaxLength(maxTextLength);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		loadingDialog = new LoadingDialog(this);
		
		titleEditText = (EditText) findViewById(R.id.et_title);
		priceEditText = (EditText) findViewById(R.id.et_my_service_price);
		// The stored price is formatted and given a per-minute unit suffix before display.
		String formattedPrice = new StringBuilder(DistanceFormatter.formatTenth(editedService.price)).append("元/分钟").toString();
		priceEditText.setText(formattedPrice);
		priceEditText.setOnFocusChangeListener(new PriceFocusListener(this));
		
		audioView.setAutoHide(true);
		
		addAudioButton.setOnClickListener(buttonClickListener);
		pickImageButton.setOnClickListener(buttonClickListener);
		capturePictureButton.setOnClickListener(buttonClickListener);
		audioView.setOnClickListener(buttonClickListener);
		deleteButton.setOnClickListener(buttonClickListener);
		
		titleEditText.addTextChangedListener(titleWatcher);
		
		TextLengthWatcher.attach(titleEditText);
		
		// Must run after the findViewById calls, because it writes into those views.
		populateViews();
		
		// Fetches this service's full details; MyServiceLoadCallback handles the response.
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(new StringBuilder().append(app.serverAddress).append("chatbar_space.php").toString());
		Map<String, String> params = new HashMap<String, String>();
		params.put("do", "myservice");
		params.put("op", "mydetails");
		params.put("lbuid", currentUser.getUid());
		params.put("serviceid", new StringBuilder().append(editedService.id).toString());
		MyRequestParams2 rParams = new MyRequestParams2(requestUrl, params, null);
		HttpUtils2.sendPostRequest(requestUrl.toString(), rParams, new MyServiceLoadCallback(this));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//应删除文件缓存区的文件
		for (int i = 0; i < tempFileUris.size(); i++) {
			try {
				// Each file is handled in its own try, so one bad URI does not stop the others
				// from being deleted.
				File temp = new File(URI.create(tempFileUris.get(i).toString()));
				if (temp.exists()) {
					temp.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tempFileUris.clear();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before scrolling, so the restore happens once per picker round trip.
		if (pendingScrollRestore) {
			pendingScrollRestore = false;
			scrollView.smoothScrollTo(scrollX, scrollY);
		}
	}
}
