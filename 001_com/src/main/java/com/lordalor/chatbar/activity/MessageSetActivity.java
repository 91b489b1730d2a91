/*
 * Settings screen with four toggles, each set from the stored preferences in onCreate and written
 * back through the prefs helper in onCheckedChanged. Listeners are attached before the first
 * setChecked calls, so a toggle that starts checked runs its handler once and saves the value just
 * read. The toggles are bound by the ViewInject annotations to views in activity_message_set.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.model.AppSettings;
import com.lordalor.chatbar.app.model.DefaultAppSettings;

public class MessageSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	@ViewInject(R.id.message_mTogBtn_jieshou)
	private ToggleButton jieshouMTogBtn;
	@ViewInject(R.id.message_mTogBtn_tixing)
	private ToggleButton tixingMTogBtn;
	
	@ViewInject(R.id.message_mTogBtn_zdong)
	private ToggleButton zdongMTogBtn;
	
	@ViewInject(R.id.message_mTogBtn_Distance)
	private ToggleButton DistanceMTogBtn;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("消息与防骚扰");
		super.inflateContent(R.layout.activity_message_set);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.hideDeleteButton();
		jieshouMTogBtn.setOnCheckedChangeListener(this);
		// Receive mode is stored as the string "1" or "0"; any other value, or none, leaves the
		// toggle off.
		if("1".equals(MobileApplication.getInstance().getPrefsHelper().getStringByKey("receive_mode"))){
			jieshouMTogBtn.setChecked(true);
		}else{
			jieshouMTogBtn.setChecked(false);
		}
		
		tixingMTogBtn.setOnCheckedChangeListener(this);
		if(MobileApplication.getInstance().getPrefsHelper().isNotifyBySoundAndVibrate()){
			tixingMTogBtn.setChecked(true);
		}else{
			 tixingMTogBtn.setChecked(false);
		}
		
		zdongMTogBtn.setOnCheckedChangeListener(this);
		if(MobileApplication.getInstance().getPrefsHelper().isAutoDownload()){
			zdongMTogBtn.setChecked(true);
		}else{
			zdongMTogBtn.setChecked(false);
		}
		DistanceMTogBtn.setOnCheckedChangeListener(this);
		// Read directly from prefs under the key "Distance", defaulting to false.
		if(MobileApplication.getInstance().getPrefsHelper().prefs.getBoolean("Distance", false)){
			DistanceMTogBtn.setChecked(true);
		}else{
			DistanceMTogBtn.setChecked(false);
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle is told apart by its view id; any other id has no effect.
		switch (buttonView.getId()) {			
			case R.id.message_mTogBtn_jieshou:
				if (isChecked) {
					MobileApplication.getInstance().getPrefsHelper().setReceiveMode("1");
				} else {
					MobileApplication.getInstance().getPrefsHelper().setReceiveMode("0");
				}
				break;
			case R.id.message_mTogBtn_tixing:
				if (isChecked) {
					// This toggle starts from isNotifyBySoundAndVibrate but saves through
					// setUseSpeaker.
					MobileApplication.getInstance().getPrefsHelper().setUseSpeaker(true);
				} else {
					MobileApplication.getInstance().getPrefsHelper().setUseSpeaker(false);
				}
				break;
			case R.id.message_mTogBtn_zdong:
				// Auto download is saved in two places: the prefs helper flag and the speaker
				// setting of a new DefaultAppSettings.
				AppSettings mSettings = new DefaultAppSettings(getApplicationContext());
				if (isChecked) {
					MobileApplication.getInstance().getPrefsHelper().setAutoDownload(true);
					mSettings.setUseSpeaker(true);
				} else {
					MobileApplication.getInstance().getPrefsHelper().setAutoDownload(false);
					mSettings.setUseSpeaker(false);
				}
				break;
			case R.id.message_mTogBtn_Distance:
				if(isChecked){
					MobileApplication.getInstance().getPrefsHelper().setDistance(true);
				}else{
					MobileApplication.getInstance().getPrefsHelper().setDistance(false);
				}
				break;
		}
	}
}
