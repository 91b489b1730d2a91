/*
 * Runs the group chat screen. It builds the message list, the emoticon pages and a paged grid of
 * attachment buttons, then turns typed text, camera photos, gallery images, videos, files,
 * locations and recorded voice into group messages. Each message is added to the conversation with
 * the same set of group, sender and anonymity attributes. Results from pickers and other screens
 * come back through onActivityResult, keyed by request code. SDK events are registered in onResume
 * and dropped in onStop, and they refresh the list from other threads through runOnUiThread.
 * Shared fields tie the button handlers, lifecycle callbacks and senders together: readFinishMode
 * and readFinishSent, anonymousFaceUrl, and the static anonymousMode and activeInstance.
 */
package com.lordalor.chatbar.activity.HX;

import android.annotation.SuppressLint;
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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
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
import com.lordalor.chatbar.HX.adapter.ChatMessageAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionPagerAdapter;
import com.lordalor.chatbar.HX.adapter.VoicePlayer;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.activity.GroupInformationActivity;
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
import com.lordalor.chatbar.util.BitmapUtils;
import com.lordalor.chatbar.util.ContactUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.InviteMessageUtils;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MessageUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.autoviewpage.AutoScrollViewPager;
import com.lordalor.chatbar.view.autoviewpage.CirclePageIndicator;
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
 * The lint suppression covers calls such as View.setBackground on rootLayout, which only exist
 * from API 16 on.
 */
@SuppressLint("NewApi")
public class ChatGroupActivity extends BaseActivity implements View.OnClickListener, EMEventListener {

	/**
	 * The order of these ids must match the index chosen in onclickBySound: index i highlights
	 * soundViewIds[i] and also selects row i of VoiceRecordActivity.VOICE_PRESETS.
	 */
	private int[] soundViewIds = {R.id.tv_original_sound, R.id.tv_machine_sound,
			R.id.tv_girl_sound, R.id.tv_man_sound, R.id.tv_lolita_sound,R.id.tv_kitty_sound};
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	GroupDao groupDao;
	/**
	 * The attachment buttons set this before starting another activity, and onResume clears it. It
	 * lets onPause tell leaving for a picker apart from leaving the screen, and keep anonymous
	 * mode only in the first case.
	 */
	boolean returningFromPicker = false;
	/**当前打开的群聊界面***/
	public static ChatGroupActivity activeInstance = null;
	private ViewPager facePager;//表情
	private InputMethodManager inputMethodManager;
	private List<String> emoticonNames;
	@SuppressWarnings("deprecation")
	private ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatHolder(this);
	private Drawable[] recordAnimFrames;
	private final int pageLimit=20;
	public String pendingText;
	/**
	 * Static, so every instance shares it; resendMessage reads it as an index into the
	 * conversation's messages.
	 */
	public static int resendPosition;
	private boolean enableSend = true;
	List<GroupButtonAdapter> groupButtonAdapters = new ArrayList<GroupButtonAdapter>();
	List<GroupBtnParams> groupButtonList = new ArrayList<GroupBtnParams>();
	MobileApplication mobileApp;
	UserInfo userInfo;
	/**
	 * Read from the intent extra "chatType", with 1 as the default. Only the value 2 makes the
	 * senders mark a message GroupChat and attach the group attributes.
	 */
	int chatType;
	/**
	 * The read-finish button toggles this flag. resetReadFinishHint copies it into readFinishSent,
	 * and text and image messages send readFinishSent as "isreadfinsh"; every sender clears both
	 * flags after building its message.
	 */
	boolean readFinishMode = false;
	boolean readFinishSent = false;
	/**group id of chat room*/
	public String groupId;
	EMConversation conversation;
	View recordingContainer;//语音布局
	ImageView micImage;//录音麦克风图标
	TextView recordingHint;//录音中...
	public ListView messageList;//消息列表视图
	ImageView emoticonsNormalIcon,emoticonsCheckedIcon;
	Button moreButton;
	private ProgressBar loadMoreProgress;
	View keyboardModeButton, sendButton;
	private View voiceModeButton;
	View morePanel;
	PasteEditText inputEdit;//输入框
	private View pressToSpeakButton;
	private LinearLayout changeVoiceLayout;
	int bgColor = 558422;
	private RelativeLayout editTextLayout;//输入框布局
	LinearLayout faceContainer;//表情界面布局
	LinearLayout buttonContainer;//按钮布局
	private AutoScrollViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;
	ChatMessageAdapter chatAdapter;
	ClipboardManager clipboard;
	//group entity
	GroupEnttiy groupInfo;
	RelativeLayout rootLayout;
	/**
	 * takePhoto picks this path and hands it to the camera; request 18 reads the same file back.
	 */
	private File cameraOutputFile;
	//是否正在录音
	boolean isRecording = false;
	//count down
	int countdown=60;
	long lastTime = 0;
	private int timeout = 2000;
	DisplayMetrics displayMetrics;
	/**相机图片***/
	GroupBtnParams takePicParams,imageParams;
	private GroupBtnParams locationParams;
	private GroupBtnParams videoParams;
	private GroupBtnParams fileParams;
	private GroupBtnParams readFinishParams;
	private GroupBtnParams aggregationButton;
	private GroupBtnParams collectButton;
	GroupBtnParams anonymousParams;
	/**
	 * Created once by startRecordTimer and then reused; only the task is replaced on later
	 * recordings.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * Static, so its value outlives this activity and is seen by any other instance. onPause and
	 * the anonymous button turn it off, while the button's other branch only asks the server to
	 * turn anonymity on, through setCryptonym("1").
	 */
	static boolean anonymousMode = false;
	//recorder
	SoundTouchRecorder soundRecorder;
	/**
	 * Holds the recorded length in whole seconds as text, never below "1"; onRecordTimeout sets
	 * it.
	 */
	String voiceDurationText;
	//wakelock
	PowerManager.WakeLock wakeLock;
	//handler
	Handler chatHandler = new ChatGroupHandler(this);
	/**
	 * Passed to ChatMessageAdapter in onCreate, so message rows can post back to this activity.
	 */
	Handler adapterHandler = new ChatGroupMessageHandler(this);
	/**
	 * Both start at 0. onCreate applies them, and every onResume applies them again, which
	 * replaces any preset chosen with onclickBySound once the screen resumes.
	 */
	private float pitch = 0f;
	private float tempo = 0f;
	/**
	 * A non-null value means anonymous sending. Every sender then puts this URL in "faceurl",
	 * "[匿名]" in "nickname" and true in "faceurlAnonymous".
	 */
	String anonymousFaceUrl;
	//change group info
	private GroupRemoveListener2 groupChangeListener;
	/**video thumb***/
	public static String cacheVideoThumb(VideoMessageBody vmb) {
		// Looks up the thumbnail bitmap in ImageCache by the message's local thumb path. It writes
		// it as a JPEG named after the current time in milliseconds under storageDir/videoThumb,
		// and returns whatever ChatFileCache.saveBitmap returns.
		String cache = MobileApplication.storageDir + "/videoThumb";
		return ChatFileCache.saveBitmap(ImageCache.getInstance().get(vmb.getLocalThumb()), cache, System.currentTimeMillis()
				+ ".jpg");
	}

	/**
	 * Parsed in onCreate from the JSON in the "chat_background" preference; it stays null when
	 * that preference is an empty string.
	 */
	private ChatBgParams chatBgParams=null;

