/*
 * Lets the user choose friends to invite into a chat group. onCreate resolves the group from the
 * cache or the server, keeps its member ids, routes row taps to the adapter's checkbox toggling
 * and posts a friend-list request for the current page, whose reply FriendListCallBack handles.
 * refreshContactList turns userInfos into SortModels sorted by pinyin, with existing members
 * pre-checked. save gathers the checked models and sends one inviteUser call with a greeting built
 * from the current user and groupEntity.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.StarEntity;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.softList.CharacterParser;
import com.lordalor.chatbar.util.softList.SortModel;
import com.lordalor.chatbar.util.softList.SortModelComparator;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择好友邀请入群
 */
public class GroupPickContactsActivity extends BaseActivity {

    List<UserInfo> userInfos = new ArrayList<UserInfo>();
    private String groupId;
	private EMGroup group;
	List<String> memberIds;
	private GroupEnttiy groupEntity;
	SortModelComparator comparator;
	CharacterParser pinyinHelper;
	com.lordalor.chatbar.util.softList.ContactsAdapter adapter;
	List<SortModel> sortModels;
	List<StarEntity> starEntities ;

	/**
	 * Sent with the friend request; when it is above 1, refreshContactList scrolls to the last
	 * row.
	 */
	int page = 1;
	LikeNeteasePull2RefreshListView listView;
	
	/**
	 * 将好友列表转为按拼音排序的联系人并显示，已在群中的标记为选中
	 */
	void refreshContactList() {
		// starEntities and sortModels are created only in onCreate, so each call appends to what
		// earlier calls added.
		if (userInfos != null) {
			for (int i = 0; i < userInfos.size(); i++) {
				StarEntity entity = new StarEntity();
				// The uid must parse as a decimal int, or Integer.parseInt throws
				// NumberFormatException.
				entity.id = Integer.parseInt(userInfos.get(i).getUid());
				entity.filepath = userInfos.get(i).getBigface();
				entity.starname = userInfos.get(i).getNickname();
				starEntities.add(entity);
			}
			List<StarEntity> entities = starEntities;
			for (int i = 0; i < entities.size(); i++) {
				// Skips names that are empty, null or the literal text "null", so those friends
				// never appear in the list.
				if (!"".equals(entities.get(i).starname) && !"null".equals(entities.get(i).starname) && entities.get(i).starname != null) {
					SortModel model = new SortModel();
					model.name = entities.get(i).starname;
					// The sort letter is the first character of the name's pinyin, upper-cased. A
					// pinyin starting with "z" files under "Z"; anything outside A–Z, such as a
					// digit, files under "#".
					String letter = pinyinHelper.toPinyin(entities.get(i).starname).substring(0, 1).toUpperCase();
					if (letter.matches("[A-Z]")) {
						model.sortLetters = letter.toUpperCase();
					} else {
						model.sortLetters = "#";
					}
					model.id = entities.get(i).id;
					model.avatarUrl = entities.get(i).filepath;
					// Compares the int id as a string against each member id and pre-checks any
					// friend already in the group.
					if (memberIds.size() > 0) {
						for (int j = 0; j < memberIds.size(); j++) {
							if ((model.id + "").equals(memberIds.get(j))) {
								model.checked = true;
							}
						}
					}
					sortModels.add(model);
				}
			}
			Collections.sort(sortModels, comparator);
			if (page > 1) {
				listView.setSelection(sortModels.size() - 1);
			}
			// A new adapter is built on every call rather than refreshing the existing one.
			adapter = new com.lordalor.chatbar.util.softList.ContactsAdapter(this, sortModels, false, memberIds);
			listView.setAdapter(adapter);
		}
	}

	public void back(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pick_contacts);
		comparator = new SortModelComparator();
		pinyinHelper =CharacterParser.getInstance();
		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		groupEntity=  (GroupEnttiy) getIntent().getParcelableExtra("groupentity");
		if (group == null) {
			try {
				group = EMGroupManager.getInstance().getGroupFromServer(groupId);
				} catch (EaseMobException e) {
					e.printStackTrace(); 
				}
			
		}
		if (group == null) {
			ToastUtils.showToast(this, "获取群组信息失败", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		// A null member list is swapped for an empty one so refreshContactList can loop over it
		// safely.
		memberIds = group.getMembers();
		if(memberIds==null) 	
			memberIds = new ArrayList<String>();
		listView = (LikeNeteasePull2RefreshListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox checkBox = null;
				// The checkbox is looked up only when the row has no rc_name view; otherwise
				// setChk receives null.
				if (view.findViewById(R.id.rc_name) == null) {
					checkBox = ((CheckBox)view.findViewById(R.id.npc_chk));
				}
				adapter.setChk(position, checkBox);
			}
		});
		sortModels = new ArrayList<SortModel>();
		starEntities = new ArrayList<StarEntity>();
		if (currentUser == null) {
			currentUser = MobileApplication.getInstance().getUserManager().getUserInfo(false);
			// With an empty uid, the screen shows a toast and stops without requesting friends,
			// but it stays open.
			if("".equals(currentUser.getUid()))
			{
				currentUser=null;
				ToastUtils.showToast(this, "请重新登录！", Toast.LENGTH_SHORT);
				return;
				
			}
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(MobileApplication.getInstance().serverAddress+ "chatbar_space.php");
		
		HashMap<String, Object> bodyParams= new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		// All fields go in params here and the body map stays empty, the opposite of the requests
		// in GroupDetailsActivity.
		params.put("do", "friend");

		params.put("page", page+"");
		params.put("lbuid", currentUser.getUid());
		MyRequestParams2 requestParams = new MyRequestParams2(buffer, params,
				bodyParams);

		HttpUtils2.sendPostRequest(buffer.toString(), requestParams, new FriendListCallBack(this));
	}
	
	public void save(View view) {
		// Every checked model is collected, including members that refreshContactList pre-checked
		// and the user left checked.
		List<String> newmembers = new ArrayList<String>();
		
		if (sortModels!=null&&sortModels.size()>0) {
			for (int i = 0; i < sortModels.size(); i++) {
				String memberId = sortModels.get(i).id+"";
				if("_655".equals(memberId)){
					try {
						EMGroupManager.getInstance().removeUserFromGroup(groupId, "_655");
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
				if(sortModels.get(i).checked)
				newmembers.add(memberId);
			}
			if (newmembers.size()>0) {
				try {
					
					String greTxt = null;
					if(groupEntity!=null){
					// The greeting joins nickname, pic, tagid and uid with Const.separator;
					// without groupEntity a null greeting is sent.
					StringBuffer sb = new StringBuffer().append(currentUser.getNickname()).append(Const.separator)
							.append(groupEntity.pic).append(Const.separator).append(groupEntity.tagid).append(Const.separator)
							.append(currentUser.getUid());

					greTxt =sb.toString();
					}
					// A single blocking call on the UI thread. Failure prints the error and shows
					// a toast; success shows nothing and leaves the screen open.
					EMGroupManager.getInstance().inviteUser(groupId, newmembers.toArray(new String[0]), greTxt);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(this, "邀请失败", Toast.LENGTH_SHORT);
				}
			}
		}
	}

}
