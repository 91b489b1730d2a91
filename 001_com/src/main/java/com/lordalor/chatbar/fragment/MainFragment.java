package com.lordalor.chatbar.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.HX.EaseMobManager;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseShareActivity;
import com.lordalor.chatbar.activity.CallMemebersOnLineActivity;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.TeamChatActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.activity.login.ThirdLoginManager;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.model.MessageNotifier;
import com.lordalor.chatbar.db.ContactDao;
import com.lordalor.chatbar.db.DbUtilsProvider;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.dialog.HeadWarningDialog;
import com.lordalor.chatbar.dialog.TeamEventDialog;
import com.lordalor.chatbar.reveiver.ConnectionListener;
import com.lordalor.chatbar.reveiver.ContactListener;
import com.lordalor.chatbar.reveiver.ContactObserver;
import com.lordalor.chatbar.reveiver.GroupListener;
import com.lordalor.chatbar.reveiver.GroupObserver;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.AppShortcutUtil;
import com.lordalor.chatbar.util.ContactUtils;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.util.InviteMessageUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页面
 * 
 */
@SuppressWarnings("deprecation")
public class MainFragment extends BaseShareActivity implements EMEventListener ,ContactObserver,GroupObserver{
	Fragment currentFragment;
	TextView messageUnreadBadge,myUnreadBadge;
	FragmentTabHost tabHost;
	MobileApplication application;

	int pendingTabIndex;
	String pendingTabTag;
	
    private InviteMessageDao inviteMessageDao;
    private ContactDao contactDao;
    private UserPrefs preferenceHelper;
    private boolean conflictHandled;
    
	private final Class<?>[] tabFragmentClasses=new Class[]{HomepageFragmentNew.class,DynamicListFragment.class,MessageFragment.class, ContactsFragment2.class, MyFragment.class};
	private final int[] tabIconIds = {
		R.drawable.bottom_menu_drawable_top_find_friends,
		R.drawable.bottom_menu_drawable_top_find,
		R.drawable.bottom_menu_drawable_top_message,
		R.drawable.bottom_menu_drawable_top_contacts, 
		R.drawable.bottom_menu_drawable_top_my
	};
	private final String[] tabTitles = {
			"时时宝", "发现", "消息", "联系人", "我"
	};
	ArrayList<Bundle> tabArguments = new ArrayList<Bundle>();
	
	private void initTabs() {
		tabInflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

		int numberOfTab = tabFragmentClasses.length;
		for (int i = 0; i < numberOfTab; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]);
			View tabIndicatorView = null;
			if(i==4)
				tabIndicatorView = tabInflater.inflate(R.layout.tab_indicator_by_my, null);
			else
				tabIndicatorView = tabInflater.inflate(R.layout.tab_indicator, null);
			ImageView icon = (ImageView) tabIndicatorView
					.findViewById(R.id.tab_indicator_icon);
			icon.setImageResource(tabIconIds[i]);
			TextView titleView = (TextView)tabIndicatorView.findViewById(R.id.tab_indicator_title);
			titleView.setText(tabTitles[i]);
			titleView.setTextColor(getResources().getColor(R.color.main_tab_text_color1));
			tabTitleViews.add(titleView);
			
			if(i==2){
				messageUnreadBadge = (TextView)tabIndicatorView.findViewById(R.id.unread_msg_number);
				messageTabView = tabIndicatorView;
			}	
			if(i==4){
				myUnreadBadge  = (TextView)tabIndicatorView.findViewById(R.id.unread_msg_number);
			}
			tabSpec.setIndicator(tabIndicatorView);

