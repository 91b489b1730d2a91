/*
 * Runs one group chat room: it reads the room and group id from the launch Intent, loads that
 * group's conversation from the chat SDK and shows it in a ListView through MessageAdapter. Input
 * comes from the text box, a paged emoticon grid, a SoundTouchRecorder voice recorder and several
 * pickers (camera, gallery, video, file, map), whose results arrive in onActivityResult. Each send
 * method builds an EMMessage with the same set of room attributes, adds it to the conversation
 * with groupId as receiver and refreshes the list. SDK events are registered in onResume and
 * unregistered in onStop, and they update the list through runOnUiThread. The readFinishMode and
 * readFinishPending flags are shared by the input handlers and decide the "isreadfinsh" attribute
 * of the next outgoing message.
 */
package com.lordalor.chatbar.activity.HX;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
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
import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionPagerAdapter;
import com.lordalor.chatbar.HX.adapter.MessageAdapter;
import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.app.model.MessageNotifier;
import com.lordalor.chatbar.bean.ChatBgParams;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.AppShortcutUtil;
import com.lordalor.chatbar.util.BitmapUtils;
import com.lordalor.chatbar.util.ContactUtils;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.InviteMessageUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Serves as its own click listener and as the SDK event listener. onClick branches on the view id.
 * In this file only the two emoticon buttons and collectContainer are registered with it directly.
 * onEvent receives the five event kinds registered in onResume.
 */
