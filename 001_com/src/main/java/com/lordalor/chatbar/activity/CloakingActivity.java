/*
 * Shows the 隐身模式 screen, hands its back layout to CloakingClickListener and hides the right-hand
 * button.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;

import com.lordalor.chatbar.R;

/**
 * 
 * 隐身模式
 */
public class CloakingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("隐身模式");
		inflateContent(R.layout.activity_cloaking);
		backLayout.setOnClickListener(new CloakingClickListener(this));
		//去掉右边的按钮
		hideDeleteButton();
	}
}
