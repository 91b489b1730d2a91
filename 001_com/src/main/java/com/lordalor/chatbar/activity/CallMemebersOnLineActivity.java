/*
 * Full-screen invitation to a group or chat room: it plays the device's default ringtone in a loop
 * and offers accept and refuse actions. The intent supplies uid, cgid and a message_group flag,
 * which sets the accept button's label and what accepting does. For a group, accepting requests
 * group info through GroupEnttiy. For a chat room, it POSTs to the server's chatbar_space.php and
 * hands the reply to a ChatRoomHandler. onPause stops the ringtone and finishes the screen, so it
 * does not stay open in the background.
 */
package com.lordalor.chatbar.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.easemob.chat.EMGroup;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.RippleBackground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CallMemebersOnLineActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to the most recently created screen in onCreate.
	 */
	private static CallMemebersOnLineActivity instance;
	MediaPlayer player;
	private ImageView imageView;
	private Button startAnimButton;
	private String uid;
	String cgid;
	GroupDao chatRoomDao;
	GroupEnttiy groupEntity;
	ChatRoom chatRoom;
	EMGroup emGroup;
	/**
	 * The what value of the message posted to CallMembersHandler half a second after creation.
	 */
	private int tempCode = 9;
	/**
	 * True for a group invitation, false for a chat room; read from the message_group extra, which
	 * defaults to true.
	 */
	private boolean flag = true;
	Handler handler = new CallMembersHandler(CallMemebersOnLineActivity.this);
	RippleBackground rippleBackground;
	ImageView imageViewoo;
	/**
	 * Set while the chat room request is in flight so repeated accept presses send only one;
	 * resetRequesting clears it. The group path does not set it.
	 */
	boolean requesting = false;

	// 以缩放动画显示中间的图片
	void showCenterImage() {
		// Scales the center image on both axes from nothing, past 1.2, back to full size over 400
		// ms.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(400);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		ArrayList<Animator> animators = new ArrayList<Animator>();
		animators.add(ObjectAnimator.ofFloat(imageViewoo, "ScaleX", 0f, 1.2f, 1f));
		animators.add(ObjectAnimator.ofFloat(imageViewoo, "ScaleY", 0f, 1.2f, 1f));
		animatorSet.playTogether(animators);
		imageViewoo.setVisibility(View.VISIBLE);
		animatorSet.start();
	}

	void resetRequesting() {
		requesting = false;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.button_call_Accept) {
			if (player != null) {
				player.stop();
			}
			// Every accept press stops the ringtone, but a new request starts only when none is
			// pending.
			if (!requesting) {
				if (flag) {
					// 显示群聊界面信息
					GroupEnttiy.requestGroupInformationById(cgid, new GroupInfoHandler(this));
				} else { // 申请单聊群聊数据
					String uid = this.uid;
					String cgid = this.cgid;
					requesting = true;
					StringBuffer urlBuffer = new StringBuffer();
					String Url = MobileApplication.getInstance().serverAddress + "chatbar_space.php";
					urlBuffer.append(Url);
					MyRequestParams2 params;
					Map<String, Object> bodyMap = new HashMap<String, Object>();
					HashMap<String, String> headerMap = new HashMap<String, String>();
					bodyMap.put("do", "chatgroups");
					bodyMap.put("op", "chatdetails");
					bodyMap.put("cgid", cgid);
					// The server takes the invitation's uid under the key lbuid.
					bodyMap.put("lbuid", uid);
					params = new MyRequestParams2(urlBuffer, headerMap, bodyMap);
					HttpUtils2.sendPostRequest(urlBuffer.toString(), params, new ChatRoomHandler(this));//单聊对话数据
				}
			}
		}
		if (v.getId() == R.id.button_call_Refuse) {
			if (player != null) {
				player.stop();
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_callmembersonline);
		imageView = (ImageView) findViewById(R.id.centerImage);
		imageViewoo = (ImageView) findViewById(R.id.centerImage_oo);
		rippleBackground = (RippleBackground) findViewById(R.id.content_rippleBackground);
		startAnimButton = (Button) findViewById(R.id.button_call_Accept);
		// MediaPlayer.create returns null when the ringtone cannot be opened, which is why every
		// later use checks player first.
		player = MediaPlayer.create(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
		if (player != null) {
			player.setLooping(true);
			try {
				player.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.start();
		}
		Message msg = handler.obtainMessage();
		msg.what = tempCode;

		handler.sendMessageDelayed(msg, 500);

		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		cgid = intent.getStringExtra("cgid");
		flag = intent.getBooleanExtra("message_group", true);
		if (flag) {
			startAnimButton.setText("进入群组");
		} else {
			startAnimButton.setText("进入聊天室");
		}

		chatRoomDao = new GroupDao(this);
		instance = this;

		imageView.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Menu, back and home stop the ringtone and finish, and the default key handling still
		// runs after the switch. App switch only finishes and leaves the ringtone to onPause. The
		// volume keys only silence the ringtone and are consumed, so the volume itself does not
		// change.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:

			if (player != null) {
				player.stop();
			}
			this.finish();
			break;

		case KeyEvent.KEYCODE_BACK:

			if (player != null) {
				player.stop();
			}
			this.finish();
			break;

		case KeyEvent.KEYCODE_HOME:
			if (player != null) {
				player.stop();
			}
			finish();
			break;
		case KeyEvent.KEYCODE_APP_SWITCH:
			finish();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:

			if (player != null) {
				player.stop();
			}
			return handled;
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (player != null) {
				player.stop();
			}
			return handled;
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			if (player != null) {
				player.stop();
			}
			return handled;
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;

	}

	@Override
	protected void onPause() {
		super.onPause();

		if (player != null) {
			player.stop();
		}
		finish();
	}
}
