/*
 * Runs a group chat screen on the EaseMob chat SDK. It loads the group's conversation, shows it
 * through MessageListAdapter, and builds outgoing text, voice, image, video, file and location
 * messages; in group chat type each of them carries the group attributes (cgname, pic, tagid,
 * hxid, grade, level) plus a nickname and a face. Pickers, the camera and other screens are
 * started with request codes, and onActivityResult turns their results into messages or
 * conversation changes. Panel state (emoticon pages, a paged grid of group buttons, voice and
 * keyboard modes, voice-change presets) lives in view fields that onClick and the mode methods
 * toggle. The flags readAfterMode/readAfterSent, anonymous and launchingExternal are shared
 * between those handlers and the lifecycle methods, and SDK event listening is registered in
 * onResume and dropped in onStop. Server calls such as reporting, convening members and setting
 * the anonymous flag go out as POST requests whose callbacks are separate classes.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.GestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.HX.EaseMobManager;
import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionPagerAdapter;
import com.lordalor.chatbar.HX.adapter.MessageListAdapter;
import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.activity.HX.BaiduMapActivity;
import com.lordalor.chatbar.activity.HX.ImageGridActivity;
import com.lordalor.chatbar.activity.VoiceRecordActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.adapter.GroupButtonAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.app.model.MessageNotifier;
import com.lordalor.chatbar.bean.ChatBgParams;
import com.lordalor.chatbar.bean.GroupBtnParams;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.AppShortcutUtil;
import com.lordalor.chatbar.util.ContactUtils;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener for the panel buttons routed through onClick. It also implements
 * EMEventListener, so the SDK can push new, offline, CMD and acknowledgement events into onEvent
 * between onResume and onStop.
 */
public class ChatChannelActivity extends BaseActivity  implements OnClickListener,EMEventListener{
	/**
	 * Compared with chatType, which comes from the intent extra chatType with a default of 1. Only
	 * the value 2 makes the builders mark messages GroupChat and add the group attributes.
	 */
	private static final int CHATTYPE_GROUP = 2;
	/**
	 * A result code, not a request code: any child screen that returns 7 makes onActivityResult
	 * set RESULT_OK and finish this screen as well.
	 */
	private static final int RESULT_LOAD_EXIT = 7;
	/**
	 * Result codes from the context-menu screen started with REQUEST_CODE_CONTEXT_MENU. The value
	 * 1 copies the message text and the value 2 deletes the message.
	 */
	private static final int RESULT_COPY = 1;
	private static final int RESULT_DELETE = 2;
	private static final int REQUEST_CODE_CHAT_BG = 798;
	private static final int REQUEST_CODE_COPY_AND_PASTE = 11;
	private static final int REQUEST_CODE_CAMERA = 18;
	private static final int REQUEST_CODE_PICK_IMAGE = 19;
	public static final int REQUEST_CODE_PICK_VIDEO = 23;
	private static final int REQUEST_CODE_PICK_FILE = 24;
	private static final int REQUEST_CODE_PICK_LOCATION = 4;
	/**
	 * Shares the value 2 with RESULT_DELETE and CHATTYPE_GROUP. The three are read from different
	 * things (request code, result code, chat type), so the same number is never compared against
	 * the wrong one.
	 */
	private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	private static final int REQUEST_CODE_CONTEXT_MENU = 3;
	private static final int REQUEST_CODE_EXIT_CHATROOM = 21;
	private static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

	/**
	 * Set in onCreate after the views are bound and cleared in onDestroy, giving other classes a
	 * static handle on the live screen. It is null before onCreate reaches that point and after
	 * the screen is destroyed.
	 */
	public static ChatChannelActivity instance = null;
	// 重发消息的位置
	public static int resendPosition;
	/** Id of the voice message that is playing (VoicePlayer sets it, the list marks that row). */
	public String channelName;

	public String targetId;

	//虚拟键盘
	private InputMethodManager inputMethodManager;
	int chatType;
	public ListView messageList;
	PasteEditText messageInput;

	private ProgressBar loadMoreProgress;
	
	View moreView;
	LinearLayout buttonContainer;
	
	Button moreButton;
	View keyboardModeButton;
	private View pressToSpeakButton;
	private View voiceModeButton;
	View sendButton;
	GestureDetector gestureDetector;
	// 表情
	private List<String> emoticonKeys;
	private ViewPager faceViewPager;
	private ViewPager buttonPager;
	LinearLayout faceContainer;
	private RelativeLayout editLayout;
	ImageView emoticonsNormal;
	ImageView emoticonsChecked;

	MessageListAdapter messageAdapter;
	ClipboardManager clipboard;
	private Drawable[] recordAnimFrames;
	View recordingContainer;
	ImageView micImage;
	TextView recordingHint;
	EMConversation conversation;
	PowerManager.WakeLock wakeLock;
	UserInfo userInfo;
	MobileApplication mobileApp;
	GroupEnttiy group;  // 圈子
	GroupDao groupDao;
	private GroupRemoveListener groupChangeListener;
	String groupId; //圈子hxid
	SlidingMenu slidingMenu;
	
	RelativeLayout rootLayout;
	RelativeLayout giftButtonLayout;
	ImageView giftIcon;
	ImageView giftImage;
	TextView giftText;
	
	private LinearLayout voiceChangeContainer;
	// 变声使用
	SoundTouchRecorder voiceChanger;
	DisplayMetrics displayMetrics;

	/**
	 * Set by takePhoto and read when the REQUEST_CODE_CAMERA result arrives. It stays null if no
	 * photo was started in this instance, and then that result sends nothing.
	 */
	private File cameraOutputFile;

	private final int pageSize = 20;// 每页显示的表情数量
	private boolean haveMoreData = true;
	List<GroupBtnParams> groupBtns = new ArrayList<GroupBtnParams>();
	List<GroupButtonAdapter> groupBtnAdapters = new ArrayList<GroupButtonAdapter>();
	private ListView categoryList;// 左滑出来的tabget列表
	private ListAdapter categoryAdapter;// 左滑出来的Tab列表
	/**
	 * Five tab labels repeated five times, 25 rows in all. An ArrayAdapter built in onCreate shows
	 * them in the sliding menu's list.
	 */
	List<String> categoryNames = Arrays.asList("聊天", "发现", "通讯录", "朋友圈", "订阅号", "聊天", "发现", "通讯录",
			"朋友圈", "订阅号", "聊天", "发现", "通讯录", "朋友圈", "订阅号", "聊天", "发现", "通讯录", "朋友圈", "订阅号",
			"聊天", "发现", "通讯录", "朋友圈", "订阅号");
	private ChatBgParams chatBgParams = null;
	/**
	 * Both values stay 0 in this class. onResume pushes them into voiceChanger again, so after the
	 * screen resumes the recorder uses these values, not a preset picked earlier in
	 * onclickBySound.
	 */
	private float pitch = 0;
	private float tempo = 0;
	int roomCode = 558422;

	/**
	 * Static, so the anonymous state is shared by every instance of this screen and outlives any
	 * one of them. onClick and onPause clear it together with anonymousFaceUrl and the button
	 * label.
	 */
	static boolean anonymous = false;
	/**
	 * When non-null, the text, voice, image, video, file and location builders send it as faceurl
	 * with the nickname [匿名] and set faceurlAnonymous true. When null they send the group nickname
	 * or the user's own nickname, and the user's face.
	 */
	String anonymousFaceUrl;
	/**
	 * readAfterMode is the toggle from the read-after button, and applyReadAfterMode copies it
	 * into readAfterSent. Only sendImageMessage writes readAfterSent as the isreadfinsh attribute;
	 * the other builders write false. Most send paths clear both flags once a message is built.
	 */
	boolean readAfterMode = false;
	boolean readAfterSent = false;

	private GroupBtnParams locationBtn,videoBtn,fileBtn,readAfterBtn,aggregationBtn,collectBtn;
	GroupBtnParams takePhotoBtn,pictureBtn,anonymousBtn;

    /**
     * Two handlers bound to this activity. messageHandler is also handed to MessageListAdapter in
     * onCreate, and sendTextMessage posts what 2180 to it one second later.
     */
    Handler uiHandler = new ChannelMessageHandler(this);
    Handler messageHandler = new ChatMessageHandler(this);
	/**
	 * Label views for the six voice presets, in the same order as the indexes 0 to 5 that
	 * onclickBySound maps from the icon ids. The same index selects a row of
	 * VoiceRecordActivity.VOICE_PRESETS.
	 */
	private int[] soundTextIds = new int[]{R.id.tv_original_sound,R.id.tv_machine_sound,R.id.tv_girl_sound,R.id.tv_man_sound,R.id.tv_lolita_sound,R.id.tv_kitty_sound};
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 是否正在跳转到其他页面，跳转时onPause不取消匿名
	boolean launchingExternal = false;
    /**
     * Per-thread date formatter built by DateFormatThreadLocal. onCreate formats both the current
     * time and the last report time through it to decide whether to send the activity report
     * again.
     */
    private ThreadLocal<SimpleDateFormat> dateFormatHolder;
	private WebView runWebView;
	private ListView unusedPlaceholder;

