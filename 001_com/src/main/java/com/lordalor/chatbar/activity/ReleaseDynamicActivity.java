/*
 * Composes and sends a feed post: text plus an attachment chosen by sourceType, which is images,
 * one voice recording or one video, along with a location and an anonymity flag. The static
 * starters pack launch extras, and onCreate turns them into the starting sourceType and
 * attachment. Attachments then arrive through onActivityResult, the voice panel and the photo
 * grid, and each path updates the shared fields sourceType, audioEntity, videoEntity,
 * selectedItems and selectedPaths. The send button in onClick branches on sourceType and either
 * hands the post to FriendsDynamicActivityNew, when opened for sharing, or returns everything to
 * the caller as result extras.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionPagerAdapter;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.ShowVideoActivity;
import com.lordalor.chatbar.adapter.OnAddPhotoListener;
import com.lordalor.chatbar.adapter.PhotoGridAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.AddressParams;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.InputMethodUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.AudioViewForListView;
import com.lordalor.chatbar.view.MGridView;
import com.lordalor.chatbar.weight.ExpandGridView;
import com.lordalor.chatbar.weight.gridgallery.CustomGallery;
import com.lordalor.soundtounch.SoundTouchRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Implements the click, touch, location, image-chooser and add-photo callbacks itself, so every
 * listener registered in onCreate routes back into this one instance and its shared fields.
 */
public class ReleaseDynamicActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, BDLocationListener, ImageChooserListener, OnAddPhotoListener {

    /**
     * Root layout, used as the anchor view when hiding the soft keyboard before image selection.
     */
    @ViewInject(R.id.releaseParent)
    private RelativeLayout releaseParent;
    /**
     * 发布内容输入框
     */
    @ViewInject(R.id.content)
    EditText contentInput;
    /**
     * 匿名选择框
     */
    @ViewInject(R.id.isAnonymous)
    private CheckBox anonymousBox;
    /**
     * 类型图标容器
     */
    @ViewInject(R.id.selectContain)
    private LinearLayout selectContainer;
    /**
     * 相片选择图标
     */
    @ViewInject(R.id.picType)
    private ImageView picTypeIcon;
    /**
     * 音频选择图标
     */
    @ViewInject(R.id.voiceType)
    private ImageView voiceTypeIcon;
    /**
     * 表情选择图标
     */
    @ViewInject(R.id.expressionType)
    private ImageView expressionTypeIcon;
    /**
     * 地点显示区域
     */
    @ViewInject(R.id.address)
    private TextView addressView;
    /**
     * 录音区域容器
     */
    @ViewInject(R.id.voiceContain)
    private LinearLayout voiceContainer;
    /**
     * 说话按钮
     */
    @ViewInject(R.id.btn_press_to_speak)
    private TextView pressToSpeakView;
    /**
     * 录音选择区域容器隐藏图标
     */
    @ViewInject(R.id.voiceHideImg)
    private ImageView voiceHideIcon;
    /**
     * 表情容器
     */
    @ViewInject(R.id.faceContainer)
    private LinearLayout faceContainer;
    /**
     * 表情选择框
     */
    @ViewInject(R.id.vPager)
    private ViewPager facePager;
    /**
     * 音频播放
     */
    @ViewInject(R.id.audioDataContain)
    RelativeLayout audioDataContainer;
    /**
     * Plays the recording; updateSourceLayout and finishRecording both give it a file URI and a
     * length in whole seconds.
     */
    @ViewInject(R.id.audioView)
    AudioViewForListView audioView;
    /**
     * 音频删除
     */
    @ViewInject(R.id.deleteVoice)
    private ImageView deleteVoiceIcon;
    /**
     * 录音弹出框
     */
    @ViewInject(R.id.mic_image)
    ImageView micImage;
    /**
     * Shared playback state: its busy flag decides whether sending stops playback first, and
     * onDestroy sets its stopped flag.
     */
    MediaPlayerDialog mediaPlayerDialog;
    @ViewInject(R.id.recording_hint)
    TextView recordingHint;
    @ViewInject(R.id.recording_container)
    RelativeLayout recordingContainer;
    /**
     * 已选相片
     */
    @ViewInject(R.id.gridView)
    MGridView mediaGridView;
    /**
     * Video preview box; it is also clickable and opens a preview activity in onClick.
     */
    @ViewInject(R.id.videoContain)
    private FrameLayout videoContainer;
    /**
     * 视频删除
     */
    @ViewInject(R.id.video_del)
    private ImageView videoDelIcon;
    /**
     * 视频预览图
     */
    @ViewInject(R.id.videoThumb)
    private ImageView videoThumbView;
    /**
     * 类型选择左边图标容器
     */
    @ViewInject(R.id.ll_selectType)
    LinearLayout selectTypeLayout;
    /**
     * 用于调整类型选择跟随内容区域
     */
    @ViewInject(R.id.scrollView)
    ScrollView scrollContainer;
    /**
     * Voice recorder; onclickBySound sets its pitch and tempo, and finishRecording reads its
     * recording flag, duration and file path.
     */
    SoundTouchRecorder soundToucher;

