/*
 * The "me" tab: it shows the stored user's name, avatar, verified icon, notice and wallet badges
 * and call switch, and sends item clicks to their activities after a login check. Changing the
 * avatar runs AvatarSourceListener (picker or camera), then onActivityResult, then startCrop or
 * the system crop, then handleCropResult or uploadAvatar, with AvatarUploadCallback handling the
 * answer. Each step's file is kept in tempPhotoFile and collected in tempFiles, which is cleared
 * after an upload, on a failed result and in onDestroy. The root view is inflated once and reused
 * on later onCreateView calls.
 */
package com.lordalor.chatbar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ApplyVerifyActivity1;
import com.lordalor.chatbar.activity.ApplyVerifyActivity3;
import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.MyNoticeActivity;
import com.lordalor.chatbar.activity.MyServiceActivity;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.activity.SystemSetActivity;
import com.lordalor.chatbar.activity.VerificationInformationActivity;
import com.lordalor.chatbar.activity.WalletActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.RealName;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.PhoneUpdateDialog;
import com.lordalor.chatbar.dialog.PopupMenu;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.RoundImageView;
import com.lordalor.chatbar.weight.crop.CropHelper;
import com.lordalor.chatbar.weight.crop.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我
 */
public class MyFragment extends Fragment implements View.OnClickListener {
	private View contentContainer;
	MobileApplication app = MobileApplication.getInstance();
	RoundImageView avatarView;
	private TextView nameText;
	private RelativeLayout spaceItem;
	private RelativeLayout walletItem;
	private RelativeLayout collectItem;
	private RelativeLayout noticeItem;
	private RelativeLayout phoneItem;
	private RelativeLayout settingsItem;
	public ImageView noticeBadge;
	public ImageView walletBadge;
	private RelativeLayout verificationItem;
	private View verifiedIcon;
	
	private View rightButton;
	/**
	 * Holds the most recent instance whose view was first created; it is set at the end of the
	 * first onCreateView.
	 */
	public static MyFragment instance = null;
	private View rootView;
	/**
	 * Package-visible so CallSwitchListener can uncheck it when no phone number is set.
	 */
	ToggleButton callToggle;
	private MobileApplication mobileApp;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions avatarOptions;
	LoadingDialog loadingDialog;
	UserInfo userInfo;

