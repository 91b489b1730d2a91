/*
 * An empty activity that adds nothing to BaseActivity.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.activity.BaseActivity;

public class ChatMessageSettingActivity extends BaseActivity{
}
