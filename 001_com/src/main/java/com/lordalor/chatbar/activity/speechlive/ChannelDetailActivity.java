/*
 * Channel detail screen that only sets its layout in onCreate, after the required super call.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.os.Bundle;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;

/**   
 * 频道信息页
 */
public class ChannelDetailActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_channel_detail);
	}

}
