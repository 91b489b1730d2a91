/*
 * Edits group privileges on the same layout as SetPrivilegeActivity, for the group and optional
 * privilege passed in the intent. When a privilege is passed, onCreate renders it at once with
 * updateToggles. Otherwise it posts a getprivilege request whose callback receives this activity.
 * This activity listens only to the addin toggle, and only that toggle posts a setprivilege
 * request. That request sends 1 for on and 2 for off, with SetPrivilegeManagerNoopCallback.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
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

public class SetPrivilegeManagerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	/**
	 * Only addinToggle gets this activity as its change listener, in onCreate.
	 */
	private ToggleButton addinToggle, cryptonymToggle, kickToggle,
			approveAddToggle, setPicToggle, setTalkPicToggle, setGroupPicToggle,
			alterNickToggle, showSiteToggle, setLevelToggle;
	private LinearLayout groupAdminSettingLayout, addinLayout, cryptonymLayout,
			kickLayout, approveAddLayout, setPicLayout, setTalkPicLayout,
			setGroupPicLayout, alterNickLayout, showSiteLayout, setLevelLayout;
	/**
	 * Read from the "groupentity" extra; its tagid is read by the fetch in onCreate and by the
	 * addin update.
	 */
	private GroupEnttiy group; 
	/**
	 * Either passed in under "privilege" or left null until the fetch fills it.
	 */
	Privilege privilege;
	/**
	 * Created only in onCreate's fetch branch, so it is null when a privilege was passed in.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Built in the field initializer with this activity, before onCreate runs.
	 */
	Handler privilegeHandler=new SetPrivilegeManagerHandler(this);
	
	/**
	 * Follows the same rule as SetPrivilegeActivity.showPrivilege: a flag of 1 reveals the row and
	 * checks the toggle, and any other value only unchecks it. It does nothing while privilege is
	 * null. For example, setlevel=2 leaves the setlevel row hidden or visible as it was, with its
	 * toggle unchecked.
	 */
	final void updateToggles() {
		if (this.privilege != null) {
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
		}
	}
	/**
	 * This also runs when updateToggles changes the addin toggle's state, because the listener is
	 * attached before updateToggles in onCreate.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		StringBuffer url;
		HashMap<String, String> header;
		Map<String, Object> params;
		MyRequestParams2 requestParams;
		// Switches on the id of the toggle that changed.
		switch (buttonView.getId()) {
			case R.id.tb_group_addin_mTogBtn:
				url = new StringBuffer();
				url.append(MobileApplication.getInstance().serverAddress)
						.append("chatbar_cp.php");
				header = new HashMap<String, String>();
				params = new HashMap<String, Object>();
				params.put("ac", "mtag");
				params.put("op", "manage");
				params.put("subop", "setprivilege");
				params.put("lbuid", currentUser.getUid());
				params.put("tagid", group.tagid);
				// Checked sends addin=1 and unchecked sends addin=2, the same encoding
				// SetGroupPrivilegeActivity uses.
				params.put("addin", isChecked ? 1 : 2);
				requestParams = new MyRequestParams2(url, header, params);
				// The request is posted with SetPrivilegeManagerNoopCallback, which receives this
				// activity.
				HttpUtils2.sendPostRequest(url.toString(), requestParams,
						new SetPrivilegeManagerNoopCallback(this));
				break;
			case R.id.tb_group_cryptonym_mTogBtn:
				break;
			case R.id.tb_group_kick_mTogBtn:
				break;
			case R.id.tb_group_approveadd_mTogBtn:
				break;
			case R.id.tb_group_setpic_mTogBtn:
				break;
			case R.id.tb_group_settalkpic_mTogBtn:
				break;
			case R.id.tb_group_setgrouppic_mTogBtn:
				break;
			case R.id.tb_group_alternick_mTogBtn:
				break;
			case R.id.tb_group_showsite_mTogBtn:
				break;
			case R.id.tb_group_setlevel_mTogBtn:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_group_setprivilege);
		setTitle("群管理权限设置");
		group = getIntent().getParcelableExtra("groupentity");
		// A null privilege selects the fetch branch below; a non-null one is shown without any
		// network call.
		privilege = getIntent().getParcelableExtra("privilege");
		addinToggle = (ToggleButton) findViewById(R.id.tb_group_addin_mTogBtn);
		// The listener is set before updateToggles can run, so the initial setChecked on addin
		// reaches onCheckedChanged whenever it changes the toggle's state.
		addinToggle.setOnCheckedChangeListener(this);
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
		
		// Exactly one branch runs: fetch when no privilege came in, render immediately otherwise.
		if (privilege == null) {
			progressDialog=new ProgressDialog(this);
			progressDialog.setMessage("获取权限中.");
			progressDialog.setCanceledOnTouchOutside(false);
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress)
					.append("chatbar_space.php");
			HashMap<String, String> header = new HashMap<String, String>();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("do", "mtag");
			params.put("op", "getprivilege");
			params.put("lbuid", currentUser.getUid());
			// group must be in the intent whenever privilege is absent, because its tagid is read
			// here.
			params.put("tagid", group.tagid);
			MyRequestParams2 requestParams = new MyRequestParams2(url, header,
					params);
			HttpUtils2.sendPostRequest(url.toString(), requestParams,
					new SetPrivilegeManagerCallback(this));
		} else {
			// Here privilege is already known, so the rows and toggles are set straight from the
			// intent's privilege.
			updateToggles();
		}
	}
	
}
