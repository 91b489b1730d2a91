/*
 * This is the first step of creating a chat room. It collects a cropped head image, a name, a
 * brief and a room type, then passes them as extras to CreateChatRoomByJerisdictionActivity. The
 * head picture comes from the gallery (request 14483) or from the camera's temp.jpg (request
 * 14482). In either case a new millisecond-named file is created and handed to the cropper, and
 * the crop result (request 14484) is decoded into headImage. Each file created for cropping is
 * kept in cropFiles and deleted in onDestroy, which also clears the static creatorActivity
 * reference set before the next step starts.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.InputMethodUtil;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建聊天室
 */
public class CreateChatRoomActivity extends BaseActivity implements View.OnClickListener {

// 用于创建聊天室照片
private File headFile;
private // 上传聊天室输入按钮
RoundImageView headImage;
// 主题
private EditText nameEdit;
private // 简介
EditText briefEdit;


/**
 * Passed on as the "type" extra. While it is null, the next step is blocked with a toast. The
 * radioGroup1 listener receives this activity.
 */
String chatRoomType;

/**
 * Holds every file created as a crop target, including ones left behind when the user picks again,
 * so onDestroy can delete them all.
 */
private List<File> cropFiles = new ArrayList<File>();

	public static void launch(Activity myInformationActivity) {
		Intent intent = new Intent(myInformationActivity,
				CreateChatRoomActivity.class);
		myInformationActivity.startActivity(intent);
	}


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
	// A cancelled result is ignored entirely and never reaches super.
	if (resultCode != Activity.RESULT_CANCELED) {

		// 裁剪完成
		if (requestCode == 14484) {
			// headFile is the crop target, so it is decoded only if the file exists.
			if(headFile != null && headFile.exists()){
				cachedBitmap = BitmapFactory.decodeFile(headFile.getAbsolutePath());
				headImage.setImageBitmap(cachedBitmap);
			}
		}
		// 相册选图
		else if (requestCode == 14483) {
			// 获得图片的uri
			if(data != null && data.getData() != null){
				Uri originalUri = data.getData();
				// Turns the gallery content Uri into a filesystem path, then back into a file Uri
				// for the cropper.
				String url= IntentUtils.getRealPathFromUri(getApplicationContext(), originalUri);
				Uri uri = Uri.fromFile(new File(url));
				headFile = new File(imageDirPath,System.currentTimeMillis()+".jpg");
				try {
					// The target is created before cropping starts. If creation fails, the method
					// returns without cropping, but headFile already points at the new file.
					headFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				Uri cropUri = Uri.fromFile(headFile);
				// The file is recorded before the crop starts, so it is deleted later even if the
				// crop never completes.
				cropFiles.add(headFile);
				IntentUtils.startCrop(this, uri,cropUri, Const.thumbWidth, Const.thumbHeight, 14484);
			}
		// 拍照
		}else if(requestCode == 14482){
			// This branch reads the photo from imageDirPath/temp.jpg.
			Uri photoUri = Uri.fromFile(new File(imageDirPath + "/temp.jpg"));
			headFile = new File(imageDirPath,System.currentTimeMillis()+".jpg");
			try {
				headFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			Uri cropUri = Uri.fromFile(headFile);
			cropFiles.add(headFile);
			IntentUtils.startCrop(this, photoUri,cropUri, Const.thumbWidth, Const.thumbHeight, 14484);
		}else {
			// Other request codes reach super only when the result is not cancelled.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}


@Override
public void onClick(View view) {

	switch (view.getId()){

		case R.id.create_chatroom_head:// 上传头像
			InputMethodUtil.hideSoftInput(headImage);
			showUploadPopup();

			break;


		case R.id.my_noti_delete:
			// The checks run in order (name length, room type, brief length, head file) and the
			// first failure returns. The length bounds come from integer resources.
			String name =nameEdit.getText().toString().trim();
			if (!checkInputLength(name,
					R.integer.chatroom_name_min_length,
					R.integer.chatroom_name_max_length, "主题", true)) {
				return;
			}else if (chatRoomType==null) {
				ToastUtils.showToast(getApplicationContext(), "请选择聊天室类型",Toast.LENGTH_SHORT);
				return;
			}
			String description =briefEdit.getText().toString().trim();
			if (!checkInputLength(description,
					R.integer.chatroom_description_min_length,
					R.integer.chatroom_description_max_length, "简介", true)) {
				return;
			}else if(headFile==null || headFile.length()==0)
			{
				ToastUtils.showToast(this, "请选择聊天室头像",Toast.LENGTH_SHORT);
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, CreateChatRoomByJerisdictionActivity.class);
			intent.putExtra("et_forget",name);
			intent.putExtra("et_createchatroom",description);
			intent.putExtra("BitMapPath",headFile.getAbsolutePath());
			intent.putExtra("type",chatRoomType);
			// A static reference that lets the next screen reach this activity. onDestroy sets it
			// back to null.
			CreateChatRoomByJerisdictionActivity.creatorActivity = this;
			startActivity(intent);
			break;
	}
}


@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	inflateContent(R.layout.activity_create_chatroom_info);
	setTitle("创建聊天室");
	// The inherited title-bar button acts as "next" here.
	deleteButton.setText("下一步");
	deleteButton.setOnClickListener(this);

	headImage = (RoundImageView) findViewById(R.id.create_chatroom_head);
	headImage.setOnClickListener(this);
	nameEdit=(EditText)findViewById(R.id.et_forget_telNumber);
	briefEdit=(EditText)findViewById(R.id.et_createchatroom_brief_introduction);
	((RadioGroup)findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(new ChatRoomTypeListener(this));
}

@Override
protected void onDestroy() {
	CreateChatRoomByJerisdictionActivity.creatorActivity = null;
	for(File f : cropFiles){
		try {
			if(f.exists()){
				// Each deletion sits in its own try, so one failure does not stop the rest of the
				// files from being removed.
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	super.onDestroy();
}
}
