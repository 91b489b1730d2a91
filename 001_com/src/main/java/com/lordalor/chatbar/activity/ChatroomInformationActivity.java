/*
 * Shows a chat room's details and lets the user join, chat in, configure, report, leave or disband
 * it, depending on membership and role. onCreate reads the room id and entry type from the intent
 * extras or from a launching URI's query, registers a group-event observer and calls loadChatroom,
 * whose callback fills chatRoom before refreshUi draws it. Setting changes and a new avatar go
 * through updateInfo as one POST to the server. Results from the editing, photo, crop and chat
 * screens come back through onActivityResult by request code. When the caller asked for a result
 * and resultCode was set to RESULT_OK, finish returns the updated room and the deleted flag.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uploader.client.storage.FileUploader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.PopupMenu;
import com.lordalor.chatbar.dialog.WhistleBlowDialog;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.reveiver.GroupListener;
import com.lordalor.chatbar.reveiver.GroupObserver;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 商聊详情
 * 
 *
 */
public class ChatroomInformationActivity extends BaseActivity {
	/**
	 * Current room; null until the load callback sets it, so joinChatroom and refreshUi return
	 * early while it is null.
	 */
	ChatRoom chatRoom;
	//控件定义
	ImageView faceImage;
	private ImageView onlineIcon;
	private TextView nameView;
	private TextView descriptionView;
	TextView memberNumView;
	private TextView joinLimitView;
	private TextView joinHintView;
	ToggleButton acceptNewsToggle;
	ToggleButton shieldDialogToggle;
	private Button exitButton;

	private ViewGroup nameContainer;
	private ViewGroup descriptionContainer;
	private ViewGroup memberNumContainer;
	private ViewGroup joinLimitContainer;
	private ViewGroup acceptNewsContainer;
	private ViewGroup shareContainer;
	private ViewGroup reportContainer;
	private ViewGroup memberView;
	/**
	 * 商聊值
	 */
	EMGroup hxGroup;

	ProgressBar loadProgressBar;
	LoadingDialog task;
	
	File photoFile;
	
	/**
	 * Values for joinState; refreshUi picks one and updateJoinHint maps it to the text of the join
	 * hint.
	 */
	private final int modeNone = 0;
	private final int modeMsgSent = 1;//显示"发消息"
	private final int modeJoin = 2;//显示"加入群聊"
	private final int modeVerify = 3;//显示"此群需要验证，点此申请"
	private final int modeFull = 4;//群聊已满 挤一下 这里文案写要挤一下
	private final int modePending = 5;//已申请加入，等待审核
	private final int modeKicked = 6;//你已被踢出该群，禁止再加入


	MobileApplication mobileApp = MobileApplication.getInstance();

	/**
	 * Field initializers run in textual order, so mobileApp must stay above this line and this line
	 * above savedUser, which reads from it.
	 */
	private UserPrefs accountManager = mobileApp.getPrefsHelper();
	// 获取当前登陆用户信息
	UserInfo savedUser = accountManager.getUserInfo(false);

	/**
	 * Starts at modeNone, so until refreshUi runs, updateJoinHint hides the hint view.
	 */
	int joinState = modeNone;

	/**
	 * Entry type: 1 opens a read-only view and 2 opens the member view; refreshUi finishes the
	 * activity on any other value.
	 */
	int startType = 0;

	boolean modified = false;

	private View.OnClickListener viewClickListener = new ChatroomInformationClickListener(this);
	
	private GroupObserver chatroomReceiver = new ChatroomGroupEventListener(this);

	/**根据数据可知点击的聊天室id
	 * @param activity
	 * @param chatroomId
	 */
	public static void startChatroom(Activity activity, String chatroomId){
		Intent intent = new Intent(activity, ChatroomInformationActivity.class);
		intent.putExtra("cgid", chatroomId);
		intent.putExtra("startType", 1);
		activity.startActivity(intent);
	}
	
