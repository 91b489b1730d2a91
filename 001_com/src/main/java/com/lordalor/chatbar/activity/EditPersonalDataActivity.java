/*
 * Loads the logged-in user's profile from the server and shows it in a pull view, with a
 * picture-wall header above a data section, then lets the user switch to edit mode and save.
 * onCreate posts a chatbar_space.php request, and onUserInfoLoaded replaces userInfo with the
 * returned data, caches it and shows the header button. The first press of that button turns on
 * edit mode and a later press calls saveBaseInfo, which either posts changed base fields or
 * uploads the pending picture-wall items. onActivityResult takes photos, videos, audio, crops and
 * settings back from other screens and feeds them into pictureWallView, with photoFile carrying
 * one photo across the capture, crop and add steps.
 */
package com.lordalor.chatbar.activity;

import org.json.JSONException;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.PictureWallItem;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.dialog.HeadImgWarningDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.view.NicknameUpdateCallback;
import com.lordalor.chatbar.view.PersonalDataListenerIface;
import com.lordalor.chatbar.view.PersonalDataView;
import com.lordalor.chatbar.view.PictureWallView;
import com.lordalor.chatbar.view.DialogClickListener;
import com.lordalor.chatbar.weight.LikeMomoPullView2;
import com.lordalor.chatbar.weight.crop.CropHelper;
import com.lordalor.chatbar.weight.crop.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the logged-in user view and edit their own profile, including the picture wall header,
 * background, audio clip and base fields. Files created here for capture, crop, video or recording
 * are collected in tempMediaFiles and deleted in onDestroy.
 */
