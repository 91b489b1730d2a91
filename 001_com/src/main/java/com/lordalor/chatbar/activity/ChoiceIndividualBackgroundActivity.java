/*
 * Lets the user choose a profile background, either from a list the server supplies or from a
 * local image. onCreate shows any cached list at once and then requests a fresh one.
 * parseBackgroundList splits that list into four groups, which the adapter renders from the same
 * list object. Choosing a listed item opens a confirmation dialog, and setBackground posts that
 * item's id. A local image goes through a gallery pick or the camera, then a 320x320 crop, then a
 * multipart upload; imageUri carries the file between those steps, and tempImageUris collects the
 * files that finish deletes.
 */
package com.lordalor.chatbar.activity;

import org.json.JSONException;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.BackgroundClickListener;
import com.lordalor.chatbar.adapter.BackgroundGroupAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.UserPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择个人背景界面
 *
 */
public class ChoiceIndividualBackgroundActivity extends BaseActivity implements View.OnClickListener, BackgroundClickListener{

	/**
	 * Request codes that onActivityResult switches on; the camera branch passes the literal 3,
	 * which equals REQUEST_CROP.
	 */
	private final int REQUEST_PICK = 1;	// 从相册选取
	private final int REQUEST_CAMERA = 2;	// 照相
	private final int REQUEST_CROP = 3;		// 裁剪
	
	/**
	 * Carries the image between steps of the local flow: after a gallery pick or camera shot it
	 * names the crop output, which the REQUEST_CROP branch then uploads.
	 */
	Uri imageUri;
	
	private UserPrefs accountHelper;
	private MobileApplication mobileApp;
	private DropDownMenu sourceMenu;
	private ListView backgroundListView;	// 背景列表
	
	UserInfo userInfo;
	LoadingDialog progressDialog;
	
	/**
	 * Shared by reference with BackgroundGroupAdapter, so parseBackgroundList must clear and
	 * refill this same list; assigning a new one would leave the adapter showing the old data.
	 */
	private List<List<Background>> backgroundGroups;
	private BaseAdapter backgroundAdapter;
	
	private List<Uri> tempImageUris;
	
	/**
	 * Runs at construction, before onCreate, so userInfo is ready for setBackground and the
	 * upload, and backgroundGroups exists before the adapter is built on it.
	 */
	public ChoiceIndividualBackgroundActivity() {
		mobileApp = MobileApplication.getInstance();
		accountHelper = mobileApp.getPrefsHelper();
		userInfo = accountHelper.getUserInfo(false);
		backgroundGroups = new ArrayList<List<Background>>();
		tempImageUris = new ArrayList<Uri>();
	}

	/**
	 * 打开选择背景界面，请求码为4
	 */
	public static void start(Activity activity){
		activity.startActivityForResult(new Intent(activity, ChoiceIndividualBackgroundActivity.class), 4);
	}
	
	/**
	 * 请求服务器把所选图片设置为背景
	 */
	static void setBackground(ChoiceIndividualBackgroundActivity activity, Background background) {
		// Posts ac=background, op=set, the user's uid as lbuid and the chosen item's id as bgid to
		// chatbar_cp.php; SetBackgroundCallback receives the response along with the same activity
		// and background.
		StringBuffer urlPath = new StringBuffer("");
		urlPath.append(MobileApplication.getInstance().serverAddress+"chatbar_cp.php");
		Map<String, String> params=new HashMap<String, String>();
		Map<String,Object> objectParams=new HashMap<String,Object>();
		params.put("ac", "background");
		params.put("op", "set");
		params.put("lbuid", activity.userInfo.getUid());
		objectParams.put("bgid", background.id);
		MyRequestParams2 requestParams = new MyRequestParams2(urlPath, params, objectParams);
		HttpUtils2.sendPostRequest(urlPath.toString(), requestParams, new SetBackgroundCallback(activity, background));
	}
	
	@Override
	public final void onBackgroundSelected(Background background) {
		// No request is sent here; SetBackgroundConfirmDialog is handed this activity and the
		// chosen background.
		new SetBackgroundConfirmDialog(ChoiceIndividualBackgroundActivity.this, ChoiceIndividualBackgroundActivity.this, "确定设置为背景图片吗?", background).show();
	}
	
