/*
 * Shows which of ten group privileges the current user holds, for the group passed under
 * "groupentity". onCreate binds the ten toggles and their rows. When a group is present it posts a
 * getprivilege request whose callback receives this activity. showPrivilege then reveals each row
 * whose flag is 1 and sets every toggle's checked state. No toggle gets a listener here, so the
 * toggles only display state. The admin-setting row opens the manager screen through
 * OpenPrivilegeManagerListener.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.Privilege;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

public class SetPrivilegeActivity extends BaseActivity {
	/**
	 * These toggles mirror the privilege flags; none has a change listener in this class.
	 */
	ToggleButton addinToggle, cryptonymToggle, kickToggle,
			approveAddToggle, setPicToggle, setTalkPicToggle, setGroupPicToggle,
			alterNickToggle, showSiteToggle, setLevelToggle;
	LinearLayout groupAdminSettingLayout, addinLayout, cryptonymLayout,
			kickLayout, approveAddLayout, setPicLayout, setTalkPicLayout,
			setGroupPicLayout, alterNickLayout, showSiteLayout, setLevelLayout;
	GroupEnttiy group; 
	/**
	 * Created only when a group was passed, so it stays null otherwise.
	 */
	ProgressDialog progressDialog;
	Privilege privilege;
	
	/**
	 * Built in the field initializer with this activity, before onCreate runs.
	 */
	Handler privilegeHandler=new SetPrivilegeHandler(this);

	// 按已获取的权限显示各项并设置开关状态
	void showPrivilege(boolean showAdminSetting) {
		if (privilege != null) {
			if (privilege.addin == 1) {
				addinLayout.setVisibility(View.VISIBLE);
				addinToggle.setChecked(true);
			} else
				addinToggle.setChecked(false);
			if (privilege.cryptonym == 1) {
				cryptonymLayout.setVisibility(View.VISIBLE);
				cryptonymToggle.setChecked(true);
			} else
				cryptonymToggle.setChecked(false);
			if (privilege.kick == 1) {
				kickLayout.setVisibility(View.VISIBLE);
				kickToggle.setChecked(true);
			} else
				kickToggle.setChecked(false);
			if (privilege.approveadd == 1) {
				approveAddLayout.setVisibility(View.VISIBLE);
				approveAddToggle.setChecked(true);
			} else
				approveAddToggle.setChecked(false);
			if (privilege.setpic == 1) {
				setPicLayout.setVisibility(View.VISIBLE);
				setPicToggle.setChecked(true);
			} else
				setPicToggle.setChecked(false);
			if (privilege.settalkpic == 1) {
				setTalkPicLayout.setVisibility(View.VISIBLE);
				setTalkPicToggle.setChecked(true);
			} else
				setTalkPicToggle.setChecked(false);
			if (privilege.setgrouppic == 1) {
				setGroupPicLayout.setVisibility(View.VISIBLE);
				setGroupPicToggle.setChecked(true);
			} else
				setGroupPicToggle.setChecked(false);
			if (privilege.alternick == 1) {
				alterNickLayout.setVisibility(View.VISIBLE);
				alterNickToggle.setChecked(true);
			} else
				alterNickToggle.setChecked(false);
			if (privilege.showsite == 1) {
				showSiteLayout.setVisibility(View.VISIBLE);
				showSiteToggle.setChecked(true);
			} else
				showSiteToggle.setChecked(false);
			if (privilege.setlevel == 1) {
				setLevelLayout.setVisibility(View.VISIBLE);
				setLevelToggle.setChecked(true);
			} else
				setLevelToggle.setChecked(false);
			// The caller decides whether the admin-setting row shows; this runs only when
			// privilege is non-null.
			if (showAdminSetting) {
				groupAdminSettingLayout.setVisibility(View.VISIBLE);
			} else {
				groupAdminSettingLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_group_setprivilege);
		setTitle("群权限设置");
		// Uses the "groupentity" key, not the "group" key that SetGroupPrivilegeActivity reads.
		group = getIntent().getParcelableExtra("groupentity");
		addinToggle = (ToggleButton) findViewById(R.id.tb_group_addin_mTogBtn);
		cryptonymToggle = (ToggleButton) findViewById(R.id.tb_group_cryptonym_mTogBtn);
		kickToggle = (ToggleButton) findViewById(R.id.tb_group_kick_mTogBtn);
		approveAddToggle = (ToggleButton) findViewById(R.id.tb_group_approveadd_mTogBtn);
		setPicToggle = (ToggleButton) findViewById(R.id.tb_group_setpic_mTogBtn);
		setTalkPicToggle = (ToggleButton) findViewById(R.id.tb_group_settalkpic_mTogBtn);
		setGroupPicToggle = (ToggleButton) findViewById(R.id.tb_group_setgrouppic_mTogBtn);
		alterNickToggle = (ToggleButton) findViewById(R.id.tb_group_alternick_mTogBtn);
		showSiteToggle = (ToggleButton) findViewById(R.id.tb_group_showsite_mTogBtn);
		setLevelToggle = (ToggleButton) findViewById(R.id.tb_group_setlevel_mTogBtn);
		groupAdminSettingLayout = (LinearLayout) findViewById(R.id.my_item_rl_groupAdminSeting);
		addinLayout = (LinearLayout) findViewById(R.id.my_item_rl_addin);
		cryptonymLayout = (LinearLayout) findViewById(R.id.my_item_rl_cryptonym);
		kickLayout = (LinearLayout) findViewById(R.id.my_item_rl_kick);
		approveAddLayout = (LinearLayout) findViewById(R.id.my_item_rl_approveadd);
		setPicLayout = (LinearLayout) findViewById(R.id.my_item_rl_setpic);
		setTalkPicLayout = (LinearLayout) findViewById(R.id.my_item_rl_settalkpic);
		alterNickLayout = (LinearLayout) findViewById(R.id.my_item_rl_alternick);
		setGroupPicLayout = (LinearLayout) findViewById(R.id.my_item_rl_setgrouppic);
		showSiteLayout = (LinearLayout) findViewById(R.id.my_item_rl_showsite);
		setLevelLayout = (LinearLayout) findViewById(R.id.my_item_rl_setlevel);

		// With no group no request is sent, privilege stays null, and showPrivilege would leave
		// the screen unchanged.
		if (group != null) {
			progressDialog=new ProgressDialog(this);
			progressDialog.setMessage("获取权限中.");
			progressDialog.setCanceledOnTouchOutside(false);
			// Same getprivilege request as the other privilege screens: do=mtag, op=getprivilege,
			// plus the user's uid and the group's tagid.
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress)
					.append("chatbar_space.php");
			HashMap<String, String> header = new HashMap<String, String>();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("do", "mtag");
			params.put("op", "getprivilege");
			params.put("lbuid", currentUser.getUid());
			params.put("tagid", group.tagid);
			MyRequestParams2 requestParams = new MyRequestParams2(url, header,
					params);
			HttpUtils2.sendPostRequest(url.toString(), requestParams,
					new SetPrivilegeCallback(this));
		}
		// Attached whether or not a group was passed.
		groupAdminSettingLayout
				.setOnClickListener(new OpenPrivilegeManagerListener(this));

	}
	
}