    /**
     * One name per emoticon, starting at ee_36, split into pages of twenty in onCreate.
     */
    private List<String> emoticonNames;
    PowerManager.WakeLock wakeLock;
    /**
     * Created lazily in onActivityResult, and fed only the results of requests 291 and 294.
     */
    private ImageChooserManager imageChooser;
    private String chooserPath;
    /**
     * Built in onCreate with memory and disk caching off and RGB_565 bitmaps, for the video
     * thumbnail views.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Application object; onReceiveLocation stores each location fix on it as lastLocation.
     */
    private MobileApplication mobileApp;
    /**
     * One Timer is reused across recordings, while recordTimerTask is replaced each time in
     * startRecordTimer.
     */
    Timer recordTimer;
    TimerTask recordTimerTask;
    /**
     * The adapter is built over the same selectedItems list, so in-place changes reach it;
     * setItems is still called after bulk adds.
     */
    PhotoGridAdapter mediaAdapter;
    /**
     * Holds FriendsDynamicEntity.Pic entries; the duplicate check in onActivityResult casts every
     * entry to Pic.
     */
    List<Object> selectedItems = new ArrayList<Object>();
    // 1 文字, 2 图片, 3 录音, 4 视频
    public int sourceType = 1;
    public boolean hasAudio = false;//标示是否存在音频文件
    public boolean hasVideo = false;//标示是否存在视频文件
    /**
     * Paths of the chosen images, appended in step with selectedItems; uploads and the 20 MiB size
     * check read this list, not selectedItems.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Both coordinates stay 0 until a location fix or a map pick arrives, and both are sent even
     * when address is empty.
     */
    public double latitude = 0;
    public double longitude = 0;
    public LocationClient locationClient;
    /**
     * Empty means no address. onReceiveLocation may store the placeholder 不显示 itself, which is why
     * the result path maps that value back to empty before sending.
     */
    public String address = "";
    /**
     * Set only by startForTag; sent as an empty string when null.
     */
    public String tagId;
    /**
     * 3 or 4 from startForShare, otherwise 0; the value 3 picks ShowVideoActivity for previews and
     * keeps the activity open after an image upload starts.
     */
    public int shareType;
    /**
     * Null means no recording; handleExit, picType and selectVoice test it.
     */
    public FriendsDynamicEntity.Audio audioEntity;
    /**
     * Null means no video; handleExit, picType and selectVoice test it.
     */
    public FriendsDynamicEntity.Video videoEntity;
    /**
     * Chooses which of the two send paths onClick takes.
     */
    private boolean isShareChat = false;
    boolean recording = false;
    /**
     * Reset to 60 by startRecordTimer each time a recording starts.
     */
    int countdown = 60;
    long recordStartTime = 0L;
    int recordInterval = 2000;
    /**
     * Handler for countdown messages; finishRecording removes its pending message 1 once a clip is
     * kept.
     */
    Handler timerHandler = new VoiceTimerHandler(this);

    /**
     * 启动方式
     *
     * @param context
     * @param startType    启动方式
     * @param contentType  发布类型
     * @param content      发布内容
     * @param is_anonymous 是否匿名
     */
    public static void startForShare(Activity context, int contentType, String content, boolean is_anonymous, int startType) {
        // All three starters launch for a result with request code 288.
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        intent.putExtra("sourceType", contentType);
        intent.putExtra("content", content);
        intent.putExtra("isAnonymous", is_anonymous);
        // startType 0 becomes type 3 and any other value becomes 4; onCreate stores it as
        // shareType.
        if (startType == 0) {
            intent.putExtra("type", 3);
        } else {
            intent.putExtra("type", 4);
        }
        // Routes the send button to the path that hands the post to FriendsDynamicActivityNew
        // rather than returning a result.
        intent.putExtra("isShareChat", true);
        context.startActivityForResult(intent, 288);
    }

    /**
     * Passes no sourceType, so onCreate falls back to 1 and the screen opens as a plain text post.
     */
    public static void startForTag(Activity context, String tagId) {
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        intent.putExtra("tagid", tagId);
        context.startActivityForResult(intent, 288);
    }

    /**
     * Text-only start: the content goes through ExpressionUtil in onCreate so emoticon codes show
     * as images.
     */
    public static void startForContent(Activity context, String content, boolean is_anonymous) {
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        intent.putExtra("sourceType", 1);
        intent.putExtra("content", content);
        intent.putExtra("isAnonymous", is_anonymous);
        context.startActivityForResult(intent, 288);
    }

    /**
     * Only toggles the enabled state of the view it is given.
     */
    public static void setViewEnabled(View v, boolean is_enabled) {
        v.setEnabled(is_enabled);
    }

