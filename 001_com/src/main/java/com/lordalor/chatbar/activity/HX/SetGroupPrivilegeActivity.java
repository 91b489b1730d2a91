/*
 * Shows and changes three group privileges (addin, cryptonym, showsite) for the group passed in
 * the intent. onCreate hides all three rows, shows a progress bar and posts a getprivilege request
 * whose callback receives this activity. showPrivilege sets the toggles from privilege and reveals
 * rows. Each toggle change posts a setprivilege request for one attribute. finish returns the
 * showsite flag to the caller.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class SetGroupPrivilegeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
	ProgressBar loadingProgressBar;
	ToggleButton addinToggle, cryptonymToggle, showsiteToggle;
	LinearLayout addinLayout, cryptonymLayout,showsiteLayout; 
	GroupEnttiy group;
	/**
	 * Stays null until set from the getprivilege response; finish sets a result only when it is
	 * non-null.
	 */
	Privilege privilege;

	/**
	 * Created in the field initializer, so it exists before onCreate sends any request.
	 */
	Handler privilegeHandler=new GroupPrivilegeHandler(this);
	
	/**
	 * Starts the screen with request code 5, so the caller's onActivityResult must match 5.
	 * onCreate reads the group back with getParcelableExtra under the same "group" key.
	 */
	public static void launch(Activity activity,GroupEnttiy group) {
	    Intent intent = new Intent(activity, SetGroupPrivilegeActivity.class);
	    intent.putExtra("group", group);
	    activity.startActivityForResult(intent, 5);
	}

	// 根据群等级和已获取的权限刷新界面
	void showPrivilege() {
		if (group != null) {
			// grade is compared as a string, and the addin row is visible only for grade "9"; when
			// group is null the row keeps its current visibility.
			if (group.grade.equals("9")) {
				addinLayout.setVisibility(View.VISIBLE);
			} else {
				addinLayout.setVisibility(View.GONE);
			}
		}
		// Listeners are attached in onCreate. So each setChecked here that changes a toggle's
		// state also runs onCheckedChanged and posts a setprivilege request.
		if (privilege != null) {
			if (privilege.addin == 1) {
				addinToggle.setChecked(true);
			} else {
				addinToggle.setChecked(false);
			}
			if (privilege.cryptonym == 1) {
				cryptonymToggle.setChecked(true);
			} else {
				cryptonymToggle.setChecked(false);
			}
			if (privilege.showsite == 1) {
				showsiteToggle.setChecked(true);
			} else {
				showsiteToggle.setChecked(false);
			}
		}
		// The cryptonym and showsite rows are revealed on every call, even when privilege is still
		// null.
		cryptonymLayout.setVisibility(View.VISIBLE);
		showsiteLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * attr is the name of the request parameter: 1 means on and 2 means off. For example, turning
	 * cryptonym off sends cryptonym=2. The callback is given attr and onOff to match the response
	 * to the change.
	 */
	private void sendPrivilegeChange(boolean onOff, String attr)
	{
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
		HashMap<String, String> header = new HashMap<String, String>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "manage");
		params.put("subop", "setprivilege");
		params.put("lbuid", currentUser.getUid());
		params.put("tagid", group.tagid);
		params.put(attr, onOff?1:2);
		MyRequestParams2 requestParams = new MyRequestParams2(url, header, params);
		HttpUtils2.sendPostRequest(url.toString(), requestParams, new SetGroupShowSiteCallback(this, attr, onOff));
	}

	@Override
	public void finish() {
	    // Without a loaded privilege no result is set, so the caller gets the default
	    // RESULT_CANCELED with no data.
	    if (privilege != null) {
	        Intent intent = new Intent();
	        intent.putExtra("showsite",privilege.showsite);
			setResult(Activity.RESULT_OK, intent);
	    }
	    super.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Maps each toggle id to its server attribute name; ids not listed here send nothing.
		switch (buttonView.getId())
		{
			case R.id.tb_group_addin_mTogBtn:
				sendPrivilegeChange(isChecked, "addin");
				break;
			case R.id.tb_group_cryptonym_mTogBtn:
				sendPrivilegeChange(isChecked, "cryptonym");
				break;
			case R.id.tb_group_showsite_mTogBtn:
				sendPrivilegeChange(isChecked, "showsite");
				break;
		}
		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	inflateContent(R.layout.activity_groupprivile);
        setTitle("群权限设置");
        // The group must be present, because group.tagid is read below.
        group = getIntent().getParcelableExtra("group");
	    addinLayout = (LinearLayout)findViewById(R.id.my_item_rl_addin_privile);
	    cryptonymLayout = (LinearLayout)findViewById(R.id.my_item_rl_cryptonym);
	    showsiteLayout = (LinearLayout)findViewById(R.id.my_item_rl_showsite);
	    
	    addinToggle = (ToggleButton)findViewById(R.id.tb_group_addin_mTogBtn);
	    cryptonymToggle = (ToggleButton)findViewById(R.id.tb_group_cryptonym_mTogBtn);
	    showsiteToggle = (ToggleButton)findViewById(R.id.tb_group_showsite_mTogBtn);
	    addinToggle.setOnCheckedChangeListener(this);
	    cryptonymToggle.setOnCheckedChangeListener(this);
	    showsiteToggle.setOnCheckedChangeListener(this);
	    // All rows stay hidden until showPrivilege runs.
	    addinLayout.setVisibility(View.GONE);
		cryptonymLayout.setVisibility(View.GONE);
		showsiteLayout.setVisibility(View.GONE);
		
		loadingProgressBar = (ProgressBar)findViewById(R.id.chatview_pb);

	    loadingProgressBar.setVisibility(View.VISIBLE);
    	StringBuffer url = new StringBuffer();
		// The read goes to chatbar_space.php with a "do" key. Updates go to chatbar_cp.php with an
		// "ac" key.
		url.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
		HashMap<String, String> header = new HashMap<String, String>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "mtag");
		params.put("op", "getprivilege");
		
		params.put("lbuid", currentUser.getUid());
		params.put("tagid", group.tagid);
		MyRequestParams2 requestParams = new MyRequestParams2(url, header, params);
		HttpUtils2.sendPostRequest(url.toString(), requestParams, new SetGroupPrivilegeCallback(this));
	}
    
}
