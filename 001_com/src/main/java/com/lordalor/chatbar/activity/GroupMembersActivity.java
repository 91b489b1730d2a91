/*
 * Lists a group's members, requested from the server by the group's tagid, and offers invite,
 * search, kick and admin changes. onCreate reads the group from the intent, sets up the search
 * views and the adapter, and starts the member request. The static helpers send the member
 * requests, and the busy flag stops the add-admin and revoke-admin requests from overlapping.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.GroupMember;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupMembersActivity extends BaseActivity {
	
	GroupEnttiy group;
	
	private LikeNeteasePull2RefreshListView memberList;
	
	GroupMemberAdapter memberAdapter;
	
	/**
	 * The adapter holds this same list object.
	 */
	List<GroupMember> members = new ArrayList<GroupMember>();
	
	EditText searchInput;
	
	private View clearButton, searchButton;
	
	/**
	 * One listener serves both the invite button and the search button.
	 */
	private View.OnClickListener clickListener = new MembersClickListener(this);
	
	boolean busy = false;
	
	public static void start(Activity activity, GroupEnttiy group) {
		Intent intent = new Intent(activity, GroupMembersActivity.class);
		intent.putExtra("group", group);
		// Request code 6 is REQ_MEMBERS in GroupInformationActivity, which reloads the group when
		// this screen returns RESULT_OK.
		activity.startActivityForResult(intent, 6);
	}
	
	static void kickMember(GroupMembersActivity activity, GroupMember member) {
		// Sends no request while busy is set.
		if (!activity.busy) {
			GroupMember.requestKickMember(activity.group.tagid + "", member.uid + "", new RemoveMemberCallback(activity, member));
		}
	}
	
	static void revokeAdmin(GroupMembersActivity activity, GroupMember member) {
		if (!activity.busy) {
			// busy is set before the request and cleared by resetBusy.
			activity.busy = true;
			GroupMember.requestRevokeAdmin(activity.group.tagid + "", member.uid + "", new RevokeAdminCallback(activity, member));
		}
	}
	
	static void addAdmin(GroupMembersActivity activity, GroupMember member) {
		if (!activity.busy) {
			activity.busy = true;
			GroupMember.requestAddAdmin(activity.group.tagid + "", member.uid + "", new SetAdminCallback(activity, member));
		}
	}
	
	static void resetBusy(GroupMembersActivity activity) {
		activity.busy = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_group_members);
		super.setTitle("群成员");
		
		// The base class's delete button is reused as the invite button and is shown only to
		// members, the owner and admins.
		deleteButton.setText("邀请");
		deleteButton.setOnClickListener(clickListener);
		
		Intent intent = getIntent();
		// The group is assigned inside the condition; a missing or null group shows a
		// parameter-error toast and closes.
		if (intent == null || !intent.hasExtra("group") || (group = intent.getParcelableExtra("group")) == null) {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		} 
		
		if (group.isMember() || group.isOwner() || group.isAdmin()) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		} 
		
		searchInput = (EditText) findViewById(R.id.et_search);
		searchInput.setText("");
		clearButton = findViewById(R.id.iv_clear);
		clearButton.setVisibility(View.GONE);
		searchButton = findViewById(R.id.iv_search);
		memberList = (LikeNeteasePull2RefreshListView) findViewById(R.id.listView);
		
		searchButton.setOnClickListener(clickListener);
		
		memberAdapter = new GroupMemberAdapter(GroupMembersActivity.this, this, members);
		memberList.setAdapter(memberAdapter);
		
		showLoading();
		GroupMember.requestGroupMembers(group.tagid + "", new MembersLoadCallback(this));
	} 
}
