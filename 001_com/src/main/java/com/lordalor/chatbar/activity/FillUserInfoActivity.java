/*
 * Second step of registration. It collects a nickname, gender, birthday and cropped avatar, then
 * posts them as a multipart request to the register endpoint. The request also carries the mobile
 * and password passed in the Intent, the channel and push ids, and the last known location. The
 * avatar comes from the upload popup, and onActivityResult routes each result by request code into
 * a crop step. A crop result that exists on disk becomes avatarFile. Every image file created
 * along the way is recorded in createdFiles and deleted in onDestroy. startChatLogin and loginChat
 * start chat account creation (on a new thread) and chat login.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.DatePickerDialog2;
import com.lordalor.chatbar.dialog.UploadPopup;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.crop.FileUtil;
import com.lordalor.chatbar.weight.crop.CropHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class FillUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText nicknameEdit ;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    TextView birthdayText;
    String password;
    String mobile;
    int sex;
    private File avatarFile;
    File imageFile;
    int birthYear;
    int birthMonth;
    int birthDay;
    CheckBox inviteCodeCheckBox;
    private ImageView avatarView;
    private String nickname;

    LoadingDialog progressDialog;

    private final int choiceOne = 1;
    private final int choiceTwo = 2;
    private final int choiceThree = 3;

    /*
     * 创建的图片文件
     */
    List<File> createdFiles = new ArrayList<File>();

    /**
     * Sent as the "code" field of the registration; it stays empty unless something assigns it.
     */
    String inviteCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_fillinfo);
        setTitle("填写资料");
        backLayout.setOnClickListener(this);
        deleteButton.setText("确定");
        deleteButton.setOnClickListener(this);
        inviteCodeCheckBox = (CheckBox) findViewById(R.id.cb_fillinfo_code);
        inviteCodeCheckBox.setOnCheckedChangeListener(new InviteCodeCheckListener(this));
        password = getIntent().getStringExtra("password");
        mobile = getIntent().getStringExtra("mobile");
        // onBackPressed does not stop onCreate, so the rest of the setup below still runs when
        // either extra is missing.
        if (password == null || mobile == null) {
            onBackPressed();
        }
        avatarView = (ImageView) findViewById(R.id.iv_upload_img);
        avatarView.setOnClickListener(this);
        nicknameEdit = (EditText) findViewById(R.id.et_fillInfo_nickname);
        birthdayText = (TextView) findViewById(R.id.et_age);
        birthdayText.setFocusable(false);
        birthdayText.setOnClickListener(this);
        maleRadio = (RadioButton) findViewById(R.id.rb_gender_male);
        maleRadio.setOnCheckedChangeListener(new GenderCheckFirstListener(this));
        femaleRadio = (RadioButton) findViewById(R.id.rb_gender_female);
        femaleRadio.setOnCheckedChangeListener(new GenderCheckSecondListener(this));
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
        // Appends a Cache subdirectory to the inherited path, once per onCreate of this instance.
        imageDirPath = imageDirPath + File.separator + "Cache";

        Calendar calendar = Calendar.getInstance();
        // The default birthday is today's day and month, 18 years back. Calendar.MONTH is
        // zero-based, so a month index of 4 is shown as 5, and the +1 is applied again when the
        // request is sent.
        birthYear = calendar.get(Calendar.YEAR) - 18;
        birthMonth = calendar.get(Calendar.MONTH);
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        birthdayText.setText(new StringBuilder().append(birthYear).append("-").append(birthMonth + 1).append("-")
                .append(birthDay));
    }

    /**
     * 隐藏软键盘
     */
    final void hideKeyboard() {
        // hide keyboard
        Window win = getWindow();
        // The mode is changed only when none was set, so an explicit soft-input mode is kept.
        if (win.getAttributes().softInputMode == LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // getCurrentFocus returns null when no view has focus; the resulting exception is
        // swallowed, so hiding the keyboard never fails the caller.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    private void onCropResult(int resultCode, Intent result) {
        try {
            if (resultCode == RESULT_OK) {
                // RESULT_OK: the crop output Uri is resolved to a File and recorded for deletion
                // before the existence check, so a null entry can be added; onDestroy skips nulls.
                // Only an existing file becomes the avatar and is shown. Code 404 shows the error
                // text CropHelper reads from the result.
                Uri uri = CropHelper.getOutput(result);
                imageFile = FileUtil.getFileFromUri(FillUserInfoActivity.this,
                        getContentResolver(), uri);
                createdFiles.add(imageFile);
                if (imageFile != null && imageFile.exists()) {
                    avatarFile = imageFile;
                    ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(),
                            avatarView);
                }
            } else if (resultCode == 404) {
                ToastUtils.showToast(FillUserInfoActivity.this, CropHelper.getError(result), Toast.LENGTH_SHORT);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void startCrop(Uri source) {
        try {
            // Images judged too small are rejected with a toast. Otherwise the crop writes to a
            // new file in the app cache directory, named with the current millis plus "_croped".
            if (!FileUtil.isImageSizeEnough(FillUserInfoActivity.this,
                    source)) {
                ToastUtils.showToast(FillUserInfoActivity.this, "图片太小,换一张清晰一点的吧", Toast.LENGTH_SHORT);
                return;
            } else {
                CropHelper
                        .of(
                                source,
                                Uri.fromFile(
                                        new File(getCacheDir(), System.currentTimeMillis() + "_croped")))
                        .start(FillUserInfoActivity.this);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 设置生日，年份须在1900年与今年之间
     */
    void onBirthdaySet(int year, int month, int day) {
        // Both bounds are exclusive: 1900 and the current year are rejected, while 1901 up to last
        // year are accepted. The month stays zero-based, as the date picker and Calendar give it.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (year > 1900 && year < currentYear) {
            birthYear = year;
            birthMonth = month;
            birthDay = day;
            birthdayText.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-")
                    .append(day).toString());
        } else {
            ToastUtils.showToast(this, "年份超出界限", Toast.LENGTH_SHORT);
        }
    }

    void startChatLogin(String username, String password) {
        // Creating the chat account runs on a fresh background thread, so the caller is not
        // blocked. The runnable gets this activity along with the credentials.
        new Thread(new CreateAccountRunnable(this, username, password)).start();
    }

    void loginChat(String username, String password) {
        // Login is asynchronous; LoginCallback gets the same username and password along with this
        // activity.
        EMChatManager.getInstance().login(username, password, new LoginCallback(this, username, password));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only OK results reach this switch; for any other result code, only request 6709 is
        // handled, so crop failures such as code 404 still reach onCropResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    // Request 123: the file at imageFile goes through the CropHelper path, which
                    // checks the size first.
                    if (imageFile != null && imageFile.exists()) {
                        startCrop(Uri.fromFile(imageFile));
                    }
                    break;
                case 1:
                    // Request 1, a picked image: its real path becomes the crop source. A new
                    // empty .jpg in the storage directory is the destination, and the crop is
                    // 640x640 and reports back as request 3. If the file cannot be created, the
                    // method returns without cropping.
                    if (result != null && result.getData() != null) {
                        Uri uri = result.getData();
                        final String path = IntentUtils.getRealPathFromUri(getApplicationContext(), uri);
                        Uri source = Uri.fromFile(new File(path));
                        String dirPath = MobileApplication.getInstance().getStorageDir();
                        String photoName = System.currentTimeMillis() + ".jpg";
                        imageFile = new File(dirPath, photoName);
                        try {
                            imageFile.createNewFile();
                            createdFiles.add(imageFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        Uri dest = Uri.fromFile(imageFile);
                        IntentUtils.startCrop(FillUserInfoActivity.this, source, dest, 640, 640, 3);
                    }
                    break;
                case 2:
                    // Request 2 crops the existing imageFile. imageFile is then reassigned to the
                    // new destination, so request 3 later reads the cropped output rather than the
                    // source.
                    if (imageFile != null && imageFile.exists()) {
                        Uri source = Uri.fromFile(imageFile);
                        String dirPath = MobileApplication.getInstance().getStorageDir();
                        String photoName = System.currentTimeMillis() + ".jpg";
                        imageFile = new File(dirPath, photoName);
                        try {
                            imageFile.createNewFile();
                            createdFiles.add(imageFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        Uri dest = Uri.fromFile(imageFile);
                        IntentUtils.startCrop(FillUserInfoActivity.this, source, dest, 640, 640, 3);
                    }
                    break;
                case 3:
                    // Request 3: imageFile is the crop destination made in case 1 or 2, and it
                    // becomes the avatar only if the crop produced it.
                    if (imageFile != null && imageFile.exists()) {
                        avatarFile = imageFile;
                        ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(), avatarView);
                    }
                    break;
                case 6709:
                    onCropResult(resultCode, result);
                    break;
                case 9162:
                    // Request 9162 passes the returned Uri straight to startCrop, which checks the
                    // size first.
                    if (result != null && result.getData() != null) {
                        startCrop(result.getData());
                    } else {
                        ToastUtils.showToast(this, "获取图片失败", Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 6709:
                    onCropResult(resultCode, result);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                hideKeyboard();
                this.finish();
                break;
            case R.id.iv_upload_img:
                UploadPopup.create(this, new FillInfoPhotoCallback(this)).showDimmed();
                break;
            case R.id.my_noti_delete:
                // 提交用户资料
                hideKeyboard();
                // The checks run in order: nickname not empty, nickname length, gender chosen,
                // avatar set. The first failure toasts and leaves the switch without sending
                // anything.
                nickname = nicknameEdit.getText().toString().trim();

                if (nickname.equals("")) {
                    Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!AppUtils.isShortEnough(nickname)) {
                    Toast.makeText(this, "昵称不能超过12个字符", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!maleRadio.isChecked() && !femaleRadio.isChecked()) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_LONG).show();
                    break;
                }
                if (avatarFile == null) {
                    Toast.makeText(this, "请设置头像", Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The dialog is kept in a field so onDestroy can dismiss it if the activity
                    // closes while the request is pending.
                    progressDialog = new LoadingDialog(this);
                    progressDialog.onStart();
                    progressDialog.onComplete("注册中,请稍后");
                    BDLocation lastLocation = MobileApplication.getInstance().getLocation();
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(MobileApplication.getInstance().serverAddress + "chatbar_do.php?ac=register");
                    Map<String, Object> params = new HashMap<String, Object>();

                    params.put("password", password);
                    params.put("mobile", mobile);
                    params.put("channelid", MobileApplication.getInstance().channelId);
                    params.put("channeltag", MobileApplication.getInstance().umengChannel);
                    params.put("baiduchannelid", MobileApplication.getInstance().getPrefsHelper().getBaiduChannelId());
                    params.put("baiduuserid", MobileApplication.getInstance().getPrefsHelper().getBaiduUserId());


                    // Without a fix, all six location fields are still sent, as empty strings.
                    if (lastLocation == null) {
                        params.put("longitude", "");
                        params.put("latitude", "");
                        params.put("provice", "");
                        params.put("city", "");
                        params.put("district", "");
                        params.put("street", "");
                    } else {
                        params.put("longitude", new StringBuilder().append(lastLocation.getLongitude()).toString());
                        params.put("latitude", new StringBuilder().append(lastLocation.getLatitude()).toString());
                        params.put("provice", lastLocation.getProvince());
                        params.put("city", lastLocation.getCity());
                        params.put("district", lastLocation.getDistrict());
                        params.put("street", lastLocation.getStreet());
                    }
                    params.put("sex", new StringBuilder().append(sex).toString());
                    params.put("nickname", nickname);
                    params.put("code", inviteCode);
                    params.put("birthyear", new StringBuilder().append(birthYear).toString());
                    // birthMonth is zero-based internally; the +1 sends 1 to 12.
                    params.put("birthmonth", new StringBuilder().append(birthMonth + 1).toString());
                    params.put("birthday", new StringBuilder().append(birthDay).toString());

                    // No query params are given, so every field travels in the body. If the avatar
                    // file is missing, the exception is only printed and the request is sent
                    // without the image.
                    MyRequestParams2 requestParams = new MyRequestParams2(buffer, null, params);
                    try {
                        requestParams.put("image", avatarFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // As in the other requests, the URL string is taken after MyRequestParams2 was
                    // built from the same buffer.
                    HttpUtils2.sendPostRequest(buffer.toString(), requestParams, new RegisterResultHandler(this));
                }
                break;
            case R.id.et_age:
                // 弹出日期选取控件
                DatePickerDialog2 datePickerDialog = new DatePickerDialog2(this, new ActivityResultForwarder(this), birthYear, birthMonth,
                        birthDay);
                datePickerDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed first, then every recorded image file that exists is
        // deleted.
        if (progressDialog != null) {
            progressDialog.dismissSafely();
        }
        for (int i = 0; i < createdFiles.size(); i++) {
            File imgFile = createdFiles.get(i);
            if (imgFile != null && imgFile.exists()) {
                imgFile.delete();
            }
        }
    }

}
