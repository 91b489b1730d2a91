/*
 * Screen for creating an audio channel: the user picks or shoots a head image, crops it square,
 * enters a name and an intro, and the form is uploaded with the image file. The image flows from
 * ImageSourceListener (gallery or camera) through onActivityResult, startCrop and handleCropResult
 * into headFile, which onClick needs before it uploads. UploadReceiver reports the upload's
 * outcome and is registered in onResume and unregistered in onPause. Image files made along the
 * way are added to tempFiles.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.dialog.PopupMenu;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.crop.CropHelper;
import com.lordalor.chatbar.weight.crop.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class CreateChannel extends BaseActivity implements View.OnClickListener {
	
	private EditText nameEdit;
	
	private EditText introEdit;
	
	private ImageView headImage;
	
	private Button createButton;
	
	/**
	 * The chosen head image. ImageSourceListener sets it in the camera case, so it is
	 * package-private. Null means no image yet.
	 */
	File headFile;
	
	/**
	 * Gets upload broadcasts only between onResume and onPause.
	 */
	private AbstractUploadServiceReceiver uploadReceiver = new UploadReceiver(this);

	/**
	 * Runs for crop request 6709. On success it replaces headFile with the cropped file and
	 * previews it. On code 404 it shows the crop error.
	 */
	private void handleCropResult(int resultCode, Intent result)
	{
		try
		{
			if (resultCode == RESULT_OK)
			{
				Uri uri = CropHelper.getOutput(result);
				headFile = FileUtil.getFileFromUri(this, getContentResolver(), uri);
				// The cropped file is added to tempFiles even when the preview below is skipped.
				tempFiles.add(headFile);
				if (headFile != null && headFile.exists())
				{
					headImage.setImageURI(uri);
				}
			}
			else if (resultCode == 404)
			{
				// Code 404 carries an error that CropHelper.getError reads from the result intent.
				ToastUtils.showToast(this, CropHelper.getError(result), Toast.LENGTH_SHORT);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Crops uri to a square in a cache file named from the current time in milliseconds, so
	 * repeated crops never share a file. An image judged too small stops here with a toast.
	 */
	private void startCrop(Uri uri)
	{
		try
		{
			if (FileUtil.isImageSizeEnough(this, uri))
			{
				CropHelper.of(uri, Uri.fromFile(new File(getCacheDir(), String.valueOf(System.currentTimeMillis()) + "_croped.jpg"))).asSquare().start(this);
			}
			else
			{
				ToastUtils.showToast(this, "图片太小,换一张清晰一点的吧", Toast.LENGTH_SHORT);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Routes activity results. 9162 carries a picked image URI to crop, 6709 is the crop result,
	 * and 5 is the camera request that ImageSourceListener starts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch (requestCode)
			{
				case 9162:
					if (data != null && data.getData() != null)
					{
						startCrop(data.getData());
					}
					else
					{
						ToastUtils.showToast(this, "获取图片失败", Toast.LENGTH_SHORT);
					}
					break;
				case 6709:
					handleCropResult(resultCode, data);
					break;
				case 5:
					// The camera wrote to headFile, which was set before the camera opened, so
					// that file is cropped.
					startCrop(Uri.fromFile(headFile));
					break;
			}
		} else {
			// Any result that is not OK clears the image, so create asks for one again. Only the
			// crop result is still passed on, so its 404 error can be shown.
			headFile = null;
			switch (requestCode)
			{
				case 6709:
					handleCropResult(resultCode, data);
					break;
			}
		}
	}
	
	/**
	 * Tapping the head image opens a two-item source menu. Create checks name, intro and image in
	 * that order, stops with a toast at the first one missing, and otherwise starts the upload.
	 */
	@Override
	public void onClick(View v)
	{
		String name = null;
		String remark = null;
		String face = null;
		
		switch (v.getId())
		{
			case R.id.iv_channel_head:
				PopupMenu.create(this, new String[]{"从相册中选择", "拍照"}, new ImageSourceListener(this)).showDimmed();
				break;
			case R.id.btn_channel_create:
				name = nameEdit.getText().toString();
				remark = introEdit.getText().toString();
				
				if (name.isEmpty())
				{
					ToastUtils.showToast(this, "名称不能为空", Toast.LENGTH_SHORT);
					return;
				}
				
				if (remark.isEmpty())
				{
					ToastUtils.showToast(this, "简介不能为空", Toast.LENGTH_SHORT);
					return;
				}
				
				if (headFile == null)
				{
					ToastUtils.showToast(this, "头像为空", Toast.LENGTH_SHORT);
					return;
				}
				
				face = headFile.getAbsolutePath();
				
				StringBuffer url = new StringBuffer();
				// A relative endpoint path. ar_face carries the local path of the image file, not
				// a URL.
				url.append("ssbapi/index.php/Audio_room/create_audio_room");
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("ar_name", name);
				params.put("ar_remark", remark);
				params.put("lbuid", currentUser.getUid());
				params.put("ar_face", face);
				
				try
				{
					RequestLogic.startDefaultUpload(this, url.toString(), params);
				}
				catch (FileNotFoundException e)
				{
					// A missing file ends the create with only a stack trace and no toast.
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.inflateContent(R.layout.activity_create_channel);
		nameEdit = (EditText)findViewById(R.id.et_channel_name);
		introEdit = (EditText)findViewById(R.id.et_channel_introduction);
		headImage = (ImageView)findViewById(R.id.iv_channel_head);
		headImage.setOnClickListener(this);
		createButton = (Button)findViewById(R.id.btn_channel_create);
		createButton.setOnClickListener(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the registration in onResume, so no broadcasts arrive while the screen is
		// paused.
		unregisterReceiver(uploadReceiver);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// registers the upload receiver
		uploadReceiver.a(this);
	}
}