    /**
     * 保存视频截图
     *
     * @param filename
     * @return 截图路径, 保存失败时为 null
     */
    private String saveVideoThumb(String filename) {
        String videoFilePath = null;
        // Named by the current time in milliseconds, so each call writes a new file; the parent
        // directory is created first if missing.
        File videoFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        Bitmap image = null;
        try {
            if (!videoFile.getParentFile().exists()) {
                videoFile.getParentFile().mkdirs();
            }
            // The MINI_KIND frame is scaled and cropped to 480 by 480, and OPTIONS_RECYCLE_INPUT
            // frees the intermediate bitmap.
            image = ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Video.Thumbnails.MINI_KIND);
            image = ThumbnailUtils.extractThumbnail(image, 480, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            // If no frame can be read, the bundled video icon is saved in its place, so a
            // thumbnail file is still written.
            if (image == null) {
                EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
                image = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
            }
            fos = new FileOutputStream(videoFile);
            // JPEG at quality 100; the bitmap is recycled in finally because only the written file
            // is kept.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (image != null) {
                image.recycle();
            }
        }
        // Returns a path only if the file exists, so a failure before the stream opened yields
        // null.
        if (videoFile.exists()) {
            videoFilePath = videoFile.getAbsolutePath();
        }
        return videoFilePath;
    }

    /**
     * Shows the type bar, hides the emoticon and voice panels and clears the open-state tags; it
     * leaves expressionTypeIcon's tag alone, so selectExpression clears that one itself.
     */
    private void resetPanels() {
        selectContainer.setVisibility(View.VISIBLE);
        faceContainer.setVisibility(View.GONE);
        voiceContainer.setVisibility(View.GONE);
        voiceTypeIcon.setTag(false);
        picTypeIcon.setTag(false);
        faceContainer.setTag(false);
    }

    /**
     * Arranges the attachment area for a sourceType: 3 shows the voice panel and loads audioEntity
     * into audioView if present, 4 shows the video box with its thumbnail, 2 shows the image grid,
     * and any other value, 0 and 1 included, calls resetPanels.
     */
    private void updateSourceLayout(int type) {
        switch (type) {
            case 3:
                voiceContainer.setVisibility(View.VISIBLE);
                mediaGridView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                if (audioEntity != null) {
                    // audioEntity.length is in whole seconds, the same unit finishRecording
                    // stores.
                    audioView.play(0, mediaPlayerDialog, Uri.fromFile(new File(audioEntity.file)), audioEntity.length);
                    audioDataContainer.setVisibility(View.VISIBLE);
                } else {
                    audioDataContainer.setVisibility(View.GONE);
                }
                break;
            case 4:
                voiceContainer.setVisibility(View.GONE);
                mediaGridView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                if (videoEntity != null) {
                    ImageLoader.getInstance().displayImage("file://" + videoEntity.thumb, videoThumbView, imageOptions);
                }
                break;
            case 2:
                voiceContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                if (selectedItems.size() >= 0) {
                    mediaGridView.setVisibility(View.VISIBLE);
                } else {
                    mediaGridView.setVisibility(View.GONE);
                }

                break;
            default:
                resetPanels();
                break;
        }
    }

    /**
     * 开始录音计时
     */
    void startRecordTimer() {
        // A TimerTask can't be scheduled again once it has been scheduled or cancelled, so each
        // recording gets a fresh RecordTimerTask on the one shared Timer. purge() drops the cancelled
        // task from the queue. The task first runs after 1 ms and then every 100 ms, and countdown
        // restarts at 60.
        if (recordTimer == null) {
            recordTimer = new Timer();
            recordTimerTask = new RecordTimerTask(this);
        } else {
            recordTimerTask.cancel();
            recordTimerTask = null;
            recordTimerTask = new RecordTimerTask(this);
            recordTimer.purge();
        }
        countdown = 60;
        recordTimer.schedule(recordTimerTask, 1L, 100L);
    }

    /**
     * Back and the title-bar back button both go through here. It finishes at once only when the
     * trimmed text is empty and there is no video, audio or image; any content brings up a
     * confirmation dialog instead.
     */
    private void handleExit() {
        if (TextUtils.isEmpty(contentInput.getText().toString().trim()) && videoEntity == null && audioEntity == null && selectedItems.size() <= 0) {
            finish();
        } else {
            new ReleaseExitDialog(this, this, "确定放弃发布此动态吗？").show();
        }
    }

    /**
     * 录音结束后处理录音文件, 过短的录音会被删除
     */
    void finishRecording() {
        try {
            // Acts only once the recorder has stopped; the recording flag is cleared below either
            // way.
            if (!soundToucher.recording) {
                long duration = soundToucher.getDuration();
                // Clips of 700 ms or less are thrown away. Kept lengths are whole seconds rounded
                // down, with a floor of one: 800 ms gives 1, 2500 ms gives 2 and 61000 ms gives
                // 61.
                if (duration > 700L) {
                    String seconds;
                    if (duration < 1000L) {
                        seconds = "1";
                    } else {
                        seconds = String.valueOf(duration / 1000L);
                    }
                    String path = soundToucher.getFilePath();
                    path.substring(path.lastIndexOf("/"));
                    audioView.play(0, mediaPlayerDialog, Uri.fromFile(new File(path)), Integer.parseInt(seconds));
                    audioDataContainer.setVisibility(View.VISIBLE);
                    // Marks audio as present and switches sourceType to 3, so the send button
                    // takes the voice branch.
                    hasAudio = true;
                    audioEntity = new FriendsDynamicEntity.Audio();
                    audioEntity.file = path;
                    audioEntity.length = Integer.parseInt(seconds);
                    sourceType = 3;
                    // Drops any pending message 1 from the countdown handler now that the clip is
                    // final.
                    timerHandler.removeMessages(1);
                } else {
                    audioDataContainer.setVisibility(View.GONE);
                    ToastUtils.showToast(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT);
                    // The file of a rejected short clip is deleted so it doesn't stay on storage.
                    String path = soundToucher.getFilePath();
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            recording = false;
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            audioDataContainer.setVisibility(View.GONE);
            Toast.makeText(this, "录音失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the photo grid's add tile through the listener set in onCreate. It uses the same
     * picker mapping as picType: text 0, images 2, video 1 and any other type 0. The current image
     * count is passed along.
     */
    @Override
    public final void onAddPhoto() {
        InputMethodUtil.hideKeyboardFrom(releaseParent);
        if (hasVideo) {
            ToastUtils.showToast(context, "只能上传一个视频文件!", Toast.LENGTH_SHORT);
        } else {
            int from = 0;
            if (sourceType == 1) {
                from = 0;
            } else if (sourceType == 2) {
                from = 2;
            } else if (sourceType == 4) {
                from = 1;
            }
            SelectDynamicDataActivity.start(this, from, selectedItems.size());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling any picker leaves the state as
        // it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 291 || requestCode == 294) {
                if (imageChooser == null) {
                    // The chooser is built only when absent and reinitialized with chooserPath
                    // before submit; it reports back through onImageChosen or onError.
                    imageChooser = new ImageChooserManager(this, 291, MobileApplication.storageDir + "/dcim", true);
                    imageChooser.setImageChooserListener(this);
                    imageChooser.reinitialize(chooserPath);
                }
                imageChooser.submit(requestCode, data);
            } else if (requestCode == 272) {
                // Map-pick result; latitude and longitude arrive as strings and are parsed here.
                if (data == null) {
                    return;
                }
                latitude = Double.parseDouble(data.getStringExtra("latitude"));
                longitude = Double.parseDouble(data.getStringExtra("longitude"));
                String tAddress = data.getStringExtra("address");
                // The placeholder 不显示 is stored as an empty address, while the label keeps showing
                // it so the user sees that no address will be sent.
                address = tAddress.equals("不显示") ? "" : tAddress;
                addressView.setText(address.equals("") ? "不显示" : address);
            } else if (requestCode == 564) {
                List<CustomGallery> paths = new ArrayList<CustomGallery>();
                // The picker returns either a serialized CustomGallery list or a plain path array;
                // the array is wrapped into CustomGallery objects so both forms share the code
                // below.
                if (data.hasExtra("all_local_path")) {
                    paths = (List<CustomGallery>) data.getSerializableExtra("all_local_path");
                } else if (data.hasExtra("all_path")) {
                    String[] tpaths = data.getStringArrayExtra("all_path");
                    for (int i = 0; i < tpaths.length; i++) {
                        CustomGallery g = new CustomGallery();
                        g.path = tpaths[i];
                        paths.add(g);
                    }
                }
                if (paths != null && paths.size() > 0) {
                    // Only the first entry decides whether the result is a video; in that case any
                    // further entries are ignored.
                    CustomGallery gallery = paths.get(0);
                    if (gallery.video) {
                        // gallery.title is reused to carry the saved thumbnail path; if the video
                        // file is missing, the title is left as it came.
                        if (new File(gallery.path).exists()) {
                            gallery.title = saveVideoThumb(gallery.path);
                        }
                        sourceType = 4;
                        videoEntity = new FriendsDynamicEntity.Video();
                        videoEntity.file = gallery.path;
                        videoEntity.thumb = gallery.title;
                        videoContainer.setVisibility(View.VISIBLE);
                        audioEntity = null;
                        // The preview loads from the video file itself, while videoEntity.thumb
                        // keeps the saved JPEG for sending.
                        ImageLoader.getInstance().displayImage("file://" + gallery.path, videoThumbView, imageOptions);
                    } else {
                        for (CustomGallery g : paths) {
                            // Caps the total at nine: with 7 already chosen and 4 new ones, two
                            // are added and the loop stops at 9.
                            if (selectedItems.size() >= 9) {
                                break;
                            }
                            boolean exist = false;
                            // Matches by file path against every chosen Pic; a repeat is skipped
                            // and a toast is posted to the UI thread.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (((FriendsDynamicEntity.Pic) selectedItems.get(i)).file.equals(g.path)) {
                                    exist = true;
                                }
                            }
                            if (!exist) {
                                FriendsDynamicEntity.Pic pic = new FriendsDynamicEntity.Pic();
                                pic.file = g.path;
                                selectedItems.add(pic);
                                // Both lists grow together, so the indexes in selectedItems and
                                // selectedPaths stay aligned.
                                selectedPaths.add(g.path);
                            } else {
                                runOnUiThread(new DuplicateImageToast(this));
                            }
                        }
                        // Refreshes the grid, then clears the video and audio and switches to the
                        // image type.
                        mediaAdapter.setItems(selectedItems);
                        mediaGridView.setVisibility(View.VISIBLE);
                        videoEntity = null;
                        audioEntity = null;
                        sourceType = 2;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes through handleExit so leaving with unsent content asks for confirmation.
        handleExit();
    }

    @Override
    public void onClick(View v) {
        // Title-bar back shares the same guard as the hardware back key.
        if (v == super.backLayout) {
            handleExit();
        } else if (v == super.deleteButton) {
            if (LoginUtils.checkLogin(this)) {
                // Disabled straight away to block repeated taps; every validation failure below
                // turns it back on.
                super.deleteButton.setEnabled(false);
                if (isShareChat) {
                    // Share path: the post is handed to FriendsDynamicActivityNew with the
                    // location wrapped in AddressParams.
                    AddressParams addressParams = new AddressParams();
                    addressParams.latitude = latitude;
                    addressParams.longitude = longitude;
                    addressParams.address = address;
                    switch (sourceType) {
                        case 1:
                            // A text post needs non-blank trimmed text.
                            if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                                ToastUtils.showToast(context, "请补充好内容后再发布!", Toast.LENGTH_SHORT);
                                super.deleteButton.setEnabled(true);
                                return;
                            } else {
                                FriendsDynamicActivityNew.openTextPost(this, contentInput.getText().toString().trim(), anonymousBox.isChecked(), addressParams);
                            }
                            break;
                        case 2:
                            try {
                                // Starts the upload of selectedPaths, with a type value of 4 when
                                // anonymous and 0 otherwise, and passes the upload's d field on to
                                // the opened post.
                                com.alexbbb.uploadservice.d info = RequestLogic.startUploadFiles(MobileApplication.getInstance(), FriendsDynamicEntity.DOING, anonymousBox.isChecked() ? 4 : 0, selectedPaths, "True", contentInput.getText().toString().trim(), "2", "", "", "", "", anonymousBox.isChecked() ? "1" : "0", tagId == null ? "" : tagId, latitude, longitude, address);
                                RequestLogic.startUploadService(this, info);
                                FriendsDynamicActivityNew.openUploadPost(this, info.d, anonymousBox.isChecked(), addressParams);
                            } catch (FileNotFoundException e) {
                                ToastUtils.showToastRes(context, R.string.file_not_find);
                                super.deleteButton.setEnabled(true);
                                e.printStackTrace();
                                return;
                            }
                            break;
                        case 3:
                            // Stops playback first if the player is busy, before the recording is
                            // handed off.
                            if (mediaPlayerDialog.busy) {
                                audioView.stop();
                            }
                            FriendsDynamicActivityNew.openVideoPost(this, contentInput.getText().toString().trim(), audioEntity.getFile(), audioEntity.length, anonymousBox.isChecked(), addressParams);
                            break;
                        case 4:
                            // The file length goes through two integer divisions, and only a
                            // quotient of 15 or less passes.
                            int val = (int) ((new File(videoEntity.file).length() / 1021L) / 1024L);
                            if (val <= 15) {
                                FriendsDynamicActivityNew.openImagePost(this, contentInput.getText().toString().trim(), videoEntity.getFile(), videoEntity.thumb, videoEntity.length, anonymousBox.isChecked(), addressParams);
                            } else {
                                ToastUtils.showToast(context, "视频文件不能超过15M", Toast.LENGTH_SHORT);
                                super.deleteButton.setEnabled(true);
                                return;
                            }
                            break;
                    }
                    // Every branch that gets this far finishes the activity, and so does a
                    // sourceType outside 1 to 4, which sends nothing.
                    finish();
                } else {
                    // Result path: the common extras go into one intent, and each type branch adds
                    // its own before setResult.
                    Intent intent = new Intent();
                    // Coordinates are sent as strings, using the same keys and format that the
                    // map-pick result uses.
                    intent.putExtra("latitude", latitude + "");
                    intent.putExtra("longitude", longitude + "");
                    intent.putExtra("address", address.equals("不显示") ? "" : address);
                    intent.putExtra("source_is_anonymous", anonymousBox.isChecked());
                    intent.putExtra("content", contentInput.getText().toString().trim());
                    intent.putExtra("source_type", sourceType);
                    switch (sourceType) {
                        case 1:
                            if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                                ToastUtils.showToast(context, "请补充好内容后再发布!", Toast.LENGTH_SHORT);
                                super.deleteButton.setEnabled(true);
                            } else {
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            break;
                        case 2:
                            // Each path string is resolved to a File through FileUtils2; an
                            // unresolved path counts as zero bytes.
                            int size = selectedPaths.size();
                            List<File> files = new ArrayList<>(size);
                            int fileSizes = 0;
                            File file;
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                file = FileUtils2.getFileFromUri(this, Uri.parse(selectedPaths.get(i)));
                                fileSizes += file == null ? 0L : file.length();
                                files.add(file);
                            }
                            // 20971520 is 20 × 1024 × 1024 bytes; three 8 MiB photos, 25165824
                            // bytes, are rejected.
                            if (fileSizes > 20971520L) {
                                ToastUtils.showToast(this, "照片的总大小不能超过20M", Toast.LENGTH_SHORT);
                                super.deleteButton.setEnabled(true);
                                return;
                            }
                            try {
                                com.alexbbb.uploadservice.d info = RequestLogic.startUploadFiles(MobileApplication.getInstance(), FriendsDynamicEntity.DOING, anonymousBox.isChecked() ? 4 : 0, selectedPaths, "True", contentInput.getText().toString().trim(), "2", "", "", "", "", anonymousBox.isChecked() ? "1" : "0", tagId == null ? "" : tagId, latitude, longitude, address.equals("不显示") ? "" : address);
                                RequestLogic.startUploadService(this, info);
                                // With shareType 3 the upload still starts, but no result is set
                                // and the activity stays open.
                                if (shareType != 3) {
                                    intent.putExtra("uploadId", info.d);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } catch (FileNotFoundException e) {
                                ToastUtils.showToastRes(context, R.string.file_not_find);
                                super.deleteButton.setEnabled(true);
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            if (mediaPlayerDialog.busy) {
                                audioView.stop();
                            }
                            // The name is the part after the last slash, so /a/b/c.amr gives
                            // c.amr.
                            intent.putExtra("file_name", audioEntity.getFile().substring(audioEntity.getFile().lastIndexOf("/") + 1));
                            intent.putExtra("file_path", audioEntity.getFile());
                            intent.putExtra("file_duration", String.valueOf(audioEntity.length));
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 4:
                            // The same two-step integer division and limit of 15 as the share
                            // path.
                            int videoSize = (int) ((new File(videoEntity.file).length() / 1021l) / 1024l);
                            if (videoSize <= 15) {
                                intent.putExtra("file_name", videoEntity.getFile().substring(videoEntity.getFile().lastIndexOf("/") + 1));
                                intent.putExtra("file_path", videoEntity.getFile());
                                intent.putExtra("file_duration", String.valueOf(videoEntity.length));
                                intent.putExtra("file_thumb", videoEntity.thumb);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showToast(context, "视频文件不能超过15M", Toast.LENGTH_SHORT);
                                super.deleteButton.setEnabled(true);
                            }
                            break;
                    }
                }
            }
        } else {
            // Other registered views; after each one, the scroll padding below is refreshed.
            switch (v.getId()) {
                // Images can't be added next to a video or a recording, and the nine-image limit
                // is checked by exact count.
                case R.id.picType:
                    InputMethodUtil.hideKeyboardFrom(releaseParent);
                    if (videoEntity != null) {
                        ToastUtils.showToast(context, "已经存在视频。", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (audioEntity != null) {
                        ToastUtils.showToast(context, "已经存在录音。", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (selectedItems.size() == 9) {
                        ToastUtils.showToast(context, "图片最多选择9张。", Toast.LENGTH_SHORT);
                        return;
                    }
                    int from = 0;
                    if (sourceType == 1) {
                        from = 0;
                    } else if (sourceType == 2) {
                        from = 2;
                    } else if (sourceType == 4) {
                        from = 1;
                    }
                    SelectDynamicDataActivity.start(this, from, selectedItems.size());
                    break;
                case R.id.video_del:
                    // Removing the video resets the panels and falls back to a text post.
                    resetPanels();
                    videoContainer.setVisibility(View.GONE);
                    videoEntity = null;
                    sourceType = 1;
                    break;
                case R.id.videoContain:
                    Intent intent = new Intent();
                    // shareType 3 previews with ShowVideoActivity after checking that the file
                    // exists; otherwise FFmpegPreviewActivity gets both the video and thumbnail
                    // paths.
                    if(shareType != 0 && shareType == 3){
                        if(!new File(videoEntity.file).exists()){
                            ToastUtils.showToast(context, "视频资源不存在!", Toast.LENGTH_SHORT);
                            return;
                        }
                        intent.setClass(ReleaseDynamicActivity.this, ShowVideoActivity.class);
                        intent.putExtra("localpath", videoEntity.file);
                        intent.putExtra("secret", new VideoMessageBody().getSecret());
                    }else{
                        intent.setClass(ReleaseDynamicActivity.this, FFmpegPreviewActivity.class);
                        intent.putExtra("video_path", videoEntity.file);
                        intent.putExtra("image_path", videoEntity.thumb);
                    }
                    startActivityForResult(intent, 158);
                    break;
                case R.id.address:
                    BaiduMapByDynamicActivity.start(this);
                    break;
                // Collapses the voice panel and clears its tag, so the next selectVoice call opens
                // it again.
                case R.id.voiceHideImg:
                    voiceContainer.setVisibility(View.GONE);
                    selectContainer.setVisibility(View.VISIBLE);
                    voiceTypeIcon.setTag(false);
                    break;
                case R.id.deleteVoice:
                    audioView.stop();
                    // sourceType is set to 0 only so updateSourceLayout takes its default branch
                    // and calls resetPanels; it is then set back to 1 as a text post.
                    sourceType = 0;
                    hasAudio = false;
                    updateSourceLayout(sourceType);
                    audioDataContainer.setVisibility(View.GONE);
                    audioEntity = null;
                    sourceType = 1;
                    break;
            }

            // Pads the bottom of the scroll view by the type bar's measured height so the content
            // can scroll clear of the bar.
            scrollContainer.setPadding(0, 0, 0, selectTypeLayout.getMeasuredHeight());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.inflateContent(R.layout.activity_release_dynamic);
        ViewUtils.inject(this);
        //定位
        locationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationClient.registerLocationListener(this);
        // Battery-saving mode, gcj02 coordinates and address lookup; the results arrive in
        // onReceiveLocation.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();

        // Created before updateSourceLayout, because type 3 passes this dialog to audioView.play.
        mediaPlayerDialog = new MediaPlayerDialog(this);
        if (getIntent().hasExtra("tagid")) {
            tagId = getIntent().getStringExtra("tagid");
        }
        if (getIntent().hasExtra("type")) {
            shareType = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("isShareChat")) {
            isShareChat = getIntent().getBooleanExtra("isShareChat", false);
        }
        mobileApp = (MobileApplication) getApplication();
        // A missing extra defaults to 1, a text post.
        sourceType = getIntent().getIntExtra("sourceType", 1);
        if (getIntent().hasExtra("isAnonymous")) {
            boolean is_anonymous = getIntent().getBooleanExtra("isAnonymous", false);
            anonymousBox.setChecked(is_anonymous);
        }
        try {
            // The content extra is read according to sourceType: text with emoticon spans, a
            // single image path, or JSON for a video or an audio entity.
            if (sourceType == 1) {
                String content = getIntent().getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    Spannable span = ExpressionUtil.getSpannable(context, content, dm);
                    contentInput.setText(span);
                    // Puts the cursor after the last character of the restored text.
                    contentInput.setSelection(span.length());
                }
            } else if (sourceType == 2) {
                String content = getIntent().getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    FriendsDynamicEntity.Pic pic = new FriendsDynamicEntity.Pic();
                    pic.file = content;
                    selectedItems.add(pic);
                    // The single path goes into both lists so they stay aligned.
                    selectedPaths.add(content);
                } else {
                    ToastUtils.showToastRes(context, R.string.sourse_is_null);
                }
            } else if (sourceType == 4) {
                String content = getIntent().getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    videoEntity = JsonUtil.fromJson(content, FriendsDynamicEntity.Video.class);
                } else {
                    ToastUtils.showToastRes(context, R.string.sourse_is_null);
                }
            } else if (sourceType == 3) {
                String content = getIntent().getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    audioEntity = JsonUtil.fromJson(content, FriendsDynamicEntity.Audio.class);
                    // Only audio sets hasAudio here; the video branch fills videoEntity alone.
                    hasAudio = true;
                } else {
                    ToastUtils.showToastRes(context, R.string.sourse_is_null);
                }
            } else {
                resetPanels();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToastRes(context, R.string.json_change_abnormal);
        }

        // Runs after the extras are parsed, so it sees the restored audio or video entity.
        updateSourceLayout(sourceType);

        super.setTitle("发动态");
        super.deleteButton.setText("发送");

        // The toggle methods cast getTag() to Boolean, so these tags have to be set before any
        // click arrives.
        expressionTypeIcon.setTag(false);
        picTypeIcon.setTag(false);
        voiceTypeIcon.setTag(false);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "douliao");
        // Pitch and tempo start at 0 until a sound effect is picked in onclickBySound.
        soundToucher = new SoundTouchRecorder(this, MobileApplication.getInstance().libsLoaded);
        soundToucher.setPitch(0.0f);
        soundToucher.setTempo(0.0f);
        final int temp = ExpressionUtil.emoticons.size();
        emoticonNames = new ArrayList<String>();
        for (int i = 0; i < temp; i++) {
            emoticonNames.add("ee_" + (i + 36));
        }
        // Pages of twenty, rounded up: 45 emoticons give 3 pages, and page 3 spans indexes 40 to
        // 60 clamped to 45, so it shows 5 emoticons.
        int facePageCount = temp % 20 == 0 ? temp / 20 : temp / 20 + 1;
        List<View> faceViews = new ArrayList<View>();
        for (int i = 1; i <= facePageCount; i++) {
            View faceView = View.inflate(this, R.layout.expression_gridview, null);
            ExpandGridView gridView = (ExpandGridView) faceView.findViewById(R.id.gridview);
            List<String> list = new ArrayList<String>();
            int start = i * 20 - 20;
            int end = i * 20;
            if (end > emoticonNames.size()) {
                end = emoticonNames.size();
            }
            list.addAll(emoticonNames.subList(start, end));
            ExpressionAdapter facrAdapter;
            // Each page ends with a delete entry after its emoticons.
            list.add("delete_expression");
            facrAdapter = new ExpressionAdapter(this, list);
            gridView.setAdapter(facrAdapter);
            gridView.setOnItemClickListener(new ExpressionClickListener(this, facrAdapter));
            faceViews.add(faceView);
        }
        facePager.setAdapter(new ExpressionPagerAdapter(faceViews));
        // adapterHandler is a field initializer, so it already exists when onCreate hands it to
        // the adapter.
        mediaAdapter = new PhotoGridAdapter(this, selectedItems, adapterHandler);
        mediaGridView.setAdapter(mediaAdapter);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_background).showImageForEmptyUri(R.drawable.loading_failure_background).cacheInMemory(false).cacheOnDisc(false).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
        voiceHideIcon.setOnClickListener(this);
        // Holding the speak button is handled by VoiceRecordTouchListener.
        pressToSpeakView.setOnTouchListener(new VoiceRecordTouchListener(this));
        // Links the grid's add tile to onAddPhoto.
        mediaAdapter.listener = this;
        deleteVoiceIcon.setOnClickListener(this);
        super.deleteButton.setOnClickListener(this);
        picTypeIcon.setOnClickListener(this);
        videoDelIcon.setOnClickListener(this);
        addressView.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        // Touching the text box collapses the panels through onTouch.
        contentInput.setOnTouchListener(this);
        contentInput.addTextChangedListener(new ContentTextWatcher(this));
        super.backLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so no location callback reaches this activity after it is destroyed; the
        // player is flagged as stopped.
        locationClient.unRegisterLocationListener(this);
        if(mediaPlayerDialog != null){
            mediaPlayerDialog.stopped = true;
        }
        super.onDestroy();
    }

    /**
     * Chooser errors are ignored, so a failed pick leaves the screen unchanged.
     */
    public void onError(String err) {
    }

    public void onImageChosen(ChosenImage result) {
        // The chosen image is applied on the UI thread through AddChosenImageTask, because the
        // callback may not arrive on it.
        runOnUiThread(new AddChosenImageTask(this, result));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Each fix overwrites the coordinates and becomes the application's lastLocation.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        mobileApp.lastLocation = location;
        StringBuffer sb = new StringBuffer();
        // 地址信息
        if (!TextUtils.isEmpty(location.getProvince()))
            sb.append(location.getProvince() + " ");
        if (!TextUtils.isEmpty(location.getCity()))
            sb.append(location.getCity() + " ");
        if (!TextUtils.isEmpty(location.getDistrict()))
            sb.append(location.getDistrict());
        address = sb.toString().trim();
        if (address.equals(""))
            address = "不显示";
        addressView.setText(address);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes the emoticon and voice panels when the text box is touched; returning false lets
        // the text box still handle the touch for focus and cursor.
        faceContainer.setVisibility(View.GONE);
        voiceContainer.setVisibility(View.GONE);
        selectContainer.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * The order matches the indexes 0 to 5 in onclickBySound, and those indexes also select the
     * rows of VOICE_PRESETS.
     */
    private int[] soundTextIds = {R.id.tv_original_sound, R.id.tv_machine_sound, R.id.tv_girl_sound, R.id.tv_man_sound, R.id.tv_lolita_sound, R.id.tv_kitty_sound};

    /**
     * 处理音效
     *
     * @param v
     */
    public void onclickBySound(View v) {
        // Maps the tapped icon to a preset index; an unknown id keeps index 0.
        int id = v.getId();
        int temp = 0;
        switch (id) {
            case R.id.iv_original_sound:
                temp = 0;
                break;
            case R.id.iv_machine_sound:
                temp = 1;
                break;
            case R.id.iv_girl_sound:
                temp = 2;
                break;
            case R.id.iv_man_sound:
                temp = 3;
                break;
            case R.id.iv_lolita_sound:
                temp = 4;
                break;
            case R.id.iv_kitty_sound:
                temp = 5;
                break;
        }
        // The chosen label is shown in yellow1 at 16, and all others go back to sound_text at 13.
        for (int i = 0; i < soundTextIds.length; i++) {
            if (temp == i) {
                ((TextView) findViewById(soundTextIds[i])).setTextColor(getResources().getColor(R.color.yellow1));
                ((TextView) findViewById(soundTextIds[i])).setTextSize(16);
            } else {
                ((TextView) findViewById(soundTextIds[i])).setTextColor(getResources().getColor(R.color.sound_text));
                ((TextView) findViewById(soundTextIds[i])).setTextSize(13);
            }
        }
        // Column 0 of the preset is the pitch and column 1 is the tempo.
        float vals[] = VoiceRecordActivity.VOICE_PRESETS[temp];
        soundToucher.setPitch(vals[0]);
        soundToucher.setTempo(vals[1]);
    }

    /**
     * 选择表情
     *
     * @param view
     */
    public void selectExpression(View view) {
        InputMethodUtil.hideKeyboard(this);
        // The tag records whether the emoticon panel is open; closing it goes through resetPanels
        // and then clears this icon's tag, which resetPanels leaves alone.
        if ((Boolean) expressionTypeIcon.getTag()) {
            resetPanels();
            expressionTypeIcon.setTag(false);
        } else {
            selectContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.VISIBLE);
            voiceContainer.setVisibility(View.GONE);
            expressionTypeIcon.setTag(true);
        }
    }

    /**
     * 选取录音
     *
     * @param view
     */
    public void selectVoice(View view) {
        InputMethodUtil.hideKeyboard(this);
        // The tag records whether the voice panel is open; a second tap closes it and shows the
        // type bar again.
        if ((Boolean) voiceTypeIcon.getTag()) {
            selectContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.GONE);
            voiceTypeIcon.setTag(false);
        } else {
            // Recording is blocked while images or a video are attached.
            if (selectedItems.size() > 0) {
                ToastUtils.showToast(context, "图片录音不能同时存在！", Toast.LENGTH_SHORT);
                return;
            }
            if (videoEntity != null) {
                ToastUtils.showToast(context, "视频录音不能同时存在！", Toast.LENGTH_SHORT);
                return;
            }
            selectContainer.setVisibility(View.GONE);
            faceContainer.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.VISIBLE);
            voiceTypeIcon.setTag(true);
        }
    }

    /**
     * Given to PhotoGridAdapter in onCreate; being a field initializer, it exists before onCreate
     * runs.
     */
    private Handler adapterHandler = new ImageListRemoveHandler(this);

    /**
     * Handler created together with the activity for RecordMessageHandler messages.
     */
    Handler uiHandler = new RecordMessageHandler(this);

}