	public static void startChatroomForResult(Activity activity, String chatroomId, int requestCode){
		launchChatroom(activity, chatroomId, requestCode, 1);
	}
	
	public static void startChatroomForJoin(Activity activity, String chatroomId){
		launchChatroom(activity, chatroomId, 21, 2);
	}

	/**
	 * Both result-returning starters share this; startChatroom uses startActivity and puts no
	 * requestCode, so onCreate reads -1 and finish then sets no result.
	 */
	private static void launchChatroom(Activity activity, String chatroomId, int requestCode, int startType){
		Intent intent = new Intent(activity, ChatroomInformationActivity.class);
		intent.putExtra("cgid", chatroomId);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("startType", startType);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 上传头像文件
	 * @param file
	 * @param token 上传凭证
	 */
	void updateFacePic(File file, String token){
		new FileUploader().upload(file, ImageUtils.cacheKey(file), token, new UploadCompleteListener(this), null);
	}

	/**
	 * 提交新头像地址
	 * @param fileUrl
	 */
	void saveFacePic(String fileUrl){
		// Passes -1 for both flags so updateInfo sends only the new picture address.
		updateInfo(fileUrl, -1, -1, new ChatroomPicHandler(this, fileUrl));
	}

	/**
	 * 请求跟新
	 * @param fileUrl
	 * @param msgAlter
	 * @param shieldUser
	 * @param handler
	 */
	private void updateInfo(String fileUrl, int msgAlter, int shieldUser, AsyncHttpResponseHandler handler){
		// The buffer holds the endpoint URL and is given both to MyRequestParams2 and to the POST
		// call.
		StringBuffer buffer = new StringBuffer();
		buffer.append(mobileApp.serverAddress + "chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "chatgroups");
		params.put("op", "updatecgifo");
		//请求参数
		params.put("cgid", chatRoom.cgid+"");
		params.put("lbuid", savedUser.getUid()+"");
		// Each optional field is sent only when given: a null address or a flag of 0 or below is
		// left out, so a caller changes one setting at a time.
		if (fileUrl != null) {
			params.put("file0", fileUrl);
		}
		if (msgAlter > 0) {
			params.put("msgalter", String.valueOf(msgAlter));
		}
		if (shieldUser > 0) {
			params.put("shielduser", String.valueOf(shieldUser));
		}
		MyRequestParams2 requestParams = new MyRequestParams2(buffer, null,
				params);
		HttpUtils2.sendPostRequest(buffer.toString(), requestParams, handler);

	}
	private void loadChatroom(){
		// On an empty id only the progress bar is hidden; the content layout keeps its layout
		// state and no request is made.
		if(TextUtils.isEmpty(chatroomId)){
			ToastUtils.showToast(this, "聊天室详情获取错误！", Toast.LENGTH_SHORT);
			loadProgressBar.setVisibility(View.GONE);
		}else{
			// Content stays hidden until refreshUi makes it visible again after the load.
			findViewById(R.id.ly_content).setVisibility(View.GONE);
			/**根据聊天室id 查询商聊详情 */
			ChatRoom.load(chatroomId+"", new ChatroomListCallback(this));
		}
	}

	/**
	 * 选择头像来源：相册或拍照
	 */
	void showPhotoMenu(){
		PopupMenu.create(this, new String[]{"从相册中选择", "拍照"},
				new PhotoSourceSelectListener(this)).showDimmed();
	}

	void quitGroup(String action){
		ChatRoom.exitChatroom(chatRoom.cgid+"", null, action,
				new QuitChatroomCallback(this, action));
	}

	/**
	 * 切换消息提醒
	 */
	void toggleMsgAlert(){
		// The click has already flipped the toggle, so it is put back to the stored value before
		// the request is sent.
		acceptNewsToggle.setChecked(chatRoom.isMsgAlert());
		modified = true;
		boolean alert = !chatRoom.isMsgAlert();
		MsgAlertCallback handler = new MsgAlertCallback(this, alert);
		// Passing 0 for shieldUser keeps shielduser out of the request; if getMsgAlter returns 0
		// or less, msgalter is left out as well.
		updateInfo(null, chatRoom.getMsgAlter(alert), 0, handler);
	}

	/**
	 * 切换屏蔽对话
	 */
	void toggleShieldUser(){
		// Same pattern as toggleMsgAlert: the toggle is reset to the stored value and only
		// shielduser is sent.
		shieldDialogToggle.setChecked(chatRoom.isShieldUser());
		modified = true;
		boolean shield = !chatRoom.isShieldUser();
		ShieldUserCallback handler = new ShieldUserCallback(this);
		updateInfo(null, 0, chatRoom.getShieldUser(shield), handler);
	}

	void showReportDialog(){
		new WhistleBlowDialog(this, new ChatroomPicSelectListener(this)).show();
	}

	void showDismissDialog(){
		new DisbandChatroomDialog(this, this, "确定要解散该聊天室吗?").show();
	}

	void showExitDialog(){
		new QuitChatroomDialog(this, this, "确定要退出该聊天室吗?").show();
	}

	void openChat(){
		CharRoomActivity.start2(this, chatRoom, 6);
	}

	/**
	 * 申请加入聊天室
	 */
	void joinChatroom(){
		if(chatRoom == null) return;
		modified = true;
		// The background runnable and the addtaguser request below start together; neither waits
		// for the other.
		new Thread(new JoinGroupRunnable(this)).start();
		ChatroomInfoLoadCallback handler = new ChatroomInfoLoadCallback(this);
		StringBuffer buffer = new StringBuffer();
		buffer.append(mobileApp.serverAddress + "chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "chatgroups");
		params.put("op", "addtaguser");
		params.put("lbuid", savedUser.getUid());
		params.put("cgid", chatRoom.cgid);
		params.put("uid", savedUser.getUid());
		// optJoin is "0" as set at its declaration.
		params.put("optjoin", optJoin);
		MyRequestParams2 requestParams = new MyRequestParams2(buffer, null,
				params);
		HttpUtils2.sendPostRequest(buffer.toString(), requestParams, handler);
	}
	
	final void updateJoinHint(){
		switch(joinState){
		case modeVerify:
			joinHintView.setText("此群需要验证，点此申请");
			break;
		case modeJoin:
			joinHintView.setText("加入群聊");
			break;
		case modeMsgSent:
			joinHintView.setText("发消息");
			break;
		case modeFull:
			joinHintView.setText("群聊已满 挤一下");
			break;
		case modeKicked:
			joinHintView.setText("你已被踢出该群，禁止再加入");
			break;
		case modePending:
			joinHintView.setText("已申请加入，等待通过审核");
			break;
		// modeNone, or any value not listed, hides the hint instead of setting text.
		default:
			joinHintView.setVisibility(View.GONE);
		}
	}

	private void showName(){
		nameView.setText(chatRoom.getCgname());
	}
	
	private void showDescription(){
		descriptionView.setText(chatRoom.introduction);
	}

	/**
	 * 标记结果已变更
	 */
	void removeChatroomId(){
		// Marks the result for finish, which returns the room only when this is RESULT_OK and a
		// requestCode was passed.
		resultCode = RESULT_OK;
	}
	
	private void showJoinPermission(){
		String hint = null;
		// The suffix depends on verification and the prefix on joinperm; for example joinperm 2
		// with verification gives "只有女生可以申请加入", and any value other than 2 or 3 gives the "所有人都"
		// form.
		if(chatRoom.isNeedJoinVerification()){
			hint = "可以申请加入";
		}else{
			hint = "可以加入";
		}
		switch(chatRoom.joinperm){
		case 2:
			joinLimitView.setText("只有女生" + hint);
			break;
		case 3:
			joinLimitView.setText("只有男生" + hint);
			break;
		default:
			joinLimitView.setText("所有人都" + hint);
		}
	}

	/**
	 * 获取环信群组，本地没有时在后台获取
	 */
	void removeMsgCache(){
		// When the group is not available locally, GroupFetchRunnable is started on a separate
		// thread and hxGroup keeps null here.
		hxGroup = EMGroupManager.getInstance().getGroup(chatRoom.hxgroupid);
		if(hxGroup == null){
			new Thread(new GroupFetchRunnable(this)).start();
		}
	}

	void updateAdapter(){
		// Sets the deleted flag that finish puts in the result.
		deleted = true;
	}

	protected final void refreshUi(){
		if (chatRoom == null) return;
		ImageLoader.getInstance().displayImage(ImageUtils.getMediumThumbnail(chatRoom.pic), faceImage, Const.getCircleOptions());
		//群组详情
		showName();
		showDescription();
		showJoinPermission();
		memberNumView.setText(chatRoom.membernum+"");
		switch(startType){
		// Query entry: members section hidden and every editable field disabled, so the room is
		// read-only.
		case 1:
			/**是查询入口*/
			memberView.setVisibility(View.GONE);
			nameContainer.setEnabled(false);
			descriptionContainer.setEnabled(false);
			joinLimitContainer.setEnabled(false);
			faceImage.setEnabled(false);
			break;
		case 2:
			/**商聊详情入口*/
			//不是聊天室成员则退出
			if(!chatRoom.isChatroomMember()){
				ToastUtils.showToast(getApplicationContext(), "您已经退出该聊天室", Toast.LENGTH_SHORT);
				finish();
				return;
			}
			memberView.setVisibility(View.VISIBLE);
			acceptNewsToggle.setChecked(chatRoom.isMsgAlert());
			shieldDialogToggle.setChecked(chatRoom.isShieldUser());
			// Grade "9" keeps the fields editable, labels the button as disband and hides report
			// and message-alert rows; any other member gets a read-only view with an exit button.
			if("9".equals(chatRoom.grade)){
				exitButton.setText("解散群聊");
				reportContainer.setVisibility(View.GONE);
				acceptNewsContainer.setVisibility(View.GONE);
				onlineIcon.setVisibility(View.VISIBLE);
			}else{
				exitButton.setText("退出群聊");
				nameContainer.setEnabled(false);
				descriptionContainer.setEnabled(false);
				joinLimitContainer.setEnabled(false);
				faceImage.setEnabled(false);
				reportContainer.setVisibility(View.VISIBLE);
				acceptNewsContainer.setVisibility(View.VISIBLE);
			}
			joinHintView.setVisibility(View.GONE);
			break;
		default:
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		}

		// Checked in priority order: a status of 3 or 4 wins even for a member; for example status
		// 1, not a member, no verification and full gives modeFull.
		if(chatRoom.status == 3
				|| chatRoom.status == 4){
			joinState = modeKicked;
		}else if("9".equals(chatRoom.grade)
				|| chatRoom.isChatroomMember()){
			joinState = modeMsgSent;
		}else if(chatRoom.isNeedJoinVerification()){
			joinState = modeVerify;
		}else if(chatRoom.isFullChat()){
			joinState = modeFull;
		}else{
			joinState = modeJoin;
		}
		
		updateJoinHint();
		// Reached only when no branch above finished the activity.
		findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Becomes RESULT_OK through removeChatroomId or a name or description edit; finish reads it.
	 */
	int resultCode = RESULT_CANCELED;
	/**
	 * Returned to the caller by finish; set from the chat screen's result or by updateAdapter.
	 */
	boolean deleted = false;
	
	@Override
	public void finish(){
		// Without a requestCode (startChatroom) or without a change, no result is set and the
		// caller sees its default.
		if(requestCode != -1 && resultCode == RESULT_OK){
			Intent data = new Intent();
			data.putExtra("chatroom", chatRoom);
			data.putExtra("deleted", deleted);
			setResult(resultCode, data);
		}
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Uri uri;
		Uri imageUri;
		File cropFile;
		// Cancelled results are ignored, so an aborted edit, photo or crop changes nothing.
		if(resultCode != Activity.RESULT_CANCELED){
			switch(requestCode){
			/**商聊名称*/
			case 0://更新自定群组名
				ChatRoom chatroom = (ChatRoom)data.getParcelableExtra("chatroom");
				// Only the edited field is copied into the current room, keeping the rest of its
				// state.
				chatRoom.cgname = chatroom.getCgname();
				showName();
				this.resultCode = RESULT_OK;
				break;
			case 1://更新群描述,简介
				chatroom = (ChatRoom)data.getParcelableExtra("chatroom");
				chatRoom.introduction = chatroom.introduction;
				showDescription();
				this.resultCode = RESULT_OK;
				break;
			case 2:
				// Join rules are copied and redrawn, but this case leaves resultCode unchanged.
				chatroom = (ChatRoom)data.getParcelableExtra("chatroom");
				chatRoom.joinverify = chatroom.joinverify;
				chatRoom.question = chatroom.question;
				chatRoom.joinperm = chatroom.joinperm;
				showJoinPermission();
				break;
			case 4://拍照添加头像
				// The camera picture becomes the crop source, and photoFile is replaced by a new
				// empty file that receives the cropped image.
				if(photoFile != null && photoFile.exists()){
					uri = Uri.fromFile(photoFile);
					photoFile = new File(
							MobileApplication.getStorageDir(),
							System.currentTimeMillis()+".jpg");
					try {
						photoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					// Each created file is kept so onDestroy can delete it.
					tempPhotoFiles.add(photoFile);
					imageUri = Uri.fromFile(photoFile);
					startActivityForResult(IntentUtils.getCropIntent(uri, Const.CROP_WIDTH, Const.CROP_HEIGHT, imageUri), 5);
				}
				break;
			case 3://获取图片(相册)
				// Gallery pick: the chosen image's real path becomes the crop source; the crop
				// output goes to a new file as in case 4.
				if(data != null && data.getData() != null){
					String pathString = IntentUtils.getRealPathFromUri(this, data.getData());
					uri = Uri.fromFile(new File(pathString));
					
					photoFile = new File(
							MobileApplication.getStorageDir(),
							System.currentTimeMillis()+".jpg");
					try {
						photoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					tempPhotoFiles.add(photoFile);
					imageUri = Uri.fromFile(photoFile);
					startActivityForResult(IntentUtils.getCropIntent(uri, Const.CROP_WIDTH, Const.CROP_HEIGHT, imageUri), 5);
				}
				break;
			case 5:
				// photoFile now holds the cropped image; an upload token is fetched for it, and
				// updateFacePic takes such a token to upload the file.
				if(photoFile != null && photoFile.exists()){
					cropFile = photoFile;
					modified = true;
					ImageUtils.fetchUploadToken(new CertificateResponseHandler(this, cropFile));
				}
				break;
			case 6:
				// The chat screen may return the room; a deleted room closes this screen and
				// passes deleted on through finish.
				if(data == null || !data.hasExtra("chatroom")) break;
				this.chatRoom = (ChatRoom)data.getParcelableExtra("chatroom");
				this.deleted = data.getBooleanExtra("deleted", false);
				if(deleted){
					finish();
				}else{
					refreshUi();
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_chatroom_information);
		super.setTitle("聊天室信息");
		onlineIcon = (ImageView) findViewById(R.id.img_isonlick);

		// The id comes from the "cgid" extra, or from the launching URI's query when the extra is
		// missing.
		chatroomId = getIntent().getStringExtra("cgid");
		if(chatroomId == null){
			chatroomId = getIntent().getData().getQueryParameter("cgid");
		}
		requestCode = getIntent().getIntExtra("requestCode", -1);
		startType = getIntent().getIntExtra("startType", -1);
		// When no extra is given, the type is parsed from the URI's "startType" query parameter.
		if(startType == -1){
			startType = Integer.parseInt(getIntent().getData().getQueryParameter("startType"));
		}
		
		//监听消息数据
		GroupListener.listeners.add(chatroomReceiver);
		
	    faceImage = (ImageView)findViewById(R.id.iv_face);
	    
	    nameView = (TextView)findViewById(R.id.tv_name);
	    descriptionView = (TextView)findViewById(R.id.tv_description);
	    memberNumView = (TextView)findViewById(R.id.tv_member_num);
	    joinLimitView = (TextView)findViewById(R.id.tv_join_limit);
	    joinHintView = (TextView)findViewById(R.id.tv_join_chatroom);
	    acceptNewsToggle = (ToggleButton)findViewById(R.id.tb_accept_news);
	    shieldDialogToggle = (ToggleButton)findViewById(R.id.tb_shield_dialog);
	    exitButton = (Button)findViewById(R.id.btn_chatroom_exit);
	    
	    nameContainer = (ViewGroup)findViewById(R.id.container_name);
	    descriptionContainer = (ViewGroup)findViewById(R.id.container_description);
	    memberNumContainer = (ViewGroup)findViewById(R.id.container_member_num);
	    joinLimitContainer = (ViewGroup)findViewById(R.id.container_join_limit);
	    acceptNewsContainer = (ViewGroup)findViewById(R.id.container_accept_news);
	    shareContainer = (ViewGroup)findViewById(R.id.container_share);
	    reportContainer = (ViewGroup)findViewById(R.id.container_report);
	    memberView = (ViewGroup)findViewById(R.id.member_view);
	    // Every listener is attached before loadChatroom, so the views respond once content is
	    // shown.
	    loadProgressBar = showProgressBar();
		
		//name
		faceImage.setOnClickListener(viewClickListener);
		nameContainer.setOnClickListener(viewClickListener);
		//description
		descriptionContainer.setOnClickListener(viewClickListener);
		//member num
		memberNumContainer.setOnClickListener(viewClickListener);
		//join limit
		joinLimitContainer.setOnClickListener(viewClickListener);
		shareContainer.setOnClickListener(viewClickListener);
		reportContainer.setOnClickListener(viewClickListener);
		acceptNewsToggle.setOnClickListener(viewClickListener);
		shieldDialogToggle.setOnClickListener(viewClickListener);
		exitButton.setOnClickListener(viewClickListener);
		//join
		joinHintView.setOnClickListener(viewClickListener);
		loadChatroom();
	}

	/**
	 * Temporary photo and crop files, deleted in onDestroy.
	 */
	List<File> tempPhotoFiles = new ArrayList<File>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		int size = tempPhotoFiles.size();
		// Removing index 0 size times empties the list; each file is deleted only if it exists.
		for(int i = 0; i < size; ++i){
			File temp = tempPhotoFiles.remove(0);
			if(temp.exists()){
				try {
					temp.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The observer was added to the static GroupListener.listeners in onCreate and holds this
		// activity, so it is removed here.
		if(chatroomReceiver != null){
			GroupListener.listeners.remove(chatroomReceiver);
		}
	}

	/**
	 * Login state when the activity was created; onResume compares it with the current state.
	 */
	private boolean connected = LoginUtils.isLoggedIn();
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the user and the room only when the user was logged out at creation and is
		// logged in now.
		if(connected == false && LoginUtils.isLoggedIn()){
			savedUser = accountManager.getUserInfo(false);
			loadChatroom();
		}
	}

	/**
	 * 商聊接口
	 */
	private String chatroomId;
	/**
	 * -1 when the caller passed none, which stops finish from setting a result.
	 */
	private int requestCode;

	Handler chatroomHandler = new ChatroomInfoHandler2(this);
	
	/**
	 * Sent as the optjoin field by joinChatroom.
	 */
	String optJoin = 0 + "";
}
