/*
 * Hosts a two-tab screen inside a TabActivity: tab "ONE" runs CitytomakefriendsActivity and tab
 * "TWO" runs ChatroomAndGroupActivity2, and "ONE" is selected first. A radio group at the top gets
 * a NearbyTabCheckListener, and this class handles clicks on the header buttons. The newest
 * instance is kept in a static field so other classes can reach it.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.CitytomakefriendsActivity;

/**
 *  NearbyMutiActivity
 * 
 */
public class NearbyMutiActivity extends TabActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * 启动NearbyMutiActivity
	 * 
	 * @param activity
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, NearbyMutiActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Set in each onCreate, so it points to the most recently created instance.
	 */
	public static NearbyMutiActivity instance ;
	TabHost tabHost;
	ImageView rightButton;
	/** 
	 *  删除
	 */
	public Button deleteButton;
	private LinearLayout backButton;

	private RadioGroup tabRadioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this ;
		// The header buttons are looked up in this layout, so it must contain img_myRightBtn,
		// base_back and my_noti_delete.
		setContentView(R.layout.fragment_nearby);
		tabHost = getTabHost();
		rightButton = (ImageView) findViewById(R.id.img_myRightBtn);
		backButton = (LinearLayout) findViewById(R.id.base_back);
		deleteButton = (Button)findViewById(R.id.my_noti_delete);
		
		Intent intent = new Intent(this, CitytomakefriendsActivity.class);
		tabHost.addTab(tabHost.newTabSpec("ONE").setIndicator("ONE")
				.setContent(intent));

		// Selecting "ONE" right after adding it makes it the visible tab before the second tab is
		// added.
		tabHost.setCurrentTabByTag("ONE");
		intent = new Intent(this, ChatroomAndGroupActivity2.class);
		tabHost.addTab(tabHost.newTabSpec("TWO").setIndicator("TWO")
				.setContent(intent));

		tabRadioGroup = (RadioGroup) findViewById(R.id.rg_top_tab_menu);
		tabRadioGroup.setOnCheckedChangeListener(new NearbyTabCheckListener(this));
		rightButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		// The delete button is shown and wired to this listener, but onClick has no case for its
		// id, so a tap on it does nothing here.
		deleteButton.setVisibility(View.VISIBLE);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_myRightBtn:
			// Builds the popup menu through ChatroomAndGroupActivity2 and shows it directly below
			// the tapped button.
			PopupWindow popupWindow = ChatroomAndGroupActivity2.showChatMenu(this);
			popupWindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.base_back:
			finish();
			break;
		}
	}
}