	/**发送召集成员上线的消息**/
	static void sendConveneMessage(ChatGroupActivity activity, String content) {
		// The steps run in order. First a system-flagged text announcing the summons is added to
		// the conversation and sent at once. Then a DelayRunnable thread starts, the user's own
		// content goes through sendTextMessage, and a SleepRunnable thread starts. Last, a CMD
		// message with action "CallMemebersOnLineActivity" goes to the group; onEvent on this
		// screen ignores that action.
		try {
			EMMessage emMsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
			emMsg.setAttribute("isreadfinsh", false);
			// Group attributes are added only when chatType is 2. The nickname and face below are
			// always set, and the nickname prefers the group nickname tagnick when it is
			// non-empty.
			if(activity.chatType == 2){
				emMsg.setChatType(EMMessage.ChatType.GroupChat);
				emMsg.setAttribute("cgname", activity.groupInfo.getTagname());
				emMsg.setAttribute("pic", activity.groupInfo.pic == null ? "" : activity.groupInfo.pic);
				emMsg.setAttribute("tagid", activity.groupInfo.tagid);
				emMsg.setAttribute("hxid", activity.groupInfo.hxgroupid);
				emMsg.setAttribute("message_system", true);
				emMsg.setAttribute("message_invitation", false);
				emMsg.setAttribute("message_group", true);
				emMsg.setAttribute("introduction", activity.groupInfo.announcement == null ? "空的" : activity.groupInfo.announcement);
				emMsg.setAttribute("grade", activity.groupInfo.grade);
				emMsg.setAttribute("faceurlAnonymous", false);
				emMsg.setAttribute("level", activity.groupInfo.level);
			}
			emMsg.setAttribute("nickname", activity.groupInfo.tagnick != null && !"".equals(activity.groupInfo.tagnick) ? activity.groupInfo.tagnick : activity.currentUser.getNickname());
			emMsg.setAttribute("faceurl", activity.currentUser.getBigface());
			emMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
			// Both read-finish flags are cleared here, so the content sent next through
			// sendTextMessage goes out with "isreadfinsh" false.
			activity.readFinishSent = false;
			activity.readFinishMode = false;
			emMsg.addBody(new TextMessageBody("群主召集所有成员上线讨论"));
			emMsg.setReceipt(activity.groupId);
			activity.conversation.addMessage(emMsg);
			activity.chatAdapter.scheduleRefresh();
			activity.messageList.setSelection(activity.messageList.getCount() - 1);
			activity.inputEdit.setText("");
			// Unlike the other senders, this message is passed to EMChatManager.sendMessage
			// directly, right after being added to the conversation.
			EMChatManager.getInstance().sendMessage(emMsg);
			new Thread(new DelayRunnable(activity)).start();
			activity.sendTextMessage(content);
			GroupEnttiy group = activity.groupInfo;
			new Thread(new SleepRunnable()).start();
			// 通知群成员的透传消息
			EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
			// The CMD message carries the group fields but no sender nickname or face. Its receipt
			// is hxgroupid, where the visible messages use groupId.
			cmdMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
			cmdMsg.setAttribute("isreadfinsh", false);
			cmdMsg.setAttribute("cgname", group.getTagname());
			cmdMsg.setAttribute("tagid", group.tagid);
			cmdMsg.setAttribute("hxid", group.hxgroupid);
			cmdMsg.setAttribute("introduction", group.announcement == null ? "空的" : group.announcement);
			cmdMsg.setAttribute("pic", group.pic == null ? "" : group.pic);
			cmdMsg.setAttribute("message_system", false);
			cmdMsg.setAttribute("message_invitation", false);
			cmdMsg.setAttribute("message_group", true);
			cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
			cmdMsg.setAttribute("isgourp", true);
			cmdMsg.addBody(new CmdMessageBody("CallMemebersOnLineActivity"));
			cmdMsg.setReceipt(group.hxgroupid);
			// A failed CMD send is only printed; the visible messages above are already in the
			// conversation.
			try {
				EMChatManager.getInstance().sendMessage(cmdMsg);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**发送语音消息**/
	static void sendVoiceMessage(ChatGroupActivity activity, String filePath, String length) {
		// Nothing happens if the recorded file is gone or no user is logged in. Missing group data
		// shows a toast and finishes the screen instead.
		if (new File(filePath).exists() && activity.currentUser != null) {
			if(activity.groupInfo != null && activity.groupInfo.hxgroupid != null){
				try {
					EMMessage emMsg = EMMessage.createSendMessage(EMMessage.Type.VOICE);
					emMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
					// The sender picture and nickname from the "userinfo" intent extra are
					// attached only when that extra was present.
					if (activity.currentUser != null && activity.userInfo != null) {
						emMsg.setAttribute("userimg", activity.userInfo.getBigface());
						emMsg.setAttribute("unickname", activity.userInfo.getNickname());
					}
					if(activity.chatType == 2){
						emMsg.setChatType(EMMessage.ChatType.GroupChat);
						emMsg.setAttribute("cgname", activity.groupInfo.getTagname());
						emMsg.setAttribute("pic", activity.groupInfo.pic == null ? "" : activity.groupInfo.pic);
						emMsg.setAttribute("tagid", activity.groupInfo.tagid);
						emMsg.setAttribute("hxid", activity.groupInfo.hxgroupid);
						emMsg.setAttribute("message_system", false);
						emMsg.setAttribute("message_invitation", false);
						emMsg.setAttribute("message_group", true);
						emMsg.setAttribute("introduction", activity.groupInfo.announcement == null ? "空的" : activity.groupInfo.announcement);
						emMsg.setAttribute("grade", activity.groupInfo.grade);
						emMsg.setAttribute("grade", activity.groupInfo.grade);
						emMsg.setAttribute("faceurlAnonymous", activity.anonymousFaceUrl != null);
						emMsg.setAttribute("level", activity.groupInfo.level);
					}
					if(activity.anonymousFaceUrl != null){
						emMsg.setAttribute("faceurl", activity.anonymousFaceUrl);
						emMsg.setAttribute("nickname", "[匿名]");
					}else{
						emMsg.setAttribute("nickname", activity.groupInfo.tagnick != null && !"".equals(activity.groupInfo.tagnick) ? activity.groupInfo.tagnick : activity.currentUser.getNickname());
						emMsg.setAttribute("faceurl", activity.currentUser.getBigface());
					}
					emMsg.setAttribute("isreadfinsh", false);
					emMsg.setReceipt(activity.groupId);
					// length holds whole seconds as text, for example "7" gives a body length of
					// 7. Text that is not a number throws NumberFormatException, the catch below
					// prints it, and the message is never added.
					int len = Integer.parseInt(length);
					emMsg.addBody(new VoiceMessageBody(new File(filePath), len));
					activity.conversation.addMessage(emMsg);
					activity.chatAdapter.scheduleRefresh();
					activity.messageList.setSelection(activity.messageList.getCount() - 1);
					// RESULT_OK tells the screen that opened this chat that new messages were
					// added.
					activity.setResult(RESULT_OK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.showToast(activity, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
				activity.finish();
			}
		}
	}

	/**举报群成员**/
	static void reportMember(ChatGroupActivity activity, String groupTagId, String memberId, String reason) {
		// The report is posted to the server, and the reply is handled by ReportThanksHandler.
		StringBuffer url = new StringBuffer();
		// Posts to chatbar_cp.php with ac/op naming the member-report action: cgid is the group
		// tag, id the reported member and reason the chosen label. ReportThanksHandler gets the
		// reply.
		url.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ac", "chatgroups");
		map.put("op", "chatmemberreport");
		map.put("lbuid", activity.currentUser.getUid());
		map.put("cgid", groupTagId);
		map.put("id", memberId);
		map.put("reason", reason);
		MyRequestParams2 params = new MyRequestParams2(url, null, map);
		HttpUtils2.sendPostRequest(url.toString(), params, new ReportThanksHandler(activity));
	}

	/**选择举报原因**/
	static void showReportDialog(ChatGroupActivity activity, String memberId) {
		// TagSelectDialog shows these four labels and also receives memberId.
		String[] reasons = {"人身攻击", "广告", "色情", "违反法律"};
		new TagSelectDialog(activity, activity, "举报详情", reasons, memberId).show();
	}

	@SuppressWarnings("deprecation")
	void loadChatBackground(String url) {
		// A null URL is replaced by "" before loading. ChatGroupImageListener receives the loaded
		// bitmap or the failure.
		imageLoader.loadImage(url == null ? "" : url, new ChatGroupImageListener(this));
	}

	/**设置匿名状态**/
	final void setCryptonym(String message){
		// Posts the "setcryp" sub-operation with the given cryptonym value for this group; onClick
		// passes "1". GroupMessageSendHandler gets the reply.
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ac", "mtag");
		map.put("op", "manage");
		map.put("subop", "setcryp");
		map.put("lbuid", currentUser.getUid());
		map.put("tagid", groupInfo.tagid);
		map.put("cryptonym", message);
		MyRequestParams2 params = new MyRequestParams2(url, null, map);
		HttpUtils2.sendPostRequest(url.toString(), params, new GroupMessageSendHandler(this));
	}

	/**请求召集成员上线**/
	static void requestConvene(ChatGroupActivity activity, String content) {
		// Nothing is sent while groupInfo is null. SummonMemberCallback gets the server reply
		// together with the discussion content.
		if (activity.groupInfo != null) {
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ac", "mtag");
			map.put("op", "convene");
			map.put("lbuid", activity.currentUser.getUid());
			map.put("tagid", activity.groupInfo.tagid);
			MyRequestParams2 params = new MyRequestParams2(url, null, map);
			HttpUtils2.sendPostRequest(url.toString(), params, new SummonMemberCallback(activity, content));
		}
	}

	/**
	 * A null or empty message does nothing, and a missing user only shows a toast. Otherwise a TXT
	 * message is built, added to the conversation, shown at the bottom of the list, and the input
	 * box is cleared.
	 */
	final void sendTextMessage(String message) {
		if (message != null && message.length() > 0) {
			if(currentUser == null){
				ToastUtils.showToast(this, "请重新登录", Toast.LENGTH_SHORT);
			} else {
				if(groupInfo != null && groupInfo.hxgroupid != null){
					EMMessage emMsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
					// readFinishSent is read here, before the clear further down, so the choice
					// made by resetReadFinishHint applies to exactly this one message.
					emMsg.setAttribute("isreadfinsh", readFinishSent);
					emMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
					emMsg.setAttribute("ischatview", false);
					if(chatType == 2){
						emMsg.setChatType(EMMessage.ChatType.GroupChat);
						emMsg.setAttribute("cgname", groupInfo.getTagname());
						emMsg.setAttribute("pic", groupInfo.pic == null ? "" : groupInfo.pic);
						emMsg.setAttribute("tagid", groupInfo.tagid);
						emMsg.setAttribute("hxid", groupInfo.hxgroupid);
						emMsg.setAttribute("message_group", true);
						emMsg.setAttribute("message_system", false);
						emMsg.setAttribute("message_invitation", false);
						emMsg.setAttribute("introduction", groupInfo.announcement == null ? "空的" : groupInfo.announcement);
						emMsg.setAttribute("grade", groupInfo.grade);
						emMsg.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);//是否开启了匿名
						emMsg.setAttribute("level", groupInfo.level);
					}


					if(anonymousFaceUrl != null){
						emMsg.setAttribute("faceurl", anonymousFaceUrl);
						emMsg.setAttribute("nickname", "[匿名]");
					}else{
						// The group nickname tagnick wins when it is non-empty; otherwise the
						// account nickname is used.
						emMsg.setAttribute("nickname", groupInfo.tagnick != null && !"".equals(groupInfo.tagnick) ? groupInfo.tagnick : currentUser.getNickname());
						emMsg.setAttribute("faceurl", currentUser.getBigface());
					}
					readFinishSent = false;
					readFinishMode = false;
					TextMessageBody txtBody = new TextMessageBody(message);
					emMsg.addBody(txtBody);
					emMsg.setReceipt(groupId);
					conversation.addMessage(emMsg);
					chatAdapter.scheduleRefresh();
					messageList.setSelection(messageList.getCount() - 1);
					inputEdit.setText("");
					setResult(RESULT_OK);
				} else {
					ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
					finish();
				}

			}
		}

	}

	/**录音达到最长时间时停止并确认发送**/
	static void onRecordTimeout(ChatGroupActivity activity) {
		// Acts only while a recording is running. It hides the overlay, stops the recorder,
		// converts the duration to seconds and asks for confirmation through FileDownloadDialog.
		// For example, 800 ms becomes "1" and 59500 ms becomes "59".
		if (activity.soundRecorder != null && activity.soundRecorder.recording) {
			activity.recordingContainer.setVisibility(View.INVISIBLE);
			ToastUtils.showToast(activity, "语音最长可录制60秒", Toast.LENGTH_SHORT);
			activity.isRecording = false;
			String voicePath = activity.soundRecorder.stop();
			File file = new File(voicePath);
			if (file.exists()) {
				long length = activity.soundRecorder.getDuration();
				// Durations under one second are rounded up to 1, and longer ones are truncated by
				// integer division, so 60400 ms gives "60".
				if (length < 1000L) {
					activity.voiceDurationText = "1";
				} else {
					activity.voiceDurationText = String.valueOf(length / 1000L);
				}
				// The name keeps the leading slash: "/sdcard/voice/a.amr" gives "/a.amr".
				String fileName = voicePath.substring(voicePath.lastIndexOf("/"));
				new FileDownloadDialog(activity, activity, "确认发送该语音？", voicePath, fileName, file).show();
			}
		}
	}

	/**
	 * Builds an IMAGE message from a local path. The callers pass the camera file, a gallery path,
	 * a pasted path with its "EASEMOBIMG" marker removed, or a forwarded image's local or
	 * thumbnail path.
	 */
	private void sendImageMessage(String imagePath) {
		if(currentUser == null){
			ToastUtils.showToast(this, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
		} else {
			if(groupInfo != null && groupInfo.hxgroupid != null){
				String to = groupId;
				EMMessage emMsg = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
				emMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
				// Like text, and unlike the other message types, which always send "isreadfinsh" as
				// false, images take it from readFinishSent. Both flags are cleared only after the message has
				// been added to the conversation.
				emMsg.setAttribute("isreadfinsh", readFinishSent);
				if(chatType == 2){
					emMsg.setChatType(ChatType.GroupChat);
					emMsg.setAttribute("cgname", groupInfo.getTagname());
					emMsg.setAttribute("pic", groupInfo.pic == null ? "" : groupInfo.pic);
					emMsg.setAttribute("tagid", groupInfo.tagid);
					emMsg.setAttribute("hxid", groupInfo.hxgroupid);
					emMsg.setAttribute("message_system", false);
					emMsg.setAttribute("message_group", true);
					emMsg.setAttribute("message_invitation", false);//邀请进群的消息
					emMsg.setAttribute("introduction", groupInfo.announcement == null ? "空的" : groupInfo.announcement);
					emMsg.setAttribute("grade", groupInfo.grade);
					emMsg.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
					emMsg.setAttribute("level", groupInfo.level);
				}
				if(anonymousFaceUrl != null){
					emMsg.setAttribute("faceurl", anonymousFaceUrl);
					emMsg.setAttribute("nickname", "[匿名]");
				}else{
					emMsg.setAttribute("nickname", groupInfo.tagnick != null && !"".equals(groupInfo.tagnick) ? groupInfo.tagnick : currentUser.getNickname());
					emMsg.setAttribute("faceurl", currentUser.getBigface());
				}
				emMsg.setReceipt(to);
				// The path is wrapped as given, and whether the file exists is not checked here.
				ImageMessageBody body = new ImageMessageBody(new File(imagePath));
				emMsg.addBody(body);
				conversation.addMessage(emMsg);
				readFinishSent = false;
				readFinishMode = false;
				// Setting the adapter again makes the ListView rebuild its rows before the refresh
				// and the scroll to the last row.
				messageList.setAdapter(chatAdapter);
				chatAdapter.scheduleRefresh();
				messageList.setSelection(messageList.getCount() - 1);
				setResult(RESULT_OK);
			} else {
				ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
				finish();
			}

		}
	}

	/**将待重发的消息状态重置**/
	static void resendMessage(ChatGroupActivity activity) {
		// resendPosition is static and indexes the conversation's messages. The CREATE status
		// is set and the list is refreshed, just as when a new outgoing message is added.
		activity.conversation.getMessage(resendPosition).status = EMMessage.Status.CREATE;
		// The list scrolls to the reset message itself, not to the bottom.
		activity.chatAdapter.scheduleRefresh();
		activity.messageList.setSelection(resendPosition);
	}

	/**开始录音倒计时**/
	static void startRecordTimer(ChatGroupActivity activity) {
		// The first call creates the Timer. Later calls cancel the old task and purge it from the
		// queue, because a TimerTask cannot be scheduled twice, so each recording needs a fresh
		// RecordTimeTask3.
		if (activity.timer == null) {
			activity.timer = new Timer();
			activity.timerTask = new RecordTimeTask3(activity);
		} else {
			activity.timerTask.cancel();
			activity.timerTask = null;
			activity.timerTask = new RecordTimeTask3(activity);
			activity.timer.purge();
		}
		activity.countdown = 60;
		// The first tick runs after 1 ms and the following ones every 100 ms.
		activity.timer.schedule(activity.timerTask, 1L, 100L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {//startActivityForResult返回执行
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result skips all handling below.
		if (resultCode != RESULT_CANCELED) {
			// Result code 7 from any request closes this screen and reports RESULT_OK to its
			// caller.
			if (resultCode == 7) {
				setResult(RESULT_OK);
				finish();
			} else if(requestCode == 798){
				groupInfo = data.getParcelableExtra("group");
				loadChatBackground(groupInfo.chatbg);
			} else {
				// Request 3 is the message menu. Result 1 copies the text with emoticons expanded
				// into a Spannable, and result 2 deletes the message by its id. Both read
				// "position", which defaults to -1.
				if(requestCode == 3){
					switch (resultCode) {
					case 1: {// 复制
						EMMessage copyMsg = chatAdapter.getMessage(data.getIntExtra("position", -1));
						clipboard.setText(ExpressionUtil.getSpannable(this, ((TextMessageBody) copyMsg.getBody()).getMessage(), displayMetrics));
						break;
					}
					case 2: {// 删除
						EMMessage delMsg = chatAdapter.getMessage(data.getIntExtra("position", -1));
						conversation.removeMessage(delMsg.getMsgId());
						chatAdapter.scheduleRefresh();
						// Scrolls to the row just above the deleted one, for example to row 4
						// after deleting row 5.
						messageList.setSelection(data.getIntExtra("position", chatAdapter.getCount()) - 1);
						break;
					}
					default:
						break;
					}
				}

				if (resultCode == RESULT_OK) {
					// Request 2 clears everything the SDK stores for groupId, not only the rows on
					// screen.
					if(requestCode == 2){// 清空消息
						EMChatManager.getInstance().clearConversation(groupId);
						chatAdapter.scheduleRefresh();
					}else if(requestCode == 18){// 发送照片
						// The camera writes to cameraOutputFile, which takePhoto set through
						// EXTRA_OUTPUT. The result intent carries no image, so the file is sent
						// only if it exists.
						if (cameraOutputFile != null && cameraOutputFile.exists())
							sendImageMessage(cameraOutputFile.getAbsolutePath());
					}else if(requestCode == 23){//视频库中读取
						// "dur" is in milliseconds and becomes whole seconds further down, so
						// 15800 gives 15. The thumbnail goes under the image path as "thvideo"
						// plus the time in milliseconds, with no extension.
						int duration = data.getIntExtra("dur", 0);
						String videoPath = data.getStringExtra("path");
						File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
						Bitmap bitmap = null;
						FileOutputStream fos = null;
						try {
							if (!file.getParentFile().exists())
								file.getParentFile().mkdirs();
							bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
							// When no frame can be taken from the video, the app_panel_video_icon
							// drawable is decoded instead, so a thumbnail file is still written.
							if (bitmap == null) {
								EMLog.d("CharRoomActivity", "problem load video thumbnail bitmap,use default icon");
								bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
							}
							fos = new FileOutputStream(file);

							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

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
							// The bitmap is recycled once written. thumbPath is used below even if
							// writing it failed.
							if (bitmap != null)
								bitmap.recycle();
						}
						String thumbPath = file.getAbsolutePath();
						int len = duration / 1000;
						File videoFile = new File(videoPath);
						if (videoFile.exists()) {
							if (currentUser == null) {
								ToastUtils.showToast(this, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
							} else {
								if(groupInfo != null && groupInfo.hxgroupid != null){
									EMMessage emMsg = null;
									try {
										emMsg = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
										emMsg.setAttribute("isreadfinsh", false);
										emMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
										if(chatType == 2){
											emMsg.setChatType(EMMessage.ChatType.GroupChat);
											emMsg.setAttribute("cgname", groupInfo.getTagname());
											emMsg.setAttribute("pic", groupInfo.pic == null ? "" : groupInfo.pic);
											emMsg.setAttribute("tagid", groupInfo.tagid);
											emMsg.setAttribute("hxid", groupInfo.hxgroupid);
											emMsg.setAttribute("message_system", false);
											emMsg.setAttribute("message_invitation", false);
											emMsg.setAttribute("message_group", true);
											emMsg.setAttribute("introduction", groupInfo.announcement == null ? "空的" : groupInfo.announcement);
											emMsg.setAttribute("grade", groupInfo.grade);
											emMsg.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
											emMsg.setAttribute("level", groupInfo.level);
										}


										if(anonymousFaceUrl != null){
											emMsg.setAttribute("faceurl", anonymousFaceUrl);
											emMsg.setAttribute("nickname", "[匿名]");
										}else{
											emMsg.setAttribute("nickname", groupInfo.tagnick != null && !"".equals(groupInfo.tagnick) ? groupInfo.tagnick : currentUser.getNickname());
											emMsg.setAttribute("faceurl", currentUser.getBigface());
										}
										readFinishSent = false;
										readFinishMode = false;
										String to = groupId;
										emMsg.setReceipt(to);
										// The body gets the video file, the thumbnail path, the
										// length in seconds and the size in bytes.
										VideoMessageBody videoBody = new VideoMessageBody(videoFile, thumbPath, len, videoFile.length());
										emMsg.addBody(videoBody);
										conversation.addMessage(emMsg);
										messageList.setAdapter(chatAdapter);
										chatAdapter.scheduleRefresh();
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
					}else if(requestCode == 19){	// 照片
						// Request 19 is the gallery. FileUtil turns the returned URI into a File,
						// and nothing is sent when that yields null.
						if (data != null) {
							Uri selectedImage = data.getData();
							if (selectedImage != null) {
								File dir = FileUtil.getFileFromUri(this, getContentResolver(),selectedImage);
								if (dir != null) {
									sendImageMessage(dir.getAbsolutePath());
								}
							}
						}
					} else if(requestCode == 24){ // 发送文件
						if (data != null) {
							Uri uri = data.getData();
							if (uri != null) {

								if(currentUser == null){
									ToastUtils.showToast(this, "请重新登录", Toast.LENGTH_SHORT);
								} else {
									if(groupInfo != null && groupInfo.hxgroupid != null){
										String filePath = null;
										// Content URIs are resolved through their "_data" column
										// and file URIs through their path. Any other scheme
										// leaves filePath null, which ends in the "文件不存在" toast.
										if ("content".equalsIgnoreCase(uri.getScheme())) {
											String[] projection = { "_data" };
											Cursor cursor = null;

											try {
												cursor = getContentResolver().query(uri, projection, null, null, null);
												int column_index = cursor.getColumnIndexOrThrow("_data");
												if (cursor.moveToFirst()) {
													filePath = cursor.getString(column_index);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}else if ("file".equalsIgnoreCase(uri.getScheme())) {
											filePath = uri.getPath();
										}
										File file = filePath == null ? null : new File(filePath);
										if(file == null || !file.exists()){
											Toast.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_SHORT).show();
										} else if (file.length() > 10 * 1024 * 1024) {
											Toast.makeText(getApplicationContext(), "文件不能大于10M", Toast.LENGTH_SHORT).show();
										} else {
											// 创建一个文件消息
											EMMessage emMsg = EMMessage.createSendMessage(EMMessage.Type.FILE);
											emMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
											emMsg.setAttribute("isreadfinsh", false);
											// 如果是群聊，设置chattype,默认是单聊
											if(chatType == 2){
												emMsg.setChatType(ChatType.GroupChat);
												emMsg.setAttribute("cgname", groupInfo.getTagname());
												emMsg.setAttribute("pic", groupInfo.pic == null ? "" : groupInfo.pic);
												emMsg.setAttribute("tagid", groupInfo.tagid);
												emMsg.setAttribute("hxid", groupInfo.hxgroupid);
												emMsg.setAttribute("message_group", true);
												emMsg.setAttribute("message_system", false);
												emMsg.setAttribute("message_invitation", false);
												emMsg.setAttribute("introduction", groupInfo.announcement == null ? "空的" : groupInfo.announcement);
												emMsg.setAttribute("grade", groupInfo.grade);
												emMsg.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
												emMsg.setAttribute("level", groupInfo.level);
											}
											if(anonymousFaceUrl != null){
												emMsg.setAttribute("faceurl", anonymousFaceUrl);
												emMsg.setAttribute("nickname", "[匿名]");
											}else{
												emMsg.setAttribute("nickname", groupInfo.tagnick != null && !"".equals(groupInfo.tagnick) ? groupInfo.tagnick : currentUser.getNickname());
												emMsg.setAttribute("faceurl", currentUser.getBigface());
											}
											emMsg.setReceipt(groupId);
											NormalFileMessageBody body = new NormalFileMessageBody(new File(filePath));
											emMsg.addBody(body);
											conversation.addMessage(emMsg);
											messageList.setAdapter(chatAdapter);
											chatAdapter.scheduleRefresh();
											messageList.setSelection(messageList.getCount() - 1);
											setResult(RESULT_OK);
										}
									} else {
										ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
										finish();
									}
								}


							}
						}

					} else if(requestCode == 4){ // 位置
						// Both coordinates default to 0. A null or empty address shows the "no
						// location" toast and sends nothing.
						double latitude = data.getDoubleExtra("latitude", 0);
						double longitude = data.getDoubleExtra("longitude", 0);
						String locationAddress = data.getStringExtra("address");
						if(locationAddress != null && !locationAddress.equals("")){
							// more() is called before sending. It toggles the panel and drops
							// readFinishMode after copying it into readFinishSent, but the
							// location message itself always sends "isreadfinsh" false.
							more(morePanel);
							if(currentUser == null){
								ToastUtils.showToast(this, "请重新登录", Toast.LENGTH_SHORT);
							} else {
								if(groupInfo != null && groupInfo.hxgroupid != null){
									EMMessage emMsg = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
									emMsg.setAttribute("timestamp", System.currentTimeMillis() + "");
									emMsg.setAttribute("isreadfinsh", false);
									if(chatType == 2){
										emMsg.setChatType(ChatType.GroupChat);
										emMsg.setAttribute("cgname", groupInfo.getTagname());
										emMsg.setAttribute("pic", groupInfo.pic == null ? "" : groupInfo.pic);
										emMsg.setAttribute("tagid", groupInfo.tagid);
										emMsg.setAttribute("hxid", groupInfo.hxgroupid);
										emMsg.setAttribute("message_system", false);
										emMsg.setAttribute("message_invitation", false);
										emMsg.setAttribute("message_group", true);
										emMsg.setAttribute("introduction", groupInfo.announcement == null ? "空的" : groupInfo.announcement);
										emMsg.setAttribute("grade", groupInfo.grade);
										emMsg.setAttribute("faceurlAnonymous", anonymousFaceUrl != null);
										emMsg.setAttribute("level", groupInfo.level);
									}


									if(anonymousFaceUrl != null){
										emMsg.setAttribute("faceurl", anonymousFaceUrl);
										emMsg.setAttribute("nickname", "[匿名]");
									}else{
										emMsg.setAttribute("nickname", groupInfo.tagnick != null && !"".equals(groupInfo.tagnick) ? groupInfo.tagnick : currentUser.getNickname());
										emMsg.setAttribute("faceurl", currentUser.getBigface());
									}
									LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
									emMsg.addBody(locBody);
									emMsg.setReceipt(groupId);
									conversation.addMessage(emMsg);
									messageList.setAdapter(chatAdapter);
									chatAdapter.scheduleRefresh();
									messageList.setSelection(messageList.getCount() - 1);
									setResult(RESULT_OK);
								} else {
									ToastUtils.showToast(this, "聊天室获取数据错误!", Toast.LENGTH_SHORT);
									finish();
								}

							}
						} else Toast.makeText(this, "无法获取到您的位置信息！", Toast.LENGTH_SHORT).show();
					} else if (requestCode != 5 && requestCode != 6 && requestCode != 7 && requestCode != 8
							&& requestCode != 14 && requestCode != 10) {
						// Request 11 pastes: clipboard text starting with "EASEMOBIMG" is taken as
						// an image path once every occurrence of that marker is removed.
						if (requestCode == 11) {// 粘贴图片
							if (!TextUtils.isEmpty(clipboard.getText())) {
								String pasteText = clipboard.getText().toString();
								if (pasteText.startsWith("EASEMOBIMG")) {
									sendImageMessage(pasteText.replace("EASEMOBIMG", ""));
								}
							}
						} else if(requestCode == 25){//移入黑名单
							// Request 25 blacklists the sender of the message at "position"; a
							// failed call only shows a toast.
							String username = chatAdapter.getMessage(data.getIntExtra("position", -1)).getFrom();
							try {
								EMContactManager.getInstance().addUserToBlackList(username, false);
								Toast.makeText(getApplicationContext(), "移入黑名单成功", Toast.LENGTH_SHORT).show();
							} catch (EaseMobException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "移入黑名单失败", Toast.LENGTH_SHORT).show();
							}
						} else if (requestCode == 21){
							chatAdapter.scheduleRefresh();
							data.getParcelableExtra("chatroom");
							data.getBooleanExtra("deleted", false);
						} else {
							// Any other request code refreshes the list and reports RESULT_OK, but
							// only when the conversation holds at least one message.
							if(conversation.getMsgCount() > 0){
								chatAdapter.scheduleRefresh();
								setResult(RESULT_OK);
							}

						}
					}
				}
				if(resultCode == RESULT_CANCELED){
					readFinishSent = false;
					readFinishMode = false;
				}
			}
		}
	}

	/**
	 * Does nothing until the adapter exists. The refresh is posted to the UI thread, so SDK
	 * callbacks on other threads can call this.
	 */
	private void refreshMessages() {
		if (chatAdapter != null) {
			runOnUiThread(new RefreshAdapterTask(this));
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_chat_group);
		// The keyboard starts hidden, so the message list gets the space until the user taps the
		// input box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mobileApp = MobileApplication.getInstance();
		displayMetrics = context.getResources().getDisplayMetrics();
		changeVoiceLayout = (LinearLayout) findViewById(R.id.ll_change_voice);
		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageList = (ListView) findViewById(R.id.list);
		inputEdit = (PasteEditText) findViewById(R.id.et_sendmessage);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);//键盘输入标签
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
		sendButton = findViewById(R.id.btn_send);
		pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
		facePager = (ViewPager) findViewById(R.id.vPager);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		emoticonsNormalIcon = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsCheckedIcon = (ImageView) findViewById(R.id.iv_emoticons_checked);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		moreButton = (Button) findViewById(R.id.btn_more);
		emoticonsNormalIcon.setVisibility(View.VISIBLE);//表情图标
		emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		morePanel = findViewById(R.id.more);//按钮包含布局
		rootLayout= (RelativeLayout) findViewById(R.id.root_layout);
		bannerPager = (AutoScrollViewPager) findViewById(R.id.btnViewPager);
		bannerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		try {
			// The "userinfo" extra may be missing, which leaves userInfo null; sendVoiceMessage
			// then skips the sender picture and nickname.
			userInfo = (UserInfo)getIntent().getSerializableExtra("userinfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These fourteen frames form the recording animation.
		recordAnimFrames = new Drawable[]{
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
				getResources().getDrawable(R.drawable.record_animate_14),
		};

		int size = ExpressionUtil.emoticons.size();
		List<String> reslist = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			// Names are built from an offset of 36, so i = 0 gives "ee_36".
			reslist.add("ee_" + (i+36));
		}
		emoticonNames = reslist;
		//表情
		int pagesize=20;//每一页放置个数
		// This is a ceiling division: 45 names at 20 per page give 3 pages, holding 20, 20 and 5
		// names.
		int pagenum=emoticonNames.size()%pagesize==0?emoticonNames.size()/pagesize:emoticonNames.size()/pagesize+1;
		List<View> views = new ArrayList<View>();
		for(int i=1;i<=pagenum;i++){
			View pageView = View.inflate(this, R.layout.expression_gridview, null);
			ExpandGridView gv=(ExpandGridView) pageView.findViewById(R.id.gridview);
			List<String> subList=new ArrayList<String>();
			// The end index is capped at the list size, so with 45 names page 3 takes indices 40
			// to 44. Each page then gets a "delete_expression" cell, making at most 21 cells per
			// page.
			subList.addAll(emoticonNames.subList(i*pagesize-pagesize, ((i*pagesize)>emoticonNames.size()?emoticonNames.size():i*pagesize)));
			subList.add("delete_expression");
			ExpressionAdapter gridAdapter = new ExpressionAdapter(this, subList);
			gv.setAdapter(gridAdapter);
			gv.setOnItemClickListener(new ExpressionItemClickListener2(this, gridAdapter));
			views.add(pageView);
		}
		facePager.setAdapter(new ExpressionPagerAdapter(views));
		editTextLayout.requestFocus();//edittext
		// The recorder is told whether the native libraries loaded, and the default pitch and
		// tempo are applied.
		soundRecorder = new SoundTouchRecorder(this, MobileApplication.getInstance().libsLoaded);
		soundRecorder.setPitch(pitch);
		soundRecorder.setTempo(tempo);
		pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener3(this));//语音监听
		inputEdit.setOnClickListener(new HidePanelsClickListener(this));
		inputEdit.addTextChangedListener(new EmptyInputWatcher(this));
		try {
			String personBg=mobileApp.getPrefsHelper().getStringByKey("chat_background");
			// An empty preference means no background was chosen, and chatBgParams then stays
			// null.
			if(!personBg.equals("")){//背景设置处理
				this.chatBgParams=JsonUtil.fromJson(personBg, ChatBgParams.class);
			}
			if (chatBgParams != null) { //背景设置不为空
				if(chatBgParams.isRandomBg){//随机背景
					String localArray=mobileApp.getPrefsHelper().getStringByKey("chat_local_background_array");
					String netArray=mobileApp.getPrefsHelper().getStringByKey("chat_net_background_array");

					// Both stored lists end with a trailing comma, which is cut before splitting.
					// The random index spans the network list: indices below the local list's
					// length load a local file, and higher ones download a URL. With local "a,b,"
					// and net "x,y,z,", index 2 loads z from the network, while 0 or 1 load a or b
					// from disk.
					if(!localArray.equals("")){
						localArray=localArray.substring(0, localArray.length()-1);
						netArray=netArray.substring(0,netArray.length()-1);
						String[] localArr=localArray.split(",");
						String[] netArr=netArray.split(",");
						Random rand = new Random();
						int index = rand.nextInt(netArr.length);//指定随机范围为数组长度
						if(index<localArr.length){
							Bitmap bitmap = BitmapUtils.loadBitmapFromPath(localArr[index]);//创建位图
							rootLayout.setBackground(new BitmapDrawable(null, bitmap));
						}else{
							String url =	netArr[index];
							ImageLoader.getInstance().loadImage(url == null ? "" : url, new ChatBackgroundImageListener(this));
						}
					}
				} else {//固定的背景
					// A fixed background uses the local file when it exists and decodes; otherwise
					// the image is downloaded from fileUrl.
					File backgroundFile = new File(chatBgParams.localFilePath);
					if (backgroundFile.exists()) {
						Bitmap bitmap = BitmapUtils.loadBitmapFromPath(chatBgParams.localFilePath);
						if (bitmap != null) {
							rootLayout.setBackground(new BitmapDrawable(null, bitmap));
						}
					} else {
						ImageLoader.getInstance().loadImage(chatBgParams.fileUrl, new ChatBackgroundLoadingListener(this));
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// activeInstance is set only after the background work, and it stays null if onCreate
		// returns early because groupId is missing.
		activeInstance = this;
		emoticonsNormalIcon.setOnClickListener(this);//表情按钮
		emoticonsCheckedIcon.setOnClickListener(this);//表情选择变换
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);//文字内容复制
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//输入法管理
		wakeLock = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "douliao");
		// Only the value 2 turns on the group attributes in the senders.
		chatType = getIntent().getIntExtra("chatType", 1);
		findViewById(R.id.container_to_group).setVisibility(View.VISIBLE);
		findViewById(R.id.container_remove).setVisibility(View.GONE);
		groupId = getIntent().getStringExtra("groupId");
		groupInfo = getIntent().getParcelableExtra("groupEnttiy");
		// A missing groupId shows a toast and stops onCreate here, before any listener is
		// registered or the adapter is built.
		if (groupId == null) {
			ToastUtils.showToast(this, "此群不存在", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		((TextView) findViewById(R.id.name)).setText(groupInfo.getTagname());
		// Falls back to the user saved in preferences when the base activity left currentUser
		// null.
		if(currentUser == null) currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		// for chatroom, 获取conversation
		conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversationType.GroupChat);
		if(conversation == null){
			ToastUtils.showToast(mobileApp, "聊天异常,请重新登录", Toast.LENGTH_SHORT);
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else {
			conversation.markAllMessagesAsRead();//设置消息已读
			final List<EMMessage> msgs = conversation.getAllMessages();
			int msgCount = msgs != null ? msgs.size() : 0;
			// Older messages are loaded from the database when memory holds fewer than are stored
			// and fewer than 2000. Loading starts before the oldest message in memory and takes at
			// most 2000. For example, with 20 messages in memory and 500 stored, the older ones
			// are loaded before the first of those 20.
			if (msgCount < conversation.getAllMsgCount() && msgCount < 2000) {
				String msgId = null;
				if (msgs != null && msgs.size() > 0) {
					msgId = msgs.get(0).getMsgId();
				}
				conversation.loadMoreGroupMsgFromDB(msgId, 2000);
			}
		}
		// The adapter is built even if the conversation lookup failed and finish() was called.
		chatAdapter = new ChatMessageAdapter(ChatGroupActivity.this, groupId, userInfo, currentUser, adapterHandler, groupInfo);
		messageList.setAdapter(chatAdapter);
		messageList.setOnScrollListener(new ChatGroupScrollListener(this));
		chatAdapter.refreshMessages();//刷新消息
		messageList.setOnTouchListener(new HideViewsTouchListener2(this));
		//监听群组变化
		groupChangeListener = new GroupRemoveListener2(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
		// A forwarded text is sent again as new text. A forwarded image uses its local file, or
		// the cached thumbnail when that file is gone. Other message types are ignored.
		String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		if(forward_msg_id != null){
			EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
			switch (forward_msg.getType()) {
			case TXT:
				// 获取消息内容，发送消息
				String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
				sendTextMessage(content);
				break;
			case IMAGE:
				// 发送图片
				String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
				if (filePath != null) {
					if(!new File(filePath).exists()){
						filePath = ChatFileCache.getThumbnailPath(filePath);
					}
					sendImageMessage(filePath);
				}
				break;
			default:
				break;
			}
		}
		//更新未读消息角标
		AppShortcutUtil.updateBadge(getApplicationContext(), MainFragment.class, EMChatManager.getInstance().getUnreadMsgsCount() + "");
		if(groupInfo != null){
			// The last visit for this group is stored under its tagid as "yyyy-MM-dd HH:mm:ss".
			// The stored time and now are both formatted with dateFormat and compared. A post with
			// exp=1 is sent when they differ or when nothing is stored, and a parse failure counts
			// as equal, so nothing is posted.
			String history = MobileApplication.getInstance().getPrefsHelper().getStringByKey(groupInfo.tagid + "");
			String pattern = "yyyy-MM-dd HH:mm:ss";
			DateFormat format = new SimpleDateFormat(pattern);
			boolean equal = false;
			try {
				if(!"".equals(history)){
					Date date = format.parse(history);
					Calendar newDate = Calendar.getInstance();
					String newDateStr = dateFormat.get().format(newDate.getTime());
					String historyDate = dateFormat.get().format(date);
					equal = newDateStr.equals(historyDate);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 解析失败时不提交
				equal = true;
			}
			if(!equal){//与上次记录的日期不是同一天时提交
				StringBuffer url = new StringBuffer();
				url.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ac", "mtag");
				map.put("op", "setuserdata");
				map.put("lbuid", currentUser.getUid());
				map.put("cgid", groupInfo.tagid);
				map.put("exp", "1");
				MyRequestParams2 params = new MyRequestParams2(url, null, map);
				HttpUtils2.sendPostRequest(url.toString(), params, new TagStatisticsHandler(this));
			}
		}

		// When the group has no chat background, it is filled from the local GroupDao row for this
		// user and tag, if that row's chatbg is non-empty.
		if(groupInfo.chatbg == null || "".equals(groupInfo.chatbg)){
			groupDao = new GroupDao(this);
			List<GroupEnttiy> enttiys = groupDao.loadGroups(currentUser.getUid(), groupInfo.tagid + "");
			if(enttiys.size() > 0 && !"".equals(enttiys.get(0).chatbg)){
				groupInfo.chatbg = enttiys.get(0).chatbg;
			}
		}

		//功能按钮显示
		takePicParams = new GroupBtnParams(R.drawable.chat_takepic_selector, "拍照", false);
		imageParams = new GroupBtnParams(R.drawable.chat_image_selector, "图片", false);
		locationParams = new GroupBtnParams(R.drawable.chat_location_selector, "位置", false);
		videoParams = new GroupBtnParams(R.drawable.chat_video_selector, "视频", false);
		fileParams = new GroupBtnParams(R.drawable.chat_file_selector, "文件", false);
		readFinishParams = new GroupBtnParams(R.drawable.chat_read_finsh_selector, "阅后即焚", false);
		aggregationButton=new GroupBtnParams(R.drawable.icon_aggregation, "召集成员上线", false);
		anonymousParams = new GroupBtnParams(R.drawable.chat_anonymous_selector, "匿名", false);//匿名
		collectButton = new GroupBtnParams(R.drawable.chat_collect_selector, "收藏", false);
		groupButtonList.add(takePicParams);
		groupButtonList.add(imageParams);
		groupButtonList.add(locationParams);
		groupButtonList.add(videoParams);
		groupButtonList.add(fileParams);
		groupButtonList.add(readFinishParams);
		// Only grade "9" adds the summon button. That makes nine buttons, so buildButtonPages
		// makes two pages and the collect button lands alone on the second.
		if ("9".equals(groupInfo.grade)) {
			groupButtonList.add(aggregationButton);
		}
		groupButtonList.add(anonymousParams);
		groupButtonList.add(collectButton);
		buildButtonPages();
	}

	private void buildButtonPages() {
		int ButtonPageSize = groupButtonList.size();
		// Eight buttons fit a page, with a ceiling division as for the emoticons: 9 buttons give
		// pages holding indices 0 to 7 and 8.
		int buttonPagesize=8;
		int buttonPagenum = ButtonPageSize % buttonPagesize == 0 ? ButtonPageSize / buttonPagesize : ButtonPageSize / buttonPagesize + 1;
		List<View> pageViews = new ArrayList<View>();
		for (int i = 1; i <= buttonPagenum; i++) {
			View pageView = View.inflate(this, R.layout.group_btn_gridview, null);
			ExpandGridView gv = (ExpandGridView) pageView.findViewById(R.id.gridview);
			List<GroupBtnParams> subList = new ArrayList<GroupBtnParams>();
			subList.addAll(groupButtonList.subList(i * buttonPagesize - buttonPagesize,
					((i * buttonPagesize) > groupButtonList.size() ? groupButtonList.size() : i * buttonPagesize)));
			GroupButtonAdapter menuItemAdapter = new GroupButtonAdapter(subList, this);
			gv.setAdapter(menuItemAdapter);
			// Adapters are stored in page order, so index 0 is the first page. The anonymous
			// button sits at index 6 or 7, which is always on that page, and that is why the
			// anonymous handlers refresh groupButtonAdapters.get(0).
			groupButtonAdapters.add(menuItemAdapter);
			gv.setOnItemClickListener(new AttachMenuItemClickListener(this, menuItemAdapter));
			pageViews.add(pageView);
		}
		ExpressionPagerAdapter buttonAdapter = new ExpressionPagerAdapter(pageViews);
        bannerPager.setAdapter(buttonAdapter);//业务按钮
		bannerIndicator.setViewPager(bannerPager);//关联
		// Auto scrolling starts once all pages are attached.
		bannerPager.startAutoScroll();
	}

	// 拍照
	public final void takePhoto() {
		// Without a mounted SD card only a toast is shown. Otherwise the photo is named from the
		// saved nickname and the time in milliseconds, and the camera writes it through
		// EXTRA_OUTPUT; request 18 reads it back.
		if (!MessageUtils.isSdcardMounted()) {
			Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
		} else {
			cameraOutputFile = new File(PathUtil.getInstance().getImagePath(),
					MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname() + System.currentTimeMillis() + ".jpg");
			cameraOutputFile.getParentFile().mkdirs();
			startActivityForResult(
					new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraOutputFile)),
					18);
		}
	}

	/***
	 *
	 * @param text 收藏的内容
	 * @param type 收藏类型
	 * @param self 是否收藏自己的内容
	 */
	public final void addCollect(String text, int type, String colluid, Object messageBody,boolean self){
		// Posts the content with its collect type. colluid is the own uid when self is true, and
		// the given colluid otherwise. CollectMediaCallback2 gets the type and the message body
		// with the reply.
		StringBuffer url = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/Spacecollect/add_collect"));
		Map<String, Object> map = new HashMap<String, Object>();
		String uid=mobileApp.getPrefsHelper().getUserInfo(false).getUid();
		map.put("lbuid", uid);
		map.put("colltype", type);
		map.put("content", text);
		if(self){
			map.put("colluid", uid);
		}else{
			map.put("colluid", colluid);
		}
		MyRequestParams2 params = new MyRequestParams2(url, null, map);
		HttpUtils2.sendPostRequest(url.toString(), params,
				new CollectMediaCallback2(this, type, messageBody));
	}

	// 从图库获取图片
	public final void pickImage() {
		Intent intent;
		// Before KitKat the chooser is GET_CONTENT filtered to images; from KitKat on it is
		// ACTION_PICK on external images. Both return through request 19.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 19);
	}

	// 返回
	public void back(View view) {
		finish();
	}

	// 滚动到最新消息并收起面板
	public void editClick(View view) {
		// Scrolls to the newest message and, if the panel is open, closes it and restores the
		// emoticon icons.
		messageList.setSelection(messageList.getCount() - 1);
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		}
	}

	// 清除消息
	public void emptyHistory(View view) {
		new ClearConversationDialog(this, this, new SpannableString("是否清空所有聊天记录")).show();
	}

	@Override
	public void onBackPressed() {
		// Read-finish state is carried into readFinishSent first. While the panel is open, Back
		// only closes it; otherwise it leaves the screen.
		resetReadFinishHint();//重置阅后即焚
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			resetReadFinishHint();//阅后即焚复位
			// resetReadFinishHint runs first, so a read-finish choice reaches readFinishSent
			// before the text is built.
			sendTextMessage(inputEdit.getText().toString());
			break;
		case R.id.btn_take_picture:
			resetReadFinishHint();//阅后即焚复位
			// Each picker button sets returningFromPicker before launching, so the onPause that
			// follows keeps anonymous mode.
			returningFromPicker = true;
			takePhoto();
			break;
		case R.id.btn_picture://选择图片
			resetReadFinishHint();//阅后即焚复位
			returningFromPicker = true;
			pickImage();
			break;
		case R.id.btn_location:// 地图
			returningFromPicker = true;
			// The map screen returns latitude, longitude and address through request 4.
			startActivityForResult(new Intent(this, BaiduMapActivity.class), 4);
			break;
		case R.id.iv_emoticons_normal: // 点击显示表情框 表情出现
			morePanel.setVisibility(View.VISIBLE);
			emoticonsNormalIcon.setVisibility(View.INVISIBLE);
			emoticonsCheckedIcon.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
			faceContainer.setVisibility(View.VISIBLE);
			hideSoftInput();
			break;
		case R.id.iv_emoticons_checked: // 点击隐藏表情框 自然模式
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			morePanel.setVisibility(View.GONE);
			break;
		case R.id.btn_video:// 视频
			returningFromPicker = true;
			resetReadFinishHint();//阅后即焚复位
			Intent intent = new Intent(this, ImageGridActivity.class);
			startActivityForResult(intent, 23);
			break;
		case R.id.btn_file: // 发送文件
			returningFromPicker = true;
			pickFile();
			break;
		case R.id.btn_Anonymous://匿名
			// Turning anonymity off clears the face URL, renames the button, and refreshes the
			// first button page where that button sits. It then restores the background: the
			// chat_bg color when the group has none, or the group's own image otherwise.
			if(anonymousMode){
				anonymousFaceUrl = null;
				anonymousParams.name = "匿名";
				groupButtonAdapters.get(0).notifyDataSetChanged();
				anonymousMode = false;

				if(groupInfo.chatbg == null || "".equals(groupInfo.chatbg)){
					rootLayout.setBackgroundColor(getResources().getColor(R.color.chat_bg));
				} else loadChatBackground(groupInfo.chatbg);
			} else {
				// Turning anonymity on only starts the server request; anonymousMode is not set
				// here.
				ToastUtils.showToast(mobileApp, "正在匿名信息，请稍后", Toast.LENGTH_SHORT);
				setCryptonym("1");
			}
			break;
		case R.id.btn_readfinsh:
			// Turning read-finish on only sets readFinishMode, and turning it off also clears the
			// input hint. The flag reaches a message only through resetReadFinishHint.
			if(!readFinishMode){
				SpannableString spannableString = new SpannableString("发送阅后即焚文字");
				AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
				spannableString.setSpan(ass, 0, spannableString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				readFinishMode = true;
			}else{
				readFinishMode = false;
				inputEdit.setHint("");
			}
			break;
		case R.id.btn_Aggregation:
			// Members cannot be summoned while anonymous mode is on.
			if(!anonymousMode){
				showDiscussionInput();
			}else {
				ToastUtils.showToast(ChatGroupActivity.this,"匿名状态下不能召集成员上线！",Toast.LENGTH_SHORT);
			}
			break;

		case R.id.containerCollect:
			// The whole group is serialized to JSON and shared to the collect screen with type 2.
			CollectActivity.start(ChatGroupActivity.this,new ShareCollectBean(2, JsonUtil.toJson(groupInfo)));
			break;
		default:
			break;
		}

	}

	/*** 调用文件选择软件来选择文件 **/
	final void pickFile() {
		// Before KitKat any openable file can be chosen; from KitKat on the picker is the external
		// images list. The result comes back through request 24.
		Intent intent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 24);
	}


	/**重置阅后即焚提示**/
	final void resetReadFinishHint() {
		// Only acts while read-finish mode is on. It copies the mode into readFinishSent and
		// clears the hint, leaving readFinishMode itself unchanged.
		if(readFinishMode){
			readFinishSent = readFinishMode;
			inputEdit.setHint("");

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// If the new intent's "userId" equals this groupId, this instance is kept. Otherwise,
		// including when the extra is missing, this screen finishes and the intent is started
		// again for the other chat.
		if (groupId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activeInstance = null;
		// Removing the listener and releasing the recorder each have their own try, so a failure
		// in one does not skip the other.
		try {
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		} catch (Exception e) {

		}
		try {
			if(soundRecorder != null){
				soundRecorder.release();
				soundRecorder = null;
			}
		} catch (Exception e) {

		}

	}


	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage: {
			EMMessage message = (EMMessage) event.getData();
			// 提示新消息
			String conversationName = message.getChatType() == ChatType.GroupChat ? message.getTo() : message.getFrom();
			if(conversationName.equals(groupId)){
				if (chatAdapter != null) {
					runOnUiThread(new RefreshMessagesTask(this));
				}
				//声音和震动提示有新消息
				MessageNotifier.playMessageFeedback(message);
			} else ChatSdkHelper.getInstance().getNotifier().notifyMessage(message);
			break;
		}
		case EventNewCMDMessage: {
			EMMessage message = (EMMessage) event.getData();
			CmdMessageBody cmd = (CmdMessageBody) message.getBody();
			String action = cmd.action;
			// Summon, private-chat and dynamic-comment commands are ignored here. "GroupConfirm"
			// saves a group invite and adds the default contacts when the save returns 0 or less.
			// Every other action except "gift" and "Recharge" is imported into the conversation as
			// a message and shown.
			if("CallMemebersOnLineActivity".equals(action) || "privateChat".equals(action) || ChatMessageSender.dynamicCommentAction.equals(action)){
				// 这些透传消息在此界面不处理
			} else if("GroupConfirm".equals(action)){
				if(InviteMessageUtils.saveGroupInvite(message, this)<=0){
					ContactUtils.addDefaultContacts(this);
				}
			} else if(!"gift".equals(action) && !"Recharge".equals(action)) {
				EMChatManager.getInstance().importMessage(message, true);
				refreshMessages();
			}
			break;
		}
		case EventReadAck: {
			// 获取到messageid
			EMMessage ackMessage = (EMMessage) event.getData();
			// A null event payload still refreshes the list.
			if (ackMessage != null) {
				ackMessage.setAcked(true);
			}
			refreshMessages();
			break;
		}
		case EventDeliveryAck: {
			EMMessage deliveryAckMessage = (EMMessage) event.getData();
			if (deliveryAckMessage != null) {
				deliveryAckMessage.setDelivered(true);
			}
			refreshMessages();
			break;
		}
		case EventOfflineMessage: {
			refreshMessages();
			break;
		}
		default:
			break;
		}
	}

	final void hideSoftInput() {
		// The keyboard is hidden only when the window is not already set to a hidden input state
		// and some view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving for anything other than a picker resets anonymous mode exactly as the anonymous
		// button does, background included.
		if(anonymousMode && !returningFromPicker){
			anonymousFaceUrl = null;
			anonymousParams.name = "匿名";
			groupButtonAdapters.get(0).notifyDataSetChanged();
			anonymousMode = false;
			if(groupInfo.chatbg == null || "".equals(groupInfo.chatbg)){
				rootLayout.setBackgroundColor(getResources().getColor(R.color.chat_bg));
			} else loadChatBackground(groupInfo.chatbg);
		}
		// Releasing only when held avoids an exception from releasing a lock that is not held.
		if(wakeLock.isHeld())
			wakeLock.release();
		// 停止正在播放的语音
		if(VoicePlayer.isPlaying && VoicePlayer.currentPlayer != null){
			VoicePlayer.currentPlayer.stopPlayVoice();
		}
		// 暂停录音
		try {
			// A recording in progress is stopped and its overlay hidden. The try swallows any
			// failure, including a recorder released by onDestroy.
			if(soundRecorder.recording){
				soundRecorder.stop();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((EaseMobManager)EaseMobManager.getInstance()).addActivity(this);
		// Five event types are registered here and removed again in onStop, so events reach this
		// screen only while it is started.
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck,EMNotifierEvent.Event.EventNewCMDMessage});
		// Cleared on every return, so the next onPause counts as a real leave unless a picker
		// button sets the flag again.
		returningFromPicker = false;
		if(groupInfo != null){
			((TextView) findViewById(R.id.name)).setText(groupInfo.getTagname());
		}
		chatAdapter.scheduleRefresh();
		// Pitch and tempo go back to the defaults, replacing any preset chosen with
		// onclickBySound.
		if(soundRecorder != null){
			soundRecorder.setPitch(pitch);//音频频率
			soundRecorder.setTempo(tempo);//速度
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
		((EaseMobManager)EaseMobManager.getInstance()).removeActivity(this);
	}



	public void  onclickBySound(View v){
		int currentIndex = 0;
		// Each voice icon maps to a preset index, and an unknown view falls back to 0, the
		// original sound.
		switch (v.getId()) {
		case R.id.iv_original_sound:
			currentIndex = 0;
			break;
		case R.id.iv_machine_sound:
			currentIndex = 1;
			break;
		case R.id.iv_girl_sound:
			currentIndex = 2;
			break;
		case R.id.iv_man_sound:
			currentIndex = 3;
			break;
		case R.id.iv_lolita_sound:
			currentIndex = 4;
			break;
		case R.id.iv_kitty_sound:
			currentIndex = 5;
			break;
		default:
			break;
		}

		// The chosen label is drawn in yellow at size 16, and the others in the normal color at
		// size 13.
		for (int i = 0; i < soundViewIds.length; i++) {
			if (currentIndex == i) {//选中后的效果 颜色 字体大小---
				((TextView) findViewById(soundViewIds[i])).setTextColor(getResources().getColor(R.color.yellow1));
				((TextView) findViewById(soundViewIds[i])).setTextSize(16);
			} else {
				((TextView) findViewById(soundViewIds[i])).setTextColor(getResources().getColor(R.color.sound_text));
				((TextView) findViewById(soundViewIds[i])).setTextSize(13);
			}
		}
		//获取到预置的某种语音
		float[] currentPrests  = VoiceRecordActivity.VOICE_PRESETS[currentIndex];
		// Column 0 of a preset row is the pitch and column 1 the tempo.
		soundRecorder.setPitch(currentPrests[0]);//频率 音调
		soundRecorder.setTempo(currentPrests[1]);//速度-->对音频的处理
	}


	/**显示或隐藏更多功能面板**/
	public void more(View view) {
		// Read-finish mode is copied into readFinishSent and then dropped. A hidden panel opens on
		// the buttons, an open panel showing emoticons switches to the buttons, and an open button
		// panel closes.
		resetReadFinishHint();
		readFinishMode = false;
		changeVoiceLayout.setVisibility(View.GONE);
		if (morePanel.getVisibility() == View.GONE) {
			hideSoftInput();
			morePanel.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
		} else {
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.VISIBLE);
				emoticonsNormalIcon.setVisibility(View.VISIBLE);
				emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
			} else {
				morePanel.setVisibility(View.GONE);
			}

		}
	}


	/**点击键盘输入框--显示键盘隐藏语音--初始输入发送按扭文字非文字状态切换--**/
	public void setModeKeyboard(View view) {
		// Shows the text box and hides the voice button. The send button appears only when text is
		// already typed; otherwise the more button shows.
		editTextLayout.setVisibility(View.VISIBLE);
		morePanel.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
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


	/**
	 * 切换到语音输入模式
	 *
	 * @param view
	 */
	public void setModeVoice(View view) {
		// Clears readFinishSent, so voice mode cancels a pending read-finish message while
		// readFinishMode stays as it was. The more panel closes, and the voice-change presets
		// become visible.
		hideSoftInput();
		readFinishSent = false;
		editTextLayout.setVisibility(View.GONE);
		morePanel.setVisibility(View.GONE);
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


	public void toGroupDetails(View view) {
		// The group details screen is opened by the group's tag id as text.
		GroupInformationActivity.openFromNotice(this, String.valueOf(groupInfo.tagid));
	}

	//--------------------批量召集对话框--------------------

	/**批量召集对话框**/
	final void showDiscussionInput() {
		// The dialog collects the discussion text for the summons, which is then sent along with
		// it.
		new TopicInputDialog(ChatGroupActivity.this, ChatGroupActivity.this,"请输入讨论内容").show();
	}
}