@SuppressLint("NewApi") public class CharRoomActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. That
     * method also ignores codes 5–8, 10 and 14. Any resultCode of 7 finishes the screen, whatever
     * the request code.
     */
    private static final int REQUEST_CODE_MAP = 4;
    private static final int REQUEST_CODE_CAMERA = 18;
    private static final int REQUEST_CODE_LOCAL = 19;
    private static final int REQUEST_CODE_DELETE_MSG = 3;
    private static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    /**
     * 清空聊天
     */
    private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
    private static final int REQUEST_GROUP_ALL_MEMBER = 21;
    private static final int REQUEST_CODE_CAMERA_VIDEO = 23;
    private static final int REQUEST_CODE_SELECT_FILE = 24;
    /**
     * 加入黑名单
     */
    private static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

    /**
     * 需要重新发送的消息位置
     */
    public static int resendPosition;

    LinearLayout changeVoiceContainer;
    TextView recordingHint;
    public ListView messageList;
    PasteEditText inputEditText;
    private View voiceModeButton;
    View keyboardModeButton;
    View sendButton;
    private View pressToSpeakButton;
    private ImageView locationButton;
    private RelativeLayout editTextLayout;
    private LinearLayout aggregationContainer;
    private LinearLayout collectContainer;
    private ImageView collectImage;
    private ViewPager facePager;
    LinearLayout faceContainer;
    LinearLayout buttonContainer;
    ImageView emoticonsNormalButton;
    ImageView emoticonsCheckedButton;
    private ProgressBar loadMoreProgress;
    View moreContainer;
    Button moreButton;
    private ImageView aggregationButton;

    public String pendingText;

    /**
     * Page size for the database load in onCreate. Up to 200 older messages are pulled in only
     * when memory holds fewer than this many.
     */
    private final int pageSize = 200;
    private InputMethodManager inputMethodManager;
    /**
     * Assigned in onCreate before the room extras are checked, so it is set even when the screen
     * finishes early, and cleared in onDestroy. onEvent reads instance.groupId for
     * chatroom_invitation commands.
     */
    public static CharRoomActivity instance = null;
    private MobileApplication mobileApp;
    private Drawable[] recordAnimationFrames;
    private ImageView readFinishButton;
    ImageView micImage;
    DisplayMetrics displayMetrics;
    /**
     * One name per entry of ExpressionUtil.emoticons, numbered from ee_36 upward. The list is cut
     * into pages of 20 for the emoticon ViewPager.
     */
    private List<String> emoticonNames;
    Timer recordTimer;
    TimerTask recordTimerTask;
    String voiceLength;
    RelativeLayout rootLayout;
    private boolean autoScroll = true;
    private ImageView picReadFinishIcon;
    private ImageView videoReadFinishIcon;
    /**
     * Toggled by the btn_readfinsh branch of onClick. It does not mark a message by itself.
     * resetReadFinish copies it into readFinishPending, and only that copy reaches a message.
     */
    boolean readFinishMode = false;
    /**
     * Stamped as "isreadfinsh" by sendTextMessage and sendImageMessage, which then clear it. A
     * cancelled activity result and setModeVoice also clear it, so one armed state applies to at
     * most one message.
     */
    boolean readFinishPending = false;
    private ImageView takePicReadFinishIcon;

    View recordingContainer;

    public String groupId;

    PowerManager.WakeLock wakeLock;

    private Handler adapterHandler = new ChatMessageHandler2(CharRoomActivity.this);

    MessageAdapter messageAdapter;

    private File cameraOutputFile;
    private GroupRemoveListener groupChangeListener;
    int chatType;

    EMConversation conversation;

    private ChatBgParams chatBackground = null;
    SoundTouchRecorder voiceEffect;

    boolean voiceSendPending = false;
    /**
     * Set back to 60 each time startRecordTimer schedules a new RecordTimeTask. The timeout
     * message in stopRecordingOnTimeout names the same 60-second limit.
     */
    int maxRecordSeconds = 60;

    long recordStartTime = 0;
    int requestCode = 558422;

    private int timeoutMillis = 2000;

    Handler messageHandler = new MessageHandler(this);

    /**
     * The order matches the pos values 0 to 5 chosen in onclickBySound. pos is also the row index
     * into VoiceRecordActivity.VOICE_PRESETS.
     */
    private int[] soundViewIds = new int[] { R.id.tv_original_sound, R.id.tv_machine_sound, R.id.tv_girl_sound, R.id.tv_man_sound, R.id.tv_lolita_sound, R.id.tv_kitty_sound };

    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat is not thread-safe. onCreate
     * compares its formatted output for the current time and for the stored active-report time,
     * and skips the report when the two strings are equal.
     */
    private ThreadLocal<SimpleDateFormat> dateFormatHolder = new DateFormatThreadLocal(this);

    ClipboardManager clipboard;

    ChatRoom chatRoom;

    UserInfo userInfo;

    /**
     * Runs only when read-finish mode is on. It arms the next sent message by copying the mode
     * into readFinishPending, clears the input hint and hides the three read-finish icons.
     * readFinishMode itself stays true here. Callers such as more() reset it, and the send methods
     * clear both flags.
     */
    private void resetReadFinish() {
        if (readFinishMode) {
            readFinishPending = readFinishMode;
            inputEditText.setHint("");
            takePicReadFinishIcon.setVisibility(View.GONE);
            picReadFinishIcon.setVisibility(View.GONE);
            videoReadFinishIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the room for a result. chatType 2 makes every send method add the group attributes,
     * and groupId is the room's hxgroupid. onCreate closes the screen at once if either the group
     * id or the room is missing.
     */
    public static void start2(Activity activity, ChatRoom chatRoom, int requestCode) {
        Intent intent = new Intent(activity, CharRoomActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("groupId", chatRoom.hxgroupid);
        intent.putExtra("chatRoom", chatRoom);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Order matters. Views, the emoticon pager, the recorder and the background are set up first.
     * Then the room extras are checked, and a missing room returns before the conversation,
     * adapter, group listener, forward handling and active report are set up.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mobileApp = MobileApplication.getInstance();
        displayMetrics = context.getResources().getDisplayMetrics();
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        changeVoiceContainer = (LinearLayout) findViewById(R.id.ll_change_voice);
        // 录音显示
        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        messageList = (ListView) findViewById(R.id.list);
        inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);

        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        sendButton = findViewById(R.id.btn_send);
        pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
        facePager = (ViewPager) findViewById(R.id.vPager);
        faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        locationButton = (ImageView) findViewById(R.id.btn_location);
        emoticonsNormalButton = (ImageView) findViewById(R.id.iv_emoticons_normal);
        emoticonsCheckedButton = (ImageView) findViewById(R.id.iv_emoticons_checked);
        loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
        moreButton = (Button) findViewById(R.id.btn_more);

        emoticonsNormalButton.setVisibility(View.VISIBLE);
        emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        moreContainer = findViewById(R.id.more);
        readFinishButton = (ImageView) findViewById(R.id.btn_readfinsh);
        videoReadFinishIcon = (ImageView) findViewById(R.id.iv_video_readfinsh);
        picReadFinishIcon = (ImageView) findViewById(R.id.iv_pic_readfinsh);
        takePicReadFinishIcon = (ImageView) findViewById(R.id.iv_take_pic_readfinsh);
        aggregationContainer = (LinearLayout) findViewById(R.id.container_Aggregation);
        collectContainer = (LinearLayout) findViewById(R.id.containerCollect);
        collectImage = (ImageView) findViewById(R.id.imgCollect);
        aggregationButton = (ImageView) findViewById(R.id.btn_Aggregation);

        // A missing extra leaves userInfo null, and a wrong type is caught with the same result.
        // sendVoiceMessage checks for null before adding the userimg and unickname attributes.
        try {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        recordAnimationFrames = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01), getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05), getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09), getResources().getDrawable(R.drawable.record_animate_10), getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12), getResources().getDrawable(R.drawable.record_animate_13), getResources().getDrawable(R.drawable.record_animate_14) };

        // 表情list
        int emoticonCount = ExpressionUtil.emoticons.size();
        // Names run from ee_36 upward. With 45 emoticons, x runs from 0 to 44, giving names ee_36
        // to ee_80.
        emoticonNames = new ArrayList<String>();
        for (int x = 0; x < emoticonCount; x++) {
            emoticonNames.add("ee_" + (x + 36));
        }
        // 初始化表情viewpager
        List<View> views = new ArrayList<View>();
        // Ceiling division into pages of 20. For 45 emoticons, 45 % 20 is 5, which is not zero, so
        // 45 / 20 + 1 = 3 pages.
        int pages = emoticonCount % 20 == 0 ? emoticonCount / 20 : emoticonCount / 20 + 1;
        for (int page = 1; page <= pages; page++) {
            View pageView = View.inflate(this, R.layout.expression_gridview, null);
            ExpandGridView gv = (ExpandGridView) pageView.findViewById(R.id.gridview);
            List<String> list = new ArrayList<String>();
            // The page's slice is [begin, end), and end is clipped to the list size. For page 3 of
            // 45, begin is 40 and end drops from 60 to 45, so five faces show, followed by the
            // delete key that every page gets.
            int begin = page * 20 - 20;
            int end = page * 20;
            if (end > emoticonNames.size()) {
                end = emoticonNames.size();
            }
            list.addAll(emoticonNames.subList(begin, end));
            list.add("delete_expression");
            ExpressionAdapter gridAdapter = new ExpressionAdapter(this, list);
            gv.setAdapter(gridAdapter);
            gv.setOnItemClickListener(new ExpressionItemClickListener3(this, gridAdapter));
            views.add(pageView);
        }
        facePager.setAdapter(new ExpressionPagerAdapter(views));
        editTextLayout.requestFocus();
        // The recorder starts with pitch and tempo at 0.0, and keeps them until onclickBySound
        // applies a row of VOICE_PRESETS.
        voiceEffect = new SoundTouchRecorder(this, MobileApplication.getInstance().libsLoaded);

        voiceEffect.setPitch(0.0F);
        voiceEffect.setTempo(0.0F);

        pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        inputEditText.setOnClickListener(new HideViewsClickListener(this));
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        // 聊天室背景主题
        try {
            // Only a non-empty stored string is parsed into ChatBgParams. The catch covers only
            // JSONException, so other exceptions in this block are not handled here.
            String backgroundStr = mobileApp.getPrefsHelper().getStringByKey("chat_background");
            if (!backgroundStr.equals("")) {
                chatBackground = JsonUtil.fromJson(backgroundStr, ChatBgParams.class);
            }
            if (chatBackground != null) {
                if (chatBackground.isRandomBg) {
                    // 加载随机背景图片
                    String locRandomStr = mobileApp.getPrefsHelper().getStringByKey("chat_local_background_array");
                    String webRandomStr = mobileApp.getPrefsHelper().getStringByKey("chat_net_background_array");
                    if (!locRandomStr.equals("")) {
                        // The last character of each stored list is dropped before splitting on
                        // commas. For example, "a,b," becomes "a,b", which gives two entries.
                        String uris = locRandomStr.substring(0, locRandomStr.length() - 1);
                        String webUris = webRandomStr.substring(0, webRandomStr.length() - 1);
                        String[] array = uris.split(",");
                        String[] webArray = webUris.split(",");
                        Random random = new Random();
                        // The random index is drawn from the length of the web list. An index that
                        // falls inside the local list loads that local file, and the rest load the
                        // web URL at the same position. Example: with 2 local and 5 web entries,
                        // index 0 or 1 loads a local file and 2 to 4 load from the web.
                        int randomIndex = random.nextInt(webArray.length);
                        if (randomIndex < array.length) {// 本地
                            Bitmap bitmap = BitmapUtils.loadBitmapFromPath(array[randomIndex]);
                            Drawable backgroundDrawable = new BitmapDrawable(null, bitmap);
                            rootLayout.setBackground(backgroundDrawable);
                        } else {// 网络
                            String fileUrl = webArray[randomIndex];
                            if (fileUrl == null) {
                                fileUrl = "";
                            }
                            ImageLoader.getInstance().loadImage(fileUrl, new UiThreadImageLoadingListener(this));
                        }
                    }
                } else {
                    // 加载背景图片
                    if (!new File(chatBackground.localFilePath).exists()) {
                        // When no local copy exists, the image is fetched from fileUrl and handled
                        // by BackgroundImageLoadingListener. A local file that decodes to null
                        // leaves the layout's own background in place.
                        ImageLoader.getInstance().loadImage(chatBackground.fileUrl, new BackgroundImageLoadingListener(this));
                    } else {
                        Bitmap bitmap = BitmapUtils.loadBitmapFromPath(chatBackground.localFilePath);
                        if (bitmap != null) {
                            Drawable backgroundDrawable = new BitmapDrawable(null, bitmap);
                            rootLayout.setBackground(backgroundDrawable);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        instance = this;
        emoticonsNormalButton.setOnClickListener(this);
        emoticonsCheckedButton.setOnClickListener(this);
        collectContainer.setOnClickListener(this);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A screen-dim wake lock tied to this window. onPause releases it when it is held.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "douliao");
        // 判断单聊还是群聊
        chatType = getIntent().getIntExtra("chatType", 1);
        // chatType falls back to 1 when the extra is absent; start2 passes 2. The group-details
        // entry is shown and the remove entry hidden for every room.
        findViewById(R.id.container_to_group).setVisibility(View.VISIBLE);
        findViewById(R.id.container_remove).setVisibility(View.GONE);

        groupId = getIntent().getStringExtra("groupId");
        chatRoom = (ChatRoom) getIntent().getParcelableExtra("chatRoom");
        // Both the group id and the parcelable room are required. Without either, the user sees a
        // toast and the screen finishes before the conversation or the adapter exists.
        if (groupId == null || chatRoom == null) {
            ToastUtils.showToast(this, "此群不存在", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // Only a room whose grade string equals "9" shows the aggregation container. The
        // btn_Aggregation branch of onClick opens TopicInputDialog2.
        if ("9".equals(chatRoom.grade)) {
            aggregationContainer.setVisibility(View.VISIBLE);
        } else {
            aggregationContainer.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.name)).setText(chatRoom.getCgname());
        // Falls back to the stored user info when the base class has no current user. The send
        // methods still check for null and ask the user to log in again.
        if (currentUser == null) {
            currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
        }

        // The conversation is looked up as a group chat keyed by groupId. If none exists, the user
        // is sent to LoginActivity and this screen finishes.
        conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversation.EMConversationType.GroupChat);
        if (conversation == null) {
            ToastUtils.showToast(mobileApp, "聊天异常,请重新登录", Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 把此会话的未读数置为0
            conversation.markAllMessagesAsRead();
            // 内存中的消息不足一页时从数据库加载
            List<EMMessage> msgs = conversation.getAllMessages();
            // A null message list counts as zero. The database is read only when it holds more
            // than memory does and memory holds less than pageSize. Example: 30 in memory and 500
            // stored trigger a load of up to 200, using the first in-memory message's id as the
            // start point. With nothing in memory the id passed is null.
            int msgCount = msgs != null ? msgs.size() : 0;
            if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
                String msgId = null;
                if (msgs != null && msgs.size() > 0) {
                    msgId = msgs.get(0).getMsgId();
                }
                conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
            }
        }
        // The adapter gets the group id, the optional sender userInfo, the current user and
        // adapterHandler. refresh() fills it once before the scroll and touch listeners start
        // working.
        messageAdapter = new MessageAdapter(this, groupId, userInfo, currentUser, adapterHandler);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new ChatScrollListener(this));
        messageAdapter.refresh();

        messageList.setOnTouchListener(new HideViewsTouchListener(this));

        // The listener is kept in a field so that onDestroy can remove exactly this instance from
        // EMGroupManager.
        groupChangeListener = new GroupRemoveListener(this);
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);

        // show forward message if the message is not null
        String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        // A forwarded message id is re-sent as a new message from this user. Text goes through
        // sendTextMessage and images through sendImageMessage. Every other type is ignored.
        if (forward_msg_id != null) {
            // 显示要发送的消息
            EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
            EMMessage.Type type = forward_msg.getType();
            switch (type) {
                case TXT:
                    String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
                    sendTextMessage(content);
                    break;
                case IMAGE:
                    String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
                    if (filePath != null) {
                        if (!new File(filePath).exists()) {
                            // If the forwarded image's local file is gone, the cached thumbnail
                            // path for it is sent instead.
                            filePath = ChatFileCache.getThumbnailImagePath(filePath);
                        }
                        sendImageMessage(filePath);
                    }
                    break;
                default:
                    break;
            }
        }
        // 更新新消息数量角标
        AppShortcutUtil.updateBadge(getApplicationContext(), MainFragment.class, EMChatManager.getInstance().getUnreadMsgsCount() + "");
        // Sends the daily "active" report. If the stored time formats the same as now, or if
        // parsing the stored time throws, it returns without posting. Otherwise it posts
        // ac=chatgroups and op=active with the user and room ids, and RecordTimeCallback handles
        // the reply.
        if (chatRoom != null) {
            String recordTime = MobileApplication.getInstance().getPrefsHelper().getGroupUpdateActive(chatRoom.cgid + "");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                if (!"".equals(recordTime)) {
                    Date recordDate = sdf.parse(recordTime);// 已存在时间
                    Calendar calendar = Calendar.getInstance();
                    Date day = calendar.getTime();// 当前时间
                    Boolean isSameDate = dateFormatHolder.get().format(day).equals(dateFormatHolder.get().format(recordDate));
                    // 判断最后记录的日期是否和当前日期相同
                    if (isSameDate) {
                        // 相同
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // 不同
            StringBuffer url = new StringBuffer();
            url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
            Map<String, Object> params = new HashMap<>();
            params.put("ac", "chatgroups");
            params.put("op", "active");
            params.put("lbuid", currentUser.getUid());
            params.put("cgid", chatRoom.cgid);
            MyRequestParams2 requestParams = new MyRequestParams2(url, null, params);
            HttpUtils2.sendPostRequest(url.toString(), requestParams, new RecordTimeCallback(CharRoomActivity.this));
        }
    }

    /**
     * 隐藏软键盘
     */
    final void hideKeyboard() {
        // Skips when the window's input mode equals SOFT_INPUT_STATE_HIDDEN or nothing has focus,
        // because hiding needs the focused view's window token. onCreate sets
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN, which is a different constant, so the check passes after
        // that.
        if ((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && (getCurrentFocus() != null))
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // A null userId extra does not equal groupId, so it is handled like a different
        // conversation: this screen finishes and the new Intent is started fresh.
        if (groupId.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    private void sendTextMessage(String content) {
        // Null or empty text does nothing. A missing user only shows a toast. Missing room data
        // also finishes the screen, because every group message needs hxgroupid and faceurl.
        if (content != null && content.length() > 0) {
            if (currentUser == null) {
                ToastUtils.showToast(this, "请重新登录", Toast.LENGTH_SHORT);
                return;
            }
            if (chatRoom == null || chatRoom.hxgroupid == null || chatRoom.faceurl == null) {
                ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
                finish();
                return;
            }

            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // The timestamp is the send time in milliseconds as a string. "isreadfinsh" takes
            // readFinishPending as it stands before the reset below. "ischatview" is set only on
            // text messages.
            message.setAttribute("timestamp", System.currentTimeMillis() + "");
            message.setAttribute("isreadfinsh", readFinishPending);
            message.setAttribute("ischatview", false);
            if (chatType == 2) {
                if (chatRoom == null) {
                    ToastUtils.showToast(CharRoomActivity.this, "群组获取失败！", Toast.LENGTH_SHORT);
                    finish();
                    return;
                }
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setAttribute("cgname", chatRoom.getCgname());
                message.setAttribute("pic", chatRoom.pic);
                message.setAttribute("tagid", chatRoom.cgid);
                message.setAttribute("hxid", chatRoom.hxgroupid);
                message.setAttribute("faceurl", chatRoom.faceurl);
                message.setAttribute("message_system", false);
                message.setAttribute("message_invitation", false);
                message.setAttribute("message_group", false);
                // A null room introduction is replaced with fixed placeholder text so the
                // attribute is always present. grade is copied as-is.
                message.setAttribute("introduction", chatRoom.introduction == null ? "空的" : chatRoom.introduction);
                message.setAttribute("grade", chatRoom.grade);
            }
            message.setAttribute("nickname", currentUser.getNickname());

            // Both flags are cleared once the message is built, so an armed read-finish state
            // applies to this one message only.
            readFinishPending = false;
            readFinishMode = false;

            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            message.setReceipt(groupId);
            conversation.addMessage(message);

            // 刷新ui
            messageAdapter.scheduleRefresh();
            // Scrolls to the last row so the new message is visible, then empties the input box.
            messageList.setSelection(messageList.getCount() - 1);
            inputEditText.setText("");
            // RESULT_OK tells the caller a message was added to this room.
            setResult(RESULT_OK);
        }
    }

    /**
     * 发送图片
     *
     * @param filePath 文件路径
     */
    private void sendImageMessage(String filePath) {
        if (currentUser == null) {
            ToastUtils.showToast(this, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
            return;
        }
        if (chatRoom == null || chatRoom.hxgroupid == null || chatRoom.faceurl == null) {
            ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        String to = groupId;
        // create and add image message in view
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        // Callers pass a local file path: the forward path in onCreate, the camera, gallery and
        // paste results. The checks and the read-finish handling mirror sendTextMessage, with no
        // "ischatview" attribute.
        message.setAttribute("timestamp", System.currentTimeMillis() + "");
        message.setAttribute("isreadfinsh", readFinishPending);
        if (chatType == 2) {
            if (chatRoom == null) {
                ToastUtils.showToast(this, "群组获取失败！", Toast.LENGTH_SHORT);
                finish();
                return;
            }
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setAttribute("cgname", chatRoom.getCgname());
            message.setAttribute("pic", chatRoom.pic);
            message.setAttribute("tagid", chatRoom.cgid);
            message.setAttribute("hxid", chatRoom.hxgroupid);
            message.setAttribute("faceurl", chatRoom.faceurl);
            message.setAttribute("message_system", false);
            message.setAttribute("message_invitation", false);
            message.setAttribute("message_group", false);
            message.setAttribute("introduction", chatRoom.introduction == null ? "空的" : chatRoom.introduction);
            message.setAttribute("grade", chatRoom.grade);
        }
        message.setAttribute("nickname", currentUser.getNickname());
        message.setReceipt(to);
        // The body is built straight from the path. The stored flags are cleared after the message
        // joins the conversation.
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);

        conversation.addMessage(message);
        readFinishPending = false;
        readFinishMode = false;

        messageList.setAdapter(messageAdapter);
        messageAdapter.scheduleRefresh();
        messageList.setSelection(messageList.getCount() - 1);
        setResult(RESULT_OK);
    }

    /**
     * 添加用户收藏
     *
     * @param uri     收藏的内容
     * @param type    收藏类型
     * @param content 回调中使用的对象
     */
    public final void addCollect(String uri, int type, Object content, boolean anonymous) {
        StringBuffer url = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/Spacecollect/add_collect"));
        Map<String, Object> params = new HashMap<>();
        // The uid comes from stored user info rather than currentUser. The type and the content
        // object go to CollectMessageCallback for use in the reply.
        String uid = mobileApp.getPrefsHelper().getUserInfo(false).getUid();
        params.put("lbuid", uid);
        params.put("colltype", type);
        params.put("content", uri);
        // colluid is "0" when anonymous is false and the user's own uid when it is true.
        if (!anonymous) {
            params.put("colluid", "0");
        } else {
            params.put("colluid", uid);
        }
        MyRequestParams2 requestParams = new MyRequestParams2(url, null, params);
        HttpUtils2.sendPostRequest(url.toString(), requestParams, new CollectMessageCallback(this, type, content));
    }

    public void back(View view) {
        finish();
    }

    /**
     * 点击文字输入框
     */
    public void editClick(View view) {
        // Scrolls to the newest row and, if the panel below the input is open, closes it and shows
        // the unchecked emoticon button again.
        messageList.setSelection(messageList.getCount() - 1);
        if (moreContainer.getVisibility() == View.VISIBLE) {
            moreContainer.setVisibility(View.GONE);
            emoticonsNormalButton.setVisibility(View.VISIBLE);
            emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 点击清空聊天记录
     */
    public void emptyHistory(View view) {
        // Only asks for confirmation. onActivityResult clears the conversation when
        // REQUEST_CODE_EMPTY_HISTORY comes back with RESULT_OK.
        new ClearChatDialog(CharRoomActivity.this, CharRoomActivity.this, new SpannableString("是否清空所有聊天记录")).show();
    }

    /**
     * 点击进入群组详情
     */
    public void toGroupDetails(View view) {
        // The room's numeric cgid is passed on as a string.
        ChatroomInformationActivity.startChatroomForJoin(CharRoomActivity.this, chatRoom.cgid + "");
    }

    public void more(View view) {
        // Any active read-finish mode is first moved into readFinishPending, so the next image or
        // file chosen from this panel can carry it. Then the mode flag is dropped.
        resetReadFinish();
        readFinishMode = false;
        changeVoiceContainer.setVisibility(View.GONE);
        // Three states. A closed panel opens showing the button grid. An open panel showing faces
        // switches to the buttons. An open panel showing the buttons closes.
        if (moreContainer.getVisibility() == View.GONE) {
            hideKeyboard();
            moreContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.GONE);
        } else {
            if (faceContainer.getVisibility() == View.VISIBLE) {
                faceContainer.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.VISIBLE);
                emoticonsNormalButton.setVisibility(View.VISIBLE);
                emoticonsCheckedButton.setVisibility(View.INVISIBLE);
            } else {
                moreContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 7 from any child screen passes RESULT_OK up to this screen's caller and
        // closes this room before any other handling.
        if (resultCode == 7) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // The message-menu result is matched by resultCode. 1 copies a text message, 2 deletes a
        // message, and anything else does nothing.
        if (requestCode == REQUEST_CODE_DELETE_MSG) {
            switch (resultCode) {
                case 1:
                    // A missing position defaults to -1. The message body is cast to
                    // TextMessageBody, and its text goes through the expression spannable before
                    // it reaches the clipboard.
                    int copyPosition = data.getIntExtra("position", -1);
                    EMMessage copyMsg = messageAdapter.getMessage(copyPosition);
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                    clipboard.setText(ExpressionUtil.getSpannable(CharRoomActivity.this, ((TextMessageBody) copyMsg.getBody()).getMessage(), displayMetrics));
                    break;
                case 2:
                    // The message is removed from the conversation by its id. The list then
                    // scrolls to the row just above the deleted position; for example, position 5
                    // selects row 4.
                    int position = data.getIntExtra("position", -1);
                    EMMessage deleteMsg = messageAdapter.getMessage(position);
                    conversation.removeMessage(deleteMsg.getMsgId());
                    messageAdapter.scheduleRefresh();
                    messageList.setSelection(data.getIntExtra("position", messageAdapter.getCount()) - 1);
                    break;
                default:
                    break;
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
                // 清空会话
                EMChatManager.getInstance().clearConversation(groupId);
                // The conversation is cleared through the chat manager by groupId, and then the
                // adapter refreshes.
                messageAdapter.scheduleRefresh();

            } else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
                // cameraOutputFile is the path handed to the camera in onClick. Nothing is sent if
                // the camera did not write it.
                if (cameraOutputFile != null && cameraOutputFile.exists())
                    sendImageMessage(cameraOutputFile.getAbsolutePath());

            } else if (requestCode == REQUEST_CODE_CAMERA_VIDEO) {
                // The "dur" extra is in milliseconds and is divided by 1000 later with integer
                // division, so 4500 becomes 4 seconds.
                int duration = data.getIntExtra("dur", 0);
                String videoPath = data.getStringExtra("path");
                File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                Bitmap bitmap = null;
                FileOutputStream fos = null;
                try {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // If no frame can be taken from the video, the app's video icon is used, so a
                    // thumbnail file is still written.
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                    if(bitmap == null){
                        EMLog.d("CharRoomActivity", "problem load video thumbnail bitmap,use default icon");
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
                    }
                    // The thumbnail is written as JPEG at quality 100. The finally block closes
                    // the stream and recycles the bitmap even when writing fails.
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
                String thumbPath = file.getAbsolutePath();
                duration = duration / 1000;
                File videoFile = new File(videoPath);
                // A video is sent only when its file exists. The user and room checks then follow
                // the same order as in sendTextMessage.
                if (videoFile.exists()) {
                	if (currentUser == null) {
            			ToastUtils.showToast(CharRoomActivity.this, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
            			return;
            		}
            		if (chatRoom == null || chatRoom.hxgroupid == null || chatRoom.faceurl == null) {
                        ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
                        finish();
                        return;
            		}
                    try {
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
                        message.setAttribute("timestamp", System.currentTimeMillis() + "");
                        // Videos carry isreadfinsh false whatever the flags hold, and the flags
                        // are still cleared below.
                        message.setAttribute("isreadfinsh", false);
                        if (chatType == 2) {
                            if (chatRoom == null) {
                                ToastUtils.showToast(CharRoomActivity.this, "群组获取失败！", Toast.LENGTH_SHORT);
                                finish();
                                return;
                            }
                            message.setChatType(EMMessage.ChatType.GroupChat);
                            message.setAttribute("cgname", chatRoom.getCgname());
                            message.setAttribute("pic", chatRoom.pic);
                            message.setAttribute("tagid", chatRoom.cgid);
                            message.setAttribute("hxid", chatRoom.hxgroupid);
                            message.setAttribute("faceurl", chatRoom.faceurl);
                            message.setAttribute("message_system", false);
                            message.setAttribute("message_invitation", false);
                            message.setAttribute("message_group", false);
                            message.setAttribute("introduction", chatRoom.introduction == null ? "空的" : chatRoom.introduction);
                            message.setAttribute("grade", chatRoom.grade);
                        }
                        message.setAttribute("nickname", currentUser.getNickname());
                        readFinishPending = false;
                        readFinishMode = false;

                        message.setReceipt(groupId);
                        VideoMessageBody body = new VideoMessageBody(videoFile, thumbPath, duration, videoFile.length());
                        message.addBody(body);

                        conversation.addMessage(message);
                        messageList.setAdapter(messageAdapter);
                        messageAdapter.scheduleRefresh();
                        messageList.setSelection(messageList.getCount() - 1);
                        setResult(RESULT_OK);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
                // The picked URI is turned into a File through FileUtil. A null URI or a null file
                // sends nothing.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        File file = FileUtil.getFileFromUri(this, getContentResolver(), selectedImage);
                        if (file != null)
                            sendImageMessage(file.getAbsolutePath());
                    }

                }
            } else if (requestCode == REQUEST_CODE_SELECT_FILE) { // 发送选中的文件
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (currentUser == null) {
                            ToastUtils.showToast(this, "请重新登录", Toast.LENGTH_SHORT);
                            return;
                        }
                        // sendFile is called only when the room has hxgroupid and faceurl.
                        // Otherwise the screen shows a toast and finishes.
                        if (chatRoom != null && chatRoom.hxgroupid != null && chatRoom.faceurl != null) {
                            sendFile(uri);
                        } else {
                            ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }
                    }
                }

            } else if (requestCode == REQUEST_CODE_MAP) { // 地图
                // Coordinates default to 0 when the map result lacks them. A null or empty address
                // shows a toast, and nothing is sent.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                if (locationAddress != null && !locationAddress.equals("")) {
                    // Runs the panel toggle in more(). With the button grid showing, this closes
                    // the panel.
                    more(moreContainer);
                    if (currentUser == null) {
                        ToastUtils.showToast(this, "请重新登录", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (chatRoom == null || chatRoom.hxgroupid == null || chatRoom.faceurl == null) {
                        ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
                        finish();
                        return;
                    }
                    // 创建地理位置消息
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
                    message.setAttribute("timestamp", System.currentTimeMillis() + "");
                    message.setAttribute("nickname", currentUser.getNickname());
                    message.setAttribute("isreadfinsh", false);
                    if (chatType == 2) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        message.setAttribute("cgname", chatRoom.getCgname());
                        message.setAttribute("pic", chatRoom.pic);
                        message.setAttribute("tagid", chatRoom.cgid);
                        message.setAttribute("hxid", chatRoom.hxgroupid);
                        message.setAttribute("faceurl", chatRoom.faceurl);
                        message.setAttribute("message_system", false);
                        message.setAttribute("message_invitation", false);
                        message.setAttribute("message_group", false);
                        message.setAttribute("introduction", chatRoom.introduction == null ? "空的" : chatRoom.introduction);
                        message.setAttribute("grade", chatRoom.grade);
                    }
                    LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
                    message.addBody(locBody);

                    message.setReceipt(groupId);
                    conversation.addMessage(message);
                    // 刷新ui
                    messageList.setAdapter(messageAdapter);
                    // This path calls notifyDataSetChanged directly, while the other send paths
                    // call scheduleRefresh.
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messageList.getCount() - 1);
                    setResult(RESULT_OK);
                } else {
                    Toast.makeText(CharRoomActivity.this, "无法获取到您的位置信息！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 14 || requestCode == 10) {
                // 这些请求码不做处理
            } else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) { // 粘贴
                // Only clipboard text that starts with the prefix EASEMOBIMG is treated as an
                // image path. replace removes every occurrence, so "EASEMOBIMG/sdcard/a.jpg"
                // becomes "/sdcard/a.jpg". Any other text is ignored.
                if (!TextUtils.isEmpty(clipboard.getText())) {
                    String pasteText = clipboard.getText().toString();
                    if (pasteText.startsWith("EASEMOBIMG")) {
                        // 把图片前缀去掉，还原成正常的path
                        sendImageMessage(pasteText.replace("EASEMOBIMG", ""));
                    }
                }
            } else if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST) { // 移入黑名单
                // The blacklist target is the sender of the message at the returned position.
                // Success and failure each show a toast.
                EMMessage tobeDeleteCopy = messageAdapter.getMessage(data.getIntExtra("position", -1));
                String user = tobeDeleteCopy.getFrom();

                try {
                    EMContactManager.getInstance().addUserToBlackList(user, false);
                    Toast.makeText(getApplicationContext(), "移入黑名单成功", Toast.LENGTH_SHORT).show();
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "移入黑名单失败", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == REQUEST_GROUP_ALL_MEMBER) {
                // The child screen returns the updated room. A deleted room, or a room the user is
                // no longer a member of, is passed up with the same extras and this screen closes.
                messageAdapter.scheduleRefresh();
                ChatRoom chatRoom = data.getParcelableExtra("chatroom");
                boolean deleted = data.getBooleanExtra("deleted", false);
                if (deleted || !chatRoom.isChatroomMember()) {
                    Intent intent = new Intent();
                    intent.putExtra("chatroom", chatRoom);
                    intent.putExtra("deleted", deleted);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // Any other OK result refreshes the list and sets RESULT_OK, but only when the
                // conversation is not empty.
                if (conversation.getMsgCount() > 0) {
                    messageAdapter.scheduleRefresh();
                    setResult(RESULT_OK);
                }
            }
        }
        // A cancelled picker clears both read-finish flags, so a state armed before the picker
        // opened does not reach a later message.
        if (resultCode == RESULT_CANCELED) {
            readFinishPending = false;
            readFinishMode = false;
        }
    }

    /**
     * Registration here pairs with the unregistration and removeActivity call in onStop, so events
     * and activity tracking cover only the time the screen is visible. The title is reset from
     * chatRoom in case it changed while the screen was hidden.
     */
    @Override protected void onResume() {
        super.onResume();
        ((EaseMobManager) EaseMobManager.getInstance()).addActivity(this);
        if (chatRoom != null) {
            ((TextView) findViewById(R.id.name)).setText(chatRoom.getCgname());
        }
        messageAdapter.scheduleRefresh();
        // 注册消息事件监听
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck,
                        EMNotifierEvent.Event.EventNewCMDMessage });
    }

    @Override protected void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
        ((EaseMobManager) EaseMobManager.getInstance()).removeActivity(this);
    }

    @SuppressLint("NewApi") @Override public void onBackPressed() {
        // resetReadFinish runs even when back leaves the screen. If the panel is open, that press
        // only closes the panel.
        resetReadFinish();

        if (moreContainer.getVisibility() == View.VISIBLE) {
            moreContainer.setVisibility(View.GONE);
            emoticonsNormalButton.setVisibility(View.VISIBLE);
            emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    @Override public void onClick(View v) {
    	
        // Every branch that opens a picker or sends text first moves an active read-finish mode
        // into readFinishPending. The location and file branches do not.
        int id = v.getId();
        if (id == R.id.btn_send) {// 发送消息
            resetReadFinish();
            sendTextMessage(inputEditText.getText().toString());

        } else if (id == R.id.btn_take_picture) {
            resetReadFinish();
            if (!MessageUtils.isSdcardMounted()) {
                Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            } else {
                // The photo file is named from the stored nickname plus the current milliseconds.
                // Its folder is created before the camera writes to it through EXTRA_OUTPUT.
                cameraOutputFile = new File(PathUtil.getInstance().getImagePath(), MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname() + System.currentTimeMillis() + ".jpg");
                cameraOutputFile.getParentFile().mkdirs();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraOutputFile)), REQUEST_CODE_CAMERA);
            }

        } else if (id == R.id.btn_picture) {
            resetReadFinish();
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, REQUEST_CODE_LOCAL);

        } else if (id == R.id.btn_location) { // 位置
            // The map screen returns latitude, longitude and address, which are read under
            // REQUEST_CODE_MAP.
            startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_CODE_MAP);

        } else if (id == R.id.iv_emoticons_normal) { // 点击显示表情框
            moreContainer.setVisibility(View.VISIBLE);
            emoticonsNormalButton.setVisibility(View.INVISIBLE);
            emoticonsCheckedButton.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
            faceContainer.setVisibility(View.VISIBLE);
            hideKeyboard();
        } else if (id == R.id.iv_emoticons_checked) { // 点击隐藏表情框
            emoticonsNormalButton.setVisibility(View.VISIBLE);
            emoticonsCheckedButton.setVisibility(View.INVISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.GONE);
            moreContainer.setVisibility(View.GONE);
        } else if (id == R.id.btn_video) { // 录像
            resetReadFinish();
            // ImageGridActivity returns a "dur" extra in milliseconds and a "path" extra for the
            // video.
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CAMERA_VIDEO);

        } else if (id == R.id.btn_file) { // 发送文件
            Intent intent;
            // From KitKat on, this opens the same image picker as btn_picture, so sendFile
            // receives a media content URI and looks up its DATA column.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            } else {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);

        } else if (id == R.id.btn_Anonymous) {
        } else if (id == R.id.btn_readfinsh) {
            // Turning the mode on shows only the picture and take-picture icons. Turning it off
            // hides all three icons, including the video one, and clears the hint.
            if (!readFinishMode) {
                SpannableString ss = new SpannableString("发送阅后即焚文字");
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                picReadFinishIcon.setVisibility(View.VISIBLE);
                takePicReadFinishIcon.setVisibility(View.VISIBLE);
                readFinishMode = true;
            } else {
                readFinishMode = false;
                inputEditText.setHint("");
                videoReadFinishIcon.setVisibility(View.GONE);
                picReadFinishIcon.setVisibility(View.GONE);
                takePicReadFinishIcon.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_Aggregation) {
            // 显示聚合对话框
            new TopicInputDialog2(CharRoomActivity.this, CharRoomActivity.this, "请输入讨论内容").show();
        } else if (id == R.id.containerCollect) {
            // The room is serialised to JSON and handed to CollectActivity with share type 3.
            CollectActivity.start(CharRoomActivity.this, new ShareCollectBean(3, JsonUtil.toJson(chatRoom)));
        }
    }

    @Override public void onEvent(EMNotifierEvent event) {
        // Events may arrive off the main thread, so every list update below goes through
        // runOnUiThread.
        EMMessage message = (EMMessage) event.getData();
        switch (event.getEvent()) {
            case EventNewMessage:
                EMMessage.ChatType chatType = message.getChatType();
                String username = null;
                // 群组消息
                if (chatType == EMMessage.ChatType.GroupChat) {
                    // A group message matches this room through its receiver, and a single-chat
                    // message through its sender. The matched id is compared with groupId.
                    username = message.getTo();
                } else {
                    // 单聊消息
                    username = message.getFrom();
                }
                // 如果是当前会话的消息，刷新聊天页面
                if (username.equals(groupId)) {
                    // For this room, the list reloads and the new-message sound or vibration
                    // plays. Messages for other conversations go to the app's notifier instead.
                    if (messageAdapter != null) {
                        runOnUiThread(new LoadMessagesRunnable(this));
                    }
                    // 声音和震动提示有新消息
                    MessageNotifier.playMessageFeedback(message);
                } else {
                    ChatSdkHelper.getInstance().getNotifier().notifyMessage(message);
                }
                break;
            case EventNewCMDMessage: {
                // 透传消息
                CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                String action = cmdMsgBody.action;
                // Ignored here: member-call commands, private-chat commands, and invitations
                // addressed to this room. An invitation for another room falls through to the
                // final branch and is imported.
                if ("CallMemebersOnLineActivity".equals(action) || ("chatroom_invitation".equals(action) && message.getTo().equals(instance.groupId)) || "privateChat".equals(action)) {
                    // 这些透传消息在此不做处理
                } else if ("GroupConfirm".equals(action)) {
                    // The group invite is saved. A row count of 0 or less adds the default
                    // contacts instead.
                    int rowRec = InviteMessageUtils.saveGroupInvite(message, CharRoomActivity.this);
                    if (rowRec <= 0) {
                        ContactUtils.addDefaultContacts(CharRoomActivity.this);
                    }
                } else if (ChatMessageSender.dynamicCommentAction.equals(action) || "gift".equals(action) || "Recharge".equals(action)) {
                    // 礼物和充值通知不在此处理
                } else {
                    // 保存新消息
                    EMChatManager.getInstance().importMessage(message, true);
                    // Any other command is imported into local storage as a message and the list
                    // reloads.
                    refreshMessages();
                }

                break;
            }

            case EventDeliveryAck: {
                // A null payload skips the flag update, but the list still reloads.
                if (message != null)
                    message.setDelivered(true);
                refreshMessages();
                break;
            }

            case EventReadAck: {
                if (message != null)
                    message.setAcked(true);
                refreshMessages();
                break;
            }

            case EventOfflineMessage: {
                // Offline messages carry no per-message handling here; the list just reloads.
                refreshMessages();
                break;
            }
            default:
                break;
        }

    }

    private void refreshMessages() {
        // Events can arrive before onCreate has built the adapter, so a null adapter skips the
        // reload.
        if (messageAdapter != null) {
            runOnUiThread(new ReloadMessagesRunnable(CharRoomActivity.this));
        }
    }

    /**
     * 把消息转发到动态
     */
    void shareToDynamic(EMMessage message, boolean anonymous) {
        // Maps message types onto ReleaseDynamicActivity share kinds. 1 is for text and a
        // location's address, 2 for an image path, 3 for audio JSON and 4 for video JSON. Other
        // types do nothing. anonymous is passed through, and the last argument is 0 in every case.
        switch (message.getType()) {
            case TXT:
                ReleaseDynamicActivity.startForShare(this, 1, ((TextMessageBody) message.getBody()).getMessage(), anonymous, 0);
                break;
            case IMAGE: {
                ImageMessageBody body = (ImageMessageBody) message.getBody();
                // A received image is shared from the cache file for its remote URL, copied into
                // storageDir/image under its original file name. If it is not cached yet, only a
                // prompt is shown. Sent images use their local path.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    String cachePath = ChatFileCache.getImagePath(body.getRemoteUrl());
                    File cacheFile = new File(cachePath);
                    if (cacheFile.exists()) {
                        File target = new File(MobileApplication.storageDir + File.separator + "image" + File.separator + new File(body.getFileName()).getName());
                        FileUtils2.copyFile(cacheFile, target);
                        ReleaseDynamicActivity.startForShare(this, 2, target.getAbsolutePath(), anonymous, 0);
                        break;
                    }
                    ToastUtils.showToastRes(this, R.string.share_image_prompt);
                    break;
                }
                ReleaseDynamicActivity.startForShare(this, 2, body.getLocalUrl(), anonymous, 0);
                break;
            }
            case VIDEO: {
                VideoMessageBody body = (VideoMessageBody) message.getBody();
                // Videos need the local file. The thumbnail from ImageCache is saved under
                // storageDir/videoThumb, and length is sent as 0.
                if (!new File(body.getLocalUrl()).exists()) {
                    ToastUtils.showToastRes(context, R.string.share_video_prompt);
                    break;
                }
                // The thumbnail file is named from the current milliseconds plus ".jpg".
                String thumbPath = ChatFileCache.saveBitmap(ImageCache.getInstance().get(body.getLocalThumb()),
                        MobileApplication.storageDir + "/videoThumb", System.currentTimeMillis() + ".jpg");
                FriendsDynamicEntity.Video video = new FriendsDynamicEntity.Video();
                video.thumb = thumbPath;
                video.file = body.getLocalUrl();
                video.length = 0;
                ReleaseDynamicActivity.startForShare(this, 4, JsonUtil.toJson(video), anonymous, 0);
                break;
            }
            case LOCATION:
                ReleaseDynamicActivity.startForShare(this, 1, ((LocationMessageBody) message.getBody()).getAddress(), anonymous, 0);
                break;
            case VOICE: {
                VoiceMessageBody body = (VoiceMessageBody) message.getBody();
                File voiceFile = new File(body.getLocalUrl());
                // Voice is copied once to storageDir/video/<name>.aac; an existing copy is reused.
                File target = new File(MobileApplication.storageDir + File.separator + "video" + File.separator + voiceFile.getName() + ".aac");
                if (!voiceFile.exists()) {
                    ToastUtils.showToastRes(context, R.string.voice_localfile_notfind);
                    break;
                }
                if (!target.exists()) {
                    FileUtils2.copyFile(voiceFile, target);
                }
                FriendsDynamicEntity.Audio audio = new FriendsDynamicEntity.Audio();
                audio.file = target.getPath();
                // The audio length is taken as stored in the voice body, the same value
                // sendVoiceMessage puts there as whole seconds.
                audio.length = body.getLength();
                ReleaseDynamicActivity.startForShare(this, 3, JsonUtil.toJson(audio), anonymous, 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 群主召集所有成员上线讨论
     */
    void callMembersOnline(String content) {
        // Order: a system text announcing the call is added and sent, and a refresh thread starts.
        // The user's content follows through sendTextMessage, which skips empty text. Then
        // PlainSleepRunnable runs. Last, a CMD message with action CallMemebersOnLineActivity goes to
        // the group. Any exception in here is only printed by the outer catch.
        try {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setAttribute("timestamp", System.currentTimeMillis() + "");
            message.setAttribute("isreadfinsh", false);
            if (chatType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setAttribute("cgname", chatRoom.getCgname());
                message.setAttribute("pic", chatRoom.pic);
                message.setAttribute("tagid", chatRoom.cgid);
                message.setAttribute("hxid", chatRoom.hxgroupid);
                message.setAttribute("faceurl", chatRoom.faceurl);
                // message_system is true on this announcement and false on ordinary text. Unlike
                // the other send paths, introduction is set without the placeholder fallback.
                message.setAttribute("message_system", true);
                message.setAttribute("message_invitation", false);
                message.setAttribute("message_group", false);
                message.setAttribute("introduction", chatRoom.introduction);
            }
            message.setAttribute("nickname", currentUser.getNickname());
            readFinishPending = false;
            readFinishMode = false;
            message.addBody(new TextMessageBody("群主召集所有成员上线讨论"));
            message.setReceipt(groupId);
            conversation.addMessage(message);
            messageAdapter.scheduleRefresh();
            messageList.setSelection(messageList.getCount() - 1);
            inputEditText.setText("");
            // Unlike the other send paths, this one hands the announcement straight to
            // sendMessage. If it throws, the outer catch skips the user's text and the command
            // message.
            EMChatManager.getInstance().sendMessage(message);
            new Thread(new SleepRunnable2(this)).start();
            sendTextMessage(content);
            // The room is read into a local before the command message is built, and all its
            // attributes come from that local.
            ChatRoom room = chatRoom;
            new Thread(new PlainSleepRunnable()).start();
            // 通知群成员的透传消息
            EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmdMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
            cmdMessage.setAttribute("isreadfinsh", false);
            cmdMessage.setAttribute("cgname", room.getCgname());
            cmdMessage.setAttribute("tagid", room.cgid);
            cmdMessage.setAttribute("hxid", room.hxgroupid);
            cmdMessage.setAttribute("introduction", room.introduction);
            cmdMessage.setAttribute("pic", room.pic);
            cmdMessage.setAttribute("faceurl", room.faceurl);
            cmdMessage.setAttribute("message_system", false);
            cmdMessage.setAttribute("message_invitation", false);
            cmdMessage.setAttribute("message_group", false);
            cmdMessage.setChatType(EMMessage.ChatType.GroupChat);
            // The "isgourp" key is spelled as the receivers read it and is set only on this
            // command.
            cmdMessage.setAttribute("isgourp", true);
            cmdMessage.addBody(new CmdMessageBody("CallMemebersOnLineActivity"));
            cmdMessage.setReceipt(room.hxgroupid);
            try {
                EMChatManager.getInstance().sendMessage(cmdMessage);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送语音
     *
     * @param filePath 语音文件路径
     * @param length   语音时长（秒）
     */
    void sendVoiceMessage(String filePath, String length) {
        // A missing file or a missing user does nothing. Missing room data shows a toast and
        // closes the screen.
        if (new File(filePath).exists() && currentUser != null) {
            if (chatRoom != null && chatRoom.hxgroupid != null && chatRoom.faceurl != null) {
                try {
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                    message.setAttribute("timestamp", System.currentTimeMillis() + "");
                    // The sender's picture and name are added only when userInfo came with the
                    // launch Intent.
                    if (currentUser != null && userInfo != null) {
                        message.setAttribute("userimg", userInfo.getBigface());
                        message.setAttribute("unickname", userInfo.getNickname());
                    }
                    if (chatType == 2) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        message.setAttribute("cgname", chatRoom.getCgname());
                        message.setAttribute("pic", chatRoom.pic);
                        message.setAttribute("tagid", chatRoom.cgid);
                        message.setAttribute("hxid", chatRoom.hxgroupid);
                        message.setAttribute("faceurl", chatRoom.faceurl);
                        message.setAttribute("message_system", false);
                        message.setAttribute("message_invitation", false);
                        message.setAttribute("message_group", false);
                        message.setAttribute("introduction", chatRoom.introduction == null ? "空的" : chatRoom.introduction);
                        message.setAttribute("grade", chatRoom.grade);
                    }
                    message.setAttribute("isreadfinsh", false);
                    message.setAttribute("nickname", currentUser.getNickname());
                    message.setReceipt(groupId);
                    // length must be whole seconds as text. "12" gives 12. A value that is not a
                    // number throws NumberFormatException, which the catch prints, and the message
                    // is not added.
                    int seconds = Integer.parseInt(length);
                    message.addBody(new VoiceMessageBody(new File(filePath), seconds));
                    conversation.addMessage(message);
                    messageAdapter.scheduleRefresh();
                    messageList.setSelection(messageList.getCount() - 1);
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
                finish();
            }
        }
    }

    /**
     * 举报聊天室成员
     */
    void reportMember(String cgid, String memberId, String reason) {
        // Posts ac=chatgroups and op=chatmemberreport with the reporter, room, member id and
        // reason. ReportCallback handles the reply.
        StringBuffer url = new StringBuffer();
        url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
        Map<String, Object> params = new HashMap<>();
        params.put("ac", "chatgroups");
        params.put("op", "chatmemberreport");
        params.put("lbuid", currentUser.getUid());
        params.put("cgid", cgid);
        params.put("id", memberId);
        params.put("reason", reason);
        MyRequestParams2 requestParams = new MyRequestParams2(url, null, params);
        HttpUtils2.sendPostRequest(url.toString(), requestParams, new ReportCallback(this));
    }

    /**
     * 显示举报原因选择框
     */
    void showReportDialog(String memberId) {
        // The four fixed reasons and the member id go to ChoiceDialog, which is given this
        // activity both as its context and as its owner.
        String[] reasons = { "人身攻击", "广告", "色情", "违反法律" };
        new ChoiceDialog(this, this, "举报详情", reasons, memberId).show();
    }

    /**
     * 请求召集群成员
     */
    void convene(String content) {
        // Without a room no request is made. content is passed on to SummonCallback.
        if (chatRoom != null) {
            StringBuffer url = new StringBuffer();
            url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
            Map<String, Object> params = new HashMap<>();
            params.put("ac", "chatgroups");
            // The same endpoint with op=convene and the user and room ids. The text the user typed
            // does not go to the server; it waits in SummonCallback.
            params.put("op", "convene");
            params.put("lbuid", currentUser.getUid());
            params.put("cgid", chatRoom.cgid);
            MyRequestParams2 requestParams = new MyRequestParams2(url, null, params);
            HttpUtils2.sendPostRequest(url.toString(), requestParams, new SummonCallback(this, content));
        }
    }

    /**
     * 录音达到最长时间时停止录音并询问是否发送
     */
    void stopRecordingOnTimeout() {
        // Runs only while the recorder is still recording, so a second timeout tick or an earlier
        // stop does nothing. voiceSendPending is cleared before stopping.
        if (voiceEffect != null && voiceEffect.recording) {
            recordingContainer.setVisibility(View.INVISIBLE);
            ToastUtils.showToast(this, "语音最长可录制60秒", Toast.LENGTH_SHORT);
            voiceSendPending = false;
            String path = voiceEffect.stop();
            File file = new File(path);
            if (file.exists()) {
                long duration = voiceEffect.getDuration();
                // The length is rounded down to whole seconds, with a floor of 1. 600 ms gives "1"
                // and 59,800 ms gives "59".
                if (duration < 1000L) {
                    voiceLength = "1";
                } else {
                    voiceLength = String.valueOf(duration / 1000L);
                }
                // The substring starts at the last slash, so the name keeps it: "/a/b.amr" gives
                // "/b.amr". The dialog gets the path, this name and the File.
                String fileName = path.substring(path.lastIndexOf("/"));
                new DeleteFileDialog(this, this, "确认发送该语音？", path, fileName, file).show();
            }
        }
    }

    /**
     * 把需要重新发送的消息状态置为待发送
     */
    void resendMessage() {
        // Sets the message back to CREATE status, refreshes, and scrolls to the same index.
        conversation.getMessage(resendPosition).status = EMMessage.Status.CREATE;
        messageAdapter.scheduleRefresh();
        messageList.setSelection(resendPosition);
    }

    /**
     * 开始录音计时
     */
    void startRecordTimer() {
        // The first call creates the Timer. Later calls cancel the old task and make a new one,
        // because a java.util.Timer cannot schedule a TimerTask that was scheduled before. purge
        // drops cancelled tasks from the queue.
        if (recordTimer == null) {
            recordTimer = new Timer();
            recordTimerTask = new RecordTimeTask(this);
        } else {
            recordTimerTask.cancel();
            recordTimerTask = null;
            recordTimerTask = new RecordTimeTask(this);
            recordTimer.purge();
        }
        maxRecordSeconds = 60;
        // The first run is after 1 ms, and then it repeats every 100 ms, so one second is ten
        // runs.
        recordTimer.schedule(recordTimerTask, 1L, 100L);
    }

    public void onclickBySound(View v) {
        int pos = 0;

        int id = v.getId();
        // The tapped image view picks the preset index. An id not listed here leaves pos at 0.
        if (id == R.id.iv_original_sound) {
            pos = 0;
        } else if (id == R.id.iv_machine_sound) {
            pos = 1;
        } else if (id == R.id.iv_girl_sound) {
            pos = 2;
        } else if (id == R.id.iv_man_sound) {
            pos = 3;
        } else if (id == R.id.iv_lolita_sound) {
            pos = 4;
        } else if (id == R.id.iv_kitty_sound) {
            pos = 5;
        }

        // The chosen label is drawn in yellow1 at 16 and the others in sound_text at 13, so
        // exactly one label stands out.
        for (int i = 0; i < soundViewIds.length; i++) {
            if (pos == i) {
                ((TextView) findViewById(soundViewIds[i])).setTextColor(getResources().getColor(R.color.yellow1));
                ((TextView) findViewById(soundViewIds[i])).setTextSize(16);
            } else {
                ((TextView) findViewById(soundViewIds[i])).setTextColor(getResources().getColor(R.color.sound_text));
                ((TextView) findViewById(soundViewIds[i])).setTextSize(13);
            }
        }

        // Row pos of VOICE_PRESETS holds pitch at [0] and tempo at [1]. Both are applied to the
        // recorder for the next recording.
        float[] preset = VoiceRecordActivity.VOICE_PRESETS[pos];
        voiceEffect.setPitch(preset[0]);
        voiceEffect.setTempo(preset[1]);
    }

    /**
     * 显示键盘图标
     *
     * @param v
     */
    public void setModeKeyboard(View v) {
        // The tapped keyboard button hides itself and the voice button comes back. With empty
        // input the more button shows, otherwise the send button.
        editTextLayout.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        pressToSpeakButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(inputEditText.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
        changeVoiceContainer.setVisibility(View.GONE);
    }

    /**
     * 显示语音输入
     *
     * @param v
     */
    public void setModeVoice(View v) {
        // Hides the keyboard, the text box and the panel, and shows the press-to-talk button and
        // the voice-change row.
        hideKeyboard();
        // Only readFinishPending is cleared here, so readFinishMode stays on while in voice mode.
        readFinishPending = false;
        editTextLayout.setVisibility(View.GONE);
        moreContainer.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.VISIBLE);
        emoticonsNormalButton.setVisibility(View.VISIBLE);
        emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        buttonContainer.setVisibility(View.VISIBLE);
        faceContainer.setVisibility(View.GONE);
        changeVoiceContainer.setVisibility(View.VISIBLE);
    }

    @Override protected void onPause() {
        super.onPause();

        // The lock is released only when it is held, because releasing a lock that is not held
        // throws.
        if (wakeLock.isHeld())
            wakeLock.release();

        // Stops the shared VoicePlayer when it is playing, so audio does not continue after the
        // screen leaves the foreground.
        if (VoicePlayer.isPlaying && VoicePlayer.currentPlayer != null)
            VoicePlayer.currentPlayer.stopPlayVoice();

        try {
            // A recording in progress is stopped and its indicator hidden; the file is not offered
            // for sending. Errors from stop are swallowed.
            if (voiceEffect.recording) {
                voiceEffect.stop();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e1) {
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The static instance is cleared first, so that any later read of it sees no live screen.
        instance = null;
        try {
            // Wrapped in try because onCreate may have finished before the listener was created.
            // Any failure is ignored.
            EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
        } catch (Exception e) {
        }
        try {
            // The recorder is released once and the field set to null, so nothing can use it after
            // release.
            if (voiceEffect != null) {
                voiceEffect.release();
                voiceEffect = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 发送选中的文件
     */
    private void sendFile(Uri uri) {

        String filePath = null;

        // A content URI is resolved through its DATA column, and a file URI through its path. Any
        // other scheme leaves filePath null, which shows the "file does not exist" toast.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = { MediaStore.Audio.Media.DATA };
            Cursor cursor = null;

            try {
                cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                // Query or lookup failures are caught and printed, and filePath stays null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();

        }

        if (filePath == null) {
            Toast.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. A file of exactly that size still
        // passes.
        if (file.length() > 10 * 1024 * 1024) {
            Toast.makeText(getApplicationContext(), "文件不能大于10M", Toast.LENGTH_SHORT).show();
            return;
        }

        // Callers check the user and the room fields first. The message is built like the other
        // group sends, with isreadfinsh false.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
        message.setAttribute("nickname", currentUser.getNickname());
        message.setAttribute("timestamp", System.currentTimeMillis() + "");
        message.setAttribute("isreadfinsh", false);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setAttribute("cgname", chatRoom.getCgname());
            message.setAttribute("pic", chatRoom.pic);
            message.setAttribute("tagid", chatRoom.cgid);
            message.setAttribute("hxid", chatRoom.hxgroupid);
            message.setAttribute("faceurl", chatRoom.faceurl);
            message.setAttribute("message_system", false);
            message.setAttribute("message_invitation", false);
            message.setAttribute("message_group", false);
            message.setAttribute("introduction", chatRoom.introduction == null ? "空的" : chatRoom.introduction);
            message.setAttribute("grade", chatRoom.grade);
        }
        message.setReceipt(groupId);
        message.addBody(new NormalFileMessageBody(new File(filePath)));
        conversation.addMessage(message);
        messageList.setAdapter(messageAdapter);
        messageAdapter.scheduleRefresh();
        messageList.setSelection(messageList.getCount() - 1);
        setResult(RESULT_OK);
    }

}