public class EditPersonalDataActivity extends BaseActivity implements
		View.OnClickListener {
	MobileApplication mobileApp = MobileApplication.getInstance();
	/**
	 * Read again after the background and privacy results so that userInfo picks up values another
	 * screen stored in the cache.
	 */
	UserPrefs userCache = mobileApp.getPrefsHelper();
	/**
	 * Starts as the cached copy in onCreate and is replaced whole in onUserInfoLoaded, which keeps
	 * only the local session id.
	 */
	UserInfo userInfo;
	PictureWallView pictureWallView;// 头部
	PersonalDataView personalDataView;
	/**
	 * Read from the isEditable extra, turned on by the first header-button press, and used by
	 * refreshView to choose the button text.
	 */
	boolean isEditMode = false;// 是否可以修改资料
	/**
	 * Stays false until the server profile arrives; until then the header button only shows a wait
	 * toast.
	 */
	boolean dataLoaded = false;// 用户资料是否已经加载
	private LikeMomoPullView2 pullView;
	private LayoutInflater layoutInflater;
	PersonalDataListenerIface headerListener = new PersonalMediaActions(this);
	LoadingDialog loadingDialog;
	ImageView backgroundView;
	/**
	 * Set before saving, so a press while it is true only shows a toast instead of starting a
	 * second save.
	 */
	boolean submitting = false;
	/**
	 * Shared by the photo steps: the gallery path creates it as the crop target, handleCropResult
	 * points it at the cropped output, and the capture and add steps use it only if the file
	 * exists.
	 */
	File photoFile;
	String photoDir = MobileApplication.getStorageDir();
	/**
	 * Every file added here is deleted in onDestroy, so only files this screen owns should be
	 * added.
	 */
	List<File> tempMediaFiles = new ArrayList<File>();// 临时文件
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Passes no isEditable extra, and the extra defaults to false, so this also opens the screen
	 * read-only.
	 */
	public static void start(Activity content) {
		Intent intent = new Intent(content, EditPersonalDataActivity.class);
		content.startActivity(intent);
	}

	/**
	 * Starts for a result under request code 102; the back button sets RESULT_OK for the caller.
	 */
	public static void startViewOnly(Activity content) {
		Intent intent = new Intent(content, EditPersonalDataActivity.class);
		intent.putExtra("isEditable", false);
		content.startActivityForResult(intent, 102);
	}
@Override
public void finish() {
	// Stops any playing clip before closing; the wall is null when onCreate finished early without
	// a login.
	if (pictureWallView != null && pictureWallView.audioView!=null) {
		pictureWallView.audioView.stop();
	}
	super.finish();
}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each OK result ends with pictureWallView.refresh() below, except branches that return
		// early.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 357:
				// 编辑背景
				UserInfo tmp = userCache.getUserInfo(true);
				// Only the background is copied from the cache, so other unsaved edits in userInfo
				// are kept.
				userInfo.setBackground(tmp.getBackground());
				if (!TextUtils.isEmpty(userInfo.getBackground())) {
					imageLoader.displayImage(userInfo.getBackground(),
							backgroundView, Const.defaultImageOptions(),
							new AvatarLoadingListener(this));
				}
				break;
			case 123:
				// 从快拍照片成功/* 照片回调 */
				if (photoFile != null && photoFile.exists()) {
					// A captured photo goes through startCrop, which rejects images that are too
					// small and crops the rest to a square.
					startCrop(Uri.fromFile(photoFile));
				}
				break;
			case 9:
				// 从快拍 视频成功
				if (data != null) {
					String path = data.getStringExtra("video_path");
					String pathImage = data
							.getStringExtra("image_path");
					long timeLong = data.getLongExtra(
							"video_timetamp", 0);
					if (path != null && !"".equals(path)) {
						File video = new File(path);
						File image = new File(pathImage);
						Uri uriVideo = Uri.fromFile(video);
						Uri uriImage = Uri.fromFile(image);
						// The duration extra is in milliseconds and is passed on as whole seconds.
						pictureWallView.addVideo(uriVideo, uriImage,
								(int) (timeLong / 1000L + 0.5));
					} else {
						ToastUtils.showToast(context, "该视频不能播放",
								Toast.LENGTH_SHORT);
						return;
					}
				} else {
					ToastUtils.showToast(context, "不能获取视频文件,请试试其他视频",
							Toast.LENGTH_SHORT);
				}
				break;
			case 789:
				// 从图片库选择视频成功
				String path = data.getStringExtra("video_path");
				String pathImage = data
						.getStringExtra("image_path");
				// Read into a double so that dividing by 1000.0 keeps the fraction and the +0.5
				// rounds it: 4700 ms gives 5.2, stored as 5, and a missing extra defaults to 8000
				// ms, giving 8.
				double timeLong = data.getLongExtra(
						"video_timetamp", 8000);
				File video = new File(path);
				File image = new File(pathImage);
				Uri uriVideo = Uri.fromFile(video);
				Uri uriImage = Uri.fromFile(image);
				tempMediaFiles.add(image);
				tempMediaFiles.add(image);
				pictureWallView.addVideo(uriVideo, uriImage,
						(int) (timeLong / 1000.0 + 0.5));
				break;
			case 456:
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					// The picked content Uri is turned into a file path, and a fresh timestamped
					// .jpg in the storage dir becomes the crop output; if that file can't be
					// created the method returns without refreshing the wall.
					String realPathFromURI = IntentUtils.getRealPathFromUri(
							this.getApplicationContext(), uri);
					Uri imageUri = Uri.fromFile(new File(realPathFromURI));
					photoFile = new File(photoDir, System.currentTimeMillis()
							+ ".jpg");
					try {
						photoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					Uri cropUri = Uri.fromFile(photoFile);
					tempMediaFiles.add(photoFile);
					// Crops to 640 by 640 into photoFile; the result comes back under 24680, whose
					// case adds photoFile to the wall.
					IntentUtils.startCrop(this, imageUri, cropUri,
							640,
							640,
							24680);
				}
				break;
			case 13579:
				String filePath = data.getStringExtra("filePath");
				long resultDuration = data.getLongExtra("resultDuration", 60);
				File audioFile = new File(filePath);
				Uri uriAudio = Uri.fromFile(audioFile);
				PictureWallView wallView = pictureWallView;
				int duration = (int) resultDuration;
				// 已上传的旧录音移入待删除列表
				if (wallView.audioItem != null && !wallView.audioItem.isLocal()) {
					wallView.wallItems.add(wallView.audioItem);
					wallView.audioItem = null;
				}
				// A previous local recording is simply overwritten. The new item stores the file
				// Uri as text, and its length is the duration extra as text, which is 60 when the
				// extra is missing.
				wallView.audioItem = new PictureWallItem();
				wallView.audioItem.audiopath = uriAudio.toString();
				wallView.audioItem.length = String.valueOf(duration);
				wallView.audioItem.type = "audio";
				tempMediaFiles.add(audioFile);
				break;
			case 9162:
				if (data != null && data.getData() != null) {
					// A picked gallery image goes through the same size check and square crop as a
					// captured photo.
					startCrop(data.getData());
				} else {
					ToastUtils.showToast(this, "获取图片失败", Toast.LENGTH_SHORT);
				}
				break;
			case 24680:
				if (photoFile != null && photoFile.exists()) {
					pictureWallView.addPicture(Uri.fromFile(photoFile));
				}
				break;
			case 6709:
				handleCropResult(resultCode, data);
				break;
			case 432159:// 隐私设置
				// Privacy settings are read back from the cache after PrivateDataActivity, which
				// onClick starts with this request code.
				userInfo.setUserprivate(userCache.getUserPrivate());
				break;
			default:
				break;
			}
			pictureWallView.refresh();
		} else {
			// Only crop results are handled on a non-OK result, so that CropHelper errors reported
			// with result code 404 can still be shown.
			switch (requestCode) {
			case 6709:
				handleCropResult(resultCode, data);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Resolves the crop output Uri to a file, records it for deletion and adds it to the wall.
	 * Result code 404 shows CropHelper's error text instead, and any exception is only printed.
	 */
	private void handleCropResult(int resultCode, Intent result) {
		try {
			if (resultCode == RESULT_OK) {
				Uri mImageCaptureUri = CropHelper.getOutput(result);
				photoFile = FileUtil.getFileFromUri(this, getContentResolver(),
						mImageCaptureUri);
				tempMediaFiles.add(photoFile);
				if (photoFile != null && photoFile.exists()) {
					System.out.println(photoFile.length() + "---");
					pictureWallView.addPicture(Uri.fromFile(photoFile));
				}
			} else if (resultCode == 404) {
				String error = CropHelper.getError(result);
				ToastUtils.showToast(this, error, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rejects images that FileUtil judges too small; otherwise it crops to a square, writing to a
	 * new timestamped file in the cache dir.
	 */
	private void startCrop(Uri uri) {
		try {
			if (!FileUtil.isImageSizeEnough(this, uri)) {
				ToastUtils.showToast(this, "图片太小,换一张清晰一点的吧", Toast.LENGTH_SHORT);
			} else {
				CropHelper
						.of(uri,
								Uri.fromFile(new File(getCacheDir(),
										System.currentTimeMillis()
												+ "_croped")))
						.asSquare().start(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 处理用户空间资料的返回结果
	void onUserInfoLoaded(String json) throws JSONException {
		ResultEntity entity = JsonUtil.fromJson(json, ResultEntity.class);
		// When handleErrorCode returns true nothing more happens here; otherwise ret 1 means
		// success and any other value shows entity.msg.
		if (!MobileApplication.handleErrorCode(this, entity.error_code)) {
			if (entity.ret == 1) {
				String sessionid = userInfo.getSessionid();
				// The first and last characters of entity.data are cut off before parsing, so a
				// value wrapped in one pair of brackets parses as the single object inside.
				userInfo = JsonUtil.fromJson(
						entity.data.substring(1, entity.data.length() - 1),
						UserInfo.class);
				// The local session id is carried over onto the parsed object before that object
				// replaces the cached user.
				userInfo.setSessionid(sessionid);
				MobileApplication.getInstance().getPrefsHelper()
						.saveUserInfo(userInfo);
				// The header is set up again after userInfo has been replaced.
				pictureWallView.setup(this, headerListener);
				dataLoaded = true;
				deleteButton.setVisibility(View.VISIBLE);
				if ("1".equals(userInfo.getFaceflag())) {
					String updateDate = MobileApplication.getInstance()
							.getPrefsHelper().prefs
							.getString("updateheaddate", "");
					DateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						// Shows the avatar warning when the face flag is 1 and the stored
						// updateheaddate is not within the last 59 minutes. With no stored date
						// the empty string fails to parse, the exception is caught and no dialog
						// appears.
						if (!DateUtils2.isWithinMinutes(format.parse(updateDate), 59)) {
							new HeadImgWarningDialog(this,
									"嗨，点击图片修改头像,她（他）才能更容易找到您！")
									.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				ToastUtils.showToast(this, entity.msg, Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back returns RESULT_OK, so a caller that used startViewOnly gets a result.
		if (backLayout == v) {
			setResult(RESULT_OK);
			finish();
		} else if (deleteButton == v) {
			if (!dataLoaded) {
				ToastUtils.showToast(this, "请等待数据加载完毕", Toast.LENGTH_SHORT);
				return;
			}
			// The header button has two roles: the first press turns on edit mode, and a later
			// press saves.
			if (isEditMode) {
				if (submitting) {
					ToastUtils.showToast(this, "正在提交修改信息中，请稍后...",
							Toast.LENGTH_SHORT);
				} else {
					submitting = true;
					saveBaseInfo();
				}
			} else {
				isEditMode = true;
				refreshView();
			}
		} else {
			switch (v.getId()) {
			case R.id.iv_private_data://隐私设置
				PrivateDataActivity.startEditableForResult(this,
						userInfo, 432159);
				break;
			case R.id.pictureWallView:
				//相册背景点击事件
				String[] items = {"更换背景图片"};
				// 编辑背景
						new MenuDialog(this, items,
								new BackgroundChoiceListener(this)).show();
				break;
			default:
				break;
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LoginUtils.checkLogin(this)) {
			userInfo = MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false);
			super.inflateContent(R.layout.activity_edit_personal_data);
			setTitle(userInfo.getNickname());
			deleteButton.setText("编辑");
			// Stays hidden until onUserInfoLoaded makes it visible.
			deleteButton.setVisibility(View.GONE);
			layoutInflater = LayoutInflater.from(this);
			isEditMode = getIntent().getBooleanExtra("isEditable", false);
			loadingDialog = new LoadingDialog(this);

			pullView = (LikeMomoPullView2) findViewById(R.id.likeMomoPullView);
			pictureWallView = (PictureWallView) layoutInflater.inflate(
					R.layout.personal_data_head, null);
			// Both views are inflated without a parent and handed to the pull view as its head and
			// its content.
			pullView.setHead(pictureWallView);
			personalDataView = (PersonalDataView) layoutInflater.inflate(
					R.layout.personal_data_content, null);
			pullView.setContent(personalDataView);
			personalDataView.attach(this, new PersonalMenuActions(this));
			pictureWallView.setup(this, headerListener);
			pictureWallView.setOnClickListener(this);

			backgroundView = pullView.getImageView();
			backLayout.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			refreshView();
			// The modified flag is cleared after the first fill so that the initial values don't
			// count as user edits.
			personalDataView.setIsModified(false);
			// 加载用户空间资料
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress
					+ "chatbar_space.php");
			Map<String, String> urlParams = new HashMap<String, String>();
			// Both lbuid and uid are the logged-in user's id, so the space request returns that
			// user's own profile.
			urlParams.put("lbuid", userInfo.getUid());
			urlParams.put("uid", userInfo.getUid());
			MyRequestParams2 params = new MyRequestParams2(url, urlParams, null);
			HttpUtils2.sendPostRequest(url.toString(), params,
					new PersonalDataSaveCallback(this));
		} else {
			finish();
		}
	}

	/**
	 * Pushes userInfo into the data view, the title, the background and the header, then sets the
	 * button to the finish text in edit mode and the edit text otherwise. It is called on start
	 * and again when edit mode is switched on.
	 */
	final void refreshView() {
		personalDataView.setUserInfo(userInfo);
		personalDataView.populate();
		setTitle(userInfo.getNickname());
		if (userInfo.getBackground() != null
				&& userInfo.getBackground().length() > 0) {
			imageLoader.displayImage(userInfo.getBackground(), backgroundView,
					Const.backgroundImageOptions());
		}
		pictureWallView.refresh();// 刷新头部pictureWallView
		if (isEditMode) {
			deleteButton.setText("完成");
		} else {
			deleteButton.setText("编辑");
		}
	}

	/**
	 * Modified base fields are posted first through DialogClickListener. Unmodified ones skip
	 * straight to the picture-wall upload. A nickname that is empty after trimming stops the save
	 * through callback.onSaveFailed before any request is made.
	 */
	final void saveBaseInfo() {
		submitting = true;
		if (personalDataView.isModified) {
			loadingDialog.onComplete("修改基本资料...");
			loadingDialog.onStart();
			PersonalDataView view = personalDataView;
			NicknameUpdateCallback callback = new PersonalDialogListener(this);
			// Fields are trimmed before the empty check, so a nickname made only of spaces counts
			// as empty.
			String nickname = view.nicknameEdit.getText().toString().trim();
			String note = view.noteEdit.getText().toString().trim();
			String work = view.workEdit.getText().toString().trim();
			if (nickname.length() == 0) {
				ToastUtils.showToast(view.getContext(), "昵称不能为空",
						Toast.LENGTH_SHORT);
				callback.onSaveFailed();
			} else {
				// The edited values are written into the view's userInfo before they are sent.
				view.userInfo.setNickname(nickname);
				view.userInfo.setNote(note);
				view.userInfo.setWork(work);
				StringBuffer url = new StringBuffer("");
				url.append(MobileApplication.getInstance().serverAddress
						+ "chatbar_cp.php");
				Map<String, String> urlParams = new HashMap<String, String>();
				Map<String, Object> dataParams = new HashMap<String, Object>();
				urlParams.put("ac", "profile");
				urlParams.put("op", "base");
				urlParams.put("lbuid", view.userInfo.getUid());
				dataParams.put("birthyear", view.userInfo.getBirthyear());
				dataParams.put("birthmonth", view.userInfo.getBirthmonth());
				dataParams.put("birthday", view.userInfo.getBirthday());
				dataParams.put("note", view.userInfo.getNote());
				dataParams.put("nickname", view.userInfo.getNickname());
				// Birth city, blood and character are turned into strings with + "" before they
				// are sent.
				dataParams.put("birthcity", view.userInfo.getBirthcity() + "");
				dataParams.put("interest", view.userInfo.getInterest());
				dataParams.put("work", view.userInfo.getWork());
				dataParams.put("blood", view.userInfo.getBlood() + "");
				dataParams.put("character", view.userInfo.getCharacter() + "");
				MyRequestParams2 params = new MyRequestParams2(url, urlParams,
						dataParams);
				HttpUtils2.sendPostRequest(url.toString(), params,
						new DialogClickListener(view, callback));
			}
		} else {
			PictureWallView view = pictureWallView;
			// The done listener is set before uploadPending so that it is already in place when
			// the upload finishes.
			view.uploadDoneListener = new PersonalSaveListener(this);
			view.uploadPending();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		try {
			for (File file : tempMediaFiles) {
				// Each delete has its own try, so one failing file doesn't stop the rest from
				// being removed.
				try {
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