			tabHost.addTab(tabSpec, tabFragmentClasses[i],
					tabArguments.get(i));
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.selector_fragment_radio_button_1);
			tabHost.setTag(i);
		}

	}

	private void refreshTabs() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 未读消息数
					int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount()+getNewFriendsCount();
					if(messageUnreadBadge!=null){
						if (unreadMsgCountTotal > 0) {
							messageUnreadBadge.setText(String.valueOf(unreadMsgCountTotal));
							messageUnreadBadge.setVisibility(View.VISIBLE);
						} else
							messageUnreadBadge.setVisibility(View.GONE);
					}
					if(MessageFragment.getInstance()!=null)
						MessageFragment.getInstance().refresh();
					if (MyFragment.instance!=null) {
						MyFragment.instance.refresh();
					}
					if(ContactsFragment.instance!=null)
						ContactsFragment.refreshOnResume = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
    public static int getNewFriendsCount(){
    	try {
    		if(MobileApplication.getInstance().loadUserMap().get("item_new_friends")!=null)
          	return  MobileApplication.getInstance().loadUserMap().get("item_new_friends").unreadMsgCount;
		} catch (Exception e) {
		}
      	
      	return 0;
      }
	/**
     * 消息监听广播
     */
	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:
			//获取到message
			EMMessage message = (EMMessage) event.getData();
			if(preferenceHelper==null)
				preferenceHelper = MobileApplication.getInstance().getPrefsHelper();
			try {
				if(!preferenceHelper.getBooleanByKey(message.getTo())){
					message.isAcked=true;
					EMChatManager.getInstance().getConversation(message.getTo()).resetUnreadMsgCount();
					break;
				}
			} catch (Exception e) {
			}
			refreshTabs();
			AppShortcutUtil.updateBadge(this, MainFragment.class,String.valueOf(EMChatManager.getInstance().getUnreadMsgsCount()));
			if(MessageFragment.getInstance()!=null)
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MessageFragment.getInstance().refresh();
					}
				});
			MessageNotifier.playMessageFeedback(message);

			break;
			
			
		case EventNewCMDMessage:
			try {
				final EMMessage cmdMessage = (EMMessage) event.getData();
				final String action = ((CmdMessageBody)cmdMessage.getBody()).action;
				if("gift".equals(action)&&myUnreadBadge!=null){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							myUnreadBadge.setText("");
							myUnreadBadge.setVisibility(View.GONE);
							tabTitleViews.get(4).setTextColor(getResources().getColor(R.color.main_tab_text_color1));
						}
					});
				}
				if("updateface".equals(action)){
					
					new HeadWarningDialog(this,"").show();
					
					
					
				}
				if("chatroom_invitation".equals(action)
						||"message_action_card".equals(action)
						||"message_action_chat".equals(action)
						||"message_action_dynamic".equals(action)
						||"message_action_event".equals(action)
						||"message_action_service".equals(action)
						||"message_action_card".equals(action)
						||"message_action_chat_group".equals(action)
						){
					if(CharRoomActivity.instance!=null&&cmdMessage.getChatType()==EMMessage.ChatType.GroupChat&&cmdMessage.getTo().equals(ChatActivity.currentInstance.chatUserId)){
						return;
					}
					if(cmdMessage.getBooleanAttribute("isgourp"))
					{
						cmdMessage.setFrom(cmdMessage.getStringAttribute("hxid"));
						cmdMessage.setChatType(ChatType.GroupChat);
					}
					EMChatManager.getInstance().importMessage(cmdMessage, true);
					AppShortcutUtil.updateBadge(this, MainFragment.class,String.valueOf(EMChatManager.getInstance().getUnreadMsgsCount()));
					refreshTabs();
					if(MessageFragment.getInstance()!=null)
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MessageFragment.getInstance().refresh();
							}
						});
				}
				if("privateChat".equals(action)){
					handleInviteMessage(cmdMessage);
				}
				if("addV".equals(action)&&MyFragment.instance!=null&&MyFragment.instance.walletBadge!=null){
					MyFragment.instance.walletBadge.setVisibility(View.VISIBLE);
				}
				if("GroupConfirm".equals(action)){
					ContactUtils.incrementNewFriendsUnread(this);
					if(InviteMessageUtils.saveGroupInvite(cmdMessage,this)<=0){
						if(MessageFragment.getInstance()!=null)
							runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MessageFragment.getInstance().refresh();
							}
						});
						
						refreshTabs();
					}
				}
				
				if("team".equals(action)){
					TeamChatActivity.Event teamEvent = new TeamChatActivity.Event();
					teamEvent.url = cmdMessage.getStringAttribute("thumb");
					teamEvent.extra =cmdMessage.getStringAttribute("title");
					teamEvent.startTime = cmdMessage.getIntAttribute("starttime");
					teamEvent.userName = cmdMessage.getStringAttribute("remark");
					teamEvent.id = cmdMessage.getIntAttribute("eid");
					teamEvent.avatar = cmdMessage.getStringAttribute("url");
					teamEvent.content = cmdMessage.getStringAttribute("pic");
					teamEvent.endTime = cmdMessage.getIntAttribute("endtime");
					
					long currentTime = System.currentTimeMillis();
					boolean isAllTime = teamEvent.endTime * 1000l < currentTime;
					if(!isAllTime){
						new TeamEventDialog(this,teamEvent).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
    private void handleInviteMessage(EMMessage emMessage) throws EaseMobException {
		String uid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		List<InviteMessage> messages = inviteMessageDao.loadMessages(uid);
		for (InviteMessage inviteMessage : messages) {
			try {
				if(inviteMessage.groupId.equals(emMessage.getStringAttribute("groupid"))&&inviteMessage.from.equals(emMessage.getFrom())){
					inviteMessageDao.deleteMessage(emMessage.getFrom(), inviteMessage.groupId);
				}
			} catch (Exception e) {
			}
		}
        inviteMessageDao = new InviteMessageDao(this);
        InviteMessage msg = new InviteMessage();
       
		msg.from = emMessage.getFrom();
		msg.ownerUid = uid;
		msg.groupId = emMessage.getStringAttribute("groupid");
		msg.time = emMessage.getMsgTime();
		//留言、群名称、头像用分隔符拼接
		msg.reason = emMessage.getStringAttribute("content")+Const.separator +emMessage.getStringAttribute("cgname")+Const.separator+emMessage.getStringAttribute("faceurl")+Const.separator+emMessage.getStringAttribute("chatfaceurl");
		msg.status = InviteMesageStatus.Miscellaneous;
		inviteMessageDao.saveMessage(msg);
		
		ContactUtils.incrementNewFriendsUnread(MainFragment.this);
		if(MessageFragment.getInstance()!=null)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MessageFragment.getInstance().refresh();
				}
			});
        refreshTabs();
	}
    
    private void startCropImage(Uri uri) {
		// 裁剪照片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		intent.putExtra("return-data", true);
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边

		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	String cachePath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (tabHost.getCurrentTab()) {
		case 1:
		case 4:
			String[] strings = tabTitles;
			int index = tabHost.getCurrentTab();
			Fragment callByThreadFragment = getSupportFragmentManager().findFragmentByTag(
					strings[index]);
			if (callByThreadFragment != null) {
				callByThreadFragment.onActivityResult(requestCode, resultCode,
						data);
			}
				super.onActivityResult(requestCode, resultCode, data);
			break;

		default:
			switch (requestCode) {
			case 4:
			case 5:
			case 6:
			case 7:
				if (currentFragment != null) {
					currentFragment.onActivityResult(requestCode, resultCode,
							data);
				}
				break;
			default:
				if(resultCode!=0){
					if (requestCode == 1 ) {
						startCropImage(Uri.fromFile(new File(cachePath+"/temp.jpg")));
					}
					if (data == null) {
						return;
					}
					if(requestCode==2)
						startCropImage(data.getData());
					if(requestCode==3){
						Bundle extras = data.getExtras();
						if (extras != null) {
							
							avatarBitmap = extras.getParcelable("data");
							avatarImageView.setImageBitmap(avatarBitmap);
							cachePath = cachePath +File.separator+ "Cache";
							String username =  "".equals(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname())?"未登录":MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname();
							String address = MobileApplication.getInstance().saveBitmap(avatarBitmap, cachePath, username);
							if (address != null) {
								avatarFile = new File(address);
							}			
						}
					}
					super.onActivityResult(requestCode, resultCode, data);
				}
				
				break;
			}
			break;
		}
	}

	File avatarFile;
	ImageView avatarImageView;
	Bitmap avatarBitmap;
	
	@Override
	public void onBackPressed() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
	}

	public static MainFragment instance ;

	private View messageTabView;

	private PopupWindow popupWindow5=null;

	private LayoutInflater tabInflater;
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment);

		MobclickAgent.setDebugMode( true );
		application = MobileApplication.getInstance();
		preferenceHelper = application.getPrefsHelper();
		
		instance = this;
		if(savedInstanceState!=null&&savedInstanceState.getBoolean("isConflict", false)){
			finish();
			startActivity((new Intent(this, LoginActivity.class)));
			return;
		}else{
			Bundle data0 = new Bundle();data0.putInt("position", 0);
			tabArguments.add(data0);
			Bundle data1 = new Bundle();data1.putInt("position", 1);
			tabArguments.add(data1);
			Bundle data2 = new Bundle();data2.putInt("position", 2);
			tabArguments.add(data2);
			Bundle data3 = new Bundle();data3.putInt("position", 3);
			tabArguments.add(data3);
			Bundle data4 = new Bundle();data4.putInt("position", 4);
			tabArguments.add(data4);
			
			initTabs();

			DisplayMetrics displayMetrics = new DisplayMetrics();
			int windowWith = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
			preferenceHelper.editor.putInt("windowWith", windowWith);
			preferenceHelper.editor.commit();
			ActivityStack.addActivity(this)	 ;	
			
			ContactListener.listeners.add(this);
			GroupListener.listeners.add(this);

			refreshTabs();

			// 处理被挤下线或账号在别处登录
			if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
				conflictHandled = true;
				MobileApplication.getInstance().logout(null);
				
				if (!isFinishing()) {
					final ConfirmDialog confirmDialog = new LogoutDialog(this,this,getResources().getString(R.string.connect_conflict));
					confirmDialog.negativeVisibility = View.GONE;
					confirmDialog.show();
				}
			}
			
			//环信处理方式
			inviteMessageDao = new InviteMessageDao(this);
	        contactDao = new ContactDao(this);
	    	// 设置好友和群组联系人事件监听
			EMContactManager.getInstance().setContactListener(new ContactListener(this));
			EMChatManager.getInstance().addConnectionListener(new ConnectionListener(this));
			EMGroupManager.getInstance().addGroupChangeListener(new GroupListener(this));
			EMGroupManager.getInstance().setAutoAcceptInvitation(false);
			//初始化
			EMChat.getInstance().setAppInited();
		}
		
	}
    
    public static void openGroupCallActivity(EMMessage message){
		String userId = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
    	if((CharRoomActivity.instance!=null&&message.getTo().equals(CharRoomActivity.instance.groupId))||(ChatGroupActivity.activeInstance!=null&&message.getTo().equals(ChatGroupActivity.activeInstance.groupId)))
			return;
		if(message.getFrom().equals(userId))
			return;
		boolean group =false;
		try {
			group = message.getBooleanAttribute("message_group");
		} catch (Exception e) {
		}
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("uid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		try {
			intent.putExtra("cgid", message.getIntAttribute("tagid")+"");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		intent.putExtra("message_group", group);
		intent.setClass(instance, CallMemebersOnLineActivity.class);
		instance.startActivity(intent);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		ImageLoader.getInstance().clearMemoryCache();
		try {
			DbUtilsProvider.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

   List<TextView> tabTitleViews = new ArrayList<TextView>();

    /**
     * onResume
     */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
		ImageLoader.getInstance().resume();
		refreshTabs();
		EMChatManager.getInstance().activityResumed();
		((EaseMobManager) EaseMobManager.getInstance()).addActivity(this);
		String time = application.getPrefsHelper().prefs.getString("date", "");
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(time)){
				Date parse = dateFormat.parse(time);
				boolean withinMinutes = DateUtils2.isWithinMinutes(parse, 59);
				if(!withinMinutes){
					ThirdLoginManager.getInstance(this).login();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ThirdLoginManager.getInstance(this).login();
		}
		try {
			new Thread(new Runnable(){
				@Override
		    	public void run() {
		    		try {
		    			// 处理邀请
		    			List<InviteMessage> unHandledMessages = inviteMessageDao.loadMessages(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		    			for(InviteMessage message:unHandledMessages){
		    				switch (message.status) {
		    				case BEAGREED:  //好友同意了请求,建立好友 (AGREED is only written for group invitations)
		    					contactDao.deleteUser(message.from);
		    					contactDao.saveContact(new User(message.from));
		    					break;
		    				default:
		    					break;
		    				}
		    			}
					} catch (Exception e) {
						
						e.printStackTrace();
					}
		    	}
		    }).start();
		} catch (Exception e) {
		}
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onStop() {
    	EMChatManager.getInstance().unregisterEventListener(this);
    	((EaseMobManager) EaseMobManager.getInstance()).removeActivity(this);
    	super.onStop();
    }
    
	public boolean isConflict = false;

    @Override
    public void onGroupInvitation() {
    	refreshTabs();
    }

	@Override
	public void onInviteMessage(InviteMessage message) {
		refreshTabs();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(MessageFragment.getInstance()!=null)
					MessageFragment.getInstance().refresh();
			}
		});
		if(MobileApplication.getInstance().getPrefsHelper().isMessageSound())
			MobileApplication.getInstance().getMediaPlayer().start();
		if(MobileApplication.getInstance().getPrefsHelper().isVibration()){
			long[] pattern = new long[]{100,400,100,400};   // 停止 开启 停止 开启
	        MobileApplication.getInstance().getVibrator().vibrate(pattern,-1);
		}
	}
	@Override
	public void onContactsAdded(List<String> contacts) {
		
	}
	@Override
	public void onJoinRequest() {
		
		refreshTabs();
		AppShortcutUtil.updateBadge(this, MainFragment.class,String.valueOf(EMChatManager.getInstance().getUnreadMsgsCount()));
		if(MessageFragment.getInstance()!=null)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MessageFragment.getInstance().refresh();
				}
			});
		if(application.getPrefsHelper().isMessageSound())
			application.getMediaPlayer().start();
		if(application.getPrefsHelper().isVibration()){
			long[] pattern = new long[]{100,400,100,400};   // 停止 开启 停止 开启
	        application.getVibrator().vibrate(pattern,-1);
		}
		
	
	}
	@Override
	public void onGroupDestroyed(String groupId) {
		if(MessageFragment.getInstance()!=null)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MessageFragment.getInstance().sortMessages();
				}
			});
	}
	@Override
	public void onContactsDeleted(List<String> usernames) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChatActivity.making_call_in_prohibited = true;
				ChatActivity.getInstance().finish();
			}
		});

	}
	@Override
	public void onUserRemoved(String groupId) {
		if(MessageFragment.getInstance()!=null)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MessageFragment.getInstance().sortMessages();
				}
			});
	}
}
