/*
 * Edits a group's face image, background, name, description and location. startForGroup launches
 * it for a result with a group id. onCreate hides the content, shows loading and requests the
 * group's data with a GroupSaveCallback built with this activity; showGroupInfo fills the views
 * from groupEntity and reveals them. Picker results arrive in onActivityResult and are written
 * into groupEntity. save checks field lengths and then either uploads a local face file first
 * through AvatarUploadListener or sends the update directly through GroupCreateCallback. isSaving
 * blocks overlapping saves and the dismiss dialog while a save is running.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.Const;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class EditGroudActivity extends BaseActivity {
	private ViewGroup bgContainer;
	ImageView backgroundImage;

	private ViewGroup container;
	private ImageView faceImage;

	EditText nameEdit;
	EditText descriptionEdit;

	private ViewGroup locationContainer;
	TextView locationText;

	private View saveButton;

	/**
	 * These request codes tell the background and face pickers apart. The location result is
	 * recognized by result code 10 instead.
	 */
	private final int REQUEST_BACKGROUND = 1;
	private final int REQUEST_FACE = 2;

	GroupDao dialogManager;

	GroupEnttiy groupEntity;
	boolean goToChat;

	EMGroup emGroup;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 is treated as a location result whatever the request code was; it copies
		// the place name and coordinates into groupEntity.
		if (resultCode == 10) {
			if (data == null) {
				return;
			}
			groupEntity.site = data.getStringExtra("name");
			groupEntity.longitude = data.getStringExtra("longitude");
			groupEntity.latitude = data.getStringExtra("latitude");
			locationText.setText(groupEntity.site);
		}

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Both pickers return a Background object under the "background" extra.
			case REQUEST_BACKGROUND:
				if (data != null && data.hasExtra("background")) {
					selectedBackground = (Background) data
							.getSerializableExtra("background");
					// Only the file path is stored here; the picked background's id is kept in
					// selectedBackground, and save sends it.
					groupEntity.tagbg = selectedBackground.filepath;
					updateBackground();
				}
				break;
			case REQUEST_FACE:
				if (data != null && data.hasExtra("background")) {
					selectedFace = (Background) data
							.getSerializableExtra("background");

					groupEntity.pic = selectedFace.pic;
					if (groupEntity.pic.startsWith("file://")) {
						tempFiles.add(new File(groupEntity.pic));
						if (TextUtils.isEmpty(groupEntity.pic)) {
							faceImage
									.setImageResource(R.drawable.icon_group_face_default);
						} else {
							File file = null;
							try {
								file = new File(new URI(groupEntity.pic));
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
							if (file != null && file.exists()) {
								ImageLoader.getInstance().displayImage(
										"file://" + file.getPath(),
										faceImage, Const.getAvatarOptions());
							} else {
								ToastUtils.showToast(context, "图片路径有误!", Toast.LENGTH_SHORT);
							}
						}
					} else {
						// Remote faces are shown through their small variant.
						updateFace();
					}
				}
				break;
			}
		}
	}

	private Background selectedFace;

	/**
	 * With no face, the default group icon is shown.
	 */
	final void updateFace() {
		if (TextUtils.isEmpty(groupEntity.pic)) {
			faceImage.setImageResource(R.drawable.icon_group_face_default);
		} else {
			ImageLoader.getInstance().displayImage(groupEntity.getPicSmall(),
					faceImage, Const.getAvatarOptions());
		}
	}

	/**
	 * The screen is started for a result so the caller receives whatever result it sets; goToChat
	 * is passed along as an extra.
	 */
	public static void startForGroup(Activity activity, String groupid,
			int requestCode, boolean goToChat) {
		Intent intent = new Intent(activity, EditGroudActivity.class);
		intent.putExtra("groupId", groupid);
		intent.putExtra("goToChat", goToChat);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The dismiss dialog is not offered while a save is running.
	 */
	void confirmDismissGroup() {
		if (!isSaving) {
			new GroupDismissDialog(this, this, "确定要解散该群吗？").show();
		}
	}

	void showGroupInfo() {
		updateFace();
		updateBackground();
		// An empty tagbg shows the default background drawable; otherwise the raw tagbg is loaded.
		if (TextUtils.isEmpty(groupEntity.tagbg)) {
			backgroundImage.setImageResource(R.drawable.bg_group_default);
		} else {
			ImageLoader.getInstance().displayImage(groupEntity.tagbg,
					backgroundImage);
		}
		nameEdit.setText(groupEntity.getTagname());
		descriptionEdit.setText(groupEntity.announcement);
		locationText.setText(groupEntity.site);
		// Reveals the content that onCreate hid while the group was loading.
		super.findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_edit_group);
		super.setTitle("编辑群组");
		super.showRightImage().setOnClickListener(viewClickListener);
		// Content stays hidden until the group request finishes.
		super.findViewById(R.id.ly_content).setVisibility(View.GONE);
		Intent intent = getIntent();
		// A missing or null groupId closes the screen with an error toast.
		if (intent == null || !intent.hasExtra("groupId")) {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		String groupid = intent.getStringExtra("groupId");

		if (groupid == null) {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		goToChat = intent.getBooleanExtra("goToChat", false);
		dialogManager = new GroupDao(this);

		bgContainer = (ViewGroup) findViewById(R.id.container);
		backgroundImage = (ImageView) findViewById(R.id.iv_background);

		container = (ViewGroup) findViewById(R.id.container_face);
		faceImage = (ImageView) findViewById(R.id.iv_face);

		nameEdit = (EditText) findViewById(R.id.et_name);
		descriptionEdit = (EditText) findViewById(R.id.et_description);

		locationContainer = (ViewGroup) findViewById(R.id.container_location);
		locationText = (TextView) findViewById(R.id.tv_location);

		saveButton = findViewById(R.id.btn_save);
		backgroundImage.setOnClickListener(viewClickListener);
		container.setOnClickListener(viewClickListener);

		locationContainer.setOnClickListener(viewClickListener);
		saveButton.setOnClickListener(viewClickListener);
		// Loading stays visible until GroupSaveCallback reports back.
		showLoading();
		GroupEnttiy.requestGroupInformationById(groupid,
				new GroupSaveCallback(this));
	}

	boolean isSaving = false;

	private View.OnClickListener viewClickListener = new EditGroupClickListener(
			this);;

	final void updateBackground() {
		ImageLoader.getInstance().displayImage(groupEntity.getTagbg(),
				backgroundImage);
	}

	private Background selectedBackground;

	final void save() {
		// isSaving is set before any asynchronous work starts, so repeated taps are ignored until
		// it is reset.
		if (isSaving) {
			return;
		}
		String name = nameEdit.getText().toString().trim();
		String description = descriptionEdit.getText().toString().trim();

		// The length limits are integer resource ids that checkInputLength is given to resolve; a
		// failed check stops the save.
		if (!checkInputLength(name, R.integer.group_name_min_length,
				R.integer.group_name_max_length, "群名称", true)) {
			return;
		}
		if (!checkInputLength(description,
				R.integer.group_description_min_length,
				R.integer.group_description_max_length, "群简介", true)) {
			return;
		}

		// A local face file is uploaded first. In this branch the trimmed name and description are
		// not copied into groupEntity here.
		if (groupEntity.pic != null && groupEntity.pic.startsWith("file://")) {
			isSaving = true;
			showLoading();
			try {
				ImageUtils.uploadFile(new File(URI.create(groupEntity.pic)),
						new AvatarUploadListener(this));
			} catch (Exception e) {
				e.printStackTrace();
				// If the upload cannot start, the saving state and loading view are reset so the
				// user can try again.
				isSaving = false;
				hideLoading();
				ToastUtils.showToast(getApplicationContext(), "上传头像失败", Toast.LENGTH_SHORT);
			}
		} else {
			groupEntity.tagname = name;
			groupEntity.announcement = description;

			// bgId is null when no new background was picked in this session.
			String bgId = selectedBackground == null ? null
					: selectedBackground.id;
			isSaving = true;
			showLoading();
			// tagid is turned into a string by concatenation.
			GroupEnttiy.requestUpdateGroup(groupEntity.tagid + "", bgId, "",
					groupEntity.pic, groupEntity.getTagname(),
					groupEntity.announcement, null, groupEntity.latitude,
					groupEntity.longitude, groupEntity.site,
					new GroupCreateCallback(this));
		}
	}
}
