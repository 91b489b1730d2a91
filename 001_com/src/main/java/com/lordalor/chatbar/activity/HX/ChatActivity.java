/*
 * Runs one chat screen over the chat SDK conversation named by chatUserId, as a single or group
 * chat chosen by the "chatType" extra. onCreate binds the views and builds the emoticon pages. It
 * also applies a saved or random background, opens the conversation, loads history from the local
 * database and may resend a forwarded message. Every send path builds an EMMessage with a common
 * set of sender, peer and group attributes, adds it to conversation, asks messageAdapter to
 * refresh and scrolls to the last row. Picker, camera, map and menu results return through
 * onActivityResult keyed by request code. onResume registers for SDK events and onStop
 * unregisters, so onEvent only runs between them, while readFinishMode and readFinishPending carry
 * the burn-after-read choice into the next send.
 */
package com.lordalor.chatbar.activity.HX;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.HX.EaseMobManager;
import com.lordalor.chatbar.HX.adapter.ChatAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionPagerAdapter;
import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.app.model.MessageNotifier;
import com.lordalor.chatbar.bean.ChatBgParams;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.util.AppShortcutUtil;
import com.lordalor.chatbar.util.BitmapUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MessageUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.ExpandGridView;
import com.lordalor.chatbar.weight.PasteEditText;
import com.lordalor.chatbar.weight.crop.FileUtil;
import com.lordalor.soundtounch.SoundTouchRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

