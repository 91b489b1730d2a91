/*
 * Shows and edits one chat group's details. onCreate resolves the group from the local cache or
 * the server, and closes the screen if neither returns one. It then sets the owner-only controls
 * and the title, and posts a tag-info request. Confirmation dialogs started for a result come back
 * through onActivityResult, which runs the matching group SDK call on a worker thread and
 * dismisses the shared progressDialog on the UI thread. setUserData pushes the message-alert or
 * profile-visibility choice to the server and mirrors it in the toggles. groupId, group,
 * groupEntity and currentUser are filled in onCreate and read by the later handlers.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.ExpandGridView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组详情页面
 * 
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Request codes that onActivityResult switches on to pick which confirmed action to run, so
	 * each value must stay distinct.
	 */
	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_EXIT = 1;
	private static final int REQUEST_CODE_EXIT_DELETE = 2;
	private static final int REQUEST_CODE_CLEAR_ALL_HISTORY = 3;
	private static final int REQUEST_CODE_ADD_TO_BALCKLIST = 4;
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to the live screen only between those
	 * two calls.
	 */
	public static GroupDetailsActivity instance;
	ExpandGridView gridView;
	ProgressDialog progressDialog;
	/**
	 * The username the blacklist branch of onActivityResult passes to addUserToBlackList; it is
	 * null until something assigns it.
	 */
	String longClickUsername = null;
	Button exitGroupButton;
	Button exitDeleteButton;
	ImageView memberAddButton;
	ProgressBar titleProgressBar;
	EMGroup group;
	CityGroupListenerImpl membersAdapter;
	private RelativeLayout clearHistoryLayout;
	private RelativeLayout blacklistLayout;
	/**
	 * Group entity handed to SetPrivilegeActivity when the settings row is tapped.
	 */
	GroupEnttiy settingGroupEntity;
	
	String groupId;
	private ImageView groupHeadImage;
	private LinearLayout groupSettingLayout;
	TextView briefIntroView;
	TextView nameView;
	TextView locationView;
	TextView nameCardView;
	TextView membersCountView;
	ToggleButton  myInfoToggle;
	ToggleButton messageToggle;
	
	/**
	 * Intrinsic size of the smiley_add_btn drawable, recorded once in onCreate.
	 */
	int drawableWidth;
	int drawableHeight;
	/**
	 * Inside onActivityResult, the parameter with the same name shadows this field, so the switch
	 * there never reads it.
	 */
	private static int requestCode=1062;
	ImageLoader imageLoader = ImageLoader.getInstance();
	PopupWindow groupMenuPopup;
	GroupEnttiy groupEntity;
	
	Handler groupDetailsHandler = new GroupDetailsHandler(this);

	/**
	 * 保存群消息提醒(type为1)或群内个人信息显示的设置
	 */
	void setUserData(int type, int value) {
		// Builds a chatbar_cp.php POST with ac=mtag, op=setuserdata, the user's uid and the
		// group's tagid, then adds one flag: msgalert for type 1 and isshow otherwise. A value of
		// 1 checks the matching toggle and any other value unchecks it. For example,
		// setUserData(1, 0) sends msgalert=0, blocks group messages in the SDK and unchecks
		// messageToggle. currentUser and groupEntity must already be set.
		StringBuffer buffer = new StringBuffer();
		buffer.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
		HashMap<String, String> params = new HashMap<String, String>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("ac", "mtag");
		body.put("op", "setuserdata");
		body.put("lbuid", currentUser.getUid());
		body.put("tagid", groupEntity.tagid);
		if (type == 1) {
			body.put("msgalert", value + "");
			// setChecked runs after the SDK call inside the try, so if block or unblock throws,
			// the toggle keeps its old state while the request below is still sent.
			try {
				if (value == 1) {
					EMGroupManager.getInstance().unblockGroupMessage(groupId);
					messageToggle.setChecked(true);
				} else {
					EMGroupManager.getInstance().blockGroupMessage(groupId);
					messageToggle.setChecked(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			body.put("isshow", value + "");
			if (value == 1) {
				myInfoToggle.setChecked(true);
			} else {
				myInfoToggle.setChecked(false);
			}
		}
		// params stays empty; every field travels in body.
		MyRequestParams2 requestParams = new MyRequestParams2(buffer, params, body);
		HttpUtils2.sendPostRequest(buffer.toString(), requestParams, new GroupOperationCallback(this));
	}

	public void back(View view) {
		// Reports RESULT_OK before closing, the same way onBackPressed does.
		setResult(RESULT_OK);
		finish();
	}
	
	public void exitDeleteGroup(View view) {
	}

	public void exitGroup(View view) {
		// A RESULT_OK reply from the dialog is handled by the REQUEST_CODE_EXIT branch of
		// onActivityResult.
		startActivityForResult(new Intent(this, ExitGroupDialog.class), REQUEST_CODE_EXIT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies trigger an action. The progress dialog is created once and
		// reused, and each later branch overwrites its message.
		if (resultCode == RESULT_OK) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(GroupDetailsActivity.this);
				progressDialog.setMessage("正在添加...");
				progressDialog.setCanceledOnTouchOutside(false);
			}
			switch (requestCode) {
			case REQUEST_CODE_ADD_USER:// 添加群成员
				// This branch reads data without a null check, so it relies on the caller
				// returning an intent that carries a newmembers array.
				final String[] newmembers = data.getStringArrayExtra("newmembers");
				progressDialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {
							// 创建者调用add method
							if (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
								EMGroupManager.getInstance().addUsersToGroup(groupId, newmembers);
							} else {
								// 一般成员调用invite
								EMGroupManager.getInstance().inviteUser(groupId, newmembers, null);
							}
							// The SDK call blocks, so it runs off the main thread, and the view
							// updates are posted back with runOnUiThread.
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									memberAddButton.setVisibility(View.VISIBLE);
								}
							});
						} catch (final Exception e) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									com.lordalor.chatbar.util.ToastUtils.showToast(GroupDetailsActivity.this, "添加群成员失败: " + e.getMessage(), Toast.LENGTH_LONG);
									memberAddButton.setVisibility(View.VISIBLE);
								}
							});
						}
					}
				}).start();
				break;
			case REQUEST_CODE_EXIT: // 退出群
				progressDialog.setMessage("正在退出群聊...");
				progressDialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {
							// The screen closes with RESULT_OK only when leaving succeeds; on
							// failure it stays open and shows the error text in a toast.
							EMGroupManager.getInstance().exitFromGroup(groupId);
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									setResult(RESULT_OK);
									finish();
								}
							});
						} catch (final Exception e) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									com.lordalor.chatbar.util.ToastUtils.showToast(GroupDetailsActivity.this, "退出群聊失败: " + e.getMessage(), Toast.LENGTH_LONG);
								}
							});
						}
					}
				}).start();
				break;

			case REQUEST_CODE_EXIT_DELETE: // 解散群
				progressDialog.setMessage("正在解散群聊...");
				progressDialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {
							// Dissolves the group. Success and failure are handled the same way as
							// in the leave branch above.
							EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									setResult(RESULT_OK);
									finish();
								}
							});
						} catch (final Exception e) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									com.lordalor.chatbar.util.ToastUtils.showToast(GroupDetailsActivity.this, "解散失败: " + e.getMessage(), Toast.LENGTH_LONG);
								}
							});
						}
					}
				}).start();
				break;
			case REQUEST_CODE_CLEAR_ALL_HISTORY:
				// 清空此群聊的消息
				progressDialog.setMessage("正在清空群消息...");
				progressDialog.show();
				// Runs synchronously on the UI thread, so the dialog is shown and dismissed within
				// the same pass.
				EMChatManager.getInstance().clearConversation(group.getGroupId());
			    progressDialog.dismiss();
				break;
			case REQUEST_CODE_ADD_TO_BALCKLIST:
				progressDialog.setMessage("正在移入至黑名单");
				progressDialog.show();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Only EaseMobException is caught here; the success and failure paths
							// each dismiss the dialog and show a short toast.
							EMContactManager.getInstance().addUserToBlackList(longClickUsername, false);
		                    runOnUiThread(new Runnable() {
		                        public void run() {
		                        	progressDialog.dismiss();
		                        	com.lordalor.chatbar.util.ToastUtils.showToast(GroupDetailsActivity.this, "成功添加至黑名单", Toast.LENGTH_SHORT);
		                        }
		                    });
						} catch (EaseMobException e) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									com.lordalor.chatbar.util.ToastUtils.showToast(GroupDetailsActivity.this, "黑名单操作失败", Toast.LENGTH_SHORT);
								}
							});
						}
					}
				}).start(); 
				break;
			case REQUEST_CODE_EDIT_GROUPNAME:
                final String returnData = data.getStringExtra("data");
                // An empty or null name skips the rename entirely, and the dialog is never shown.
                if(!TextUtils.isEmpty(returnData)){
                    progressDialog.setMessage("正在修改群名称...");
                    progressDialog.show();
                    new Thread(new Runnable() {
                        public void run() {
                        	try {
                        		EMGroupManager.getInstance().changeGroupName(groupId, returnData);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                        // Rebuilds the title in the same "name(count人)" format as
                                        // onCreate, e.g. "Team(12人)", using the new name and the
                                        // member count already cached on group.
                                        setTitle(returnData + "(" + group.getAffiliationsCount() + "人)");
                                    }
                                });
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                        com.lordalor.chatbar.util.ToastUtils.showToast(GroupDetailsActivity.this, "修改群名称失败", Toast.LENGTH_LONG);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
			default:
				break;
			}
		}
		
		// This check does not depend on resultCode. A reply under this request code with non-null
		// data and a "data" parcelable in its extras puts that bitmap in the group header image
		// and keeps it in cachedBitmap.
		if(requestCode==14484 && data != null){
			
			Bundle extras = data.getExtras();
			if (extras != null) {
		      cachedBitmap = (Bitmap) extras.getParcelable("data");
		      groupHeadImage.setImageBitmap(cachedBitmap);
		     } 
			
		}
	}
	
	@Override
	public void onBackPressed() {
		this.setResult(RESULT_OK);
		finish();
	}
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the view id for the header image, settings row, clear-history row and
		// blacklist row, which onCreate register with this listener.
		switch (v.getId()) {
		case R.id.img_grouphead:
			showUploadPopup();
			break;
		case R.id.ll_group_setting:
			Intent settingIntent = new Intent();
			// settingGroupEntity is null until the group info response is handled.
			settingIntent.putExtra("groupentity", settingGroupEntity);
			settingIntent.setClass(GroupDetailsActivity.this, SetPrivilegeActivity.class);
			startActivity(settingIntent);
			break;
		case R.id.clear_all_history:
			// AlertInputDialog asks for confirmation; its OK reply runs the
			// REQUEST_CODE_CLEAR_ALL_HISTORY branch.
			Intent intent = new Intent(GroupDetailsActivity.this, AlertInputDialog.class);
			intent.putExtra("cancel",true);
			intent.putExtra("titleIsCancel",true);
			intent.putExtra("msg", "确定清空此群的聊天记录吗？");
			startActivityForResult(intent, REQUEST_CODE_CLEAR_ALL_HISTORY);
			break;
		case R.id.rl_blacklist:
			startActivity(new Intent(GroupDetailsActivity.this, GroupBlacklistActivity.class).putExtra("groupId", groupId));
			break;

		default:
			break;
		}
	}
	
	/**
	 * The picker is started with startActivity, not for a result, so this path never reaches the
	 * REQUEST_CODE_ADD_USER branch.
	 */
	private View.OnClickListener memberAddListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 进入选人页面
			startActivity(new Intent(GroupDetailsActivity.this, GroupPickContactsActivity.class)
			.putExtra("groupId", groupId)
			.putExtra("groupentity", groupEntity));
		}
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_group_details);
		
		instance = this;
		clearHistoryLayout = (RelativeLayout) findViewById(R.id.clear_all_history);
		gridView = (ExpandGridView) findViewById(R.id.gridview);
		// The title-bar image returned by showRightImage doubles as the add-member button.
		memberAddButton = showRightImage();
		titleProgressBar = showProgressBar();
		exitGroupButton = (Button) findViewById(R.id.btn_exit_grp);
		exitDeleteButton = (Button) findViewById(R.id.btn_exitdel_grp);
		blacklistLayout = (RelativeLayout) findViewById(R.id.rl_blacklist);
		briefIntroView=(TextView) findViewById(R.id.ed_grouphead_Brief_introduction_one);
		nameView=(TextView) findViewById(R.id.tv_grouphead_name_one);
		locationView=(TextView) findViewById(R.id.tv_grouphead_location);
		nameCardView=(TextView) findViewById(R.id.tv_grouphead_name_card);
		membersCountView=(TextView) findViewById(R.id.tv_grouphead_Members);
		myInfoToggle=(ToggleButton) findViewById(R.id.tb_group_myinfo_mTogBtn);
		messageToggle=(ToggleButton) findViewById(R.id.tb_group_mTogBtn_message);
		
		groupSettingLayout =(LinearLayout) findViewById(R.id.ll_group_setting);
		groupSettingLayout.setOnClickListener(this);
		memberAddButton.setOnClickListener(memberAddListener);
		
		groupHeadImage=(ImageView) findViewById(R.id.img_grouphead);
		groupHeadImage.setOnClickListener(this);

		groupEntity= (GroupEnttiy) getIntent().getParcelableExtra("groupentity");
		Drawable drawable = getResources().getDrawable(R.drawable.smiley_add_btn);
		drawableWidth = drawable.getIntrinsicWidth();
		drawableHeight = drawable.getIntrinsicHeight();

		// 获取传过来的groupid
		groupId = getIntent().getStringExtra("groupId");
		// Tries the local cache first, then a blocking getGroupFromServer call on the main thread.
		// If both yield null, the screen shows a toast and finishes before any owner checks run.
		group = EMGroupManager.getInstance().getGroup(groupId);
		
		if (group == null) {
			try {
				group = EMGroupManager.getInstance().getGroupFromServer(groupId);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}

		}
		if (group == null) {
			com.lordalor.chatbar.util.ToastUtils.showToast(this, "获取群组信息失败", Toast.LENGTH_SHORT);
			finish();
			return;
		}
	// A missing or empty owner counts as not owned by the current user, which hides exit, dissolve
	// and blacklist.
	if (group.getOwner() == null || "".equals(group.getOwner())
	|| !group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
		exitGroupButton.setVisibility(View.GONE);
		exitDeleteButton.setVisibility(View.GONE);
		blacklistLayout.setVisibility(View.GONE);
	}
	// Owners see the dissolve button instead. Taken with the block above, exitGroupButton ends up
	// hidden for owners and non-owners alike.
	if (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
		// 显示解散按钮
		exitGroupButton.setVisibility(View.GONE);
		exitDeleteButton.setVisibility(View.VISIBLE);
	} 
	setTitle(group.getGroupName() + "(" + group.getAffiliationsCount() + "人)");
		
		// Returning false leaves touch events unconsumed, so the grid keeps its default handling.
		gridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

	
		clearHistoryLayout.setOnClickListener(this);
		
		blacklistLayout.setOnClickListener(this);
		
		if(currentUser==null&& currentUser==null){
			currentUser = MobileApplication.getInstance().getUserManager().getUserInfo(false);
			// An empty uid sends the user to LoginActivity and returns before the tag request,
			// leaving currentUser null.
			if("".equals(currentUser.getUid()))
			{
				com.lordalor.chatbar.util.ToastUtils.showToast(this, "请重新登录！", Toast.LENGTH_SHORT);
				Intent intent=new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				currentUser=null;
				return;
				
			}
		}
		
		// Loads the group's tag info. The reply is handled by GroupDetailsLoadCallback.
		StringBuffer buffer = new StringBuffer();
		// A POST to chatbar_space.php with do=mtag and op=gettaginfo. groupEntity from the intent
		// must be non-null for the tagid.
		buffer.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
		HashMap<String, String> params = new HashMap<String, String>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("do", "mtag");
		body.put("op","gettaginfo");
		body.put("lbuid", currentUser.getUid());
		body.put("tagid", groupEntity.tagid);
		MyRequestParams2 requestParams = new MyRequestParams2(buffer, params,
				body);
		HttpUtils2.sendPostRequest(buffer.toString(), requestParams, new GroupDetailsLoadCallback(this));
	}
	View getAnchorView() {
		// Returns the title-bar add-member button set up in onCreate.
		return memberAddButton;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