	public final void parseBackgroundList(String json) throws JSONException {
		// Precondition: onCreate must already have built backgroundAdapter, since it is notified
		// at the end and would be null otherwise.
		backgroundGroups.clear();
		
		ResultList resultList = JsonUtil.fromJson(json, ResultList.class);
		Collection<Background> list = resultList.getList(Background.class);
		List<Background> manBackgroundList = new ArrayList<Background>();
		List<Background> womanBackgroundList = new ArrayList<Background>();
		List<Background> roomBackgroundList = new ArrayList<Background>();
		List<Background> channelBackgroundList = new ArrayList<Background>();
		// Sorts by type: 1 goes to group 0, 2 to group 1, 3 to group 2 and 4 to group 3, and any
		// other type is dropped; for example, types 2, 4 and 7 give groups of size 0, 1, 0 and 1.
		for (Background background : list) {
			switch (background.type) {
			case 1:
				manBackgroundList.add(background);
				break;
			case 2:
				womanBackgroundList.add(background);
				break;
			case 3:
				roomBackgroundList.add(background);
				break;
			case 4:
				channelBackgroundList.add(background);
				break;
			}
		}
		// All four groups are added even when empty, so a group's position always equals its type
		// minus one.
		backgroundGroups.add(manBackgroundList);
		backgroundGroups.add(womanBackgroundList);
		backgroundGroups.add(roomBackgroundList);
		backgroundGroups.add(channelBackgroundList);
		backgroundAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Deletes only what was added to tempImageUris: camera shots and crop outputs. Gallery picks
		// are never added, so the user's own photos are never deleted.
		for (Uri uri : tempImageUris) {
			// File(URI) accepts only an absolute file: URI and throws IllegalArgumentException for
			// anything else.
			File file = new File(URI.create(uri.toString()));
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving imageUri unchanged.
		if(resultCode == RESULT_OK){
			Uri tempFile;
			switch(requestCode){
			case REQUEST_PICK:
				// The gallery returns its own URI; it is resolved to a file path and wrapped again
				// as a file: URI for the crop intent.
				imageUri = data.getData();
				String imagePath = IntentUtils.getRealPathFromUri(getApplicationContext(), imageUri);
				File imageFile = new File(imagePath);
				imageUri = Uri.fromFile(imageFile);
				
				// The crop output gets a new name from the current millisecond count inside the
				// app storage directory.
				tempFile = Uri.fromFile(new File(MobileApplication.getStorageDir(), System.currentTimeMillis()+".jpeg"));
				Intent intentClip = IntentUtils.getCropIntent(imageUri, 320, 320, tempFile);
				startActivityForResult(intentClip, REQUEST_CROP);
				// Set after the crop is launched; its result arrives later in the REQUEST_CROP
				// branch, which reads this value as the file to upload.
				imageUri = tempFile;
				break;
			case REQUEST_CAMERA:
				// The camera shot is queued for deletion in finish, while the gallery branch
				// queues nothing.
				tempImageUris.add(imageUri);
				
				tempFile = Uri.fromFile(new File(MobileApplication.getStorageDir(), System.currentTimeMillis()+".jpeg"));
				Intent intentCrop = IntentUtils.getCropIntent(imageUri, 320, 320, tempFile);
				startActivityForResult(intentCrop, 3);
				imageUri = tempFile;
				break;
			case REQUEST_CROP:
				// The crop output is queued for deletion and then uploaded as the part custompic,
				// with ac=background and op=custom.
				tempImageUris.add(imageUri);
				
				tempFile = imageUri;
				
				progressDialog.onComplete("上传中...");
				progressDialog.onStart();
				StringBuffer urlPath = new StringBuffer("");
				urlPath.append(MobileApplication.getInstance().serverAddress+"chatbar_cp.php");
				Map<String, String> params=new HashMap<String, String>();
				Map<String,Object> filesMap=new HashMap<String,Object>();
				params.put("ac", "background");
				params.put("op", "custom");
				params.put("lbuid", userInfo.getUid());
				RequestParams requestParams = new MyRequestParams2(urlPath, params, filesMap);
				
				File file = new File(URI.create(tempFile.toString()));
				
				try {
					// A missing crop file throws here, and the break then skips the upload
					// request.
					requestParams.put("custompic", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					break;
				}
				HttpUtils2.sendPostRequest(urlPath.toString(), requestParams, new UploadCallback(ChoiceIndividualBackgroundActivity.this));
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// A caller that opened this screen through start() receives RESULT_CANCELED for request
		// code 4.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// The inherited deleteButton is relabelled 本地 in onCreate and used here to open the menu
		// for choosing a local image source.
		if(v == deleteButton){
			// The menu is built once and reused; its entries are gallery first, then camera, and
			// DropDownMenuListener receives the choice.
			if(sourceMenu == null){
				String[] groups = {"从相册选择", "拍照"};
				sourceMenu = DropDownMenu.create(this, groups, new DropDownMenuListener(ChoiceIndividualBackgroundActivity.this));
			}
			sourceMenu.showAsDropDown(deleteButton, 0, 0);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_choice_individual_background);
		setTitle("选择图片");
		deleteButton.setText("本地");
		deleteButton.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		backgroundListView = (ListView) findViewById(R.id.listView);
		backgroundAdapter = new BackgroundGroupAdapter(this, backgroundGroups, this);
		backgroundListView.setAdapter(backgroundAdapter);
		// 显示缓存
		String fileName = Const.getCacheFileName(Const.FileNames.FILENAME_BACKGROUND_LIST);
		// A cache that fails to read or parse is deleted so later launches do not hit it again;
		// the network refresh below runs either way.
		try {
			String json = MobileApplication.readCacheFile(fileName, false);
			if (!TextUtils.isEmpty(json)) {
				parseBackgroundList(json);
			}
		} catch (Exception e) {
			MobileApplication.deleteCacheFile(fileName);
		}
		// 刷新
		Background.requestIndividualBackgroundList(new BackgroundListCallback(ChoiceIndividualBackgroundActivity.this));
	}
}