@SuppressLint("NewApi")
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
  /**
   * Upper bound on how many older messages onCreate pulls from the local database, and the
   * in-memory count below which that load happens at all.
   */
  private final int pageSize = 200;
  private boolean scrollToBottom = true;
  /**
   * True while the burn-after-read toggle is on. btn_readfinsh flips it, and exitReadFinishMode
   * copies it into readFinishPending.
   */
  private boolean readFinishMode = false;
  /**
   * The value that text, image and video sends write into the "isreadfinsh" attribute. Each of
   * those sends resets it and readFinishMode to false afterwards, and a cancelled activity result
   * does the same.
   */
  private boolean readFinishPending = false;
  /**
   * Set in onCreate and cleared in onDestroy, so getInstance returns null when no chat screen
   * exists and the most recently created one otherwise.
   */
  public static ChatActivity currentInstance = null;
  public static boolean making_call_in_prohibited;
  UserInfo loginUser;
  // 给谁发送消息
  public String chatUserId;
  ChatAdapter messageAdapter;
  private InputMethodManager inputMethodManager;
  public ListView messageList;
  private File cameraImageFile;
  PowerManager.WakeLock wakeLock;
  ClipboardManager clipboard;
  // 当前操作的消息位置
  public static int resendPosition;
  /**
   * Fourteen drawables loaded in onCreate in order record_animate_01 to record_animate_14.
   */
  private Drawable[] recordDrawables;
  RelativeLayout rootLayout;
  Button moreButton;
  // 表情
  private ViewPager facePager;
  private List<String> emoticonNames;
  ImageView emoticonsNormalIcon;
  ImageView emoticonsCheckedIcon;
  // 会话type
  int chatType;
  EMConversation conversation;
  SoundTouchRecorder soundProcessor;
  //变声
  LinearLayout changeVoiceLayout;
  private View pressToSpeakButton;
  TextView recordingHint;  //录音提示框
  View recordingContainer;
  View moreLayout;
  PasteEditText inputEdit;
  View keyboardModeButton;
  private View voiceModeButton; //按钮
  LinearLayout buttonContainer;
  private ImageView locationButton;
  LinearLayout faceContainer;
  View sendButton;
  ImageView micImage;
  private RelativeLayout editTextLayout;
  private ProgressBar loadMoreProgress;
  private LinearLayout collectContainer; //收藏
  private ImageView collectIcon;//收藏图标
  DisplayMetrics displayMetrics;
  public String chatTarget;
  UserInfo chatUserInfo;
  private ImageView readFinishButton;
  private ImageView videoReadFinishIcon;
  private ImageView picReadFinishIcon;
  private ImageView takePicReadFinishIcon;

  MobileApplication app;

  /**
   * The send paths read its group name whenever chatType is 2, while onResume only uses it for the
   * title when it is non-null.
   */
  EMGroup group;
  private ImageView closeFollowButton; //关闭关注提示框
  LinearLayout followLayout;
  private Button followButton;
  /**
   * Set by onClickCall before the profile request starts, so repeated taps do not start a second
   * request; resetUserInfoLoading clears it.
   */
  boolean userInfoLoading;
  /**
   * Once non-null, onClickCall goes straight to callUser without fetching the profile again.
   */
  UserInfo remoteUserInfo;
  private ChatBgParams chatBgParams = null;
  private GroupEnttiy groupEntity;
  boolean recordingFlag = false;
  /**
   * Seconds of recording left; startCountdownTimer sets it back to 60 on every start.
   */
  int recordCountdown = 60;
  Timer countdownTimer;
  TimerTask countdownTask;
  String pendingText;
  long lastTimestamp = 0;
  /**
   * 2 * 1000 gives a period of 2000 milliseconds.
   */
  private int timerPeriodMs = 2 * 1000;
  @SuppressLint("HandlerLeak")
  Handler uiHandler = new VoiceRecordHandler(this);
  //消息处理
  private Handler adapterHandler = new ChatMessageHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);

    app = MobileApplication.getInstance();
    //屏幕参数
    displayMetrics = context.getResources().getDisplayMetrics();

    closeFollowButton = (ImageView) findViewById(R.id.iv_close_guanzhu);
    rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
    closeFollowButton.setOnClickListener(this);
    //进行关注操作
    followButton = (Button) findViewById(R.id.bt_chat_guanzhu);
    followButton.setOnClickListener(this);
    followLayout = (LinearLayout) findViewById(R.id.ll_guanzhu);
    //录音中框
    recordingContainer = findViewById(R.id.recording_container);
    micImage = (ImageView) findViewById(R.id.mic_image);
    recordingHint = (TextView) findViewById(R.id.recording_hint);
    //消息列表
    messageList = (ListView) findViewById(R.id.list);
    //文本输入框
    inputEdit = (PasteEditText) findViewById(R.id.et_sendmessage);
    //语音键盘切换
    keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
    //消息框
    editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
    voiceModeButton = findViewById(R.id.btn_set_mode_voice);
    sendButton = findViewById(R.id.btn_send);
    //录音按钮
    pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
    //表情按钮
    facePager = (ViewPager) findViewById(R.id.vPager);
    faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
    buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
    //位置按钮
    locationButton = (ImageView) findViewById(R.id.btn_location);
    //表情添加按钮切换
    emoticonsNormalIcon = (ImageView) findViewById(R.id.iv_emoticons_normal);
    emoticonsCheckedIcon = (ImageView) findViewById(R.id.iv_emoticons_checked);
    loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
    //更多按钮
    moreButton = (Button) findViewById(R.id.btn_more);
    // The normal and checked emoticon icons are always switched as a pair, so exactly one of them
    // shows.
    emoticonsNormalIcon.setVisibility(View.VISIBLE);
    emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
    //发送区域父视图
    moreLayout = findViewById(R.id.more);
    readFinishButton = (ImageView) findViewById(R.id.btn_readfinsh);
    videoReadFinishIcon = (ImageView) findViewById(R.id.iv_video_readfinsh);
    picReadFinishIcon = (ImageView) findViewById(R.id.iv_pic_readfinsh);
    takePicReadFinishIcon = (ImageView) findViewById(R.id.iv_take_pic_readfinsh);
    //聊天收藏
    collectContainer = (LinearLayout) findViewById(R.id.containerCollect);
    collectIcon = (ImageView) findViewById(R.id.imgCollect);
    //显示用户信息
    try {
      // A missing extra leaves chatUserInfo null, and an extra of the wrong class throws a
      // ClassCastException that is caught with the same result. Later send paths check for null
      // and close the screen.
      chatUserInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // 动画资源文件,用于录制语音时
    recordDrawables = new Drawable[] {
            getResources().getDrawable(R.drawable.record_animate_01),
            getResources().getDrawable(R.drawable.record_animate_02),
            getResources().getDrawable(R.drawable.record_animate_03),
            getResources().getDrawable(R.drawable.record_animate_04),
            getResources().getDrawable(R.drawable.record_animate_05),
            getResources().getDrawable(R.drawable.record_animate_06),
            getResources().getDrawable(R.drawable.record_animate_07),
            getResources().getDrawable(R.drawable.record_animate_08),
            getResources().getDrawable(R.drawable.record_animate_09),
            getResources().getDrawable(R.drawable.record_animate_10),
            getResources().getDrawable(R.drawable.record_animate_11),
            getResources().getDrawable(R.drawable.record_animate_12),
            getResources().getDrawable(R.drawable.record_animate_13),
            getResources().getDrawable(R.drawable.record_animate_14) };

    // 表情list
    int emoticonCount = ExpressionUtil.emoticons.size();
    // Builds names from an offset of 36. For three emoticons the list is ee_36, ee_37 and ee_38.
    List<String> emoticonsPaths = new ArrayList<String>();
    for (int i = 0; i < emoticonCount; i++) {
      emoticonsPaths.add("ee_" + (i + 36));
    }
    emoticonNames = emoticonsPaths;

    // 初始化表情viewpager
    int pageNum = 0;
    // Rounds the page count up with twenty emoticons per page. For example, 45 emoticons give 45 /
    // 20 + 1 = 3 pages, and 40 give exactly 2.
    if (emoticonCount % 20 == 0) {
      pageNum = emoticonCount / 20;
    } else {
      pageNum = emoticonCount / 20 + 1;
    }
    List<View> views = new ArrayList<View>();
    // Pages are numbered from 1 because getGridChildView computes its slice start as i * 20 - 20.
    for (int i = 1; i <= pageNum; i++) {
      View gv = getGridChildView(i);
      views.add(gv);
    }
    // 绑定表情数据到pager上
    facePager.setAdapter(new ExpressionPagerAdapter(views));

    //获取焦点
    editTextLayout.requestFocus();

    // 设置PressToSpeakListen监听,长按说话
    soundProcessor = new SoundTouchRecorder(this, MobileApplication.getInstance().libsLoaded);//录音处理器
    // Pitch and tempo start at zero; onclickBySound later replaces both from
    // VoiceRecordActivity.VOICE_PRESETS.
    soundProcessor.setPitch(0f);
    soundProcessor.setTempo(0f); //录音性别声音
    pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener2(this));

    inputEdit.setOnClickListener(new PanelSwitchClickListener(this));
    inputEdit.addTextChangedListener(new InputTextWatcher2(this));
    changeVoiceLayout = (LinearLayout) findViewById(R.id.ll_change_voice);
    closeFollowButton = (ImageView) findViewById(R.id.iv_close_guanzhu);

    try {
      // An empty stored string skips parsing, so chatBgParams stays null and the layout keeps its
      // own background. Only JSONException is caught around this block.
      String chatBgParamsJson = app.getPrefsHelper().getStringByKey("chat_background");
      if (!chatBgParamsJson.equals("")) {
        chatBgParams = JsonUtil.fromJson(chatBgParamsJson, ChatBgParams.class);
      }
      if (chatBgParams != null) {
        if (chatBgParams.isRandomBg) {
          String localBackgroundArray = app.getPrefsHelper().getStringByKey("chat_local_background_array");
          String netBackgroundarray = app.getPrefsHelper().getStringByKey("chat_net_background_array");
          // Both stored lists must be non-empty. Each list is kept with a trailing separator,
          // which substring cuts before splitting, so "a,b," becomes "a,b" and then the array [a,
          // b].
          if (!localBackgroundArray.equals("") && !netBackgroundarray.equals("")) {
            String localbackgroundString = localBackgroundArray.substring(0, localBackgroundArray.length() - 1);
            String netbackgroundString = netBackgroundarray.substring(0, netBackgroundarray.length() - 1);
            String[] localbackgroundList = localbackgroundString.split(",");
            String[] netbackgroundList = netbackgroundString.split(",");
            // The index is drawn from the length of the net list. An index below the local list
            // length picks the local path at that index, and any other index picks the net URL.
            // For example, with 2 local entries and 5 net entries, rand 1 loads local[1] and rand
            // 3 loads net[3].
            int rand = new Random().nextInt(netbackgroundList.length);
            BitmapDrawable background;
            //随机数小于本地数组大小则说明在本地数组中
            if (rand < localbackgroundList.length) {
              String backgroundPath = localbackgroundList[rand];
              Bitmap bitmap = BitmapUtils.loadBitmapFromPath(backgroundPath);
              background = new BitmapDrawable(null, bitmap);
            } else {
              String backgroundUrl = netbackgroundList[rand];
              if (backgroundUrl == null) {
                backgroundUrl = "";
              }
              // The image loads asynchronously into ActivityImageListener, so background stays
              // null here and setBackground(null) clears the view until that listener acts.
              ImageLoader.getInstance().loadImage(backgroundUrl, new ActivityImageListener(this));
              background = null;
            }
            rootLayout.setBackground(background);
          }
        } else {
          // The fixed background prefers the local file. It is applied only if the bitmap decodes;
          // when the file is absent, fileUrl is loaded through BackgroundImageLoadingListener2.
          File backgroundPathFile = new File(chatBgParams.localFilePath);
          if (backgroundPathFile.exists()) {
            Bitmap bitmap = BitmapUtils.loadBitmapFromPath(chatBgParams.localFilePath);
            if (bitmap != null) {
              rootLayout.setBackground(new BitmapDrawable(null, bitmap));
            }
          } else {
            ImageLoader.getInstance().loadImage(chatBgParams.fileUrl, new BackgroundImageLoadingListener2(this));
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Published before the conversation is opened, so getInstance already returns this screen
    // while the rest of onCreate runs.
    currentInstance = this;

    emoticonsNormalIcon.setOnClickListener(this);
    emoticonsCheckedIcon.setOnClickListener(this);
    collectContainer.setOnClickListener(this);//收藏
    // 剪切版
    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    //输入法系统服务
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // 默认隐藏软键盘
    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // 电源锁
    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // Made here but never acquired in this class; onPause only releases it when it is held.
    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "douliao");
    //获取会话类型的int
    chatType = getIntent().getIntExtra("chatType", 1);

    // For single chat the "userinfo" extra must be present, since its nickname is read without a
    // null check. chatUserId is the "userId" extra for single chat and the "groupId" extra for group chat.
    // 对方账号
    chatUserId = getIntent().getStringExtra(chatType == 2 ? "groupId" : "userId");
    // Single chat reads the nickname from chatUserInfo without a null check, so that extra must be
    // present in this mode.
    if (chatType == 1) { // 单聊
      //对应本聊天窗口显示的昵称
      TextView nicknameView = ((TextView) findViewById(R.id.name));
      nicknameView.setText(chatUserInfo.getNickname());
    }
    loginUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
    conversation = EMChatManager.getInstance().
            getConversationByType(chatUserId, chatType == 2 ? EMConversationType.GroupChat : EMConversationType.Chat);//初始化conversation
    // Without a conversation, the screen shows a toast, opens LoginActivity and calls finish.
    // finish does not return from onCreate, so the adapter below is still built.
    if (conversation == null) {
      // chat异常
      ToastUtils.showToast(app, "聊天异常,请重新登录", Toast.LENGTH_SHORT);
      Intent intent = new Intent();
      intent.setClass(ChatActivity.this, LoginActivity.class);
      startActivity(intent);
      ChatActivity.this.finish();
    } else {
      // 把此会话的未读数置为0
      conversation.markAllMessagesAsRead();
      List<EMMessage> msgs = conversation.getAllMessages();
      int msgCount = msgs != null ? msgs.size() : 0;
      // Loads from the database only when memory holds fewer messages than the stored total and
      // fewer than pageSize. For example, 5 in memory out of 300 loads up to 200 older ones before
      // the id of msgs[0]. msgId stays null when nothing is in memory.
      if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
        String msgId = null;//找到消息的id
        if (msgs != null && msgs.size() > 0) {
          msgId = msgs.get(0).getMsgId();
        }
        // Only the value 1 takes the single-chat load; every other chatType uses the group load.
        if (chatType == 1) {//从数据库加载
          conversation.loadMoreMsgFromDB(msgId, pageSize);
        } else {
          conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
        }
      }
    }
    //消息列表
    messageAdapter = new ChatAdapter(this, chatUserId, chatUserInfo, loginUser, adapterHandler);
    // 设置adapter
    messageList.setAdapter(messageAdapter);
    messageList.setOnScrollListener(new NoOpScrollListener(ChatActivity.this));

    // 刷新消息列表
    messageAdapter.refreshAll();
    messageList.setOnTouchListener(new ChatHideViewsTouchListener(this));//触摸隐藏软键盘

    // A forwarded message is looked up by id and resent through the normal send paths. Text is
    // resent as its string. An image is resent by its local path, falling back to the thumbnail
    // path when the full file is gone. Other types are ignored.
    String forwardMessageId = getIntent().getStringExtra("forward_msg_id");
    if (forwardMessageId != null) {
      // 从转发页面跳转过来的
      EMMessage forwardMsg = EMChatManager.getInstance().getMessage(forwardMessageId);
      Type type = forwardMsg.getType();

      switch (type) {
        case TXT:
          String content = ((TextMessageBody) forwardMsg.getBody()).getMessage();
          sendTextMessage(content);
          break;
        case IMAGE:
          String filePath = ((ImageMessageBody) forwardMsg.getBody()).getLocalUrl();
          if (filePath != null) {
            File file = new File(filePath);
            if (!file.exists()) {
              // 不存在大图发送缩略图
              filePath = ChatFileCache.getThumbnailPath(filePath);
            }
            sendImageMessage(filePath);
          }
          break;
        default:
          break;
      }
    }
    // Sets the launcher badge to the SDK's global unread count as a string. The count runs after
    // this conversation was marked read, so it no longer adds to it.
    AppShortcutUtil.updateBadge(getApplicationContext(), MainFragment.class, EMChatManager.getInstance().getUnreadMsgsCount() + "");

  }

  @Override
  protected void onDestroy() {
    // Clears currentInstance and releases the recorder, swallowing any exception from release.
    // Setting soundProcessor to null lets initSoundProcessor build a new one.
    super.onDestroy();
    currentInstance = null;
    try {
      if (soundProcessor != null) {
        soundProcessor.release();
        soundProcessor = null;
      }
    } catch (Exception e) {
    }
  }

  /**
   * 生成视频缩略图并保存，返回保存路径
   */
  public static String cacheVideoThumbnail(VideoMessageBody vmb) {
    // Takes the thumbnail bitmap from ImageCache by the body's local thumb path. The file name is
    // the current time in milliseconds plus .jpg, so each call writes a new file, and the method
    // returns whatever saveBitmap returns.
    String localThumb = vmb.getLocalThumb();
    Bitmap bitmap = ImageCache.getInstance().get(localThumb);

    String thumbPath = ChatFileCache.saveBitmap(bitmap, MobileApplication.storageDir + "/videoThumb", System.currentTimeMillis() + ".jpg");
    return thumbPath;
  }

  void exitReadFinishMode() {
    // Acts only while the toggle is on. It carries the choice into readFinishPending, clears the
    // hint and hides the three burn icons, but leaves readFinishMode true.
    if (readFinishMode) {
      readFinishPending = readFinishMode;
      inputEdit.setHint("");
      picReadFinishIcon.setVisibility(View.GONE);
      takePicReadFinishIcon.setVisibility(View.GONE);
      videoReadFinishIcon.setVisibility(View.GONE);
    }
  }

  /**
   * 发送位置消息
   */
  private void sendLocationMessage(double latitude, double longitude, String locationAddress) {
    // Returns early without a logged-in user. A peer missing an avatar or nickname shows a toast
    // and closes the whole screen.
    if (loginUser == null) {
      ToastUtils.showToast(ChatActivity.this, "请重新登录", Toast.LENGTH_SHORT);
      return;
    }

    if ((chatUserInfo == null || chatUserInfo.getBigface() == null || chatUserInfo.getNickname() == null)) {

      ToastUtils.showToast(ChatActivity.this, "获取对方数据错误!", Toast.LENGTH_SHORT);
      finish();
      return;
    }

    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
    // Every send writes the sender's avatar and nickname as "img" and "nickname". The peer's
    // avatar and nickname go in "userimg" and "unickname".
    message.setAttribute("img", loginUser.getBigface());
    message.setAttribute("nickname", loginUser.getNickname());
    if (loginUser != null && chatUserInfo != null) {
      message.setAttribute("userimg", chatUserInfo.getBigface());
      message.setAttribute("unickname", chatUserInfo.getNickname());
    }
    // Location messages always go out with burn-after-read off, whatever the toggle says.
    message.setAttribute("isreadfinsh", false);
    // Group sends take the group name from group and the group head from the sender's avatar, then
    // switch the message to GroupChat.
    if (chatType == 2) {
      message.setAttribute("gourpname", group.getGroupName());
      message.setAttribute("gourphead", loginUser.getBigface());
      message.setChatType(ChatType.GroupChat);
    }
    long time = System.currentTimeMillis();
    // The timestamp is stored as a decimal string of epoch milliseconds.
    message.setAttribute("timestamp", String.valueOf(time));

    LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
    message.addBody(locBody);
    // setReceipt addresses the message to chatUserId, which is a user id or a group id depending
    // on chatType.
    message.setReceipt(chatUserId);
    conversation.addMessage(message);
    // 更新界面
    messageList.setAdapter(messageAdapter);
    messageAdapter.scheduleRefresh();

    messageList.setSelection(messageList.getCount() - 1);

    // Reports RESULT_OK to whichever screen started this one, signalling that something was sent.
    setResult(RESULT_OK);

  }

  /**
   * 发送语音消息
   *
   * @param filePath 本地语音文件路径
   * @param length 语音时长
   */
  void sendVoiceMessage(String filePath, String length) {
    // Returns without a toast when the recording file is missing or no user is logged in.
    if (!new File(filePath).exists() || loginUser == null) {
      return;
    }
    if ((chatUserInfo == null || chatUserInfo.getBigface() == null || chatUserInfo.getNickname() == null)) {
      ToastUtils.showToast(ChatActivity.this, "获取对方数据错误!", Toast.LENGTH_SHORT);
      finish();
      return;
    }
    try {
      EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
      if (loginUser != null && chatUserInfo != null) {
        message.setAttribute("userimg", chatUserInfo.getBigface());
        message.setAttribute("unickname", chatUserInfo.getNickname());
      }
      if (chatType == 2) {
        message.setChatType(ChatType.GroupChat);
        message.setAttribute("gourpname", group.getGroupName());
        message.setAttribute("gourphead", loginUser.getBigface());
        message.setAttribute("nickname", loginUser.getNickname());
      }
      message.setAttribute("isreadfinsh", false);
      message.setAttribute("timestamp", String.valueOf(System.currentTimeMillis()));
      message.setAttribute("img", loginUser.getBigface());
      message.setAttribute("nickname", loginUser.getNickname());
      message.setReceipt(chatUserId);
      // length must be a decimal integer. A bad value throws NumberFormatException, which the
      // catch below swallows, so nothing is added.
      int len = Integer.parseInt(length);
      VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
      message.addBody(body);
      conversation.addMessage(message);
      messageAdapter.scheduleRefresh();
      messageList.setSelection(messageList.getCount() - 1);
      setResult(RESULT_OK);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 发送文本消息
   *
   * @param content message content
   */
  private void sendTextMessage(String content) {
    // Null or empty content does nothing, so pressing send with an empty box is a no-op.
    if (content != null && content.length() > 0) {
      if (loginUser == null) {
        ToastUtils.showToast(ChatActivity.this, "请重新登录", Toast.LENGTH_SHORT);
        return;
      }

      if ((chatUserInfo == null || chatUserInfo.getBigface() == null || chatUserInfo.getNickname() == null)) {

        ToastUtils.showToast(ChatActivity.this, "获取对方数据错误!", Toast.LENGTH_SHORT);
        finish();
        return;
      }
      final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
      // readFinishPending reflects the toggle here because onClick calls exitReadFinishMode just
      // before calling this method.
      message.setAttribute("isreadfinsh", readFinishPending);
      if (chatType == 2) {

        // Group text needs groupEntity and closes the screen without it. The group head uses the
        // group picture, falling back to the sender's avatar when pic is null.
        if (groupEntity == null) {
          ToastUtils.showToast(ChatActivity.this, "群组获取失败！", Toast.LENGTH_SHORT);
          finish();
          return;
        } else {
          message.setChatType(ChatType.GroupChat);
          message.setAttribute("gourpname", group.getGroupName());
          message.setAttribute("gourphead", groupEntity.pic == null ? loginUser.getBigface() : groupEntity.pic);
          message.setAttribute("tagid", groupEntity.tagid);
          message.setAttribute("hxid", groupEntity.hxgroupid);
        }
      } else {
        if (loginUser != null && chatUserInfo != null) {
          message.setAttribute("userimg", chatUserInfo.getBigface());
          message.setAttribute("unickname", chatUserInfo.getNickname());
        }
      }
      message.setAttribute("img", loginUser.getBigface());
      message.setAttribute("nickname", loginUser.getNickname());
      message.setAttribute("timestamp", String.valueOf(System.currentTimeMillis()));
      // Resets both flags once the message is built, so the next message goes out as a normal one.
      readFinishPending = false;
      readFinishMode = false;
      TextMessageBody txtBody = new TextMessageBody(content);
      message.addBody(txtBody);
      message.setReceipt(chatUserId);
      conversation.addMessage(message);

      messageAdapter.scheduleRefresh();
      messageList.setSelection(messageList.getCount() - 1);
      // Clears the input only after the message is queued in the conversation.
      inputEdit.setText("");

      setResult(RESULT_OK);
    }
  }

  /**
   * 发送图片消息
   *
   * @param filePath 本地路径
   */
  private void sendImageMessage(String filePath) {
    if (loginUser == null) {
      ToastUtils.showToast(ChatActivity.this, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
      return;
    }

    if ((chatUserInfo == null || chatUserInfo.getBigface() == null || chatUserInfo.getNickname() == null)) {

      ToastUtils.showToast(ChatActivity.this, "获取对方数据错误!", Toast.LENGTH_SHORT);
      finish();
      return;
    }
    // A forwarded image, a camera shot, a gallery pick and a pasted path all end here. Only the
    // camera path checks that the file exists before calling.
    String to = chatUserId;

    // create a message
    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
    if (loginUser != null && chatUserInfo != null) {
      message.setAttribute("userimg", chatUserInfo.getBigface());
      message.setAttribute("unickname", chatUserInfo.getNickname());
    }
    // Carries the pending burn-after-read choice; both flags are reset a few lines below.
    message.setAttribute("isreadfinsh", readFinishPending);
    if (chatType == 2) {
      message.setChatType(ChatType.GroupChat);
      message.setAttribute("gourpname", group.getGroupName());
      message.setAttribute("gourphead", loginUser.getBigface());
    }
    message.setAttribute("img", loginUser.getBigface());
    message.setAttribute("nickname", loginUser.getNickname());
    long time = System.currentTimeMillis();
    message.setAttribute("timestamp", String.valueOf(time));
    message.setReceipt(to);
    //图片所在路径
    ImageMessageBody body = new ImageMessageBody(new File(filePath));

    message.addBody(body);//添加message内容

    //保存到会话
    conversation.addMessage(message);

    readFinishPending = false;
    readFinishMode = false;
    // 更新界面
    messageList.setAdapter(messageAdapter);
    messageAdapter.scheduleRefresh();
    messageList.setSelection(messageList.getCount() - 1);
    setResult(RESULT_OK);

  }

  /**
   * 把当前位置的消息置为待发送状态并刷新
   */
  void resetMessageForResend() {
    // Uses the static resendPosition. Status CREATE puts the message back to be sent.
    conversation.getMessage(resendPosition).status = EMMessage.Status.CREATE;
    // Redraws only the row at resendPosition.
    messageAdapter.refreshAt(resendPosition);
  }

  private void refreshAdapter() {
    if (messageAdapter != null) {
      // runOnUiThread runs the runnable at once on the UI thread and queues it from any other
      // thread, so onEvent can call this from any thread.
      runOnUiThread(new NotifyMessagesRunnable(this));
    }
  }

  /**
   * 开始录音倒计时
   */
  void startCountdownTimer() {
    // The first call creates the Timer and task. Later calls cancel the old task and purge it,
    // because a TimerTask that has been scheduled cannot be scheduled again, so a fresh
    // RecordTimeTask2 is needed.
    if (countdownTimer == null) {
      countdownTimer = new Timer();
      countdownTask = new RecordTimeTask2(this);
    } else {
      countdownTask.cancel();
      countdownTask = null;
      countdownTask = new RecordTimeTask2(this);
      countdownTimer.purge();
    }
    recordCountdown = 60;
    // First run after 1 ms, then every 100 ms, with recordCountdown starting from 60 each time.
    countdownTimer.schedule(countdownTask, 1L, 100L);
  }

  public static ChatActivity getInstance() {
    return currentInstance;
  }

  /** Makes the recorder again when it has been released. */
  void initSoundProcessor() {
    // Rebuilds the recorder only after onDestroy released it, using the same loaded-libraries flag
    // as onCreate.
    if (soundProcessor == null)
      soundProcessor = new SoundTouchRecorder(this, MobileApplication.getInstance().libsLoaded);
  }

  /** Shows the fetched peer's name in the title. */
  void initUserInfoView(UserInfo userInfo) {
    // Ignores a null profile or a null nickname and leaves the title unchanged.
    if (userInfo != null && userInfo.getNickname() != null)
      ((TextView) findViewById(R.id.name)).setText(userInfo.getNickname());
  }

  void resetUserInfoLoading() {
    userInfoLoading = false;
  }

  public void back(View view) {
    finish();
  }

  /**
   * 点击输入框
   *
   * @param v
   */
  public void editClick(View v) {
    // Scrolls to the newest message. When the bottom panel is open, it also closes the panel and
    // resets the emoticon icons.
    messageList.setSelection(messageList.getCount() - 1);//移动消息栏到列表最后一项位置

    if (moreLayout.getVisibility() == View.VISIBLE) {
      moreLayout.setVisibility(View.GONE);
      emoticonsNormalIcon.setVisibility(View.VISIBLE);
      emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * 打开聊天设置
   *
   * @param v
   */
  public void emptyHistory(View v) {
    // Opens ChatSettingActivity with the peer's profile under "chatuser", using startActivity
    // rather than a result request.
    Intent intent = new Intent();
    intent.putExtra("chatuser", chatUserInfo);
    intent.setClass(ChatActivity.this, ChatSettingActivity.class);
    startActivity(intent);
  }

  /**
   * 显示或隐藏图标按钮页
   *
   * @param view
   */
  public void more(View view) {
    // Leaves burn mode and hides the voice-change row. The panel cycles through three states:
    // hidden opens it on the button grid, showing emoticons switches it to the button grid, and
    // showing buttons hides it.
    exitReadFinishMode();
    readFinishMode = false;
    changeVoiceLayout.setVisibility(View.GONE);
    if (moreLayout.getVisibility() == View.GONE) {
      hideKeyboard();
      moreLayout.setVisibility(View.VISIBLE);
      buttonContainer.setVisibility(View.VISIBLE);
      faceContainer.setVisibility(View.GONE);

    } else {
      if (faceContainer.getVisibility() == View.VISIBLE) {
        faceContainer.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
        emoticonsNormalIcon.setVisibility(View.VISIBLE);
        emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
      } else {

        moreLayout.setVisibility(View.GONE);
      }

    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Result code 7 from any request ends this screen with RESULT_OK before any other handling.
    if (resultCode == 7) {
      this.setResult(RESULT_OK);
      finish();
      return;
    }
    // Request 3 is the long-press menu, and "position" picks the message. Result 1 copies the text
    // body, with emoticons turned into spans, so it applies to text messages. Result 2 deletes the
    // message by id.
    if (requestCode == 3) { // 消息长按菜单
      switch (resultCode) {
        case 1: // 复制消息
          EMMessage copyMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
          clipboard.setText(ExpressionUtil.getSpannable(this, ((TextMessageBody) copyMsg.getBody()).getMessage(), displayMetrics));
          break;
        case 2: // 删除消息
          EMMessage deleteMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
          conversation.removeMessage(deleteMsg.getMsgId());
          // 更新界面
          messageAdapter.refreshAt(data.getIntExtra("position", messageAdapter.getCount()) - 1);
          break;
        default:
          break;
      }
    }
    // Everything below, apart from the cancel check at the end, runs only on RESULT_OK.
    if (resultCode == RESULT_OK) {
      if (requestCode == 2) { // 清空消息
        EMChatManager.getInstance().clearConversation(chatUserId);
        messageAdapter.scheduleRefresh();
      } else if (requestCode == 18) { // 发送照片
        // The camera target file was chosen in onClick before the camera launched, so an image is
        // sent only if the camera actually wrote it.
        if (cameraImageFile != null && cameraImageFile.exists()) {
          sendImageMessage(cameraImageFile.getAbsolutePath());
        }
      } else if (requestCode == 23) { // 发送本地选择的视频
        // "dur" arrives in milliseconds and "path" names the video. The duration is divided down
        // to whole seconds further on.
        int duration = data.getIntExtra("dur", 0);
        String videoPath = data.getStringExtra("path");

        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        // 获取视频的截图
        try {
          if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
          }
          // When no frame can be taken, the app's video panel icon is used as the thumbnail.
          // Either way it is written as JPEG at quality 100.
          bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
          if (bitmap == null) {
            EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
          }
          fos = new FileOutputStream(file);

          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Always closes the stream and recycles the bitmap. The thumbnail path is still used
          // later even if writing failed.
          try {
            if (fos != null)
              fos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
        String videoThumbPath = file.getAbsolutePath();
        // Integer division truncates, so 15300 ms becomes 15 seconds.
        duration = duration / 1000;

        File videoFile = new File(videoPath);

        // A missing video file is skipped silently. A peer without an avatar or nickname gets a
        // toast and closes the screen.
        if (videoFile.exists()) {
          if (chatUserInfo != null && chatUserInfo.getBigface() != null && chatUserInfo.getNickname() != null) {
            if (loginUser == null) {
              ToastUtils.showToast(ChatActivity.this, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
            } else {
              try {
                EMMessage message = EMMessage.createSendMessage(Type.VIDEO);
                message.setAttribute("img", loginUser.getBigface());
                message.setAttribute("nickname", loginUser.getNickname());
                if (loginUser != null && chatUserInfo != null) {
                  message.setAttribute("userimg", chatUserInfo.getBigface());
                  message.setAttribute("unickname", chatUserInfo.getNickname());
                }
                message.setAttribute("isreadfinsh", readFinishPending);
                readFinishPending = false;
                readFinishMode = false;
                if (chatType == 2) {
                  message.setAttribute("gourpname", group.getGroupName());
                  message.setAttribute("gourphead", loginUser.getBigface());
                  message.setChatType(ChatType.GroupChat);
                }
                message.setReceipt(chatUserId);
                // The body takes the video file, the thumbnail path, the duration in seconds and
                // the file size in bytes.
                VideoMessageBody videoBody = new VideoMessageBody(videoFile, videoThumbPath, duration, videoFile.length());
                message.addBody(videoBody);
                message.setAttribute("timestamp", String.valueOf(System.currentTimeMillis()));

                conversation.addMessage(message);
                // 更新界面
                messageList.setAdapter(messageAdapter);
                messageAdapter.scheduleRefresh();
                messageList.setSelection(messageList.getCount() - 1);
                setResult(RESULT_OK);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          } else {
            ToastUtils.showToast(ChatActivity.this, "获取对方数据错误!", Toast.LENGTH_SHORT);
            finish();
          }
        }

      } else if (requestCode == 19) { // 发送本地图片
        // Request 19 is the image picker. FileUtil turns the returned URI into a file, and a null
        // at any step sends nothing.
        if (data != null) {
          Uri selectedImage = data.getData();
          if (selectedImage != null) {
            File localTemUri = FileUtil.getFileFromUri(this, getContentResolver(), selectedImage);
            if (localTemUri != null) {
              sendImageMessage(localTemUri.getAbsolutePath());
            }
          }
        }

      } else if (requestCode == 24) { // 发送选择的文件
        // Request 24 is the file picker. A content URI is resolved through the MediaStore DATA
        // column, and a file URI uses its path directly. Any other scheme, or a query that throws
        // such as a null cursor, leaves filePath null.
        if (data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            if (loginUser == null) {
              ToastUtils.showToast(ChatActivity.this, "请重新登录", Toast.LENGTH_SHORT);
            } else {
              String filePath = null;
              if ("content".equalsIgnoreCase(uri.getScheme())) {
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                try {
                  Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                  int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                  if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  filePath = null;
                }

              } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
              }

              File file = filePath == null ? null : new File(filePath);
              if (file == null || !file.exists()) {
                Toast.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_SHORT).show();
              } else if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(getApplicationContext(), "文件不能大于10M", Toast.LENGTH_SHORT).show();
              } else {
                EMMessage message = EMMessage.createSendMessage(Type.FILE);
                message.setAttribute("img", loginUser.getBigface());
                message.setAttribute("nickname", loginUser.getNickname());
                if (loginUser != null && chatUserInfo != null) {
                  message.setAttribute("userimg", chatUserInfo.getBigface());
                  message.setAttribute("unickname", chatUserInfo.getNickname());
                }
                // File messages always go out with burn-after-read off.
                message.setAttribute("isreadfinsh", false);
                if (chatType == 2) {
                  message.setAttribute("gourpname", group.getGroupName());
                  message.setAttribute("gourphead", loginUser.getBigface());
                  message.setChatType(ChatType.GroupChat);
                }
                message.setAttribute("timestamp", String.valueOf(System.currentTimeMillis()));

                message.setReceipt(chatUserId);
                NormalFileMessageBody body = new NormalFileMessageBody(new File(filePath));

                message.addBody(body);

                conversation.addMessage(message);

                // 更新界面
                messageList.setAdapter(messageAdapter);
                messageAdapter.scheduleRefresh();
                messageList.setSelection(messageList.getCount() - 1);
                setResult(RESULT_OK);
              }
            }
          }
        }

      } else if (requestCode == 4) { // 地图
        // Request 4 is the map. A non-empty "address" first calls more(moreLayout) to toggle the
        // panel and then sends the picked point. Otherwise the app-level location is used only if
        // its latitude and longitude are both non-zero and its address is non-empty. For example,
        // an empty address with latitude 0 shows a toast.
        double latitude = data.getDoubleExtra("latitude", 0);
        double longitude = data.getDoubleExtra("longitude", 0);
        String locationAddress = data.getStringExtra("address");
        if (locationAddress != null && !locationAddress.equals("")) {
          more(moreLayout);
          sendLocationMessage(latitude, longitude, locationAddress);
        } else {
          // 使用应用级别定位
          String addrStr = MobileApplication.getInstance().getLocation().getAddrStr();
          double offlat = MobileApplication.getInstance().getLocation().getLatitude();
          double offlng = MobileApplication.getInstance().getLocation().getLongitude();
          if (offlat != 0 && offlng != 0 && addrStr != null && !addrStr.equals("")) {
            sendLocationMessage(offlat, offlng, addrStr);
          } else {
            ToastUtils.showToast(getApplicationContext(), "无法获得位置信息", Toast.LENGTH_SHORT);
          }
        }
      } else if (requestCode != 5 && requestCode != 6 && requestCode != 7 && requestCode != 8
              && requestCode != 14 && requestCode != 10) {
        if (requestCode == 11) {
          // 粘贴
          if (!TextUtils.isEmpty(clipboard.getText())) {
            String pasteText = clipboard.getText().toString();
            // Only clipboard text starting with the marker is sent, as an image at the remaining
            // path. replace removes every occurrence of the marker, not just the leading one.
            if (pasteText.startsWith("EASEMOBIMG")) {
              // 把图片前缀去掉，还原成正常的path
              sendImageMessage(pasteText.replace("EASEMOBIMG", ""));
            }
          }
        } else if (requestCode == 25) { // 移入黑名单
          // Request 25 blacklists the sender of the message at "position". Both outcomes, success
          // and EaseMobException, show a toast.
          String from = messageAdapter.getMessage(data.getIntExtra("position", -1)).getFrom();
          try {
            EMContactManager.getInstance().addUserToBlackList(from, false);

            Toast.makeText(getApplicationContext(), "移入黑名单成功", Toast.LENGTH_SHORT).show();
          } catch (EaseMobException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "移入黑名单失败", Toast.LENGTH_SHORT).show();
          }
        } else if (requestCode != 1) {
          if (conversation.getMsgCount() > 0) {
            messageAdapter.scheduleRefresh();
            setResult(RESULT_OK);
          } else if (requestCode == 21) {
            messageAdapter.scheduleRefresh();
          }
        }
      }
    }
    // A cancelled result, for example a closed picker, clears both burn flags so the choice is not
    // carried to a later send.
    if (resultCode == RESULT_CANCELED) {
      readFinishPending = false;
      readFinishMode = false;
    }
  }

  @Override
  public void onBackPressed() {
    // Leaves burn mode first. An open panel then takes the first back press, and only the next one
    // finishes the screen.
    exitReadFinishMode();
    if (moreLayout.getVisibility() == View.VISIBLE) {

      moreLayout.setVisibility(View.GONE);
      emoticonsNormalIcon.setVisibility(View.VISIBLE);
      emoticonsCheckedIcon.setVisibility(View.INVISIBLE);

    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_send) {
      // exitReadFinishMode runs before each send and picker launch so a toggled burn choice
      // becomes readFinishPending. The location and file paths skip it, and their sends write
      // false anyway.
      exitReadFinishMode();
      sendTextMessage(inputEdit.getText().toString());
    } else if (id == R.id.btn_take_picture) {
      exitReadFinishMode();
      if (!MessageUtils.isSdcardMounted()) {
        Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
      } else {
        // 拍照相机
        cameraImageFile = new File(PathUtil.getInstance().getImagePath(), MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname() + System.currentTimeMillis() + ".jpg");
        cameraImageFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
        startActivityForResult(intent, 18);
      }
    } else if (id == R.id.btn_picture) {
      exitReadFinishMode();
      //解决android4.4版本无法选择图片
      Intent intent;
      // Below KitKat the picker uses ACTION_GET_CONTENT for any image; from KitKat on it uses
      // ACTION_PICK on external images.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
      } else {
        intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      }
      startActivityForResult(intent, 19);

    } else if (id == R.id.btn_location) { // 位置
      startActivityForResult(new Intent(ChatActivity.this, BaiduMapActivity.class), 4);
    } else if (id == R.id.iv_emoticons_normal) { // 点击显示表情框
      moreLayout.setVisibility(View.VISIBLE);
      emoticonsNormalIcon.setVisibility(View.INVISIBLE);
      emoticonsCheckedIcon.setVisibility(View.VISIBLE);
      buttonContainer.setVisibility(View.GONE);
      faceContainer.setVisibility(View.VISIBLE);
      hideKeyboard();

    } else if (id == R.id.iv_emoticons_checked) { // 点击隐藏表情框
      emoticonsNormalIcon.setVisibility(View.VISIBLE);
      emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
      buttonContainer.setVisibility(View.VISIBLE);
      faceContainer.setVisibility(View.GONE);
      moreLayout.setVisibility(View.GONE);

    } else if (id == R.id.btn_video) { // 视频
      exitReadFinishMode();
      Intent intent = new Intent(ChatActivity.this, ImageGridActivity.class);
      startActivityForResult(intent, 23);

    } else if (id == R.id.btn_file) { // 文件
      Intent intent;
      // Below KitKat any openable type can be picked. From KitKat on the same image picker as
      // btn_picture is used, so request 24 then receives an image URI.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
      } else {
        intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      }
      startActivityForResult(intent, 24);

    } else if (id == R.id.btn_Anonymous) {
      // 无操作
    } else if (id == R.id.btn_readfinsh) {
      // Turning the toggle on sets a small 10 dp hint and shows the three burn icons. Turning it
      // off clears the hint and hides them again.
      if (!readFinishMode) {

        SpannableString ss = new SpannableString("发送阅后即焚文字");
        ss.setSpan(new AbsoluteSizeSpan(10, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputEdit.setHint(new SpannedString(ss));
        picReadFinishIcon.setVisibility(View.VISIBLE);
        takePicReadFinishIcon.setVisibility(View.VISIBLE);
        videoReadFinishIcon.setVisibility(View.VISIBLE);
        readFinishMode = true;
      } else {
        readFinishMode = false;
        inputEdit.setHint("");
        picReadFinishIcon.setVisibility(View.GONE);
        takePicReadFinishIcon.setVisibility(View.GONE);
        videoReadFinishIcon.setVisibility(View.GONE);
      }

    } else if (id == R.id.containerCollect) {
      // Returns at once, so the follow and close checks below are skipped.
      CollectActivity.start(this, new ShareCollectBean(1, JsonUtil.toJson(chatUserInfo)));
      return;

    }
    // These two checks run after the chain as separate ifs. Neither id matches an earlier branch,
    // so each click reaches at most one action.
    if (v.getId() == R.id.bt_chat_guanzhu) {

      followLayout.setVisibility(View.GONE);
      String suid = chatUserInfo.getUid();
      // A leading underscore is stripped from the peer uid, so "_123" becomes "123". onResume and
      // onClickCall apply the same rule.
      if (suid.startsWith("_")) {
        suid = suid.substring(1, suid.length());
      }
      StringBuffer url = new StringBuffer("");
      // Posts ac=attention and op=add with the login uid as lbuid and the peer as uid to
      // chatbar_cp.php. The follow prompt is hidden before the request goes out.
      url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");

      Map<String, String> headerParams = new HashMap<String, String>();
      headerParams.put("ac", "attention");
      headerParams.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
      headerParams.put("uid", suid);
      headerParams.put("op", "add");

      MyRequestParams2 params = new MyRequestParams2(url, headerParams, null);

      HttpUtils2.sendPostRequest(url.toString(), params, new RemoveBlacklistCallback(ChatActivity.this));
    }
    if (v.getId() == R.id.iv_close_guanzhu) {
      followLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 选择变声效果
   */
  public void onclickBySound(View v) {
    // Maps the tapped image to a preset index from 0 to 5, and any other id falls back to 0. For
    // example, iv_girl_sound gives 2, which highlights soundTypeIds[2] and loads VOICE_PRESETS[2].
    int index = 0;
    switch (v.getId()) {
      case R.id.iv_original_sound://原声
        index = 0;
        break;
      case R.id.iv_machine_sound:
        index = 1;
        break;
      case R.id.iv_girl_sound:
        index = 2;
        break;
      case R.id.iv_man_sound:
        index = 3;
        break;
      case R.id.iv_lolita_sound:
        index = 4;
        break;
      case R.id.iv_kitty_sound:
        index = 5;
        break;
      default:
        index = 0;
        break;
    }
    // The chosen label becomes 16 sp in yellow1 and the rest 13 sp in sound_text.
    for (int i = 0; i < soundTypeIds.length; i++) {

      if (index == i) {
        ((TextView) findViewById(soundTypeIds[i])).setTextColor(getResources().getColor(R.color.yellow1));
        ((TextView) findViewById(soundTypeIds[i])).setTextSize(16);
      } else {
        ((TextView) findViewById(soundTypeIds[i])).setTextColor(getResources().getColor(R.color.sound_text));
        ((TextView) findViewById(soundTypeIds[i])).setTextSize(13);

      }
    }
    // Each preset row holds pitch at index 0 and tempo at index 1. soundProcessor must not be null
    // here, which holds between onCreate and onDestroy.
    float[] params = VoiceRecordActivity.VOICE_PRESETS[index];//获取预设
    soundProcessor.setPitch(params[0]); //设置音调
    soundProcessor.setTempo(params[1]);

  }

  /**
   * The order must match the indices in onclickBySound, because the loop highlights
   * soundTypeIds[index].
   */
  private int[] soundTypeIds = { R.id.tv_original_sound, R.id.tv_machine_sound, R.id.tv_girl_sound, R.id.tv_man_sound, R.id.tv_lolita_sound, R.id.tv_kitty_sound };

  /**
   * 隐藏软键盘
   */
  final void hideKeyboard() {
    // Compares the whole softInputMode value with STATE_HIDDEN, and does nothing when no view has
    // focus, since the window token comes from the focused view.
    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
      if (getCurrentFocus() != null)
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * 显示语音图标按钮
   *
   * @param view
   */
  public void setModeVoice(View view) {

    // Switches to hold-to-talk mode. It clears any pending burn choice, hides the text box, panel,
    // send button and the tapped view, and shows the keyboard button, more button, talk button and
    // voice-change row.
    hideKeyboard();
    readFinishPending = false;
    editTextLayout.setVisibility(View.GONE);
    moreLayout.setVisibility(View.GONE);
    view.setVisibility(View.GONE);
    keyboardModeButton.setVisibility(View.VISIBLE);
    sendButton.setVisibility(View.GONE);
    moreButton.setVisibility(View.VISIBLE);

    pressToSpeakButton.setVisibility(View.VISIBLE);
    emoticonsNormalIcon.setVisibility(View.VISIBLE);
    emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
    buttonContainer.setVisibility(View.VISIBLE);
    faceContainer.setVisibility(View.GONE);
    changeVoiceLayout.setVisibility(View.VISIBLE);
  }

  /**
   * 显示文字输入状态
   */
  public void setModeKeyboard(View view) {
    // Restores the text box and focuses it. It shows send when the box already holds text and more
    // when it is empty.
    editTextLayout.setVisibility(View.VISIBLE);
    moreLayout.setVisibility(View.GONE);
    view.setVisibility(View.GONE);
    voiceModeButton.setVisibility(View.VISIBLE);
    // 获取焦点
    inputEdit.requestFocus();
    pressToSpeakButton.setVisibility(View.GONE);
    if (TextUtils.isEmpty(inputEdit.getText())) {
      moreButton.setVisibility(View.VISIBLE);
      sendButton.setVisibility(View.GONE);
    } else {
      moreButton.setVisibility(View.GONE);
      sendButton.setVisibility(View.VISIBLE);
    }
    changeVoiceLayout.setVisibility(View.GONE);
  }

  @Override
  protected void onResume() {
    // Registers with EaseMobManager, undone in onStop, and refreshes the list. It then subscribes
    // to five event types and asks the server for the follow status via op=useratten, with
    // StatusResponseCallback handling the reply. chatUserInfo and loginUser must be non-null here.
    super.onResume();
    ((EaseMobManager) EaseMobManager.getInstance()).addActivity(this);

    if (group != null) {
      ((TextView) findViewById(R.id.name)).setText(group.getGroupName());
    }
    //将本次的消息刷到list中
    messageAdapter.scheduleRefresh();
    // 注册消息事件监听
    EMChatManager.getInstance().registerEventListener(
            this,
            new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck,
                    EMNotifierEvent.Event.EventReadAck, EMNotifierEvent.Event.EventNewCMDMessage });
    // 判断是不是好友，如果不是，显示关注提示

    String suid = chatUserInfo.getUid();
    if (suid.startsWith("_")) {
      suid = suid.substring(1, suid.length());
    }
    StringBuffer url = new StringBuffer("");
    url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");

    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, Object> bodyParams = new HashMap<String, Object>();
    headerParams.put("op", "useratten");
    headerParams.put("ac", "attention");
    headerParams.put("lbuid", loginUser.getUid());
    bodyParams.put("suid", suid);

    MyRequestParams2 params = new MyRequestParams2(url, headerParams, bodyParams);

    HttpUtils2.sendGetRequestWithParams(url.toString(), params, new StatusResponseCallback(this));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // 点击notification bar进入聊天页面，保证只有一个聊天页面
    String username = intent.getStringExtra("userId");
    // Keeps this screen only when the new intent's "userId" equals chatUserId. Any other intent,
    // including one with no "userId" such as a group intent, finishes this screen and starts a
    // fresh one.
    if (chatUserId.equals(username))
      super.onNewIntent(intent);
    else {
      finish();
      startActivity(intent);
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releases the wake lock, stops voice playback and stops an active recording with its overlay
    // hidden. Any exception from the recorder, including a null one, is swallowed.
    if (wakeLock.isHeld())
      wakeLock.release();
    if (VoicePlayer.isPlaying && VoicePlayer.currentPlayer != null) {
      VoicePlayer.currentPlayer.stopPlayVoice();
    }
    try {
      if (soundProcessor.recording) {
        soundProcessor.stop();
        recordingContainer.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {
    }
  }

  @Override
  protected void onStop() {
    // Unregisters before super.onStop, so no SDK event reaches onEvent after this point.
    EMChatManager.getInstance().unregisterEventListener(this);
    ((EaseMobManager) EaseMobManager.getInstance()).removeActivity(this);
    super.onStop();
  }

  @Override
  public void onEvent(EMNotifierEvent event) {
    // Casts the event data to EMMessage for every event type, so message may be null only where
    // the code checks it.
    EMMessage message = (EMMessage) event.getData();

    switch (event.getEvent()) {
      case EventNewMessage:
        // 提示新消息
        String from = "";
        // Group messages belong to this screen when their getTo is the group id, and single
        // messages when their getFrom is the peer.
        if (message.getChatType() == ChatType.GroupChat)
          from = message.getTo();
        else {
          from = message.getFrom();
        }
        if (from.equals(chatUserId)) {
          if (messageAdapter != null) {
            // Matching messages refresh the list on the UI thread and play feedback. Messages for
            // other chats go to the app notifier instead.
            runOnUiThread(new RefreshMessagesRunnable(this));
          }

          MessageNotifier.playMessageFeedback(message);

        } else {
          // 如果消息不是和当前聊天ID的消息
          ChatSdkHelper.getInstance().getNotifier().notifyMessage(message);
        }
        break;
      case EventNewCMDMessage:
        //处理CMD
        CmdMessageBody cmdMsgbody = (CmdMessageBody) message.getBody();
        String action = cmdMsgbody.action;//获取自定义action
        // CMD messages with the six listed actions are skipped. Any other action is imported into
        // the local store and the list is refreshed.
        if (!"privateChat".equals(action) && !ChatMessageSender.dynamicCommentAction.equals(action)
                && !"GroupConfirm".equals(action) && !"CallMemebersOnLineActivity".equals(action)
                && !"gift".equals(action) && !"Recharge".equals(action)) {
          EMChatManager.getInstance().importMessage(message, true);
          //再次收到消息，更新消息
          refreshAdapter();
        }
        break;

      case EventReadAck: //处理回执事件
        // Read and delivery acks set their flag on the message when it is non-null, then refresh
        // the list either way.
        if (message != null) {
          message.setAcked(true);
        }
        refreshAdapter();
        break;
      case EventDeliveryAck: //消息已送达事件
        if (message != null) {
          message.setDelivered(true);
        }
        refreshAdapter();
        break;

      case EventOfflineMessage:
        refreshAdapter();
        break;

      default:
        break;
    }
  }

  private View getGridChildView(int i) {
    View v = View.inflate(this, R.layout.expression_gridview, null);
    ExpandGridView gv = (ExpandGridView) v.findViewById(R.id.gridview);
    List<String> list = new ArrayList<String>();
    // Page i shows names from i * 20 - 20 up to min(i * 20, size), followed by one delete cell.
    // For example, with 45 names, page 3 covers indices 40 to 44, giving 5 names plus the delete
    // cell.
    int start = i * 20 - 20;
    int end = i * 20;
    if (end > emoticonNames.size()) {
      end = emoticonNames.size();
    }
    list.addAll(emoticonNames.subList(start, end));
    list.add("delete_expression");
    final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, list);
    gv.setAdapter(expressionAdapter);
    gv.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
    return v;
  }

  public void toGroupDetails(View view) {
    // Opens group details with request 21, which onActivityResult refreshes even when the
    // conversation is empty.
    startActivityForResult(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", chatUserId).putExtra("groupentity", groupEntity), 21);
  }

  /**
   * 调用对方的电话
   */
  public void onClickCall(View v) {
    // Without a cached profile, the first tap starts one profile request and later taps are
    // ignored until resetUserInfoLoading runs. A callback is built on every tap but used only when
    // a request starts.
    if (remoteUserInfo == null) {
      UserInfoRefreshCallback callback = new UserInfoRefreshCallback(this);
      if (!userInfoLoading) {
        userInfoLoading = true;
        String suid = chatUserInfo.getUid();
        if (suid.startsWith("_")) {
          suid = suid.substring(1, suid.length());
        }
        UserInfo.requestUserInfo(suid, new UserInfoResponseHandler(this, callback));
      }
    } else {
      callUser(remoteUserInfo);
    }

  }

  void callUser(final UserInfo userInfo) {

    // Calls go through only when iscall is exactly "1". The dialog gets the uid, nickname, price
    // and an empty string.
    if (!"1".equals(userInfo.getIscall())) {
      // 对方未开通接电话功能
      ToastUtils.showToast(getApplicationContext(), "对方没有开通接电话功能", Toast.LENGTH_SHORT);
    } else {
      CallDialogActivity.showCallDialog(this, userInfo.getUid(), userInfo.getNickname(), userInfo.getPrice(), "");
    }
  }

}