	/**
	 * Creates dateFormatHolder at construction, so it already exists when onCreate reads it.
	 */
	public ChatChannelActivity(){
		dateFormatHolder = new DateFormatThreadLocal(this); 
	}

	/**
	 * Lets helper classes mark that an outside screen is about to open, so onPause keeps anonymous
	 * mode on. onResume clears the flag again.
	 */
	void markLaunchingExternal() {
		launchingExternal = true;
	}
	
	/**
	 * 保存视频缩略图到SD卡
	 */
	public static String saveVideoThumbnail(VideoMessageBody videoBody){
		// Looks up the cached bitmap under the body's local thumbnail path and writes it to
		// storageDir/videoThumb. The file name is the current millisecond count plus .jpg, for
		// example 123456789.jpg, and the method returns whatever ChatFileCache.saveBitmap returns.
		return ChatFileCache.saveBitmap(ImageCache.getInstance().get(videoBody.getLocalThumb()), MobileApplication.storageDir+"/videoThumb",System.currentTimeMillis()+".jpg"); 
    }

	/**
	 * 发送召集成员上线的消息
	 */
	void sendConveneMessage(String topic) {
		// All steps sit in one try, so a failure in any of them is printed and skips the rest,
		// including the CMD message. That includes a null group, because group is read outside the
		// chatType check.
		try {
			EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
			emMessage.setAttribute("isreadfinsh", false);
			if (chatType == CHATTYPE_GROUP) {
				emMessage.setChatType(EMMessage.ChatType.GroupChat);
				emMessage.setAttribute("cgname", group.getTagname());
				emMessage.setAttribute("pic", group.pic==null?"":group.pic);
				emMessage.setAttribute("tagid", group.tagid);
				emMessage.setAttribute("hxid", group.hxgroupid);
				emMessage.setAttribute("message_system", true);
				emMessage.setAttribute("message_invitation", false);
				emMessage.setAttribute("message_group", true);
				emMessage.setAttribute("introduction", group.announcement==null?"空的":group.announcement);
				emMessage.setAttribute("grade", group.grade);
				emMessage.setAttribute("faceurlAnonymous", false);
				emMessage.setAttribute("level", group.level);
			}
			// The nickname falls back to the user's own when the group nickname tagnick is null or
			// empty. The face is always the user's: this message never uses anonymousFaceUrl and
			// sets faceurlAnonymous false.
			emMessage.setAttribute("nickname", group.tagnick != null && !"".equals(group.tagnick) ? group.tagnick : currentUser.getNickname());
			emMessage.setAttribute("faceurl", currentUser.getBigface());
			emMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
			readAfterSent = false;
			readAfterMode = false;
			emMessage.addBody(new TextMessageBody("群主召集所有成员上线讨论"));
			emMessage.setReceipt(groupId);
			conversation.addMessage(emMessage);
			messageAdapter.refreshIfIdle();
			messageList.setSelection(messageList.getCount() - 1);
			messageInput.setText("");
			EMChatManager.getInstance().sendMessage(emMessage);
			// Starts background threads running DelayRunnable and SleepRunnable. The method does
			// not wait for them, so the topic text and the CMD message follow straight away.
			new Thread(new DelayRunnable(this)).start();
			sendTextMessage(topic);
			// The group reference is captured here, and the CMD message below reads only from this
			// local copy.
			GroupEnttiy currentGroup = group;
			new Thread(new SleepRunnable()).start();
			// 透传消息通知成员上线
			EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
			cmdMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
			cmdMessage.setAttribute("isreadfinsh", false);
			cmdMessage.setAttribute("cgname", currentGroup.getTagname());
			cmdMessage.setAttribute("tagid", currentGroup.tagid);
			cmdMessage.setAttribute("hxid", currentGroup.hxgroupid);
			cmdMessage.setAttribute("introduction", currentGroup.announcement==null?"空的":currentGroup.announcement);
			cmdMessage.setAttribute("pic", currentGroup.pic==null?"":currentGroup.pic);
			cmdMessage.setAttribute("message_system", false);
			cmdMessage.setAttribute("message_invitation", false);
			cmdMessage.setAttribute("message_group", true);
			cmdMessage.setChatType(EMMessage.ChatType.GroupChat);
			cmdMessage.setAttribute("isgourp", true);
			// Receivers match the action CallMemebersOnLineActivity. onEvent in this class returns
			// early for that action, so such a CMD message never reaches this screen's list.
			cmdMessage.addBody(new CmdMessageBody("CallMemebersOnLineActivity"));
			cmdMessage.setReceipt(currentGroup.hxgroupid);
			// A failure to send the CMD message is logged on its own, after the text messages have
			// already been handed to the SDK or the conversation.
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
     * Does nothing when the recorded file is missing or no user is set. A group without hxgroupid
     * shows an error toast and closes the screen.
     */
    void sendVoice(String filePath, String length) {
		if (new File(filePath).exists() && currentUser != null) {
			if (group != null && group.hxgroupid != null) {
				try {
					EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
					emMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
					// userimg and unickname come from the userinfo intent extra. When that extra
					// is absent, these two attributes are left out.
					if (currentUser != null && userInfo != null) {
						emMessage.setAttribute("userimg", userInfo.getBigface());
						emMessage.setAttribute("unickname", userInfo.getNickname());
					}
			    	if(chatType == CHATTYPE_GROUP){
			    		emMessage.setChatType(EMMessage.ChatType.GroupChat);
						emMessage.setAttribute("cgname",group.getTagname());
						emMessage.setAttribute("pic", group.pic==null?"":group.pic);
						emMessage.setAttribute("tagid", group.tagid);
						emMessage.setAttribute("hxid", group.hxgroupid);
						emMessage.setAttribute("message_system", false);
						emMessage.setAttribute("message_invitation", false);
						emMessage.setAttribute("message_group", true);
						emMessage.setAttribute("introduction", group.announcement==null?"空的":group.announcement);
						emMessage.setAttribute("grade", group.grade);
						emMessage.setAttribute("grade", group.grade);
			            emMessage.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
			            emMessage.setAttribute("level", group.level);
			    	}
					if(anonymousFaceUrl != null){
						emMessage.setAttribute("faceurl", anonymousFaceUrl);
						emMessage.setAttribute("nickname", "[匿名]");
					}else{
						emMessage.setAttribute("nickname", group.tagnick != null && !"".equals(group.tagnick) ? group.tagnick : currentUser.getNickname());
						emMessage.setAttribute("faceurl", currentUser.getBigface());
					}
					emMessage.setAttribute("isreadfinsh", false);
			        emMessage.setReceipt(groupId);
			        // length is the duration as a decimal string, for example "7" becomes 7. A
			        // non-numeric value throws inside the try, so nothing is added to the
			        // conversation.
			        int voiceLength = Integer.parseInt(length);
			        VoiceMessageBody body = new VoiceMessageBody(new File(filePath), voiceLength);
			        emMessage.addBody(body);
			        conversation.addMessage(emMessage);
			        messageAdapter.refreshIfIdle();
			        messageList.setSelection(messageList.getCount() - 1);
					// Like the other builders except sendConveneMessage, it adds the message to
					// the conversation and refreshes the list without calling
					// EMChatManager.sendMessage here.
					setResult(RESULT_OK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A group without hxgroupid cannot be addressed, so the screen shows an error
				// toast and closes.
				ToastUtils.showToast(ChatChannelActivity.this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
				finish();
			}
		}
    }

	/**
	 * 举报圈子成员
	 */
	void reportMember(String cgid, String memberId, String reason) {
		// Posts the report form (ac chatgroups, op chatmemberreport, the reporter's uid, cgid,
		// member id and reason) to serverAddress plus chatbar_cp.php. ReportThanksCallback
		// receives the reply.
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ac", "chatgroups");
		map.put("op", "chatmemberreport");
		map.put("lbuid", currentUser.getUid());
		map.put("cgid", cgid);
		map.put("id", memberId);
		map.put("reason", reason);
		MyRequestParams2 params = new MyRequestParams2(strBuffer, null, map);
		HttpUtils2.sendPostRequest(strBuffer.toString(), params, new ReportThanksCallback(this));
	}

	void showReportDialog(String memberId) {
		// The four fixed reasons are passed to ReportOptionsDialog with the title and the member
		// id. The dialog receives this activity twice, in two constructor arguments.
		String[] reasons = {"人身攻击", "广告", "色情", "违反法律"};
		new ReportOptionsDialog(this, this, "举报详情", reasons, memberId).show();
	}

	private void loadBackground(String chatbg) {
		// A null background URL is turned into an empty string before ImageLoader is called.
		// BackgroundImageLoadingListener receives the outcome of the load.
		imageLoader.loadImage(chatbg==null?"":chatbg, new BackgroundImageLoadingListener(this));
	}

	void showBackground(String chatbg) {
		loadBackground(chatbg);
	}

	/**
	 * Sends subop setcryp with the cryptonym value as given for the current tagid; onClick passes
	 * "1" when turning anonymous on. It reads group and currentUser without null checks, so both
	 * must be set. MessageResultCallback receives the reply.
	 */
	final void setCryptonym(final String show) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer
				.append(MobileApplication.getInstance().serverAddress
						+ "chatbar_cp.php");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ac", "mtag");	
		map.put("op", "manage");
		map.put("subop", "setcryp");
		map.put("lbuid", currentUser.getUid());
		map.put("tagid", group.tagid);
		map.put("cryptonym", show);
		MyRequestParams2 params = new MyRequestParams2(strBuffer,null, map);
		HttpUtils2.sendPostRequest(strBuffer.toString(), params , new MessageResultCallback(this));
	}

	/**
	 * 召集成员上线
	 */
	void convene(String topic) {
		// Does nothing without a group. Otherwise it posts op convene for the tag and hands the
		// topic to SummonMemberCallback together with the server's reply.
		if (group != null) {
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ac", "mtag");
			map.put("op", "convene");
			map.put("lbuid", currentUser.getUid());
			map.put("tagid", group.tagid);
			MyRequestParams2 params = new MyRequestParams2(strBuffer, null, map);
			HttpUtils2.sendPostRequest(strBuffer.toString(), params, new SummonMemberCallback(this, topic));
		}
	}

	 /**
	  * For any non-null text, even an empty one, it first shows the gift text, queues message 2180
	  * on messageHandler for one second later and runs ShowViewsRunnable on the UI thread. Only
	  * non-empty text then becomes a message.
	  */
	 final void sendTextMessage(String message) {
		if(message != null){
			giftText.setVisibility(View.VISIBLE);
			messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2180), 1000);
			runOnUiThread(new ShowViewsRunnable(this));
			if (message.length() > 0) {
				// currentUser supplies the nickname and face below. Without it the user is asked
				// to log in again and nothing is sent.
				if (currentUser == null) {
					ToastUtils.showToast(ChatChannelActivity.this, "请重新登录", Toast.LENGTH_SHORT);
					return;
				}
				if (group == null || group.hxgroupid == null) {
					ToastUtils.showToast(ChatChannelActivity.this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
					finish();
					return;
				}
				EMMessage emMessage = EMMessage
						.createSendMessage(EMMessage.Type.TXT);
				emMessage.setAttribute("isreadfinsh", false);
				emMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
				emMessage.setAttribute("ischatview", false);
				
				if (chatType == CHATTYPE_GROUP) {
					emMessage.setChatType(EMMessage.ChatType.GroupChat);
					emMessage.setAttribute("cgname", group.getTagname());
					emMessage.setAttribute("pic", group.pic==null?"":group.pic);
					emMessage.setAttribute("tagid", group.tagid);
					emMessage.setAttribute("hxid", group.hxgroupid);
					emMessage.setAttribute("message_group", true);
					emMessage.setAttribute("message_system", false);
					emMessage.setAttribute("message_invitation", false);
					emMessage.setAttribute("introduction", group.announcement==null?"空的":group.announcement);
					emMessage.setAttribute("grade", group.grade);
                    emMessage.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
                    emMessage.setAttribute("level", group.level);
				}
				if(anonymousFaceUrl != null){
					emMessage.setAttribute("faceurl", anonymousFaceUrl);
					emMessage.setAttribute("nickname", "[匿名]");
				}else{
					emMessage.setAttribute("nickname", group.tagnick != null && !"".equals(group.tagnick) ? group.tagnick : currentUser.getNickname());
					emMessage.setAttribute("faceurl", currentUser.getBigface());
				}
				// This message already carries isreadfinsh false. Clearing both flags ends any
				// pending read-after choice, so it cannot carry over to a later image.
				readAfterSent = false;
				readAfterMode = false;
				
				TextMessageBody txtBody = new TextMessageBody(message);
				// 设置消息body
				emMessage.addBody(txtBody);
				// 设置要发给谁,用户username或者群聊groupid
				emMessage.setReceipt(groupId);
				// 把messgage加到conversation中
				conversation.addMessage(emMessage);
				//更新界面
				messageAdapter.refreshIfIdle();
				messageList.setSelection(messageList.getCount() - 1);
				messageInput.setText("");
				setResult(RESULT_OK);
			}


		}
    }

    /**
     * Builds an image message from a local path. It is the only sender that copies readAfterSent
     * into isreadfinsh: after the user turns read-after on and applyReadAfterMode runs, the image
     * goes out with isreadfinsh true, and both flags are then cleared.
     */
    private void sendImageMessage(String imagePath) {
		if (currentUser == null) {
			ToastUtils.showToast(ChatChannelActivity.this, "用户已失效，请重新登录！",
					Toast.LENGTH_SHORT);
			return;
		}
		if (group == null || group.hxgroupid == null) {
			ToastUtils.showToast(ChatChannelActivity.this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
			finish();
			return;
		}
    	final String toChatUsername = groupId;
    	EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		emMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
		emMessage.setAttribute("isreadfinsh", readAfterSent);
    	if(chatType == CHATTYPE_GROUP){
    		emMessage.setChatType(EMMessage.ChatType.GroupChat);
			emMessage.setAttribute("cgname", group.getTagname());
			emMessage.setAttribute("pic", group.pic==null?"":group.pic);
			emMessage.setAttribute("tagid", group.tagid);
			emMessage.setAttribute("hxid", group.hxgroupid);
			emMessage.setAttribute("message_system", false);
			emMessage.setAttribute("message_group", true);
			emMessage.setAttribute("message_invitation", false);
			emMessage.setAttribute("introduction", group.announcement==null?"空的":group.announcement);
			emMessage.setAttribute("grade", group.grade);
            emMessage.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
            emMessage.setAttribute("level", group.level);
    	}
		if(anonymousFaceUrl != null){
			emMessage.setAttribute("faceurl", anonymousFaceUrl);
			emMessage.setAttribute("nickname", "[匿名]");
		}else{
			emMessage.setAttribute("nickname", group.tagnick != null && !"".equals(group.tagnick) ? group.tagnick : currentUser.getNickname());
			emMessage.setAttribute("faceurl", currentUser.getBigface());
		}
    	
        // The receipt is groupId, the id from the intent that also keys the conversation.
        emMessage.setReceipt(toChatUsername);
        // add message body
        ImageMessageBody body = new ImageMessageBody(new File(imagePath));
        emMessage.addBody(body);
        conversation.addMessage(emMessage);
        readAfterSent = false;
        readAfterMode = false;
        messageList.setAdapter(messageAdapter);
        messageAdapter.refreshIfIdle();
        messageList.setSelection(messageList.getCount() - 1);
		setResult(RESULT_OK);
    }

	/**
	 * 将重发位置的消息置为待发送状态
	 */
	void resendMessage() {
		// Uses the static resendPosition as an index into the conversation, so it must point at an
		// existing message. The status goes back to CREATE, and the list refreshes and scrolls to
		// that row.
		conversation.getMessage(resendPosition).status = EMMessage.Status.CREATE;
		messageAdapter.refreshIfIdle();
		messageList.setSelection(resendPosition);
	}

    /**
     * Binds every view field and builds the emoticon pager and recorder. Nothing else may touch
     * these fields before it runs; onCreate calls it before publishing instance and wiring the
     * other listeners.
     */
    private void initView() {
    	giftButtonLayout = (RelativeLayout) findViewById(R.id.rl_gift_right_btn); 
    	giftIcon = (ImageView) findViewById(R.id.ll_img); 
    	giftImage = (ImageView) findViewById(R.id.img_chat_gift); 
    	giftText = (TextView) findViewById(R.id.tv_chat_gift_one); 
    	displayMetrics = context.getResources().getDisplayMetrics();
        voiceChangeContainer = (LinearLayout) findViewById(R.id.ll_change_voice);
		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageList = (ListView) findViewById(R.id.list);
		messageInput = (PasteEditText) findViewById(R.id.et_sendmessage);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		editLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
	    sendButton = findViewById(R.id.btn_send);
	    pressToSpeakButton =  findViewById(R.id.btn_press_to_speak);
		faceViewPager = (ViewPager) findViewById(R.id.vPager);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		moreButton = (Button) findViewById(R.id.btn_more);
		emoticonsNormal.setVisibility(View.VISIBLE);
		emoticonsChecked.setVisibility(View.INVISIBLE);
		moreView = findViewById(R.id.more);
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		buttonPager = (ViewPager) findViewById(R.id.btnViewPager);
		try {
			// A missing or wrong-typed userinfo extra leaves userInfo null. The voice builder then
			// skips userimg and unickname.
			userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
		} catch (Exception e) {
			e.printStackTrace();
		}

	    // 表情list
	    int n = ExpressionUtil.emoticons.size();
	    // Keys start at ee_36 for the first emoticon: with three emoticons the keys are ee_36,
	    // ee_37 and ee_38. n is the size of ExpressionUtil.emoticons.
	    List<String> emoticonKeys = new ArrayList<String>();
	    for(int i = 0; i < n; ++i) {
	    	emoticonKeys.add("ee_"+(i+36));
	    }
	    this.emoticonKeys = emoticonKeys;
		// 获取页数
		int pages = emoticonKeys.size() % pageSize == 0 ? emoticonKeys.size()
				/ pageSize : emoticonKeys.size() / pageSize + 1;
		recordAnimFrames = new Drawable[] {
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
		List<View> views = new ArrayList<View>();
		// The page count is a ceiling division. For example, 45 keys with pageSize 20 give 3
		// pages, and the last page holds keys 40 to 44. Each page then gets a delete entry
		// appended, so a full page shows 21 items.
		for (int i = 1; i <= pages; i++) {
			View gv = View.inflate(this, R.layout.expression_gridview, null);
			ExpandGridView gridview = (ExpandGridView) gv
					.findViewById(R.id.gridview);
			List<String> subList = new ArrayList<String>();
			// The end index is clamped to the list size, so the shorter last page does not run
			// past the end. Zero emoticons give zero pages and an empty pager.
			subList.addAll(emoticonKeys.subList(
					(i - 1) * pageSize,
					i * pageSize > emoticonKeys.size() ? emoticonKeys.size() : pageSize
							* i));
			// 最后补上删除图标
			subList.add("delete_expression");
			ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
					subList);
			gridview.setAdapter(expressionAdapter);
			gridview.setOnItemClickListener(new ExpressionGridClickListener(this, expressionAdapter));
			views.add(gv);
		}
		faceViewPager.setAdapter(new ExpressionPagerAdapter(views));
		editLayout.requestFocus();
		// The recorder gets the application's libsLoaded flag and the current pitch and tempo
		// fields, which are both 0 at this point.
		voiceChanger = new SoundTouchRecorder(this,MobileApplication.getInstance().libsLoaded);
		voiceChanger.setPitch(pitch);
		voiceChanger.setTempo(tempo);
		// Touches on the speak button, clicks in the input and text changes in the input each go
		// to a separate listener class that holds this activity.
		pressToSpeakButton.setOnTouchListener(new VoiceTouchListener(this));
		messageInput.setOnClickListener(new ResetViewsClickListener(this));
		messageInput.addTextChangedListener(new SearchTextWatcher(this));
	}
    
	/**
	 * 弹出输入讨论内容的对话框
	 */
   final void showTopicDialog(){
	   TopicInputDialog dialog = new TopicInputDialog(this, this, "请输入讨论内容");
	   dialog.show();
   }
   
   /**
    * Turns a pending read-after choice into readAfterSent. If readAfterMode is true, readAfterSent
    * becomes true and the hint is cleared. If readAfterMode is false nothing changes, so an
    * earlier true readAfterSent stays.
    */
   final void applyReadAfterMode(){
	   if(readAfterMode) {
           readAfterSent = readAfterMode;
		   messageInput.setHint("");
	   }
   }

   /**
    * Before API 19 any openable file type can be picked. From API 19 the intent picks from the
    * media store's image collection. Either way the result comes back as REQUEST_CODE_PICK_FILE.
    */
   final void pickFile(){
		Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
		startActivityForResult(intent,ChatChannelActivity.REQUEST_CODE_PICK_FILE);
   }

	/**
	 * 隐藏软键盘
	 */
	final void hideKeyboard(){
		// Skips the call when the window's soft input mode is already the hidden state, and when
		// no view has focus, because hiding needs the focused view's window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null){
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
   
	/**
	 * Posts the refresh to the UI thread, so onEvent can call it from any thread. It does nothing
	 * while there is no adapter.
	 */
	private void refreshMessageList(){
		if (messageAdapter != null) 
			runOnUiThread(new RefreshMessagesRunnable(this));
	}

	/**
	 * 按每页8个生成功能按钮页
	 */
    private void initGroupButtons(){
  	    // Buttons are paged eight at a time with a ceiling division. The usual 8 buttons give one
  	    // page; 9 buttons (grade "9" adds the convene button) give two pages, of 8 and 1. The
  	    // anonymous button sits at index 6 or 7, so it always lands on page 0, and refreshing
  	    // groupBtnAdapters.get(0) covers its label change.
  	    int pages = groupBtns.size() % 8 == 0 ? groupBtns.size()/ 8
				  : groupBtns.size() / 8 + 1;
  	    List<View> views = new ArrayList<View>();
  	    for (int i = 1; i <= pages; i++) {
			View gv = View.inflate(this, R.layout.group_btn_gridview, null);
			ExpandGridView gridview = (ExpandGridView) gv
					.findViewById(R.id.gridview);
			List<GroupBtnParams> subList = new ArrayList<GroupBtnParams>();
			subList.addAll(groupBtns.subList(
					(i - 1) * 8,
					i * 8 > groupBtns.size() ? groupBtns.size() : 8
							* i));
			GroupButtonAdapter expressionAdapter = new GroupButtonAdapter(subList, this);
			gridview.setAdapter(expressionAdapter);
			// Adapters are appended in page order, so index i in groupBtnAdapters is page i.
			groupBtnAdapters.add(expressionAdapter);
			gridview.setOnItemClickListener(new ChatChannelMenuClickListener(this, expressionAdapter));
			views.add(gv);
		}
		buttonPager.setAdapter(new ExpressionPagerAdapter(views));
    }

	/**
	 * 照相获取图片
	 */
	public final void takePhoto() {
		// Requires mounted storage. The output file is named from the saved user's nickname plus
		// the current millisecond count and .jpg, under the SDK image path, and its folders are
		// created before the camera writes there through EXTRA_OUTPUT.
		if (!MessageUtils.isSdcardMounted()) {
			Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照",
					Toast.LENGTH_SHORT).show();
			return;
		}
		cameraOutputFile = new File(PathUtil.getInstance().getImagePath(),MobileApplication
		        		.getInstance().getPrefsHelper().getUserInfo(false).getNickname()
		                + System.currentTimeMillis() + ".jpg");
		cameraOutputFile.getParentFile().mkdirs();
		// When the camera result arrives, onActivityResult reads cameraOutputFile rather than the
		// result intent, and sends the photo only if the file exists.
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT,Uri.fromFile(cameraOutputFile)),REQUEST_CODE_CAMERA);
	}

	/**
	 * 添加收藏
	 */
	public final void addCollect(String content, int collType, String collUid, Object item, boolean self) {
		// Posts content and colltype for the logged-in uid. colluid is that same uid when self is
		// true, otherwise collUid. CollectMessageCallback receives colltype and the item along
		// with the reply.
		StringBuffer strBuffer = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/Spacecollect/add_collect"));
		Map<String, Object> map = new HashMap<String, Object>();
		String uid = mobileApp.getPrefsHelper().getUserInfo(false).getUid();
		map.put("lbuid", uid);
		map.put("colltype", collType);
		map.put("content", content);
		if (self) {
			map.put("colluid", uid);
		} else {
			map.put("colluid", collUid);
		}
		MyRequestParams2 params = new MyRequestParams2(strBuffer, null, map);
		HttpUtils2.sendPostRequest(strBuffer.toString(), params, new CollectMessageCallback(this, collType, item));
	}

	/**
	 * 选择文件image
	 */
	public final void pickImage() {
		// Before API 19 the system content chooser is limited to images. From API 19 the intent
		// picks from the media store's image collection. The result returns as
		// REQUEST_CODE_PICK_IMAGE.
		Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
		    intent = new Intent(Intent.ACTION_GET_CONTENT);
		    intent.setType("image/*");
        } else {
	        intent = new Intent(Intent.ACTION_PICK,
	        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	public void back(View view) {
		finish();
	}
	
    public void editClick(View view) {
    	// Tapping the input scrolls to the newest row and closes the more panel if it is open,
    	// restoring the normal emoticon icon.
    	messageList.setSelection(messageList.getCount() - 1);
		if (moreView.getVisibility() == View.VISIBLE) {
			moreView.setVisibility(View.GONE);
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.INVISIBLE);
		}
    }
	/**
	 * 清空群聊消息记录
	 * 
	 * @param view
	 */
	public void emptyHistory(View view) {
		// The dialog receives this activity twice along with the prompt text; clearing the
		// conversation itself happens elsewhere.
		new ClearConversationDialog(this,this,new SpannableString("是否清空所有聊天记录")).show();
	}

    public void more(View view) {
		// Any pending read-after choice is applied first, then readAfterMode is cleared, so
		// readAfterSent keeps what was just set. The panel cycles: closed opens on the buttons and
		// hides the keyboard; open on emoticons switches to the buttons; open on the buttons
		// closes.
		applyReadAfterMode();
    	readAfterMode = false;
    	voiceChangeContainer.setVisibility(View.GONE);
		if (moreView.getVisibility() == View.GONE) {
			hideKeyboard();
			moreView.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
		} else {
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.VISIBLE);
				emoticonsNormal.setVisibility(View.VISIBLE);
				emoticonsChecked.setVisibility(View.INVISIBLE);
			} else {
				moreView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch needs a result other than cancel. Result code 7 from any child closes this
		// screen. Request 798 reloads the background from the returned group. All other cases pass
		// through the context-menu switch and then the RESULT_OK handlers.
		if (resultCode != RESULT_CANCELED) {
			if (resultCode == RESULT_LOAD_EXIT) {
				setResult(RESULT_OK);
				finish();
			}else if(requestCode == REQUEST_CODE_CHAT_BG) {//加载聊天背景图片
				// Replaces the whole group with the one the background screen returned, so data
				// must be non-null and carry the group extra.
				group = (GroupEnttiy) data.getParcelableExtra("group");
				loadBackground(group.chatbg);
			} else {
				if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
					// position defaults to -1 when the extra is missing, while the adapter lookup
					// needs a valid row. Copy casts the body to TextMessageBody and runs it
					// through ExpressionUtil.getSpannable before it reaches the clipboard, so only
					// text messages can be copied.
					switch (resultCode) {
						case RESULT_COPY://复制
							// get clicked message
							EMMessage copyEmMsg = messageAdapter.getMessage(data
									.getIntExtra("position", -1));
							//加入到剪切板
							clipboard.setText(ExpressionUtil.getSpannable(this,((TextMessageBody) copyEmMsg
									.getBody()).getMessage(),displayMetrics));
							break;
						case RESULT_DELETE://删除
							EMMessage deleteEmMsg = messageAdapter.getMessage(data
									.getIntExtra("position", -1));
							conversation.removeMessage(deleteEmMsg.getMsgId());
							messageAdapter.refreshIfIdle();
							// The selection moves to the row above the deleted one: position 5
							// gives 4. Without the extra it falls back to the adapter count minus
							// one.
							int position = data.getIntExtra("position", messageAdapter.getCount()) - 1;
							messageList.setSelection(position);
							break;
						default:
							break;
					}
				}
				if (resultCode == RESULT_OK) {
					// Each RESULT_OK branch matches one request code. The empty-history code
					// clears the SDK conversation keyed by groupId and then refreshes the list.
					if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
						// 清空会话
						EMChatManager.getInstance().clearConversation(groupId);
						messageAdapter.refreshIfIdle();
					} else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
						if (cameraOutputFile != null && cameraOutputFile.exists())
							sendImageMessage(cameraOutputFile.getAbsolutePath());
					}else if (requestCode == ChatChannelActivity.REQUEST_CODE_PICK_VIDEO) { // 发送本地选择的视频
						// dur is divided by 1000 below with integer division: 15500 becomes 15.
						int duration = data.getIntExtra("dur", 0);
						String videoPath = data.getStringExtra("path");
						// The thumbnail file name is thvideo plus the current millisecond count,
						// with no extension, in the SDK image folder. Its parent folders are
						// created first if they are missing.
						File file = new File(PathUtil.getInstance().getImagePath(),
								"thvideo" + System.currentTimeMillis());
						Bitmap bitmap = null;
						FileOutputStream fos = null;
						try {
							if (!file.getParentFile().exists()) {
								file.getParentFile().mkdirs();
							}
							// MICRO_KIND asks for the small thumbnail. When none can be made, the
							// app's video panel icon is decoded instead, so a JPEG is still
							// attempted.
							bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
									MediaStore.Video.Thumbnails.MICRO_KIND);
							if (bitmap == null) {
								EMLog.d("CharRoomActivity","problem load video thumbnail bitmap,use default icon");
								bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.app_panel_video_icon);
							}
							
							fos = new FileOutputStream(file);

							// The JPEG is written at quality 100. The finally block closes the
							// stream and recycles the bitmap even when compress throws.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								if (fos != null)
									fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (bitmap != null) {
								bitmap.recycle();
								bitmap = null;
							}
						}
						// The thumbnail path is used even if writing it failed; only the video
						// file itself has to exist for the message to be built.
						String thumbPath = file.getAbsolutePath();
						int recLen = duration / 1000;
						
						File videoFile = new File(videoPath);
						if(videoFile.exists()){
							if (currentUser == null) {
								ToastUtils.showToast(ChatChannelActivity.this,
										"用户已失效，请重新登录！", Toast.LENGTH_SHORT);
								return;
							} else if (group == null || group.hxgroupid == null) {
								ToastUtils.showToast(ChatChannelActivity.this, "聊天室获取数据错误!",
										Toast.LENGTH_SHORT);
								finish();
								return;
							}
							try {
								EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
								emMessage.setAttribute("isreadfinsh", false);
								emMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
								if(chatType == CHATTYPE_GROUP){
									emMessage.setChatType(EMMessage.ChatType.GroupChat);
									emMessage.setAttribute("cgname", group.getTagname());
									emMessage.setAttribute("pic", group.pic==null?"":group.pic);
									emMessage.setAttribute("tagid", group.tagid);
									emMessage.setAttribute("hxid", group.hxgroupid);
									emMessage.setAttribute("message_system", false);
									emMessage.setAttribute("message_invitation", false);
									emMessage.setAttribute("message_group", true);
									emMessage.setAttribute("introduction", group.announcement==null?"空的":group.announcement);
									emMessage.setAttribute("grade", group.grade);
	                                emMessage.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
	                                emMessage.setAttribute("level", group.level);
								}
								if(anonymousFaceUrl != null){
									emMessage.setAttribute("faceurl", anonymousFaceUrl);
									emMessage.setAttribute("nickname", "[匿名]");
								}else{
									emMessage.setAttribute("nickname", group.tagnick != null && !"".equals(group.tagnick) ? group.tagnick : currentUser.getNickname());
									emMessage.setAttribute("faceurl", currentUser.getBigface());
								}
								
								readAfterSent = false;
								readAfterMode = false;
								emMessage.setReceipt(groupId);
								// VideoMessageBody gets the video file, the thumbnail path, the
								// length in whole seconds and the file size in bytes.
								VideoMessageBody videobody = new VideoMessageBody(videoFile, thumbPath, recLen, videoFile.length());
								emMessage.addBody(videobody);
								conversation.addMessage(emMessage);
								messageList.setAdapter(messageAdapter);
								messageAdapter.refreshIfIdle();
								messageList.setSelection(messageList.getCount() - 1);
								setResult(RESULT_OK);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (requestCode == REQUEST_CODE_PICK_IMAGE) { // 发送本地选择图片
						// The picked URI is turned into a File by FileUtil. A null intent, URI or
						// file sends nothing.
						if (data != null) {
							Uri selectedUri = data.getData();
							if (selectedUri != null) {
								File selectedImage = FileUtil.getFileFromUri(this, getContentResolver(), selectedUri);
								
								if(selectedImage != null)
									sendImageMessage(selectedImage.getAbsolutePath());
							}
						}
					} else if (requestCode == REQUEST_CODE_PICK_FILE) { // 选择并发送文件
						if (data != null) {
							Uri uri = data.getData();
					        if (uri != null) {
								if (currentUser == null) {
									ToastUtils.showToast(ChatChannelActivity.this,
											"请重新登录", Toast.LENGTH_SHORT);
									return;
								} else if (group == null || group.hxgroupid == null) {
									ToastUtils.showToast(ChatChannelActivity.this,
											"聊天室获取数据错误!", Toast.LENGTH_SHORT);
									finish();
									return;
								}
								String filePath;
								// A content URI is resolved through the _data column of the first
								// row of a query. A file URI gives its path directly. Any other
								// scheme, an empty cursor or a failed query leaves filePath null
								// and ends with the not-found toast.
								if ("content".equalsIgnoreCase(uri.getScheme())) {
									String[] projection = { "_data" };
									try {
										Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
										int columnIndex = cursor.getColumnIndexOrThrow("_data");
										if (cursor.moveToFirst()) {
											filePath = cursor.getString(columnIndex);
										} else {
											filePath = null;
										}
									} catch (Exception e) {
										e.printStackTrace();
										filePath = null;
									}
								} else if ("file".equalsIgnoreCase(uri.getScheme())) {
									filePath = uri.getPath();
								} else {
									filePath = null;
								}
								File file = filePath != null ? new File(filePath) : null;
								if (file == null || !file.exists()) {
									Toast.makeText(getApplicationContext(), "文件不存在",
											Toast.LENGTH_SHORT).show();
									return;
								}
				                // 10*1024*1024 is 10485760 bytes. A file of exactly that size
				                // passes; one byte more is rejected with a toast.
				                if (file.length() > 10*1024*1024) {
				                    Toast.makeText(getApplicationContext(), "文件不能大于10M",
				                    		Toast.LENGTH_SHORT).show();
				                    return;
				                }
				                // 创建一个文件消息
								EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.FILE);
								emMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
								emMessage.setAttribute("isreadfinsh", false);
								if(chatType == CHATTYPE_GROUP){
									emMessage.setChatType(EMMessage.ChatType.GroupChat);
									emMessage.setAttribute("cgname", group.getTagname());
									emMessage.setAttribute("pic", group.pic==null?"":group.pic);
									emMessage.setAttribute("tagid", group.tagid);
									emMessage.setAttribute("hxid", group.hxgroupid);
									emMessage.setAttribute("message_group", true);
									emMessage.setAttribute("message_system", false);
									emMessage.setAttribute("message_invitation", false);
									emMessage.setAttribute("introduction", group.announcement==null?"空的":group.announcement);
									emMessage.setAttribute("grade", group.grade);
	                                emMessage.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
	                                emMessage.setAttribute("level", group.level);
								}
								if(anonymousFaceUrl != null){
									emMessage.setAttribute("faceurl", anonymousFaceUrl);
									emMessage.setAttribute("nickname", "[匿名]");
								}else{
									emMessage.setAttribute("nickname", group.tagnick != null && !"".equals(group.tagnick) ? group.tagnick : currentUser.getNickname());
									emMessage.setAttribute("faceurl", currentUser.getBigface());
								}
								emMessage.setReceipt(groupId);
								NormalFileMessageBody fileMessageBody = new NormalFileMessageBody(new File(filePath));
								emMessage.addBody(fileMessageBody);
								conversation.addMessage(emMessage);
					            messageList.setAdapter(messageAdapter);
					            messageAdapter.refreshIfIdle();
					            messageList.setSelection(messageList.getCount() - 1);
								setResult(RESULT_OK);
					        }

						}
					}else if (requestCode == REQUEST_CODE_PICK_LOCATION) { // 位置
						// A missing latitude or longitude defaults to 0. The address decides the
						// case: null or empty shows the location error toast, and nothing is sent.
						double latitude = data.getDoubleExtra("latitude", 0);
						double longitude = data.getDoubleExtra("longitude", 0);
						String locationAddress = data.getStringExtra("address");
						if (locationAddress != null && !locationAddress.equals("")) {
							// Runs more() on the panel before the message is built, which also
							// applies and then clears the read-after mode.
							more(moreView);
							if (currentUser == null) {
								ToastUtils.showToast(ChatChannelActivity.this, "请重新登录", Toast.LENGTH_SHORT);
								return;
							}
							if (group == null || group.hxgroupid == null) {
								ToastUtils.showToast(ChatChannelActivity.this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
								finish();
								return;
							}
							EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
							emMessage.setAttribute("timestamp", System.currentTimeMillis() + "");
							emMessage.setAttribute("isreadfinsh", false);
							if(chatType == CHATTYPE_GROUP){
								emMessage.setChatType(EMMessage.ChatType.GroupChat);
								emMessage.setAttribute("cgname", group.getTagname());
								emMessage.setAttribute("pic", group.pic==null?"":group.pic);
								emMessage.setAttribute("tagid", group.tagid);
								emMessage.setAttribute("hxid", group.hxgroupid);
								emMessage.setAttribute("message_system", false);
								emMessage.setAttribute("message_invitation", false);
								emMessage.setAttribute("message_group", true);
								emMessage.setAttribute("introduction", group.announcement==null?"空的":group.announcement);
								emMessage.setAttribute("grade", group.grade);
	                            emMessage.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
	                            emMessage.setAttribute("level", group.level);
							}
							if(anonymousFaceUrl != null){
								emMessage.setAttribute("faceurl", anonymousFaceUrl);
								emMessage.setAttribute("nickname", "[匿名]");
							}else{
								emMessage.setAttribute("nickname", group.tagnick != null && !"".equals(group.tagnick) ? group.tagnick : currentUser.getNickname());
								emMessage.setAttribute("faceurl", currentUser.getBigface());
							}
							LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
							emMessage.addBody(locBody);
							emMessage.setReceipt(groupId);
							conversation.addMessage(emMessage);
	                        messageList.setAdapter(messageAdapter);
	                        messageAdapter.notifyDataSetChanged();
	                        messageList.setSelection(messageList
									.getCount() - 1);
							setResult(RESULT_OK);
						} else {
							Toast.makeText(ChatChannelActivity.this, "无法获取到您的位置信息！",
									Toast.LENGTH_SHORT).show();
						}
					} else if (requestCode != 5 && requestCode != 6 && requestCode != 7
							&& requestCode != 8 && requestCode != 14 && requestCode != 10) {
						// 以上请求码在此无需处理
						if (requestCode == REQUEST_CODE_COPY_AND_PASTE) { // 粘贴图片
							// Reached only for request codes other than 5, 6, 7, 8, 10 and 14,
							// which get no action here. The paste code requires non-empty
							// clipboard text.
							if (!TextUtils.isEmpty(clipboard.getText())) {
								String pasteText = clipboard.getText().toString();
								// Clipboard text starting with the EASEMOBIMG marker is treated as
								// an image path with the marker removed: EASEMOBIMG/sdcard/a.jpg
								// sends /sdcard/a.jpg. Any other text is ignored.
								if (pasteText.startsWith("EASEMOBIMG")) {
									sendImageMessage(pasteText.replace("EASEMOBIMG", ""));
								}
							}
						} else if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST) { // 移入黑名单
							// The sender of the message at the returned position is put on the SDK
							// blacklist. A toast reports either success or the caught failure.
							EMMessage deleteMsg = messageAdapter.getMessage(data
									.getIntExtra("position", -1));
							String from = deleteMsg.getFrom();
							try {
								EMContactManager.getInstance().addUserToBlackList(
										from, false);
								Toast.makeText(getApplicationContext(), "移入黑名单成功",
										Toast.LENGTH_SHORT).show();
							} catch (EaseMobException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "移入黑名单失败",
										Toast.LENGTH_SHORT).show();
							}

						} else if (requestCode == REQUEST_CODE_EXIT_CHATROOM) {
							messageAdapter.refreshIfIdle();
							data.getParcelableExtra("chatroom");
							data.getBooleanExtra("deleted", false);
						} else {
							// Any other OK result refreshes the list and marks RESULT_OK, but only
							// when the conversation holds at least one message.
							if (conversation.getMsgCount() > 0) {
								messageAdapter.refreshIfIdle();
								setResult(RESULT_OK);
							}
						}
					}
				}
				if(resultCode == RESULT_CANCELED){
					readAfterSent = false;
					readAfterMode = false;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first applies any pending read-after choice, then closes the more panel if it is
		// open. Only a back press with the panel already closed leaves the screen.
		applyReadAfterMode();
		if (moreView.getVisibility() == View.VISIBLE) {
			moreView.setVisibility(View.GONE);
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View view) {
		// Each branch is chosen by view id. Camera, picture, location, video and file set
		// launchingExternal before starting the outside screen, so onPause keeps anonymous mode
		// while that screen is shown.
		int id = view.getId();
		if (id == R.id.btn_send) {
			applyReadAfterMode();
			sendTextMessage(messageInput.getText().toString());
		} else if (id == R.id.btn_take_picture) {
			applyReadAfterMode();
			launchingExternal = true;
			takePhoto();
		} else if (id == R.id.btn_picture) {
			applyReadAfterMode();
			launchingExternal = true;
			pickImage();
		} else if (id == R.id.btn_location) {
			launchingExternal = true;
			startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_CODE_PICK_LOCATION);
		} else if (id == R.id.iv_emoticons_normal) {
			moreView.setVisibility(View.VISIBLE);
			emoticonsNormal.setVisibility(View.INVISIBLE);
			emoticonsChecked.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
			faceContainer.setVisibility(View.VISIBLE);
			hideKeyboard();
		} else if (id == R.id.iv_emoticons_checked) {
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.INVISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);
		} else if (id == R.id.btn_video) {
			launchingExternal = true;
			applyReadAfterMode();
			startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_PICK_VIDEO);
		} else if (id == R.id.btn_file) {
			launchingExternal = true;
			pickFile();
		} else if (id == R.id.btn_Anonymous) {
			if (anonymous) {
				anonymousFaceUrl = null;
				anonymousBtn.name = "匿名";
				// Turning anonymous off refreshes the label on the first button page and restores
				// the group's background image, or the plain chat colour when the group has no
				// background.
				groupBtnAdapters.get(0).notifyDataSetChanged();
				anonymous = false;
				if (group.chatbg != null && !"".equals(group.chatbg)) {
					loadBackground(group.chatbg);
				}else{
					rootLayout.setBackgroundColor(getResources().getColor(R.color.chat_bg));
				}
			} else {
				// Turning anonymous on only shows a waiting toast and sends setCryptonym("1").
				// This branch does not set anonymous itself.
				ToastUtils.showToast(mobileApp, "正在匿名信息，请稍后", Toast.LENGTH_SHORT);
				setCryptonym("1");
			}
		} else if (id == R.id.btn_readfinsh) {
			// Flips readAfterMode; turning it off also clears the input hint.
			if (!readAfterMode) {
				SpannableString hint = new SpannableString("发送阅后即焚文字");
				hint.setSpan(new AbsoluteSizeSpan(10, true), 0, hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				readAfterMode = true;
			} else {
				readAfterMode = false;
				messageInput.setHint("");
			}
		} else if (id == R.id.btn_Aggregation) {
			// Convening is refused while anonymous is set; otherwise the topic dialog opens.
			if (!anonymous) {
				showTopicDialog();
			} else {
				ToastUtils.showToast(this, "匿名状态下不能召集成员上线！", Toast.LENGTH_SHORT);
			}
		} else if (id == R.id.containerCollect) {
			// Collect passes the group as JSON with type 2 to CollectActivity.
			CollectActivity.start(this, new ShareCollectBean(2, JsonUtil.toJson(group)));
		}
		// A separate if, not part of the else chain above. Only the owner icon id leads to
		// slidingMenu.a().
		if (R.id.img_onwer_s == id) {
			slidingMenu.a();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mobileApp = MobileApplication.getInstance();
		// The layout is set and the sliding menu is configured before initView binds the other
		// views.
		setContentView(R.layout.activity_chat_channel);
		slidingMenu = (SlidingMenu) findViewById(R.id.re_layout);
		// The sliding menu gets its mode, shadow, left layout, a behind width of 200, an offset
		// and a touch mode. Its close and open listeners and the category list are wired next.
		slidingMenu.setMode(0);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setMenu(R.layout.activity_chat_left);
		slidingMenu.setBehindWidth(200);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setTouchModeAbove(1);
		findViewById(R.id.img_onwer_s).setOnClickListener(this);
		slidingMenu.setOnCloseListener(new ListHideListener(this));
		slidingMenu.setOnOpenedListener(new SlidingMenuOpenListener(this));
		categoryList = (ListView) slidingMenu.findViewById(R.id.id_listview_categories);
		categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categoryNames);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new ChatListItemClickListener(this));
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		initView();
		// instance is published only after initView, so static users of it see bound views.
		instance = this;
		emoticonsNormal.setOnClickListener(this);
		emoticonsChecked.setOnClickListener(this);
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The wake lock is only created here; onPause releases it if it is held.
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "douliao");
		// chatType defaults to 1 when the extra is missing, which skips every group-attribute
		// block in the builders.
		chatType = getIntent().getIntExtra("chatType", 1);
		findViewById(R.id.container_remove).setVisibility(View.GONE);
		groupId = getIntent().getStringExtra("groupId");
		group = (GroupEnttiy) getIntent().getParcelableExtra("groupEnttiy");
		// Without both the groupId extra and the group parcel the screen closes at once. The
		// return keeps the rest of onCreate from reading a null group.
		if (groupId == null || group == null) {
			ToastUtils.showToast(this, "此群不存在", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		((TextView) findViewById(R.id.name)).setText(group.getTagname());
		// currentUser falls back to the saved user info when it has not been set yet.
		if (currentUser == null) {
			currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		}
		conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversation.EMConversationType.GroupChat);
		if (conversation == null) {
			ToastUtils.showToast(mobileApp, "聊天异常,请重新登录", Toast.LENGTH_SHORT);
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			conversation.markAllMessagesAsRead();
			List<EMMessage> allMessages = conversation.getAllMessages();
			int size = allMessages != null ? allMessages.size() : 0;
			// 从数据库加载更多历史消息，最多2000条
			if (size < conversation.getAllMsgCount() && size < 2000) {
				// When fewer messages are in memory than are stored, and fewer than 2000, it asks
				// the SDK for up to 2000 older group messages before the oldest id in memory. With
				// 20 in memory of 500 stored, that id is the first of the 20. A null id is passed
				// when none are in memory.
				String firstMsgId = allMessages != null && allMessages.size() > 0 ? allMessages.get(0).getMsgId() : null;
				conversation.loadMoreGroupMsgFromDB(firstMsgId, 2000);
			}
		}
		// The adapter receives groupId, both user objects, messageHandler and the group.
		// refreshMessages runs once after the adapter and the scroll listener are attached.
		messageAdapter = new MessageListAdapter(this, groupId, userInfo, currentUser, messageHandler, group);
		messageList.setAdapter(messageAdapter);
		messageList.setOnScrollListener(new ListScrollListener(this));
		messageAdapter.refreshMessages();
		messageList.setOnTouchListener(new ChatTouchListener(this));
		// The group change listener added here is removed again in onDestroy.
		groupChangeListener = new GroupRemoveListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
		// 转发消息
		String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
		// A forward_msg_id extra re-sends an existing SDK message into this group. Text is re-sent
		// as text. An image uses its local file, or the cached thumbnail path when that file is
		// gone. Other types are ignored.
		if (forwardMsgId != null) {
			EMMessage forwardMsg = EMChatManager.getInstance().getMessage(forwardMsgId);
			switch (forwardMsg.getType()) {
			case TXT:
				sendTextMessage(((TextMessageBody) forwardMsg.getBody()).getMessage());
				break;
			case IMAGE:
				{
					String localUrl = ((ImageMessageBody) forwardMsg.getBody()).getLocalUrl();
					if (localUrl != null) {
						sendImageMessage(!new File(localUrl).exists() ? ChatFileCache.getThumbnailPath(localUrl) : localUrl);
					}
					break;
				}
			default:
				break;
			}
		}
		// Updates the launcher badge with the SDK's total unread count, after this conversation
		// was marked read above.
		AppShortcutUtil.setBadgeCount(getApplicationContext(), MainFragment.class,
				String.valueOf(EMChatManager.getInstance().getUnreadMsgsCount()));
		// 每天首次进入圈子时上报经验
		if (group != null) {
			// The last report time for this tag is read from preferences in yyyy-MM-dd HH:mm:ss
			// form. An empty value means it was never reported, and the report is sent.
			String lastDate = MobileApplication.getInstance().getPrefsHelper().getGroupUpdateActive(String.valueOf(group.tagid));
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			boolean needReport = true;
			try {
				if (!"".equals(lastDate)) {
					Date date = format.parse(lastDate);
					Calendar calendar = Calendar.getInstance();
					// Both times are formatted through dateFormatHolder and compared as strings:
					// equal strings mean the report was already sent. A parse error also skips the
					// report.
					if (dateFormatHolder.get().format(calendar.getTime()).equals(dateFormatHolder.get().format(date))) {
						needReport = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				needReport = false;
			}
			if (needReport) {
				// Posts op setuserdata with exp 1 for this group. SaveLastTimeCallback receives
				// the reply.
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ac", "mtag");
				map.put("op", "setuserdata");
				map.put("lbuid", currentUser.getUid());
				map.put("cgid", group.tagid);
				map.put("exp", "1");
				MyRequestParams2 params = new MyRequestParams2(strBuffer, null, map);
				HttpUtils2.sendPostRequest(strBuffer.toString(), params, new SaveLastTimeCallback(this));
			}
		}
		// When the parcel has no background, the first locally stored row for this user and tag
		// supplies chatbg, provided that value is not an empty string.
		if (group.chatbg == null || "".equals(group.chatbg)) {
			groupDao = new GroupDao(this);
			List<GroupEnttiy> list = groupDao.loadGroups(currentUser.getUid(), String.valueOf(group.tagid));
			if (list.size() > 0 && !"".equals(list.get(0).chatbg)) {
				group.chatbg = list.get(0).chatbg;
			}
		}
		// The list order decides grid positions. The convene button is added only when grade is
		// "9", which moves the anonymous and collect buttons one slot later.
		takePhotoBtn = new GroupBtnParams(R.drawable.chat_takepic_selector, "拍照", false);
		pictureBtn = new GroupBtnParams(R.drawable.chat_image_selector, "图片", false);
		locationBtn = new GroupBtnParams(R.drawable.chat_location_selector, "位置", false);
		videoBtn = new GroupBtnParams(R.drawable.chat_video_selector, "视频", false);
		fileBtn = new GroupBtnParams(R.drawable.chat_file_selector, "文件", false);
		readAfterBtn = new GroupBtnParams(R.drawable.chat_read_finsh_selector, "阅后即焚", false);
		aggregationBtn = new GroupBtnParams(R.drawable.icon_aggregation, "召集成员上线", false);
		anonymousBtn = new GroupBtnParams(R.drawable.chat_anonymous_selector, "匿名", false);
		collectBtn = new GroupBtnParams(R.drawable.icon_chat_collect, "收藏", false);
		groupBtns.add(takePhotoBtn);
		groupBtns.add(pictureBtn);
		groupBtns.add(locationBtn);
		groupBtns.add(videoBtn);
		groupBtns.add(fileBtn);
		groupBtns.add(readAfterBtn);
		if ("9".equals(group.grade)) {
			groupBtns.add(aggregationBtn);
		}
		groupBtns.add(anonymousBtn);
		groupBtns.add(collectBtn);
		initGroupButtons();
		// The WebView shows the server's files/car_01.gif at full width, centred in a table. The
		// page is loaded from a string with no base URL, with JavaScript and file access enabled
		// in its settings.
		runWebView = (WebView) findViewById(R.id.runWebView);
		runWebView.setHorizontalScrollBarEnabled(false);
		runWebView.setVerticalScrollBarEnabled(false);
		WebSettings settings = runWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		runWebView.setVisibility(View.VISIBLE);
		String picDetail = MobileApplication.getInstance().serverAddress + "files/car_01.gif";
		String table = "<table style='height:100%;width:100%;'><tr><td style='vertical-align:middle;' align='center'><img src='"
				+ picDetail + "'></td></tr></table>";
		//默认编码UTF-8
		runWebView.loadDataWithBaseURL(null,
				"<html><head><style type='text/css'>img{width:100%;}</style></head><body>" + table + "</body></html>",
				"text/html", "UTF-8", null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 点击notification bar进入聊天页面，保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// Compares the userId extra with this screen's groupId. The same id keeps this screen. A
		// different or missing id finishes it and starts a new screen with the new intent.
		if (groupId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
	}

	/**
	 * 显示语音图标按钮
	 * 
	 * @param view
	 */
	public void setModeVoice(View view) {
		// Switches to voice input. It hides the keyboard and the input row, clears readAfterSent,
		// hides the tapped button, and shows the speak button and the voice-change presets.
		hideKeyboard();
		readAfterSent = false;
		editLayout.setVisibility(View.GONE);
		moreView.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		keyboardModeButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		pressToSpeakButton.setVisibility(View.VISIBLE);
		emoticonsNormal.setVisibility(View.VISIBLE);
		emoticonsChecked.setVisibility(View.INVISIBLE);
		buttonContainer.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);
		voiceChangeContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示键盘图标 按钮
	 * 
	 * @param view
	 */
	public void setModeKeyboard(View view) {
		// Switches back to text input and focuses the field. The send button shows only when the
		// input already holds text; otherwise the more button shows.
		editLayout.setVisibility(View.VISIBLE);
		moreView.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
        messageInput.requestFocus();
        pressToSpeakButton.setVisibility(View.GONE);
        
        if(TextUtils.isEmpty(messageInput.getText())){
			moreButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}else{
		    moreButton.setVisibility(View.GONE);
		    sendButton.setVisibility(View.VISIBLE);
		}
        voiceChangeContainer.setVisibility(View.GONE);
	}

	/**
	 * 点击进入群组详情
	 * 
	 * @param view
	 */
	public void toGroupDetails(View view) {
		// Opens the group information screen for this group's tagid as a string.
		GroupInformationActivity.openFromNotice(this,	String.valueOf(group.tagid));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving for anything other than a screen marked through launchingExternal turns
		// anonymous mode off, the same way the anonymous button does.
		if(anonymous && !launchingExternal){
			anonymousFaceUrl = null;
			anonymousBtn.name = "匿名";
			groupBtnAdapters.get(0).notifyDataSetChanged();
			anonymous = false;
			if (group.chatbg != null && !"".equals(group.chatbg)) {
				loadBackground(group.chatbg);
			}else{
				rootLayout.setBackgroundColor(getResources().getColor(R.color.chat_bg));
			}
		}
		// Also releases the wake lock if held and stops a playing voice through VoicePlayer's
		// static state. An ongoing recording is stopped and its overlay hidden, with recorder
		// errors ignored.
		if (wakeLock.isHeld()) 
			wakeLock.release();
		if (VoicePlayer.isPlaying && VoicePlayer.currentPlayer != null) 
			VoicePlayer.currentPlayer.stopPlayVoice();
		try {
            if (voiceChanger.recording) {
                voiceChanger.stop();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here matches the registration in onResume, so this screen receives no
		// onEvent calls while it is stopped.
		EMChatManager.getInstance().unregisterEventListener(this);
		((EaseMobManager)EaseMobManager.getInstance()).removeActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static instance and removes the group listener and the recorder. Errors from
		// either removal are ignored.
		instance = null;
		try {
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		} catch (Exception e) {
		}
		try {
            if (voiceChanger != null) {
                  voiceChanger.release();
                  voiceChanger = null;
            }
		} catch (Exception e) {
		}
	}

	/**
	 * 事件监听
	 * 
	 * see {@link EMNotifierEvent}
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// event.getData() is cast to EMMessage for every event type. Each of the five types
		// registered in onResume has a case below.
		EMMessage message = (EMMessage) event.getData();
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
			// Group messages are matched by their to field and other messages by their from field,
			// against groupId. A match refreshes this list and plays the feedback; any other
			// message goes to the app notifier.
			String username = null;
			// 群聊消息，显示groupid
			if (message.getChatType() == EMMessage.ChatType.GroupChat)
				username = message.getTo();
			else
				username = message.getFrom();
			// 如果是当前会话的消息，刷新聊天页面
			if (username.equals(groupId)) {
				if (messageAdapter != null) {
					runOnUiThread(new RefreshMessagesRunnable(this));
				}
				// 声音和震动提示有新消息
				MessageNotifier.playMessageFeedback(message);
			} else {
				// 如果消息不是和当前聊天ID的消息
				ChatSdkHelper.getInstance().getNotifier().notifyMessage(message);
			}
			break;
		case EventNewCMDMessage: // 透传消息
			// CMD actions for convening, private chat and dynamic comments are dropped.
			// GroupConfirm saves an invite and bumps the new-friends count when saveGroupInvite
			// returns 0 or less. gift and Recharge are dropped. Every other CMD is imported into
			// the SDK store, and then the list is refreshed.
			String action = ((CmdMessageBody) message.getBody()).action;
			if ("CallMemebersOnLineActivity".equals(action) ||
					"privateChat".equals(action) ||
				ChatMessageSender.dynamicCommentAction.equals(action)) {
				return;
			}
			if("GroupConfirm".equals(action)){
				if(InviteMessageUtils.saveGroupInvite(message, this) <= 0)
					ContactUtils.incrementNewFriendsUnread(this);
				return;
			}
			if("gift".equals(action) || "Recharge".equals(action)) 
				return;
			EMChatManager.getInstance().importMessage(message, true);
			refreshMessageList();
			break;
		case EventOfflineMessage:
			refreshMessageList();
			break;
		// Acks set the read or delivered flag on the message when one is present, then refresh the
		// list.
		case EventReadAck:
			if(message != null)
				message.setAcked(true);
			refreshMessageList();
			break;
		case EventDeliveryAck:
			if(message != null)
				message.setDelivered(true);
			refreshMessageList();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Registers for five SDK event types and clears launchingExternal now that any outside
		// screen has returned. It then refreshes the title, the list and the recorder's pitch and
		// tempo.
		super.onResume();
		((EaseMobManager)EaseMobManager.getInstance()).addActivity(this);
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
				EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck,
				EMNotifierEvent.Event.EventReadAck, EMNotifierEvent.Event.EventNewCMDMessage});
		launchingExternal = false;
		if(group != null)
			((TextView) findViewById(R.id.name)).setText(group.getTagname());
		messageAdapter.refreshIfIdle();
		if (voiceChanger != null) {
	    	voiceChanger.setPitch(pitch);
	    	voiceChanger.setTempo(tempo);
		}
	}
	
	public void onclickBySound(View v){
		// Maps the six icon ids to indexes 0 to 5, with unknown ids giving 0. The chosen label
		// turns yellow at size 16 and the others go back to size 13.
		int index = 0;
		switch (v.getId()) {
		case R.id.iv_original_sound:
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
		
		for(int i=0;i<soundTextIds.length;i++){
			if(index==i){
				((TextView)findViewById(soundTextIds[i])).setTextColor(getResources().getColor(R.color.yellow1));
				((TextView) findViewById(soundTextIds[i])).setTextSize(16);
			}else{
				((TextView)findViewById(soundTextIds[i])).setTextColor(getResources().getColor(R.color.sound_text));
				((TextView) findViewById(soundTextIds[i])).setTextSize(13);
			}
				
		}
		
		// Reads pitch from column 0 and tempo from column 1 of the chosen preset row; the girl
		// icon, for example, uses row 2.
		float[] preset = VoiceRecordActivity.VOICE_PRESETS[index];
		voiceChanger.setPitch(preset[0]);
		voiceChanger.setTempo(preset[1]);
	}
}