	/**
	 * Removes the head entry cnt times, so the list is always empty afterwards; entries whose file
	 * no longer exists are simply dropped.
	 */
	final void deleteTempFiles() {
		int cnt = tempFiles.size();
		for (int i = 0; i < cnt; i++) {
			File f = tempFiles.remove(0);
			if (f.exists()) {
				try {
					f.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One listener is reused; it is detached while the switch is set from stored state so that
	 * doing so sends no request.
	 */
	private CompoundButton.OnCheckedChangeListener callCheckListener = new CallSwitchListener(this);

	/**
	 * The image file currently being captured, cropped or uploaded; AvatarSourceListener sets it
	 * for the camera.
	 */
	File tempPhotoFile;
	List<File> tempFiles = new ArrayList<File>();
	/**
	 * Set only when the host activity is a MainFragment; AvatarSourceListener does nothing while
	 * this is null.
	 */
	MainFragment mainFragment;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On any non-OK result the temp files are removed and the current file is forgotten, but
		// REQUEST_CROP still reaches handleCropResult so that RESULT_CROP_ERROR can show the crop
		// error message.
		if (resultCode != Activity.RESULT_OK) { // 未成功时删除临时文件
			deleteTempFiles();
			tempPhotoFile = null;
			switch (requestCode) {
			case REQUEST_CROP:
				handleCropResult(resultCode, data);
				break;
			default:
				break;
			}
			return;
		}
		switch (requestCode) {
		case REQUEST_SYSTEM_PHOTO:
			// 本地相册
			if (data != null && data.getData() != null) {
				// 调用系统裁剪
				Uri uri = data.getData();
				// The picked image is resolved to a file path and handed to the system crop at
				// 640×640, which writes into a fresh temp file and answers with SYSTEM_CROP.
				String path = IntentUtils.getRealPathFromUri(getActivity(), uri);
				Uri imageUri = Uri.fromFile(new File(path));
				tempPhotoFile = new File(MobileApplication.getStorageDir(), System.currentTimeMillis() + ".jpg");
				try {
					tempPhotoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					// If the target file cannot be created, the switch is left and no crop starts.
					break;
				}
				tempFiles.add(tempPhotoFile);
				startActivityForResult(IntentUtils.getCropIntent(imageUri, 640, 640, Uri.fromFile(tempPhotoFile)),
						SYSTEM_CROP);
			}
			break;
		case REQUEST_SYSTEM_CAPTURE:
			// The camera wrote into the file AvatarSourceListener put in tempPhotoFile; that file
			// then goes to the built-in crop.
			if (tempPhotoFile != null && tempPhotoFile.exists()) {
				// 调用自己的裁剪
				startCrop(Uri.fromFile(tempPhotoFile));
			}
			break;
		case SYSTEM_CROP:
			// The system crop wrote its output into tempPhotoFile, which is uploaded as is.
			if (tempPhotoFile != null && tempPhotoFile.exists()) {
				uploadAvatar(tempPhotoFile);
			}
			break;
		case REQUEST_CROP:
			handleCropResult(resultCode, data);
			break;
		case REQUEST_PICK:
			// A picker result without data shows a failure toast instead of cropping.
			if (data != null && data.getData() != null) {
				// 调用自己的裁剪
				startCrop(data.getData());
			} else {
				ToastUtils.showToast(getActivity(), "获取图片失败", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * On RESULT_OK the crop output URI is resolved to a file, which is registered in tempFiles and
	 * uploaded if it exists. RESULT_CROP_ERROR shows the crop library's message, and any other
	 * code does nothing. Exceptions are only printed.
	 */
	private void handleCropResult(int resultCode, Intent result) {
		try {
			if (resultCode == Activity.RESULT_OK) {
				Uri output = CropHelper.getOutput(result);
				tempPhotoFile = FileUtil.getFileFromUri(getActivity(), getActivity().getContentResolver(), output);
				if (tempPhotoFile != null)
					tempFiles.add(tempPhotoFile);
				if ((tempPhotoFile != null) && tempPhotoFile.exists()) {
					uploadAvatar(tempPhotoFile);
				}
			} else if (resultCode == RESULT_CROP_ERROR) {
				final String errorMsg = CropHelper.getError(result);
				ToastUtils.showToast(getActivity(), errorMsg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The settings item is the only one exempt from the login check; any other click returns
		// when checkLogin fails.
		if (v.getId() == R.id.my_item_rl_user_set) {
		} else if (!LoginUtils.checkLogin(getActivity()))
			return;
		Intent intent = new Intent();
		switch (v.getId()) {
		// Order of checks: no mobile number opens the phone dialog, no real-name record starts
		// step 1, a pending check opens step 3, a passed check shows the details, and anything
		// else (a failed check) starts step 1 again.
		case R.id.container_enter_verification:
			RealName realName = userInfo.getRealnameObject();
			if ("".equals(userInfo.getMobile())) {//当没有手机号的时候
				new PhoneUpdateDialog(getActivity(), userInfo).show();
			} else {
				if (realName == null) {//当没有认证信息的时候
					ApplyVerifyActivity1.launch(getActivity());
				} else if (realName.isVerifying()) {//当正在认证
					ApplyVerifyActivity3.start(getActivity());
				} else if (realName.isVerified()) {//当验证通过的时候
					VerificationInformationActivity.start(getActivity(), realName);
				} else {//当验证没有通过
					ApplyVerifyActivity1.launch(getActivity());
				}
			}
			break;
		case R.id.iv_my_title://头像
			// The order here fixes the indexes AvatarSourceListener receives: 0 is the album and 1
			// is the camera.
			String[] titles = new String[] { "从相册中选择", "拍照" };
			PopupMenu.create(getActivity(), titles, new AvatarSourceListener(this)).showDimmed();
			break;
		case R.id.iv_verification:
			VerificationInformationActivity.start(getActivity(), userInfo.getRealnameObject());
			break;
		case R.id.iv_right_btn:
			UserCenterActivity.launch(getActivity(), userInfo.getUid());
			break;
		case R.id.my_item_rl_openphone:
			if ("".equals(userInfo.getMobile())) {
				new PhoneUpdateDialog(getActivity(), userInfo).show();
			} else {
				intent.setClass(getActivity(), MyServiceActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.my_item_rl_wallet:// 我的钱包
			// Opening the wallet or notices hides its badge at once; onResume and refresh show it
			// again from preferences.
			walletBadge.setVisibility(View.GONE);
			intent.setClass(getActivity(), WalletActivity.class);
			startActivity(intent);
			break;
		case R.id.my_item_rl_space:
			FriendsDynamicActivityNew.openUserDynamic(getActivity(), userInfo.getUid(), userInfo.getNickname(),
					userInfo.getBigface(), userInfo.getBackground());
			break;
		case R.id.my_item_rl_user_set:
			intent.setClass(getActivity(), SystemSetActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.my_item_rl_sc:
			intent.setClass(getActivity(), CollectActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.my_item_rl_notice:
			noticeBadge.setVisibility(View.GONE);
			intent.setClass(getActivity(), MyNoticeActivity.class);
			getActivity().startActivity(intent);
			break;

		}
	}

	/**
	 * Shows the loading dialog, posts the file as "userface" with ac=avatar and the user's lbuid
	 * to chatbar_cp.php, and leaves the result to AvatarUploadCallback. A missing file shows a
	 * toast and sends nothing.
	 */
	private void uploadAvatar(File file) {
		loadingDialog.onComplete("头像上传中...");
		loadingDialog.onStart();
		StringBuffer buf = new StringBuffer();
		buf.append(app.serverAddress + "chatbar_cp.php");
		Map<String, String> urlParam = new HashMap<String, String>();
		Map<String, Object> fileParam = new HashMap<String, Object>();
		urlParam.put("ac", "avatar");
		urlParam.put("lbuid", userInfo.getUid());
		RequestParams params = new MyRequestParams2(buf, urlParam, fileParam);
		try {
			params.put("userface", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showToast(getActivity(), "图片未保存或已被删除", Toast.LENGTH_SHORT);
			return;
		}
		HttpUtils2.sendPostRequest(buf.toString(), params, new AvatarUploadCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later calls reuse the cached view and first detach it from its old parent, because a
		// view with a parent cannot be added to another container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my, container, false);
			// The placeholder drawable is shown while loading, for an empty URI and on failure;
			// images are cached in memory and on disk, use EXIF orientation and decode as RGB_565.
			avatarOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(
					R.drawable.fill_info_bg).showImageForEmptyUri(R.drawable.fill_info_bg).showImageOnFail(
					R.drawable.fill_info_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(
					Bitmap.Config.RGB_565).build();
			mobileApp = MobileApplication.getInstance();
			if (getActivity() instanceof MainFragment)
				mainFragment = (MainFragment) getActivity();
			loadingDialog = new LoadingDialog(getActivity());
			findView(rootView);

			userInfo = mobileApp.getPrefsHelper().getUserInfo(false);
			callToggle = (ToggleButton) rootView.findViewById(R.id.mTogBtn);
			verifiedIcon = rootView.findViewById(R.id.iv_verification);
			verifiedIcon.setVisibility(View.GONE);
			verifiedIcon.setOnClickListener(this);

			// The switch is set from stored state with no listener attached, so this first
			// setChecked posts nothing; the listener is attached at the end.
			callToggle.setOnCheckedChangeListener(null);
			if ("1".equals(userInfo.getIscall())) {
				callToggle.setChecked(true);
			} else {
				callToggle.setChecked(false);
			}

			noticeItem.setOnClickListener(this);
			phoneItem.setOnClickListener(this);
			walletItem.setOnClickListener(this);
			spaceItem.setOnClickListener(this);
			settingsItem.setOnClickListener(this);
			collectItem.setOnClickListener(this);
			verificationItem.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			avatarView.setOnClickListener(this);
			avatarView.setOnClickListener(this);
			callToggle.setOnCheckedChangeListener(callCheckListener);
			rootView.findViewById(R.id.test).setOnClickListener(new CollectClickListener(this));
			instance = this;

		} else {
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		}
		return rootView;

	}

	@Override
	public void onDestroy() {
		deleteTempFiles();
		if (avatarView != null) {
			avatarView.recycleBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking ends here and restarts in onResume under the same simple class name; image
		// loading is paused while the page is hidden.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		ImageLoader.getInstance().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		ImageLoader.getInstance().resume();
		// User info is read again from preferences on each resume, so values saved elsewhere (such
		// as by the upload or call callbacks) show here.
		userInfo = mobileApp.getPrefsHelper().getUserInfo(false);
		// The same detach, set, reattach order as in onCreateView keeps this refresh from posting
		// a call-status request.
		callToggle.setOnCheckedChangeListener(null);
		if ("1".equals(userInfo.getIscall())) {
			callToggle.setChecked(true);
		} else {
			callToggle.setChecked(false);
		}
		callToggle.setOnCheckedChangeListener(callCheckListener);

		if (mobileApp.getPrefsHelper().isNotice()) {
			noticeBadge.setVisibility(View.VISIBLE);
		} else {
			noticeBadge.setVisibility(View.GONE);
		}

		if (mobileApp.getPrefsHelper().isMoneyAdd()) {
			walletBadge.setVisibility(View.VISIBLE);
		} else {
			walletBadge.setVisibility(View.GONE);
		}

		userInfo = mobileApp.getPrefsHelper().getUserInfo(false);
		if (!LoginUtils.isLoggedIn()) {
			nameText.setText("未登录");
		} else {
			// A nickname of exactly "..." is shown as the no-nickname text.
			nameText.setText(("...".equals(userInfo.getNickname())) ? "没昵称" : userInfo.getNickname());
		}
		String avatar = userInfo.getBigface();
		// An empty avatar URL skips loading, so the view keeps whatever it already shows; loader
		// exceptions are swallowed.
		if (!"".equals(avatar)) {
			try {
				imageLoader.displayImage(avatar, avatarView, avatarOptions);
			} catch (Exception e) {
			}
		}
		RealName realName = userInfo.getRealnameObject();
		// The verified icon is visible only for a real-name record that has passed.
		if ((realName != null) && realName.isVerified()) {//当通过的时候
			verifiedIcon.setVisibility(View.VISIBLE);
		} else {
			verifiedIcon.setVisibility(View.GONE);
		}
	}

	/** Shows the notice and wallet badges as the preferences hold them now. */
	public void refresh() {
		// Before the view is created the badges are null, so the call does nothing.
		if (noticeBadge == null)
			return;
		noticeBadge.setVisibility(mobileApp.getPrefsHelper().isNotice() ? View.VISIBLE : View.GONE);
		walletBadge.setVisibility(mobileApp.getPrefsHelper().isMoneyAdd() ? View.VISIBLE : View.GONE);
	}

	private void findView(View rootView) {
		contentContainer = rootView.findViewById(R.id.content_fragment_s);
		phoneItem = (RelativeLayout) rootView.findViewById(R.id.my_item_rl_openphone);
		walletItem = (RelativeLayout) rootView.findViewById(R.id.my_item_rl_wallet);
		spaceItem = (RelativeLayout) rootView.findViewById(R.id.my_item_rl_space);
		settingsItem = (RelativeLayout) rootView.findViewById(R.id.my_item_rl_user_set);
		collectItem = (RelativeLayout) rootView.findViewById(R.id.my_item_rl_sc);
		noticeItem = (RelativeLayout) rootView.findViewById(R.id.my_item_rl_notice);
		verificationItem = (RelativeLayout) rootView.findViewById(R.id.container_enter_verification);
		rightButton = rootView.findViewById(R.id.iv_right_btn);
		avatarView = ((RoundImageView) rootView.findViewById(R.id.iv_my_title));
		noticeBadge = ((ImageView) rootView.findViewById(R.id.iv_item_ishas));
		walletBadge = ((ImageView) rootView.findViewById(R.id.iv_item_money));
		nameText = ((TextView) rootView.findViewById(R.id.tv_my_name));
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (getView() != null) {
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * AvatarSourceListener uses the capture and pick codes; RESULT_CROP_ERROR is a result code,
	 * not a request code, and handleCropResult compares against it.
	 */
	static final int REQUEST_SYSTEM_CAPTURE = 6;
	static final int REQUEST_SYSTEM_PHOTO = 5;
	static final int SYSTEM_CROP = 7;
	static final int REQUEST_CROP = 6709;
	static final int REQUEST_PICK = 9162;
	static final int RESULT_CROP_ERROR = 404;

	/**
	 * Images that FileUtil finds too small show a toast. Otherwise a square crop is started into
	 * the cache directory as "<millis>_croped", and the result comes back under REQUEST_CROP.
	 * Exceptions are only printed.
	 */
	private void startCrop(final Uri source) {
		try {
			if (FileUtil.isImageSizeEnough(getActivity(), source)) {
				final Uri output = Uri.fromFile(new File(getActivity().getCacheDir(), System.currentTimeMillis() + "_croped"));
				final Intent cropIntent = CropHelper.of(source, output).asSquare().getIntent(getActivity());
				startActivityForResult(cropIntent, REQUEST_CROP);
			} else {
				ToastUtils.showToast(getActivity(), "图片太小,换一张清晰一点的吧", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
